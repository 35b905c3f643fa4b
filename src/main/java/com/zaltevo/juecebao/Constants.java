/*
 * Shared app-wide constants: an app id, home-action key and codes, paging modes, status codes, and
 * storage paths under external storage.
 */
package com.zaltevo.juecebao;

import android.os.Environment;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String KEY_HOME_ACTION = "key_home_action";
    public static final int ACTION_BACK_TO_HOME = 0x00000000;
    public static final int ACTION_RESTART_APP = 0x00000001;
    public static final int MODE_LOADMORE = 0;
    public static final int MODE_REFRESH = 1;
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    /**
     * Computed once when the class loads; both paths end in a slash so a file name can be appended
     * directly.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/Ausin/";
    public static final String IMAGE_PATH = ROOT_PATH + "image/";

}
