/*
 * setUrls rebuilds the children as square ImageViews filled by Glide. onMeasure and onLayout then
 * place the visible children with the same row-wrapping walk: a child joins the current row unless
 * it is not the row's first child and would pass the content width. Both walks must wrap
 * identically, so a change to one must be made in the other. Children marked GONE take no space,
 * and gap separates items and rows alike.
 */
package com.zaltevo.juecebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.R;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new row when one is full. setUrls fills it
 * with round avatars loaded from the given URLs.
 */
public class FlowLayout extends ViewGroup {
    private final int gap;
    private final int avatarSize;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // gap is 4dp and avatarSize is 28dp, converted to pixels and truncated; at density 3 they
        // are 12 px and 84 px.
        gap = (int) (4 * density);
        avatarSize = (int) (28 * density);
    }

    public void setUrls(List<String> urls) {
        // Old avatars are removed first, so each call replaces the whole set; urls must not be
        // null.
        removeAllViews();
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar);
        for (String url : urls) {
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            Glide.with(getContext()).load(url).apply(options).into(avatar);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no limit, so all children stay on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a child wider than the row on a row of its own. Without it, the
            // first child would open an empty row with a gap above it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // usedWidth leaves out the trailing gap. For example, 84 px avatars with a 12 px gap
            // in a 300 px row start at x = 0, 96 and 192, so the third ends at 276; a fourth at
            // 288 would end at 372, so it wraps.
            usedWidth = Math.max(usedWidth, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize applies exact or at-most limits. The height adds rowHeight for the last row,
        // because y counts only rows that are already closed.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width here comes from the bounds actually assigned, which can differ from the
        // limit used in onMeasure, for example when the width spec was UNSPECIFIED.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
