/*
 * Offers three ways of handing a link to another app: a plain VIEW of the URL, a SENDTO intent for
 * messaging links, and an intent: URI parsed back into the intent it encodes. Only openUri catches
 * failures; openUrl leaves them to its caller.
 */
package com.mivorio.dev733513.app797937;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Builds and starts the intents that hand links to other apps.
 */
/* package */ final class IntentUtils {

	/**
	 * Opens the URL in the app registered for it; an ActivityNotFoundException goes to the caller.
	 */
	/* package */ static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * The intent that sends to an sms or smsto link.
	 */
	/* package */ static Intent createIntent(Uri uri, String scheme) {
		return new Intent(Intent.ACTION_SENDTO, uri);
	}

	/**
	 * Starts the intent that an intent: URI describes; false when it can't be parsed or no app
	 * takes it.
	 */
	/* package */ static boolean openUri(Context context, Uri uri) {
		try {
			// URI_INTENT_SCHEME parses the #Intent;...;end form. For example, an intent: link
			// naming action SEND yields an ACTION_SEND intent.
			context.startActivity(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME));
			return true;
		} catch (URISyntaxException | ActivityNotFoundException e) {
			return false;
		}
	}
}
