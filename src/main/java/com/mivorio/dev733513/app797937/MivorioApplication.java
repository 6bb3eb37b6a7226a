/*
 * Runs once per process before any activity, so every screen's analytics calls find Flurry already
 * built with the key from the flurry_api_key string.
 */
package com.mivorio.dev733513.app797937;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * Starts Flurry when the app starts, with LaunchListener logging the launch.
 */
public class MivorioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder()
                .withListener(new LaunchListener())
                .build(this, getString(R.string.flurry_api_key));
    }
}
