/*
 * Resolves an activity name to a class name using the activity_000_classes string array, and hands
 * options-menu selections to AdsHelper. findActivityClass returns a fully qualified class name,
 * and handleOptionsItem reports whether the item was consumed.
 */
package com.mivorio.dev733513.app797937;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/* package */ final class ActivityLookup {

	/* package */ static String findActivityClass(Context context, String activity) {
		// Stays empty when no entry matches, so callers get "" rather than null.
		String activityClass = "";
		int[] activityArrayIds = new int[] {R.array.activity_000_classes};

		for(int idsIndex = 0; idsIndex < activityArrayIds.length; idsIndex++) {
			String[] activityList = context.getResources().getStringArray(activityArrayIds[idsIndex]);
			for (String str : activityList) {
				// The match ignores case, but the result keeps the array entry's casing. For
				// example, "website570044" finds the entry "Website570044" and yields the package
				// name plus ".Website570044".
				if (str.equalsIgnoreCase(activity)) {
					activityClass = context.getPackageName() + "." + str;
					break;
				}
			}
		}

		return activityClass;
	}

	/* package */ static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				handled = AdsHelper.navigateUp(activity);
				break;

			case R.id.about:
				handled = AdsHelper.showAbout(activity);
				break;

			default:
				// Any other id returns false, which tells the caller the item was not consumed.
				handled = false;
				break;
		}

		return handled;
	}
}
