/*
 * Robolectric test of app start-up: it checks that the package's launch intent points at
 * SplashActivity, opens that activity with the launch intent through Harness, and advances the
 * main looper by three seconds. It then expects the splash to be finishing, the next activity to
 * be a GuideActivity, and the latest dialog to be showing.
 */
package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltevo.juecebao.activity.GuideActivity;
import com.zaltevo.juecebao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's splash opens the guide on a first launch, with the agreement dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensGuideWithAgreement() throws Exception {
        Harness.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A manifest with no launcher entry makes getLaunchIntentForPackage return null, so the
        // test would end here with a NullPointerException rather than a failed assertion.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Harness.open(SplashActivity.class, launch);
        // With Robolectric's paused main looper, messages that SplashActivity posts with a delay
        // run only when the test advances the clock, so only work due within these three seconds
        // has run before the checks below.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity guide = Harness.next(splash);
        assertTrue(guide instanceof GuideActivity);
        // ShadowDialog reports the most recently shown dialog in the process, whichever activity
        // opened it, and null if none was shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
