package com.zaltevo.juecebao.utils;

import android.content.Context;

import java.io.File;

/** App file locations. */
public class FileUtils {

    /** The app's external files dir, or its internal files dir when there is no external storage. */
    public static File getAppRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
