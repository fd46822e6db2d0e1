/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: it keeps the application context of the first LoginButton made.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    /** Keeps the application context of the first caller; later calls change nothing. */
    public static void setApplicationContext(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
