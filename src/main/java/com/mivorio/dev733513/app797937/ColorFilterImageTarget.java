/*
 * Glide ImageViewTarget that shows loaded GlideDrawables in an ImageView, with an optional
 * ColorMatrix color filter. onResourceReady filters the loaded resource, keeps it in drawable and
 * starts it. onStart and onStop then start and stop that kept drawable, and setColorMatrix
 * reapplies a new filter to it and shows it again. Placeholder and error drawables arrive through
 * setDrawable, which applies the same filter.
 */
package com.mivorio.dev733513.app797937;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterImageTarget extends ImageViewTarget<GlideDrawable> {
    /**
     * Holds the last resource from onResourceReady and stays null until then, so onStart, onStop
     * and setColorMatrix do nothing before a load completes.
     */
    private GlideDrawable drawable;
    /**
     * Passed unchanged to setLoopCount on every ready resource and never modified here.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public ColorFilterImageTarget(ImageView imageView, ColorMatrix colorMatrix) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        this.showDrawable(resource);
    }

    @Override
    public final void setDrawable(Drawable image) {
        if(image != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables sharing the same resource state.
            image.mutate();
            image.setColorFilter(filter);
        }

        this.view.setImageDrawable(image);
    }

    private void showDrawable(GlideDrawable resource) {
        this.view.setImageDrawable(resource);
    }

    @Override
    public final void onStart() {
        if(this.drawable != null) {
            this.drawable.start();
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
        super.onLoadFailed(exception, errorDrawable);
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> animation) {
        // wrap the drawable when both the view and the image are nearly square
        if(!resource.isAnimated() && Math.abs((float)this.view.getWidth() / (float)this.view.getHeight() - 1f) <= 0.05f && Math.abs((float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight() - 1f) <= 0.05f) {
            // Example: a 200x210 view gives 200/210 - 1 ≈ -0.048, within 0.05, so a near-square
            // still image is wrapped to side 200.
            resource = new SquaringDrawable(resource, this.view.getWidth());
        }

        if(resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        // The superclass shows the resource, through the animation if one runs, before it is
        // stored for onStart and onStop.
        super.onResourceReady(resource, animation);
        this.drawable = resource;
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    public final void onStop() {
        if(this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if(this.drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.drawable.mutate();
            this.drawable.setColorFilter(filter);
            this.drawable.setLoopCount(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }
}
