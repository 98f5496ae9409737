// Stand-in for the AppMetrica library (com.yandex.metrica): its version.
package com.yandex.metrica;

public class YandexMetrica {
    /**
     * A fixed value, not the library's real version.
     */
    public static String getLibraryVersion() {
        return "3.0";
    }

    public static int getLibraryApiLevel() {
        return 1;
    }
}
