package com.zaltevo.juecebao.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.text.BreakIterator;

/**
 * TextView whose words can be selected by touch once openSelect is called: a tap selects the word
 * under the finger, and the usual selection handles take it from there.
 */
public class TouchSelectWordText extends TextView {
    private boolean selectable;

    public TouchSelectWordText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openSelect() {
        selectable = true;
        setTextIsSelectable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (selectable && event.getActionMasked() == MotionEvent.ACTION_UP
                && getText() instanceof Spannable && getText().length() > 0) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            BreakIterator words = BreakIterator.getWordInstance();
            words.setText(getText().toString());
            int end = words.following(Math.max(0, Math.min(offset, getText().length() - 1)));
            int start = words.previous();
            if (end > start && start >= 0) {
                Selection.setSelection((Spannable) getText(), start, end);
            }
        }
        return handled;
    }
}
