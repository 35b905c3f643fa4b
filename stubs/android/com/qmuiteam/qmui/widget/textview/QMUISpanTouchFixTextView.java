// Stand-in for QMUI 1.x QMUISpanTouchFixTextView: clickable spans; touches elsewhere pass to the parent.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

public class QMUISpanTouchFixTextView extends TextView {
    public QMUISpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovementMethodDefault() {
        setMovementMethod(new SpanTouch());
        setHighlightColor(Color.TRANSPARENT);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    private static class SpanTouch extends LinkMovementMethod {
        private QMUITouchableSpan pressed;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Layout layout = widget.getLayout();
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                QMUITouchableSpan[] spans = buffer.getSpans(off, off, QMUITouchableSpan.class);
                pressed = spans.length > 0 ? spans[0] : null;
                if (pressed != null) pressed.setPressed(true);
            }
            boolean handled = super.onTouchEvent(widget, buffer, event);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressed != null) {
                pressed.setPressed(false);
                pressed = null;
            }
            widget.invalidate();
            return handled;
        }
    }
}
