// Stands in for Fabric's kit start-up: the kits (Crashlytics) need no start-up here.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) { Log.i("Fabric", kits.length + " kit(s) started"); }
}
