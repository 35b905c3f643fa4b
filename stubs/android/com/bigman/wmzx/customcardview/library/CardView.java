// Stand-in for customcardview's CardView: a frame with a white rounded, raised background.
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setCornerRadius(6 * d);
            setBackground(bg);
        }
        setElevation(3 * d);
    }
}
