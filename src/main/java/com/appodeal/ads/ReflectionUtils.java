/*
 * A static toolbox in three groups. Main-looper posting serves callbacks and timeouts. Device and
 * user facts cover connectivity, a per-install id, consent and location. Reflection helpers read
 * or write declared fields and call declared methods of other objects. It also formats names and
 * URLs for logs and requests. The only state is the main Handler and the id stored in preferences.
 */
package com.appodeal.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/** Main-thread posting, device facts, and reflective access to fields of outside SDK objects. */
public class ReflectionUtils {

    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, int delay) {
        // delay is in milliseconds.
        MAIN.postDelayed(runnable, delay);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static void logWaterfall(String adType, Waterfall waterfall) {
        Appodeal.log(String.format("%s waterfall: %s, precache: %s", adType, waterfall.ads, waterfall.precache));
    }

    /** "admob" becomes "Admob". */
    public static String formatName(String name) {
        // null and empty come back unchanged, and only the first char changes, so "aDMOB" becomes
        // "ADMOB".
        return name == null || name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The id this install keeps for ads (no advertising-id service here: a stored random UUID). */
    static String getAdvertisingId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appodeal", Context.MODE_PRIVATE);
        String id = prefs.getString("advertising_id", null);
        // The first call makes and saves the UUID. apply writes in the background but updates the
        // in-memory preferences at once, so later calls read the same value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("advertising_id", id).apply();
        }
        return id;
    }

    public static class ConsentInfo {
        public final String advertisingId;
        public final boolean trackingAllowed;

        ConsentInfo(String advertisingId, boolean trackingAllowed) {
            this.advertisingId = advertisingId;
            this.trackingAllowed = trackingAllowed;
        }
    }

    static ConsentInfo getConsentInfo(Context context) {
        // Pairs the stored id with the tracking flag from ConsentSettings.
        return new ConsentInfo(getAdvertisingId(context), ConsentSettings.isTrackingAllowed());
    }

    static UserSettings getUserSettings(Context context) {
        return Appodeal.getUserSettings(context);
    }

    /** The settings' coordinates, else the last known location when the app may read it. */
    @SuppressLint("MissingPermission")
    static Location getLocation(Context context) {
        UserSettings settings = Appodeal.getUserSettings(context);
        // Both coordinates must be set. One alone is ignored and the device location is tried
        // instead.
        if (settings.getLatitude() != null && settings.getLongitude() != null) {
            Location location = new Location("user");
            location.setLatitude(settings.getLatitude());
            location.setLongitude(settings.getLongitude());
            return location;
        }
        // Without coarse location permission there is no fallback and the result is null. The
        // passive provider only returns a fix that was already obtained, and may return null.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm == null ? null : lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    public static boolean classesExist(String[] names) {
        // All or nothing: the first name that fails to load, for any Throwable, gives false. An
        // empty array gives true.
        try {
            for (String name : names) {
                Class.forName(name);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The field of that name on the object's class, or up to levels superclasses when searchSuper. */
    public static Object getFieldValue(Object object, String name, boolean searchSuper, int levels) throws Exception {
        Class<?> type = object.getClass();
        // i counts superclasses already tried. With levels 2, the object's class and two
        // superclasses are searched, then the last NoSuchFieldException is thrown. Without
        // searchSuper, only the object's own class is searched.
        for (int i = 0; ; i++) {
            try {
                Field field = type.getDeclaredField(name);
                // Makes private and protected fields readable as well as public ones.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (!searchSuper || i >= levels || type == null) {
                    throw e;
                }
            }
        }
    }

    public static Object getDeclaredFieldValue(Object object, String name) throws Exception {
        return getFieldValue(object, name, false, 0);
    }

    public static void setFieldValue(Object object, String name, Object value) throws Exception {
        // Unlike the getter, no superclass is searched, so a field declared in a parent class
        // throws NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /** Calls the declared method with (type, value) pairs as its parameters. */
    public static Object invokeMethod(Object object, String name, Pair<Class<?>, Object>[] params) throws Exception {
        Class<?>[] types = new Class<?>[params.length];
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i].first;
            values[i] = params[i].second;
        }
        // Types must match the declaration exactly, e.g. int.class rather than Integer.class. Only
        // the object's own class is searched.
        Method method = object.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(object, values);
    }

    /** Adds the http scheme to a scheme-less ("//host/x") or bare URL; null stays null. */
    public static String normalizeUrl(String url) {
        // A URL that already has a scheme comes back unchanged.
        if (url == null || url.contains("://")) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : "http://" + url;
    }

    /** The first http(s) URL in a text (a markup or a request line), null when none. */
    public static String parseMediaUrl(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("https?://[^\\s\"'<>]+").matcher(text == null ? "" : text);
        return m.find() ? m.group() : null;
    }
}
