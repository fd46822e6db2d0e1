/*
 * Stand-in for the Bungee transition library, which no registry here serves. It is not the real
 * library: it holds only the member the app calls, written from the app's calls.
 */
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

public class Bungee {

    /** Runs a fade in/out transition when given an Activity; any other context is left alone. */
    public static void zoom(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
