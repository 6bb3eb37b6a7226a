/*
 * Decides whether a banner is built at all. PlaceholderBanner is created only for a non-null
 * activity whose shouldShowAds returns true. In every other case nothing is added to the layout
 * and false comes back.
 */
package com.mivorio.dev733513.app797937;

import android.widget.LinearLayout;

/**
 * Shows a banner in a screen's ad layout where the screen wants ads.
 */
public final class AdLoader {

    /**
     * @return true if a banner was added to the layout
     */
    public static boolean load(MivorioActivity activity, LinearLayout layout, AdConfig.AdPlacement placement) {
        return activity != null && activity.shouldShowAds()
                && new PlaceholderBanner().show(activity, layout, placement);
    }
}
