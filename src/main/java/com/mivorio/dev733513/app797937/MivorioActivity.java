/*
 * Fixes the order every screen goes through. The subclass's layout is applied before the title is
 * set. A page view is tracked on each start and the analytics session is ended on each stop, so
 * each visible stretch is paired. Menu items go to ActivityLookup first and reach the default
 * handling only when it returns false.
 */
package com.mivorio.dev733513.app797937;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base class of the app's screens: it applies the screen's layout and title, tracks the screen
 * with Analytics and hands the Up and About menu items to ActivityLookup.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * A value worked out once and cached.
     */
    static class ActivityFlags {
        /**
         * initialized tells a value that has not been worked out yet apart from one that was
         * computed as false.
         */
        boolean initialized;
        boolean value;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityName();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAds();

    protected abstract void applyLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLayout();
        setTitle(getTitleText());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackPageView(getActivityName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityLookup.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
