package com.mivorio.dev733513.app797937;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Base class for a banner that is added to a layout and, depending on its placement, slides out of view after a
 * delay.
 *
 * @see BannerCallback
 */
@SuppressWarnings("unused")
public abstract class SlideInBanner {

    boolean visible = false;

    private boolean dismissed = false;

    /**
     * This is the callback for the banner.
     */
    BannerCallback callback;

    /**
     * Hook for subclasses that receives the activity; does nothing by default.
     */
    protected void onActivityAttached(Activity activity) {

    }

    /**
     * Method called so the Banner implementation can bind to its own layout.
     *
     * @param activity The activity to use
     * @param view     The view containing our layout.
     * @return true if the view was bound
     */
    protected abstract boolean bindView(Activity activity, View view);

    /**
     * True if the View can be shown.
     *
     * @return True if the View can be shown.
     */
    protected abstract boolean canShow();

    /**
     * Get the banner layout resource id.
     *
     * @return Layout resource for the banners view.
     */
    protected abstract int getLayoutResId();

    /**
     * Inflates the banner and adds it to the container if it can be shown.
     *
     * @param activity  Activity using the banner
     * @param container ViewGroup to add the View to (should be the layout)
     * @param placement Placement of the banner, decides the direction it slides out
     * @return true if the banner was added
     */
    public boolean show(Activity activity, ViewGroup container, AdConfig.AdPlacement placement) {
        // Stays false when activity or container is null, canShow() is false, or inflation yields
        // no view.
        boolean result = false;
        if (activity != null && container != null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            int layoutId = getLayoutResId();
            View banner = null;

            if (canShow() && inflater != null) {
                // With a null root, the root's layout params from the resource are dropped;
                // addView below gives it the container's default params.
                banner = inflater.inflate(layoutId, null);
                if (banner != null) {
                    // The return value is ignored, so the banner is added even when binding
                    // reports false.
                    bindView(activity, banner);
                }
            }

            if (banner != null) {
                container.addView(banner);

                // Only BOTTOM and TOP schedule an auto-hide; any other placement leaves the banner
                // in place. A null placement throws NullPointerException here.
                switch (placement){
                    case BOTTOM:

                        if (AdConfig.AutoHide.isEnabled(activity)) {
                            // A no-argument Handler binds to the calling thread's Looper, so
                            // show() must run on a thread that has one, typically the UI thread.
                            Handler handler = new Handler();

                            // slide the banner down out of view
                            TranslateAnimation animation = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f
                            );
                            // Starts 20000 ms (20 s) after show() and moves the banner down by one
                            // full height of itself over 500 ms.
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1.0f));
                            // The listener is set before the post, so it is in place when the
                            // animation starts.
                            animation.setAnimationListener(new AnimationEndListener(banner));
                            // The starter holds the banner weakly; if the view is collected before
                            // the delay ends, nothing animates.
                            handler.postDelayed(new AnimationStarter(banner, animation), 20000L);
                            result = true;
                        }

                        break;
                    case TOP:
                        if (AdConfig.AutoHide.isEnabled(activity)) {
                            Handler handler = new Handler();

                            // slide the banner up out of view
                            TranslateAnimation animation = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f
                            );
                            // The -1.0 end value moves the banner up by exactly its own height.
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1.0f));
                            animation.setAnimationListener(new AnimationEndListener(banner));
                            handler.postDelayed(new AnimationStarter(banner, animation), 20000L);
                        }
                        break;
                }

                // Reached whenever a banner was added, regardless of placement or the auto-hide
                // setting.
                result = true;
            }
        }
        return result;
    }
}
