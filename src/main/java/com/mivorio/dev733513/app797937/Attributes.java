package com.mivorio.dev733513.app797937;

/**
 * The styleable attributes that the app's views read.
 */
final class Attributes {
    static final class Styleable {
        /**
         * The tint colour or colour state list of a TintableImageView.
         */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
