/*
 * Robolectric checks of the custom image and text views: TintableImageView turning its tint
 * attribute into an SRC_IN filter, ColorFilterImageTarget painting a Glide-loaded bitmap through a
 * swappable colour matrix, and About-dialog links toasting their URL when no app opens them.
 * Drawing is observed by intercepting Canvas calls, and clicks are simulated by feeding touch
 * events straight to the movement method.
 */
package com.mivorio.dev733513.app797937;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void tintableImageViewTintsWithAColourOrAStateList() {
        Context context = RuntimeEnvironment.getApplication();
        TintableImageView plain = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff0000ff").build());
        plain.setImageDrawable(new ColorDrawable(Color.WHITE));
        // A plain colour becomes an SRC_IN PorterDuff filter of that colour, which keeps the
        // image's alpha and replaces its colours. The white drawable only gives the view something
        // to tint.
        assertEquals(new PorterDuffColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN), plain.getColorFilter());

        TintableImageView stateful = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/abc_search_url_text").build());
        stateful.setImageDrawable(new ColorDrawable(Color.WHITE));
        // With a colour state list, the filter follows the view's state. It starts with the list's
        // default colour and, after setPressed(true), switches to the pressed colour, black.
        assertEquals(new PorterDuffColorFilter(0xff7fa87f, PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
        stateful.setPressed(true);
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
    }

    /** The colour matrix that the drawable paints its bitmap with. */
    private static float[] matrixDrawnWith(Drawable drawable) {
        // The one-element array lets the anonymous Canvas hand back the filter it saw.
        ColorFilter[] filter = new ColorFilter[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                filter[0] = paint.getColorFilter();
            }
        };
        // The drawable is expected to draw a bitmap through a ColorMatrixColorFilter. Any other
        // filter makes the cast below throw, and no filter at all ends in a NullPointerException.
        drawable.draw(canvas);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter[0]).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void glideShowsTheImageThroughTheColourMatrix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageView view = new ImageView(context);
        // Giving the view a 40x20 size lets Glide's target measure it, since Glide waits for a
        // size before it loads.
        view.layout(0, 0, 40, 20);
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        ColorFilterImageTarget target = new ColorFilterImageTarget(view, gray);

        Glide.with(context).load(png.toByteArray()).into(target);
        // Glide decodes off the main thread and delivers the result on it. This loop therefore
        // polls up to 100 times at 50 ms, 5 s in all, draining the main looper each time.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        assertArrayEquals(gray.getArray(), matrixDrawnWith(view.getDrawable()), 0f);

        // This matrix keeps red and alpha and zeroes green and blue.
        ColorMatrix red = new ColorMatrix(new float[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0});
        target.setColorMatrix(red);
        assertArrayEquals(red.getArray(), matrixDrawnWith(view.getDrawable()), 0f);
        // A null matrix leaves the previous matrix in place rather than clearing the filter.
        target.setColorMatrix(null);
        assertArrayEquals(red.getArray(), matrixDrawnWith(view.getDrawable()), 0f);

        target.setColorMatrix(gray);
        target.setDrawable(null);
        assertNull(view.getDrawable());
    }

    /** Taps the text's last character, where the About text has its link. */
    private static void tapEnd(TextView text) {
        Layout layout = text.getLayout();
        int line = layout.getLineCount() - 1;
        // Touching one pixel in from the last line's right edge and one pixel below its top,
        // shifted by the padding, lands on the final character.
        float x = layout.getLineRight(line) - 1 + text.getTotalPaddingLeft();
        float y = layout.getLineTop(line) + 1 + text.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        Spannable buffer = (Spannable) text.getText();
        // The link fires on ACTION_UP after a matching ACTION_DOWN, so both events are sent at the
        // same point.
        text.getMovementMethod().onTouchEvent(text, buffer, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.getMovementMethod().onTouchEvent(text, buffer, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aLinkThatNoAppOpensToastsItsUrlOnlyWithAFormat() {
        Website570044 activity = Robolectric.buildActivity(Website570044.class).setup().get();
        // From here on, starting an intent that nothing has registered throws
        // ActivityNotFoundException, as happens on a device with no app for the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's custom view sits in the AppCompat frame with id custom, and the TextView
        // built by showAbout is its only child.
        TextView text = (TextView) ((FrameLayout) about.findViewById(R.id.custom)).getChildAt(0);
        Spanned spanned = (Spanned) text.getText();
        AdsHelper.LinkSpan link = spanned.getSpans(0, spanned.length(), AdsHelper.LinkSpan.class)[0];

        tapEnd(text);
        assertEquals("No app found to open " + link.getURL(), ShadowToast.getTextOfLatestToast());

        // Without a format, the same failed tap shows nothing new, so the count stays at the one
        // toast from before.
        text.setMovementMethod(UrlLinkMovementMethod.getInstance());
        tapEnd(text);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
