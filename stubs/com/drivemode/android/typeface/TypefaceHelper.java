// Stands in for drivemode's TypefaceHelper: applies fonts loaded (once each) from the app's assets.
package com.drivemode.android.typeface;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TypefaceHelper {
    private static TypefaceHelper instance;
    private final Application app;
    private final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceHelper(Application app) { this.app = app; }

    public static void initialize(Application app) { instance = new TypefaceHelper(app); }

    /**
     * Returns null before initialize in this stub; the library's getInstance throws instead.
     */
    public static TypefaceHelper getInstance() { return instance; }

    public static void destroy() { instance = null; }

    public void setTypeface(TextView view, String fileName) {
        Typeface typeface = cache.get(fileName);
        if (typeface == null) cache.put(fileName, typeface = Typeface.createFromAsset(app.getAssets(), fileName));
        view.setTypeface(typeface);
    }
}
