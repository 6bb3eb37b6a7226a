/*
 * Draws an ImageView whose drawable is recolored from a ColorStateList read from the tint
 * attribute. Construction reads the attribute into tintList and applies it once. After that, each
 * drawable-state change reapplies the color for the new state, but only when the list is stateful.
 * The color is applied as a color filter in tintMode.
 */
package com.mivorio.dev733513.app797937;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tints its drawable from its tint attribute, applied as a color filter in
 * tintMode.
 */
public class TintableImageView extends ImageView {

	private ColorStateList tintList;
	/**
	 * SRC_IN keeps the drawable's alpha shape and replaces its pixels with the tint color.
	 */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs, defStyleAttr);
	}

	private void updateTint() {
		if(tintList != null) {
			// A state the list does not cover falls back to 0, which is fully transparent, so
			// under SRC_IN the image would vanish.
			int color = tintList.getColorForState(getDrawableState(), 0);
			setColorFilter(color, tintMode);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		// A Resources.NotFoundException leaves tintList null, and the view then draws untinted.
		try {
			if (context != null) {
				final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

				// A resource reference is loaded through AppCompatResources, so color-state-list
				// resources resolve the AppCompat way. A literal color falls through to
				// getColorStateList.
				int resourceId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
				if(resourceId != 0) {
					tintList = AppCompatResources.getColorStateList(context, resourceId);
				} else {
					tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
				}

				// The typed array is recycled before updateTint runs and must not be read after
				// this.
				a.recycle();

				updateTint();
			}
		} catch (Resources.NotFoundException ignored) {
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A stateless list gives the same color in every state, so only a stateful one needs
		// reapplying.
		if(tintList != null && tintList.isStateful()) {
			updateTint();
		}
	}
}
