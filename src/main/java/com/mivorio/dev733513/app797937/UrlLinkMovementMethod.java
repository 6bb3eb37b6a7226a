/*
 * Extends LinkMovementMethod so that tapping a link no activity can open does not crash, and can
 * optionally show the URL in a toast. getInstance creates or returns one shared instance and
 * clears the toast format on every call after the first. getInstanceWithFormat sets that format.
 * Because the instance and the format are static, the latest call decides the behaviour for every
 * TextView that uses this method.
 */
package com.mivorio.dev733513.app797937;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

/* package */ final class UrlLinkMovementMethod extends LinkMovementMethod {
	/**
	 * Shared by every widget; only the static toastFormat changes between calls.
	 */
	private static UrlLinkMovementMethod instance = null;
	/**
	 * When null, a failed link is swallowed silently. Otherwise it is a String.format pattern that
	 * receives the URL as its single argument.
	 */
	private static String toastFormat;

	public static UrlLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new UrlLinkMovementMethod();
		} else {
			// Only reuse clears the format; the first call leaves any earlier value in place.
			toastFormat = null;
		}
		return instance;
	}

	public static UrlLinkMovementMethod getInstanceWithFormat(String format) {
		toastFormat = format;
		return instance;
	}

	@Override
	public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
		boolean result;
		try {
			// On ACTION_UP the superclass fires the span's click, which starts an activity; that
			// is where ActivityNotFoundException comes from.
			result = super.onTouchEvent(widget, buffer, event);
		} catch (ActivityNotFoundException e) {
			// No activity can open the link, so show its URL in a toast instead.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch point from view coordinates to layout coordinates by removing
				// padding and adding scroll. For example, a touch at x=120 with left padding 16
				// and scrollX 40 maps to layout x=144.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// A zero-width range at off returns the spans covering that character; only the
				// first one is used.
				URLSpan[] linkSpans = buffer.getSpans(off, off, URLSpan.class);
				if (linkSpans.length != 0) {
					String url = linkSpans[0].getURL();
					if (toastFormat != null && url != null) {
						url = String.format(toastFormat, url);
						Toast.makeText(widget.getContext(), url, Toast.LENGTH_SHORT).show();
					}
				}
			}
			// The event counts as consumed even when no toast was shown.
			result = true;
		}
		return result;
	}
}
