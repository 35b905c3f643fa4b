// Stand-in for XPopup's BottomPopupView: content across the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
