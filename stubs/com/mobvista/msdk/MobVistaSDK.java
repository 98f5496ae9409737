// Stand-in for the Mobvista SDK (com.mobvista.msdk): SDK set-up, privacy and user data.
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Does nothing, where the SDK's init starts it with this configuration.
     */
    public void init(Map<String, String> configuration, Context context) {
    }

    public void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public void reportUser(MobVistaUser user) {
    }
}
