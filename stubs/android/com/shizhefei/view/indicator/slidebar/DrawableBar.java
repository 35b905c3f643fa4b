// Stand-in for the Indicator library's DrawableBar: a drawable at its own size, centred under the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableBar implements ScrollBar {
    private final Drawable drawable;

    public DrawableBar(Context context, Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : right - left;
        int h = Math.max(drawable.getIntrinsicHeight(), 0);
        int l = (left + right - w) / 2;
        drawable.setBounds(l, bottom - h, l + w, bottom);
        drawable.draw(canvas);
    }
}
