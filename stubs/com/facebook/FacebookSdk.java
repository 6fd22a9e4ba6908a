// Stands in for the Facebook SDK's start-up; the sign-in stand-in needs none.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
