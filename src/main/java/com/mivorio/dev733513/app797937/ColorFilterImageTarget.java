package com.mivorio.dev733513.app797937;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies the optional color matrix as a filter to each drawable it shows and keeps the last
 * resource so it can be started or stopped later.
 */
public class ColorFilterImageTarget extends com.bumptech.glide.f.b.c {
    private com.bumptech.glide.load.resource.a.b drawable;
    /**
     * This value is passed to each new resource and again when the color matrix changes.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public ColorFilterImageTarget(ImageView imageView, ColorMatrix colorMatrix) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c animation) {
        this.a((com.bumptech.glide.load.resource.a.b) resource, animation);
    }

    @Override
    protected final void a(Object resource) {
        this.showDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public final void c(Drawable image) {
        if(this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            // mutate() comes first so the filter does not spread to other drawables that share the
            // same constant state.
            image.mutate();
            image.setColorFilter(filter);
        }

        ((ImageView) this.h).setImageDrawable(image);
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView) this.h).setImageDrawable(resource);
    }

    @Override
    public final void a() {
        if(this.drawable != null) {
            this.drawable.start();
        }
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(Exception exception, Drawable errorDrawable) {
        super.a(exception, errorDrawable);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation) {
        // wrap the drawable when both the view and the image are nearly square
        if(!resource.a() && Math.abs((float)((ImageView) this.h).getWidth() / (((float)((ImageView) this.h).getHeight())) - 1f) <= 0.05f && Math.abs((float)resource.getIntrinsicWidth() / (((float)resource.getIntrinsicHeight())) - 1f) <= 0.05f) {
            // Reached only when both the view's and the image's width/height ratios are within
            // 0.05 of 1. For example, 100x104 gives 0.96 and passes, while 100x110 gives 0.91 and
            // fails. A zero height gives Infinity or NaN, which fails.
            resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
        }

        if(resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.a(resource, animation);
        // Stored after the superclass call, so the start and stop overrides act on the latest
        // resource.
        this.drawable = resource;
        resource.a(this.loopCount);
        resource.start();
    }

    @Override
    public final void b() {
        if(this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A null matrix is stored but leaves the filter on the current drawable untouched; later
        // loads then get no filter.
        if(this.drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.drawable.mutate();
            this.drawable.setColorFilter(filter);
            this.drawable.a(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }
}
