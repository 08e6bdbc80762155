/*
 * Drives a full app launch under Robolectric against the CmsServer and prints what each stage
 * shows instead of checking screen contents. It builds the launcher intent for SplashActivity,
 * agrees to the consent dialog if one appears, and then waits for the splash screen to start its
 * next activity. That hand-on is the only assertion. The started intent then opens MainActivity,
 * and each entry of its bottom tab row is selected in turn, printing the tab and the fragments
 * shown in the main container.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric against the content server replacement, from the launcher
 * activity into MainActivity, and prints what each of the five tabs shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The intent carries the MAIN action and LAUNCHER category, so the splash activity starts
        // the way it would from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(pkg, SplashActivity.class.getName());
        top(SplashActivity.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("== server " + CmsServer.shared().apiUrl());
        System.out.println("== SplashActivity: " + describe(splash.getWindow().getDecorView()));

        // The wait ends on whichever comes first, so a run where no consent dialog is shown still
        // moves on. The boolean result is ignored because the null check below handles both cases.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("SecretDialog") != null
                || shadowOf(splash).peekNextStartedActivity() != null, 10000);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        if (consent != null && consent.getDialog() != null) {
            System.out.println("== consent: " + describe(consent.getDialog().getWindow().getDecorView()));
            // Clicking the dialog's make_sure button is what lets the splash screen go on to its
            // next activity.
            consent.getDialog().findViewById(R.id.make_sure).performClick();
            System.out.println("== consent agreed");
        }
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        boolean started = waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        System.out.println("== SplashActivity (start images): " + describe(splash.getWindow().getDecorView()));
        // The assertion comes after the print, so the splash screen's last state is logged even
        // when the test fails.
        assertTrue("splash did not hand on to MainActivity", started);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== next: " + next.getComponent().getClassName());

        final MainActivity main = startMain(next);
        ViewGroup bottom = main.findViewById(R.id.main_bottom);
        // The tab row is the first child of main_bottom, and tab(main, i) selects its children by
        // index.
        ViewGroup tabs = (ViewGroup) bottom.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tab(main, i);
            System.out.println("== tab " + i + " " + describe(tabs.getChildAt(i)));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                // A fragment is printed only if it is visible and its view sits directly in
                // main_fl. Hidden tab fragments and nested fragments are skipped.
                if (v != null && f.isVisible() && v.getParent() == main.findViewById(R.id.main_fl)) {
                    System.out.println("   " + f.getClass().getSimpleName() + ": " + describe(v));
                }
            }
        }
    }
}
