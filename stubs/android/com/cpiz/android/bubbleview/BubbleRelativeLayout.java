// Stand-in for BubbleView's BubbleRelativeLayout: a rounded bubble whose top arrow points at a chosen view.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The bubble's colours, sizes and upward arrow are fixed here, and attrs reaches only
 * RelativeLayout, whereas the BubbleView library reads those settings from its own XML attributes.
 */
public class BubbleRelativeLayout extends RelativeLayout {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrow, radius;
    private View target;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        arrow = (int) (8 * d);
        radius = (int) (6 * d);
        fill.setColor(0xFFFFFFFF);
        stroke.setColor(0xFFDDDDDD);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(d);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + arrow, getPaddingRight(), getPaddingBottom());
    }

    public void setArrowTo(View view) {
        target = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), x = w / 2;
        if (target != null) {
            int[] me = new int[2], it = new int[2];
            getLocationInWindow(me);
            target.getLocationInWindow(it);
            x = it[0] - me[0] + target.getWidth() / 2f;
        }
        x = Math.max(radius + arrow, Math.min(w - radius - arrow, x));
        path.reset();
        path.addRoundRect(new RectF(1, arrow, w - 1, h - 1), radius, radius, Path.Direction.CW);
        path.moveTo(x - arrow, arrow + 1);
        path.lineTo(x, 1);
        path.lineTo(x + arrow, arrow + 1);
        path.close();
        canvas.drawPath(path, fill);
        canvas.drawPath(path, stroke);
        super.onDraw(canvas);
    }
}
