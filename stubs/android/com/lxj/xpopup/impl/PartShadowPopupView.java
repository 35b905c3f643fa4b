// Stand-in for XPopup's PartShadowPopupView: content dropped down below the atView anchor, full width,
// with the shade only below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams lp) {
        int top = 0;
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            top = location[1] + anchor.getHeight();
        }
        lp.gravity = Gravity.TOP;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.topMargin = top;
        setBackground(new InsetDrawable(new ColorDrawable(SHADOW), 0, top, 0, 0));
        // the inset drawable's padding would push the content down a second time
        setPadding(0, 0, 0, 0);
    }
}
