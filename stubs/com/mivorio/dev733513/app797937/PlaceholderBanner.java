/*
 * Stand-in for the ad network's banner, which is not rebuilt here: it shows a plain bar with the
 * word "Ad" and tracks it as a banner ad.
 */
package com.mivorio.dev733513.app797937;

import android.app.Activity;
import android.view.View;

class PlaceholderBanner extends SlideInBanner {
    @Override
    protected boolean bindView(Activity activity, View view) {
        Analytics.trackBannerAd();
        return true;
    }

    @Override
    protected boolean canShow() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.placeholder_banner;
    }
}
