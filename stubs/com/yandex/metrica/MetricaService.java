// Stand-in for the AppMetrica library (com.yandex.metrica): a service the network checks for.
package com.yandex.metrica;

public class MetricaService extends android.app.Service {
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
