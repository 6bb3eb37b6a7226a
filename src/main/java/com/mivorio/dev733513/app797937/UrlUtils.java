/*
 * Provides stateless string checks and rewrites for link handling: recognising intent: links and
 * the app's asset pages, normalising tel: links for dialling, and producing readable or shortened
 * forms of a URL.
 */
package com.mivorio.dev733513.app797937;

import android.net.Uri;

/**
 * Tells the kinds of links apart and turns them into text.
 */
/* package */ final class UrlUtils {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	/* package */ static boolean isIntentUri(Uri uri) {
		return "intent".equals(uri.getScheme());
	}

	/**
	 * The tel: URI to dial: the number alone, so "tel://123" gives "tel:123".
	 */
	/* package */ static Uri toTelUri(Uri uri) {
		String number = uri.getSchemeSpecificPart();
		// Only a leading pair of slashes is removed; a number written without slashes passes
		// through untouched.
		if (number.startsWith("//")) {
			number = number.substring(2);
		}
		return Uri.parse("tel:" + number);
	}

	/**
	 * The URL as a person reads it, with its escapes decoded.
	 */
	/* package */ static String displayUrl(Uri uri) {
		// For example, a %20 in the URL shows as a space.
		return Uri.decode(uri.toString());
	}

	/**
	 * An app page's URL without the assets' prefix, so "file:///android_asset/a/b.html" gives
	 * "a/b.html"; other URLs stay as they are.
	 */
	/* package */ static String formatUrl(String url) {
		return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
	}

	/**
	 * True for the app's own pages, those under file:///android_asset/.
	 */
	/* package */ static boolean isInternalUrl(Uri uri) {
		return uri.toString().startsWith(ASSET_PREFIX);
	}
}
