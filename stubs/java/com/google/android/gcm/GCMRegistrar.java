/*
 * Stand-in for the push registration library (GCMRegistrar), which no registry serves here and
 * which needs a push server. Only the members the app calls. No registration is ever delivered:
 * getRegistrationId answers the id stored for the app, empty while none was delivered.
 */
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";

    private GCMRegistrar() {}

    public static void checkDevice(Context context) {}

    public static void checkManifest(Context context) {}

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        Log.i("GCMRegistrar", "register requested for " + String.join(",", senderIds) + " (no push server)");
    }
}
