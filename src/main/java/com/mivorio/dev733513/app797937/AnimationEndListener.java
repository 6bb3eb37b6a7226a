/*
 * Acts only when the animation ends, setting the held view to GONE so it no longer takes layout
 * space. Start and repeat are no-ops, so a repeating animation hides the view only after its last
 * run.
 */
package com.mivorio.dev733513.app797937;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view (GONE) once its animation ends.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    private final View view;

    public AnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
