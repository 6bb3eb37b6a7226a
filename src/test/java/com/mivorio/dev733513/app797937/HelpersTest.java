/*
 * Unit checks for the colour helpers and the activity-name lookup. They run under Robolectric so
 * that android.graphics.Color and a Context with the app's resources are available.
 */
package com.mivorio.dev733513.app797937;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void deltaE2000MatchesSharmaWuDalalReferencePairs() {
        // L1, a1, b1, L2, a2, b2, delta E 2000 (Sharma, Wu and Dalal 2005, pairs 1, 7, 14, 15, 17, 19, 21, 24, 29, 33)
        double[][] pairs = {
                {50, 2.6772, -79.7751, 50, 0, -82.7485, 2.0425},
                {50, 0, 0, 50, -1, 2, 2.3669},
                {50, 2.49, -0.001, 50, -2.49, 0.0010, 7.1792},
                {50, 2.49, -0.001, 50, -2.49, 0.0011, 7.2195},
                {50, -0.001, 2.49, 50, 0.0009, -2.49, 4.8045},
                {50, -0.001, 2.49, 50, 0.0011, -2.49, 4.7461},
                {50, 2.5, 0, 73, 25, -18, 27.1492},
                {50, 2.5, 0, 58, 24, 15, 19.4535},
                {60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387, 1.2644},
                {22.7233, 20.0904, -46.6940, 23.0331, 14.9730, -42.5619, 2.0373},
        };
        for (double[] p : pairs) {
            double[] lab1 = {p[0], p[1], p[2]};
            double[] lab2 = {p[3], p[4], p[5]};
            // A tolerance of 0.00005 is half of the last printed digit, so each result must round
            // to the four decimals in the table.
            assertEquals(p[6], ColorUtils.deltaE2000(lab1, lab2), 0.00005);
            // Each pair is also checked in reverse order, so the distance must come out symmetric.
            assertEquals(p[6], ColorUtils.deltaE2000(lab2, lab1), 0.00005);
        }
    }

    @Test
    public void darkenLowersTheValueAndIsDarkJudgesBrightness() {
        // Full channels drop from 0xff, which is 255, to 0xcc, which is 204. Alpha stays 0xff and
        // zero channels stay zero.
        assertEquals(0xffcc0000, ColorUtils.darken(Color.RED));
        assertEquals(0xffcccccc, ColorUtils.darken(Color.WHITE));
        // Pure red counts as dark while yellow, which is red plus green, does not. The judgement
        // therefore weighs the channels rather than taking the largest one.
        assertTrue(ColorUtils.isDark(Color.RED));
        assertTrue(ColorUtils.isDark(Color.BLACK));
        assertFalse(ColorUtils.isDark(Color.WHITE));
        assertFalse(ColorUtils.isDark(Color.YELLOW));
    }

    @Test
    public void findActivityClassMatchesTheArrayIgnoringCase() {
        Context context = RuntimeEnvironment.getApplication();
        // The match ignores case but needs the whole name. WEBSITE570044 returns the
        // package-qualified class name, while a mere prefix returns an empty string rather than
        // null.
        assertEquals("com.mivorio.dev733513.app797937.Website570044", ActivityLookup.findActivityClass(context, "WEBSITE570044"));
        assertEquals("", ActivityLookup.findActivityClass(context, "Website"));
    }
}
