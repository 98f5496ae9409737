package com.appodeal.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The networks of one ad type by name. Each registry overrides init to register its builders once;
 * a builder's network is registered only when its classes, activities and services are present.
 */
public abstract class AdapterFactory {

    final Map<String, AdNetwork> networks = new LinkedHashMap<>();

    AdapterFactory init(Context context) {
        return this;
    }

    void register(Context context, AdNetworkBuilder builder) {
        try {
            if (networks.containsKey(builder.getName()) || !isPresent(context, builder)) {
                Appodeal.log(String.format("%s is not registered", builder.getName()));
                return;
            }
            networks.put(builder.getName(), builder.createNetwork());
        } catch (Throwable t) {
            Appodeal.logException(t);
        }
    }

    static boolean isPresent(Context context, AdNetworkBuilder builder) {
        if (!ReflectionUtils.classesExist(builder.getRequiredClasses())) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            for (String activity : builder.getActivityClasses()) {
                pm.getActivityInfo(new ComponentName(context, activity), 0);
            }
            for (String service : builder.getServiceClasses()) {
                pm.getServiceInfo(new ComponentName(context, service), 0);
            }
            for (Pair<String, Pair<String, String>> service : builder.getRequiredServices()) {
                pm.getServiceInfo(new ComponentName(context, service.first), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public AdNetwork getNetwork(String name) {
        return networks.get(name);
    }

    public Map<String, AdNetwork> getNetworks() {
        return networks;
    }
}
