/*
 * Each method turns dark status-bar icons on or off by setting or clearing one bit in a
 * ROM-specific flag and leaves the other bits as they were.
 */
package com.zaltevo.juecebao.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Dark status-bar icons on the Flyme and MIUI ROMs, through their own window flags; each method
 * returns false when the ROM's flag is not there.
 */
public class StausBarUtil {
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            int flag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(null);
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(lp);
            // OR sets the bit and AND with its complement clears it; for example, value 0b0101
            // with flag 0b0100 becomes 0b0001 when dark is false.
            meizuFlags.setInt(lp, dark ? value | flag : value & ~flag);
            // The changed bits take effect only once the params are written back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        // The standard light-status-bar flag is applied before the MIUI attempt, so it stays set
        // even when the method returns false.
        decor.setSystemUiVisibility(dark ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        try {
            int flag = Class.forName("android.view.MiuiWindowManager$LayoutParams")
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            // setExtraFlags takes a value and a mask: with flag as the mask, value flag sets that
            // bit and value 0 clears it.
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
