// Stand-in for the Flurry SDK (com.flurry): the session core; its lifecycle callbacks (d) are set when the session starts.
package com.flurry.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class bn implements Application.ActivityLifecycleCallbacks {
    private static final bn instance = new bn();
    private Application.ActivityLifecycleCallbacks d;

    public static bn a() {
        return instance;
    }

    public void started() {
        d = this;
    }

    public void onActivityCreated(Activity activity, Bundle state) {}

    public void onActivityStarted(Activity activity) {}

    public void onActivityResumed(Activity activity) {}

    public void onActivityPaused(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

    public void onActivityDestroyed(Activity activity) {}
}
