// Stand-in for QMUI 1.x QMUITabSegment: a scrollable row of text tabs with an indicator, bound to a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public static class Tab {
        final String text;

        public Tab(String text) {
            this.text = text;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final LinearLayout row;
    private int normalColor = 0xFF666666, selectedColor = 0xFF2F80ED;
    private int mode = MODE_FIXED, itemSpace, selected;
    private boolean hasIndicator = true, indicatorAdjustContent = true;
    private ViewPager pager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas, this);
            }
        };
        addView(row, new LayoutParams(-2, -1));
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        refresh();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        row.invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        indicatorAdjustContent = adjust;
        row.invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    public void setItemSpaceInScrollMode(int space) {
        itemSpace = space;
        refresh();
    }

    /** Tabs stay those added by addTab; the pager and the tabs follow each other. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // useAdapterTitle is ignored in this stub; in QMUI, true clears the tabs and fills them
        // again from the adapter's page titles.
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < row.getChildCount(); i++)
            ((TextView) row.getChildAt(i)).setTextColor(i == index ? selectedColor : normalColor);
        row.invalidate();
        View tab = row.getChildAt(index);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    private void refresh() {
        setFillViewport(mode == MODE_FIXED);
        row.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).text);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(i == selected ? selectedColor : normalColor);
            tv.setPadding(pad, 0, pad, 0);
            tv.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(index);
                else select(index);
            });
            LinearLayout.LayoutParams lp = mode == MODE_FIXED ? new LinearLayout.LayoutParams(0, -1, 1)
                    : new LinearLayout.LayoutParams(-2, -1);
            if (mode == MODE_SCROLLABLE && i > 0) lp.leftMargin = itemSpace;
            row.addView(tv, lp);
        }
    }

    private void drawIndicator(Canvas canvas, LinearLayout row) {
        TextView tab = (TextView) row.getChildAt(selected);
        if (!hasIndicator || tab == null) return;
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        int left = tab.getLeft(), right = tab.getRight();
        if (indicatorAdjustContent) {
            int text = (int) tab.getPaint().measureText(tab.getText().toString());
            left = tab.getLeft() + (tab.getWidth() - text) / 2;
            right = left + text;
        }
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, row.getHeight() - height, right, row.getHeight(), indicatorPaint);
    }
}
