/*
 * Caps the height at half the screen height, or at the parent's limit when that is smaller. The
 * spec is passed on as AT_MOST, so shorter content keeps its own height.
 */
package com.zaltevo.juecebao.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that grows with its content up to half the screen height, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            // With a 2000 px screen and an exact 800 px spec, max becomes 800. An EXACTLY spec is
            // also turned into AT_MOST, so the view may end up shorter than requested.
            max = Math.min(max, MeasureSpec.getSize(heightSpec));
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
