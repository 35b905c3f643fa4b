/*
 * Looks up the system's navigation_bar_height dimension by name and returns it in pixels.
 */
package com.zaltevo.juecebao.utils;

import android.content.Context;
import android.content.res.Resources;

/** Height of the system navigation bar. */
public class NavigationBarUtils {

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier gives 0 when no such resource exists, and the method then returns a height
        // of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
