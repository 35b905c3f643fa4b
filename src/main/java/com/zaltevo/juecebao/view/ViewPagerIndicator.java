/*
 * setLength creates one round dot per page, each with its own GradientDrawable background.
 * setSelected then recolours those backgrounds in place instead of replacing views, and getSum
 * reports how many dots exist.
 */
package com.zaltevo.juecebao.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per pager page, with the dot of the selected page highlighted.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF3D7EFF;
    private static final int COLOR_NORMAL = 0x66999999;
    private final int dotSize;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * getResources().getDisplayMetrics().density);
    }

    /** Replaces the dots with length new ones and selects the first. */
    public void setLength(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves exactly one dot's width between
            // neighbouring dots, for example 18 px apart at an 18 px dot size.
            params.leftMargin = params.rightMargin = dotSize / 2;
            addView(dot, params);
        }
        setSelected(0);
    }

    public void setSelected(int position) {
        // A position outside 0 to count-1 leaves every dot in the normal colour. The cast depends
        // on each child's background being the GradientDrawable set in setLength, so no other
        // child views may be added.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public int getSum() {
        return getChildCount();
    }
}
