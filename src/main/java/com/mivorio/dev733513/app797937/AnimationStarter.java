/*
 * Runnable that starts a stored Animation on a View when run, holding the View through a
 * WeakReference so a delayed post does not keep it reachable.
 */
package com.mivorio.dev733513.app797937;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * A simple implementation of a Runnable that starts animation on a target View
 */
final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        if (view != null && animation != null) {
            // A GONE view is left unanimated, but an INVISIBLE one still starts.
            if (view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
