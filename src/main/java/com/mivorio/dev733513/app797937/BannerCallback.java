package com.mivorio.dev733513.app797937;

/**
 * Callback of a banner.
 */
public interface BannerCallback {
}
