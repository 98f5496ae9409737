// Stand-in for the MoPub SDK (com.mopub): SDK initialization and the consent manager it makes.
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

import standin.StandIn;

public class MoPub {
    private static PersonalInfoManager personalInfoManager;

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /**
     * Ignores the configuration and only makes the consent manager, where MoPub sets up much more.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        StandIn.post(() -> {
            personalInfoManager = new PersonalInfoManager();
            listener.onInitializationFinished();
        });
    }
}
