// Stand-in for QMUI 1.x QMUIDeviceHelper: detects the Flyme and MIUI ROMs.
package com.qmuiteam.qmui.util;

import android.os.Build;
import android.text.TextUtils;

public class QMUIDeviceHelper {
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
