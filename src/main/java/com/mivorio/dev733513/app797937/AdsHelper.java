/*
 * Backs two menu actions. Up navigation falls back to finishing the activity when the manifest
 * declares no parent. About builds a dialog whose links are rewritten as LinkSpan, so that a link
 * no app can open reaches UrlLinkMovementMethod, which shows the no-app toast. Both actions return
 * true, so a menu handler can report the item as consumed.
 */
package com.mivorio.dev733513.app797937;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/* package */ final class AdsHelper {

	/**
	 * A link that lets ActivityNotFoundException through to UrlLinkMovementMethod, as URLSpan did
	 * before Android 7, which now catches it.
	 */
	/* package */ static final class LinkSpan extends URLSpan {
		/* package */ LinkSpan(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			IntentUtils.openUrl(widget.getContext(), getURL());
		}
	}

	/**
	 * Returns the intent of the parent screen declared for the activity, or null where none is.
	 */
	/* package */ static Intent findParent(Activity activity) {
		return NavUtils.getParentActivityIntent(activity);
	}

	/**
	 * Goes up to the parent screen, or finishes the activity where it has none.
	 */
	/* package */ static boolean navigateUp(Activity activity) {
		Intent parent = findParent(activity);
		if (parent != null) {
			NavUtils.navigateUpTo(activity, parent);
		} else {
			activity.finish();
		}
		// The method returns true whether it navigated or finished.
		return true;
	}

	/**
	 * Shows the About dialog: the app's name and version, and a text whose links open in other
	 * apps, or show their URL in a toast where no app can.
	 */
	/* package */ static boolean showAbout(Activity activity) {
		String version = "";
		try {
			// If the package is not found, version stays empty and the title becomes the app name
			// followed by a single space.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		TextView text = new TextView(activity);
		// This converts 16 dp to pixels. At density 2.0 it gives 32 px, and at density 1.33 the
		// cast truncates 21.28 to 21.
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		SpannableString about = new SpannableString(activity.getText(R.string.about_text));
		// Each URLSpan from the resource text is swapped for a LinkSpan over the same range.
		// getSpans returns an array, so removing spans inside the loop does not disturb the
		// iteration.
		for (URLSpan span : about.getSpans(0, about.length(), URLSpan.class)) {
			about.setSpan(new LinkSpan(span.getURL()), about.getSpanStart(span), about.getSpanEnd(span), 0);
			about.removeSpan(span);
		}
		text.setText(about);
		UrlLinkMovementMethod.getInstance();
		// The format string is what turns a failed link into a toast. With getInstance() alone, a
		// tap on an unopenable link shows no toast.
		text.setMovementMethod(UrlLinkMovementMethod.getInstanceWithFormat(activity.getString(R.string.no_app_found_to_open_link)));

		// The OK button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.app_name) + " " + version)
				.setView(text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}
