/*
 * Walks the app from its launcher entry through up to five screens under Robolectric with native
 * graphics, printing each screen's class name and saving a PNG of it under target/screens. The
 * launch intent comes from the package manager and its component class is loaded by name. After
 * each screen the main looper is advanced three seconds so timers such as the splash's can fire,
 * and then Harness.next hands over the following activity.
 */
package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in server, launches the manifest's launcher
 * activity, lets the splash's timer run, and prints and saves (target/screens/) each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    @Test
    public void tour() throws Exception {
        System.out.println("stand-in server: " + Harness.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Harness.open(type, launch);
        // Ends after the fifth screen, or earlier when Harness.next yields null.
        for (int step = 1; activity != null && step <= 5; step++) {
            String name = activity.getClass().getSimpleName();
            System.out.println("screen " + step + ": " + name);
            Harness.savePng(activity, new File("target/screens/" + step + "-" + name + ".png"));
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            Harness.settle();
            activity = Harness.next(activity);
        }
    }
}
