// Stands in for Crashlytics crash reporting: keys and logged exceptions go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable t) { Log.e(TAG, "logged exception", t); }

    public static void setString(String key, String value) { Log.i(TAG, key + " = " + value); }

    public static void setBool(String key, boolean value) { setString(key, String.valueOf(value)); }

    public static void setInt(String key, int value) { setString(key, String.valueOf(value)); }

    public static void setLong(String key, long value) { setString(key, String.valueOf(value)); }

    public static void setUserIdentifier(String id) { setString("user", id); }
}
