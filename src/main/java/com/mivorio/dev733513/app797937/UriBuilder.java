/*
 * Both methods return a new Uri rebuilt from the given one through buildUpon, with the same parts;
 * neither adds nor removes anything.
 */
package com.mivorio.dev733513.app797937;

import android.net.Uri;

/**
 * Rebuilds the URI that is handed on to an intent.
 */
/* package */ final class UriBuilder {

	/**
	 * The flags are a bit set that the caller passes along; they change nothing in the URI.
	 */
	/* package */ static Uri build(Uri uri, int flags) {
		return uri.buildUpon().build();
	}

	/* package */ static Uri buildExternal(Uri uri) {
		return uri.buildUpon().build();
	}
}
