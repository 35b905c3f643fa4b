// Stand-in for the Indicator library's ScrollIndicatorView: a scrollable tab row with a sliding bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView {
    public interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    private final LinearLayout tabs;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private boolean splitAuto;
    private int position;
    private float offset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawBar(canvas);
            }
        };
        addView(tabs, new LayoutParams(-2, -1));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        tabs.invalidate();
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        onScrolled(position, offset);
    }

    /** When true the tabs share the whole width equally. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setLayoutParams(tabParams());
    }

    public View getItemView(int index) {
        return tabs.getChildAt(index);
    }

    void addTab(View view, OnClickListener click) {
        view.setOnClickListener(click);
        tabs.addView(view, tabParams());
    }

    ViewGroup tabContainer() {
        return tabs;
    }

    void removeAllTabs() {
        tabs.removeAllViews();
    }

    /** Called as the pager scrolls: the page at position is (1 - offset) selected, the next one offset. */
    void onScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        if (transitionListener != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                float percent = i == position ? 1 - offset : i == position + 1 ? offset : 0;
                transitionListener.onTransition(tabs.getChildAt(i), i, percent);
            }
        }
        View tab = tabs.getChildAt(position);
        if (tab != null && offset == 0) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        tabs.invalidate();
    }

    private LinearLayout.LayoutParams tabParams() {
        return splitAuto ? new LinearLayout.LayoutParams(0, -1, 1) : new LinearLayout.LayoutParams(-2, -1);
    }

    private void drawBar(Canvas canvas) {
        View cur = tabs.getChildAt(position);
        if (scrollBar == null || cur == null) return;
        View next = tabs.getChildAt(position + 1);
        float left = cur.getLeft(), right = cur.getRight();
        if (next != null) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        scrollBar.draw(canvas, (int) left, (int) right, tabs.getHeight());
    }
}
