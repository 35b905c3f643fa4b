package com.zaltevo.juecebao.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that shows all of its rows at full height and leaves vertical scrolling to the enclosing
 * screen, for small fixed grids placed inside scrolling layouts.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
