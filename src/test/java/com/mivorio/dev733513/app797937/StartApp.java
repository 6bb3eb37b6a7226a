/*
 * Boots the activity that the launch intent names, optionally with a start page, and prints its
 * class, title, loaded page and menu titles to standard output. It asserts nothing; the output is
 * for a person to read.
 */
package com.mivorio.dev733513.app797937;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as Android would, under Robolectric, and prints what the start screen shows.
 * Not part of the test run: README.md gives the command; -Dpage=/index.html passes a page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher, so whichever activity holds that role
        // is the one started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String page = System.getProperty("page");
        // An empty -Dpage= is treated the same as no page.
        if (page != null && !page.isEmpty()) {
            intent.putExtra("com.mivorio.dev733513.app797937.NAVIGATION_PAGE", page);
        }
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        Menu menu = new RoboMenu(activity);
        // onCreateOptionsMenu is called directly on a RoboMenu so its items can be listed
        // afterwards.
        activity.onCreateOptionsMenu(menu);

        System.out.println("launcher: " + launcher.getName());
        System.out.println("title: " + activity.getTitle());
        // This reads the last URL passed to loadUrl. The launcher must have a WebView with id
        // webView1, or the cast fails.
        System.out.println("page: " + shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
    }
}
