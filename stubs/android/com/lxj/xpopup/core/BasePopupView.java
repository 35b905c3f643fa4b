// Stand-in for XPopup's BasePopupView: a dimmed overlay over the whole activity window (added to its
// decor view) holding the popup content, which is inflated from getImplLayoutId() on the first show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    protected static final int SHADOW = 0x7F000000;
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(SHADOW);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's content; inflated from getImplLayoutId() unless a subclass builds it. */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Runs once, after the content is in place. */
    protected void onCreate() {
    }

    /** Runs on every show. */
    protected void onShow() {
    }

    /** Sets where the content sits in the window; centred by default. */
    protected void place(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (content == null) {
            content = createContent();
            addView(content);
            onCreate();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        place(lp);
        content.setLayoutParams(lp);
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        ((ViewGroup) ((Activity) context).getWindow().getDecorView())
                .addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
    }

    /** The overlay takes every touch that the content leaves; a tap outside the content closes the popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        boolean inside = x >= content.getLeft() && x < content.getRight() && y >= content.getTop() && y < content.getBottom();
        if (event.getAction() == MotionEvent.ACTION_UP && !inside) dismiss();
        return true;
    }
}
