/*
 * Tells MIUI and EMUI apart by reading ROM-specific properties through reflection on
 * android.os.SystemProperties. On MIUI, it also asks AppOpsManager through reflection whether this
 * app may start activities from the background.
 */
package com.zaltevo.juecebao.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

/** Detects MIUI / EMUI by their system properties. */
public class RomUtil {

    /** MIUI's app-op for starting activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMiui() {
        // prop returns null on any reflection failure, and isEmpty treats null and an empty string
        // alike, so a missing property reads as false.
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The checkOpNoThrow overload that takes an int op is reached by reflection; any
            // failure, including a missing method or a null service, returns false.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return (int) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
