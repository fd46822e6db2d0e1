/*
 * Initialises Config with the application context when the process starts.
 */
package com.LorveDex;

import android.app.Application;

import com.LorveDex.pref.Config;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
    }
}
