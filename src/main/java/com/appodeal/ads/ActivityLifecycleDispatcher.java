/*
 * Forwards each Activity lifecycle event this object receives to every listener in one static set,
 * logging the event name first. Callers add and remove listeners through the static register and
 * unregister methods, and each callback loops over the current set in turn. Because the set is
 * static, it is shared by every dispatcher instance, so a listener registered once hears events
 * from all of them.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * A copy-on-write set keeps insertion order, rejects duplicates and iterates over a snapshot,
     * so a listener may unregister itself mid-dispatch without a ConcurrentModificationException.
     */
    private static Set<Application.ActivityLifecycleCallbacks> listeners = new CopyOnWriteArraySet<>();

    /**
     * Returns false for null or for a listener already present, since Set.add reports no change on
     * a duplicate.
     */
    public static boolean register(Application.ActivityLifecycleCallbacks listener) {
        return listener != null && listeners.add(listener);
    }

    /**
     * Null is ignored, and removing a listener that was never added does nothing.
     */
    public static void unregister(Application.ActivityLifecycleCallbacks listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Appodeal.log("ActivityCallbacks: onActivityCreated");
        // Listeners run in registration order, and an exception thrown by one stops delivery to
        // the rest and propagates to the caller.
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Appodeal.log("ActivityCallbacks: onActivityDestroyed");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Appodeal.log("ActivityCallbacks: onActivityPaused");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Appodeal.log("ActivityCallbacks: onActivityResumed");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Appodeal.log("ActivityCallbacks: onActivitySaveInstanceState");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Appodeal.log("ActivityCallbacks: onActivityStarted");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Appodeal.log("ActivityCallbacks: onActivityStopped");
        for (Application.ActivityLifecycleCallbacks listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }
}
