// Stand-in for QMUI 1.x QMUIResHelper: resolves a theme attribute's colour (or a colour resource).
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class QMUIResHelper {
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) return value.data;
        try {
            return ContextCompat.getColor(context, attr);
        } catch (Exception e) {
            return 0;
        }
    }
}
