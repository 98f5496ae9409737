// Stand-in for the Mobvista SDK: a service the network checks for.
package com.mobvista.msdk.shell;

public class MVService extends android.app.Service {
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
