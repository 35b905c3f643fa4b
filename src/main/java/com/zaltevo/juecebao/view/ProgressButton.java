package com.zaltevo.juecebao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button that fills from the left with its progress (0 to 100). toggle switches between
 * running and stopped; reaching 100 finishes it. The listener hears each change of state.
 */
public class ProgressButton extends TextView {
    private static final int INIT = 0, RUNNING = 1, STOPPED = 2, FINISHED = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int state = INIT;
    private OnStateListener listener;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x553D7EFF);
    }

    public interface OnStateListener {
        void onFinish();

        void onStop();

        void onContinue();
    }

    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress == 100 && state != FINISHED) {
            state = FINISHED;
            if (listener != null) listener.onFinish();
        } else if (state == RUNNING) {
            setText(this.progress + "%");
        }
        invalidate();
    }

    public boolean isFinish() {
        return state == FINISHED;
    }

    public void toggle() {
        if (state == RUNNING) {
            state = STOPPED;
            if (listener != null) listener.onStop();
        } else {
            state = RUNNING;
            if (listener != null) listener.onContinue();
        }
    }

    /** Back to the idle state with no progress shown; the text is left as it is. */
    public void initState() {
        state = INIT;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
