/*
 * Static color helpers: state-set arrays for color state lists, a CIEDE2000 difference between two
 * CIELAB colors, HSV darkening and a weighted-brightness darkness test. The methods keep no state.
 */
package com.mivorio.dev733513.app797937;

import android.graphics.Color;

/**
 * Color utilities.
 */
public final class ColorUtils {
    /**
     * A negated attribute id means that state must be absent, so this set matches views that are
     * not enabled.
     */
    final static int[] STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
    final static int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    final static int[] STATE_ACTIVATED = new int[]{android.R.attr.state_activated};
    final static int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    final static int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    final static int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    final static int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
    /**
     * An empty state set matches every state.
     */
    final static int[] STATE_NONE = new int[0];
    final static int[] STATE_PRESSED_ENABLED = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    final static int[] STATE_FOCUSED_ENABLED = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
    final static int[] STATE_CHECKED_ENABLED = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
    final static int[] STATE_SELECTED_ENABLED = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Computes the CIEDE2000 color difference between two CIELAB colors.
     */
    public static double deltaE2000(double[] lab1, double[] lab2) {
        // Each array is read as L, a, b at indices 0 to 2, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        double aL = lab1[0];
        double aa = lab1[1];
        double ab = lab1[2];
        double bL = lab2[0];
        double ba = lab2[1];
        double bb = lab2[2];
        double AvgLp = 0.5 * (aL + bL);
        double Ca = Math.sqrt(aa * aa + ab * ab);
        double Cb = Math.sqrt(ba * ba + bb * bb);
        double avgC = 0.5 * (Ca + Cb);
        // G stretches the a axis for low-chroma pairs: it is 0.5 at avgC 0 and about 0.146 at avgC
        // 25.
        double G = 0.5 * (1.0 - Math.sqrt(Math.pow(avgC, 7.0) / (Math.pow(avgC, 7.0) + Math.pow(25.0, 7.0))));
        double ap = aa * (1.0 + G);
        double bp = ba * (1.0 + G);
        double Cpa = Math.sqrt(ap * ap + ab * ab);
        double Cpb = Math.sqrt(bp * bp + bb * bb);
        double avgCp = 0.5 * (Cpa + Cpb);
        // Negative atan2 angles get 2π added, so hues lie in [0, 2π).
        double av = Math.atan2(ab, ap) + (Math.atan2(ab, ap) < 0 ? 1 : 0) * 2 * Math.PI;
        double bv = Math.atan2(bb, bp) + (Math.atan2(bb, bp) < 0 ? 1 : 0) * 2 * Math.PI;
        // Example: hues 350° and 10° differ by more than 180°, so the mean is (350+10+360)/2 =
        // 360° rather than 180°.
        double AvgHp = Math.abs(av - bv) > Math.PI ? 0.5 * (av + bv + 2 * Math.PI) : 0.5 * (av + bv);
        double T = 1 - 0.17 * Math.cos(AvgHp - Math.PI / 6.0) + 0.24 * Math.cos(2 * AvgHp) + 0.32 * Math.cos(3 * AvgHp + Math.PI / 30.0) - 0.20 * Math.cos(4 * AvgHp - 7.0 * Math.PI / 20.0);
        // Example: going from 350° to 10°, bv - av is -340°; because bv <= av, adding 360° gives
        // +20°.
        double df = Math.abs(av - bv) <= Math.PI ? bv - av : bv <= av ? bv - av + 2 * Math.PI : bv - av - 2 * Math.PI;
        double dL = bL - aL;
        double dC = Cpb - Cpa;
        double dH = 2 * Math.sqrt(Cpa * Cpb) * Math.sin(df / 2);
        double Sl = 1.0 + 0.015 * (AvgLp - 50.0) * (AvgLp - 50.0) / Math.sqrt((AvgLp - 50.0) * (AvgLp - 50.0) + 20.0);
        double Sc = 1.0 + 0.045 * avgCp;
        double Sh = 1.0 + 0.015 * avgCp * T;
        // hue offset from 275 degrees in units of 25 degrees
        double hueTerm = (AvgHp * (180.0 / Math.PI) - 275.0) / 25.0;
        // The Gaussian in hueTerm peaks at 275°, where the sine factor reaches sin(π/3) ≈ 0.866.
        double Rt = -2.0 * Math.sqrt(Math.pow(avgCp, 7.0) / (Math.pow(avgCp, 7.0) + Math.pow(25.0, 7.0))) * Math.sin(Math.PI / 3.0 * Math.exp(hueTerm * -hueTerm));
        double kl = 1.0;
        double kc = 1.0;
        double kh = 1.0;
        return Math.sqrt(dL / (kl * Sl) * (dL / (kl * Sl)) + dC / (kc * Sc) * (dC / (kc * Sc)) + dH / (kh * Sh) * (dH / (kh * Sh)) + Rt * (dC / (kc * Sc)) * (dH / (kh * Sh)));
    }

    /**
     * Changes a color to its darker version.
     *
     * @param input The color to darken.
     * @return The new, darker color.
     */
    public static int darken(final int input) {
        float[] hsv = new float[3];
        Color.colorToHSV(input, hsv);
        // Scales only the HSV value, so pure red at value 1.0 becomes 0.8, about 0xFFCC0000.
        // HSVToColor without an alpha argument returns an opaque color.
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * Checks if a color is dark.
     *
     * @param input The color to check.
     * @return True if the color is dark, false if not.
     */
    public static boolean isDark(final int input) {
        int r = Color.red(input);
        int g = Color.green(input);
        int b = Color.blue(input);
        // The weights sum to 1.0, so the threshold is 130². Mid gray 128 gives 16384 and counts as
        // dark; gray 131 gives 17161 and counts as light.
        return (int) (r * r * .241 + g * g * .691 + b * b * .068) < 16900;
    }
}
