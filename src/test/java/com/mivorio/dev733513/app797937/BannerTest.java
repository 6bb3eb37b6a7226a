/*
 * Robolectric checks of banner placement. Each placement's banner lands in the screen's ad
 * container, only TOP and BOTTOM banners disappear with time, and every refusal path leaves the
 * container empty. The main looper's clock is advanced by hand, so the timings are exact.
 */
package com.mivorio.dev733513.app797937;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerLandsInTheContainerAndSlidesOutOnlyAtTopOrBottom() {
        Website570044 activity = Robolectric.buildActivity(Website570044.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.contentAdLayout);
        for (AdConfig.AdPlacement placement : AdConfig.AdPlacement.values()) {
            // The container is cleared each round, so child 0 is always the banner that was just
            // shown.
            container.removeAllViews();
            assertTrue(new PlaceholderBanner().show(activity, container, placement));
            View banner = container.getChildAt(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
            assertEquals(View.VISIBLE, banner.getVisibility());
            // At 19 s every banner is still visible. By 21 s the TOP and BOTTOM ones are GONE, so
            // their hiding completes within that two-second window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(placement + " banner", placement == AdConfig.AdPlacement.banner ? View.VISIBLE : View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void nothingIsShownWithoutAdsACanShowOrAPlace() {
        Website570044 activity = Robolectric.buildActivity(Website570044.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.contentAdLayout);
        // The website screen decides on no ads: it has no parent screen.
        assertFalse(AdLoader.load(activity, container, AdConfig.AdPlacement.banner));
        // A null activity is refused before any banner is built, because the && stops at the first
        // false operand.
        assertFalse(AdLoader.load(null, container, AdConfig.AdPlacement.banner));
        // canShow returning false is enough to refuse, even with a valid activity and container.
        SlideInBanner hidden = new PlaceholderBanner() {
            @Override
            protected boolean canShow() {
                return false;
            }
        };
        assertFalse(hidden.show(activity, container, AdConfig.AdPlacement.banner));
        assertFalse(new PlaceholderBanner().show(activity, null, AdConfig.AdPlacement.banner));
        assertFalse(new PlaceholderBanner().show((Activity) null, container, AdConfig.AdPlacement.banner));
        // None of the five refusals added a view.
        assertEquals(0, container.getChildCount());
    }
}
