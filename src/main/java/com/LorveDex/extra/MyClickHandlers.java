/*
 * Shows an "Add clicked!" toast through the Facebook SDK's application context when its handler
 * runs.
 */
package com.LorveDex.extra;

import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookSdk;

public class MyClickHandlers {
    public void onAddClicked(View view) {
        Toast.makeText(FacebookSdk.getApplicationContext(), "Add clicked!", Toast.LENGTH_SHORT).show();
    }
}
