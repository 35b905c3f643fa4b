package com.zaltevo.juecebao.utils;

import android.util.Log;

import com.zaltevo.juecebao.BuildConfig;

/** Logging that is silent in non-debug builds. */
public class LogUtil {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
