/*
 * Holds the banner placement values and the auto-hide switch, which keeps no state of its own:
 * each isEnabled call looks the boolean up again in the resources of the context it is given.
 */
package com.mivorio.dev733513.app797937;

import android.content.Context;

/**
 * Ad settings.
 */
public final class AdConfig {

    /**
     * Where a banner sits; TOP and BOTTOM banners slide out of view after a while.
     */
    public enum AdPlacement {
        banner,
        TOP,
        BOTTOM
    }

    /**
     * Whether banners at the top or bottom hide themselves, from the ad_auto_hide setting.
     */
    public static final class AutoHide {
        public static boolean isEnabled(Context context) {
            return context.getResources().getBoolean(R.bool.ad_auto_hide);
        }
    }
}
