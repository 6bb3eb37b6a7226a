/*
 * Robolectric checks of the website screen through its WebView's shadow. They cover the start page
 * and state restore, the navigation-page extra, how each link scheme is routed, toasts when
 * nothing opens a link, downloads, the options menu, Back, and the geolocation and storage-quota
 * callbacks. Intents the screen starts are read from the application's shadow queue, one per call
 * to next().
 */
package com.mivorio.dev733513.app797937;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * The start page is index.html in the screen's own asset folder.
     */
    private static final String START = "file:///android_asset/Website570044/index.html";

    private static Website570044 launch(Intent intent) {
        return Robolectric.buildActivity(Website570044.class, intent).setup().get();
    }

    private static WebViewClient client(Website570044 activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    /**
     * This returns and removes the oldest started intent, or null when none is queued, so each
     * check consumes exactly the intent it caused.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** No app takes an intent that the test has not registered. */
    private static void checkActivities() {
        // By default the shadow treats every intent as startable and only records it; this call
        // turns that off for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void startShowsTitleAndStartPageAndRestoresSavedState() {
        ActivityController<Website570044> controller = Robolectric.buildActivity(Website570044.class).setup();
        Website570044 activity = controller.get();
        assertEquals("Website", activity.getSupportActionBar().getTitle().toString());
        // getLastLoadedUrl returns the last loadUrl argument, so this proves the start page was
        // requested, not that it rendered.
        assertEquals(START, shadowOf(activity.webView).getLastLoadedUrl());

        shadowOf(activity.webView).pushEntryToHistory("https://example.com/visited");
        Bundle state = new Bundle();
        // The saved bundle carries the WebView's history, so the new screen reopens the visited
        // page instead of the start page.
        controller.saveInstanceState(state);
        Website570044 restored = Robolectric.buildActivity(Website570044.class).setup(state).get();
        assertEquals("https://example.com/visited", restored.webView.getUrl());
    }

    @Test
    public void navigationPageLoadsFromAssetsUnlessItClimbsOut() {
        // The extra is a path under the screen's asset folder, and /index.html resolves to the
        // same start page.
        Intent page = new Intent().putExtra("com.mivorio.dev733513.app797937.NAVIGATION_PAGE", "/index.html");
        assertEquals(START, shadowOf(launch(page).webView).getLastLoadedUrl());

        // A path with .. and a backslash is not loaded; the start page loads instead.
        page.putExtra("com.mivorio.dev733513.app797937.NAVIGATION_PAGE", "/..\\secret.html");
        Website570044 refused = launch(page);
        assertEquals(START, shadowOf(refused.webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheirAppsAndWebPagesStay() {
        Website570044 activity = launch(null);
        WebViewClient client = client(activity);

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel://5550100"));
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        // These schemes go to a plain VIEW intent with the URL unchanged.
        for (String url : new String[] {"mailto:a@example.com", "geo:0,0?q=park", "market://details?id=x", "vnd.youtube:abc"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "smsto:5550100"));
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100", sms.getDataString());

        // The intent: link is parsed back into the intent it encodes, which here has action SEND.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "intent:#Intent;action=android.intent.action.SEND;end"));
        assertEquals(Intent.ACTION_SEND, next().getAction());

        // about:blank replays the last link: an app's link goes to its app again, a page reloads.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:5550100"));
        // This discards the dial intent so that the replay below is the only intent queued.
        next();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        // Returning false lets the WebView load web and asset pages itself; the asset page then
        // becomes what about:blank replays.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/a"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "file:///android_asset/Website570044/b.html"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
        // The replay reloads the asset page through loadUrl and starts no intent.
        assertEquals("file:///android_asset/Website570044/b.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(next());
    }

    @Test
    public void linksThatNoAppTakesShowAToast() {
        Website570044 activity = launch(null);
        checkActivities();
        // Each unopenable link still counts as handled and gets a toast: tel: a dialer message,
        // sms: the generic one, and an intent: link with no handler a message quoting the link.
        String[][] cases = {
                {"tel:5550100", "No dialer available"},
                {"sms:5550100", "No app found to open this link"},
                {"intent:#Intent;action=x.y.NONE;end", "Failed to open intent:#Intent;action=x.y.NONE;end"},
        };
        for (String[] c : cases) {
            assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadsOpenInTheirAppOrElseTheUrlOpens() {
        Website570044 activity = launch(null);
        String url = "https://example.com/a.pdf";
        // The arguments are the URL, user agent, content disposition, MIME type and length.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // While every intent is accepted, the download goes to a VIEW intent carrying the given
        // MIME type.
        assertEquals("application/pdf", view.getType());

        checkActivities();
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // A browser that views https links is registered so the fallback has somewhere to go.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // No app handles this MIME type, so the screen falls back to the bare URL with no type.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/x-none", 10);
        Intent opened = next();
        assertEquals(url, opened.getDataString());
        assertNull(opened.getType());
    }

    @Test
    public void menuRefreshesShowsLoadingAboutAndGoesUp() {
        Website570044 activity = launch(null);
        ShadowWebView web = shadowOf(activity.webView);
        // onPageStarted expands the refresh item's action view, and onPageFinished collapses it
        // again.
        client(activity).onPageStarted(activity.webView, START, null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client(activity).onPageFinished(activity.webView, START);
        assertFalse(activity.refreshItem.isActionViewExpanded());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(1, web.getReloadInvocations());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertFalse(activity.isFinishing());

        // The screen declares no parent, so Up finishes it.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksTheHistoryFirst() {
        Website570044 activity = launch(null);
        // Two history entries let Back step from the second entry to the first.
        shadowOf(activity.webView).pushEntryToHistory(START);
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(START, activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        // With no earlier entry left, Back falls through and finishes the activity.
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationIsDeniedWhileOffAndAPendingRequestIsAnsweredOnce() throws Exception {
        Website570044 activity = launch(null);
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // Each answer's allow flag is recorded in call order.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);

        // While geolocation is off, the prompt is denied at once, without asking for a permission.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", callback);
        assertEquals(List.of(false), answers);

        // The same screen with geolocation on asks for the permission and answers with its result.
        java.lang.reflect.Field enabled = Website570044.class.getDeclaredField("geolocationEnabled");
        // The flag is private and set by reflection, so this test depends on the field's exact
        // name.
        enabled.setAccessible(true);
        enabled.setBoolean(activity, true);
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", callback);
        // The prompt is held while the permission is requested with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(1, permissions, granted);
        // A second result for the same code adds no answer, because the pending prompt is answered
        // only once.
        activity.onRequestPermissionsResult(1, permissions, granted);
        assertEquals(List.of(false, true), answers);

        long[] quota = {0};
        // The arguments are origin, database name, current quota 0, estimated size 5,000,000 and
        // total quota 0. The updater receives 10,000,000, twice the estimated size.
        chrome.onExceededDatabaseQuota("https://example.com", "db", 0, 5_000_000, 0, newQuota -> quota[0] = newQuota);
        assertEquals(10_000_000, quota[0]);
    }
}
