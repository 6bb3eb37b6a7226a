/*
 * Drives the real Flurry client end to end and checks what it writes to disk. Events are looked
 * for by their Base64-encoded names in the files under .fstreaming, and the files are polled
 * because a background thread writes them. The single test follows one session from app start
 * through a page view and a banner to the screen's stop. It then checks that calls made after the
 * session ended add nothing.
 */
package com.mivorio.dev733513.app797937;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Flurry's real client runs here; it writes what it records as JSON frames, names and values in
 * Base64, under the app's files. It is set up once a process, so its test stands alone in its
 * class (surefire forks a JVM for each class).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static String b64(String text) {
        // NO_WRAP keeps the encoding on one line, without a trailing newline, so it can be matched
        // inside a JSON string value.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String event(String name) {
        return "\"fl.event.name\":\"" + b64(name) + "\"";
    }

    private static String recorded() throws Exception {
        StringBuilder all = new StringBuilder();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".fstreaming");
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // ISO-8859-1 maps every byte to one char, so binary bytes in the files never fail
                // to decode and the Base64 text stays intact.
                all.append(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            }
        }
        return all.toString();
    }

    /** Waits up to 5 s for Flurry's background writer to record the text. */
    private static boolean recordedSoon(String text) throws Exception {
        // Fifty rounds of 100 ms give the 5 s limit. The main looper is drained each round so that
        // work posted to the main thread also runs.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (recorded().contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void flurryStartsWithTheAppLogsLaunchPagesAndBannersAndEndsWithTheScreen() throws Exception {
        // setup() runs create, start and resume, so the page view from onStart has already been
        // logged.
        ActivityController<Website570044> screen = Robolectric.buildActivity(Website570044.class).setup();
        assertTrue(FlurryAgent.isSessionActive());
        assertTrue(recordedSoon(event("app_launch")));
        assertTrue(recordedSoon(event("page_view")));
        // The page view carries activity_type as a parameter, with both the key and the value
        // encoded.
        assertTrue(recordedSoon("\"" + b64("activity_type") + "\":\"" + b64("Website") + "\""));

        LinearLayout container = screen.get().findViewById(R.id.contentAdLayout);
        new PlaceholderBanner().show(screen.get(), container, AdConfig.AdPlacement.banner);
        assertTrue(recordedSoon(event("banner_ad")));

        screen.pause().stop();
        assertTrue(recordedSoon("\"SESSION_END\""));
        // This waits up to 15 s, 150 rounds of 100 ms, for the session flag to clear.
        for (int i = 0; i < 150 && FlurryAgent.isSessionActive(); i++) {
            Thread.sleep(100);
        }
        assertFalse(FlurryAgent.isSessionActive());
        // A split with limit -1 keeps trailing empty pieces, so three occurrences always give four
        // pieces, even when the last occurrence ends the text.
        int banners = recorded().split(event("banner_ad"), -1).length;
        Analytics.trackPageView("Stopped");
        Analytics.trackBannerAd();
        // This check always waits the full 5 s, because it passes only if the text never appears.
        assertFalse(recordedSoon(b64("Stopped")));
        assertEquals(banners, recorded().split(event("banner_ad"), -1).length);
    }
}
