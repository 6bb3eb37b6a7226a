package com.mivorio.dev733513.app797937;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Class containing functionality for tracking analytics for an app
 */
@SuppressWarnings("UnusedDeclaration")
public final class Analytics {

    /**
     * Returns true, if Flurry is active.
     *
     * @return true, if Flurry is active
     */
    public static boolean isFlurryEnabled() {
        return FlurryAgent.isSessionActive();
    }

    /**
     * End flurry session.
     */
    public static void endSession() {
        // The call below runs only when the check above returns true; otherwise this method has no
        // effect.
        if (Analytics.isFlurryEnabled()) {
            FlurryAgent.onEndSession(null);
        }
    }

    /**
     * Track banner ad (if flurry is enabled).
     */
    public static void trackBannerAd() {
        if (Analytics.isFlurryEnabled()) {
            Map<String,String> map = new HashMap<>();
            // The package name is a fixed literal, so every event carries this value whatever
            // package the code runs in.
            map.put("package_name", "com.mivorio.dev733513.app797937");
            FlurryAgent.logEvent("banner_ad", map);
        }
    }

    /**
     * Track page view (if flurry is enabled).
     *
     * @param activityType optional activity type, added to the event when not empty
     */
    public static void trackPageView(final String activityType) {
        if (Analytics.isFlurryEnabled()) {
            Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev733513.app797937");
            // A null or empty activity type leaves the key out of the map instead of sending an
            // empty value.
            if (activityType != null && !activityType.equals(""))
                map.put("activity_type", activityType);
            FlurryAgent.logEvent("page_view", map);
        }
    }
}
