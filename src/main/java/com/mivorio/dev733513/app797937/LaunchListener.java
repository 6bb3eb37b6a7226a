/*
 * Flurry session listener that, when a session starts, attaches the package name as a session
 * property and logs an app_launch event carrying the same name as a parameter.
 */
package com.mivorio.dev733513.app797937;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry listener that logs the app launch event.
 */
final class LaunchListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev733513.app797937");
        Map<String, String> map = new HashMap<>();
        map.put("package_name", "com.mivorio.dev733513.app797937");
        FlurryAgent.logEvent("app_launch", map);
    }
}
