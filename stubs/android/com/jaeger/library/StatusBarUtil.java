// Stand-in for StatusBarUtil (com.jaeger.library): colours or clears the status bar through the window alone.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static final int DEFAULT_TRANSLUCENT_ALPHA = 112;

    /** Solid bar of color darkened by alpha (0 = the colour as is). */
    public static void setColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int blended = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(blended);
    }

    /** Content drawn under a fully transparent bar. */
    public static void setTransparent(Activity activity) {
        drawUnder(activity, Color.TRANSPARENT);
    }

    /** Content drawn under a half-transparent black bar. */
    public static void setTranslucent(Activity activity) {
        drawUnder(activity, Color.argb(DEFAULT_TRANSLUCENT_ALPHA, 0, 0, 0));
    }

    private static void drawUnder(Activity activity, int barColor) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
