/*
 * A single Runnable, next, both advances the page and reschedules itself through schedule. The
 * started flag gates all scheduling, so before startAutoScroll is called, neither attaching nor
 * lifting a finger queues anything. A touch down removes the pending step, and the up or cancel
 * event starts a fresh full interval.
 */
package com.zaltevo.juecebao.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds and wraps from the last page to the first. It pauses while touched or detached.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private boolean started;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Modulo wraps the index: with 4 pages, item 3 goes to (3 + 1) % 4 = 0. With one
                // page or none, the runnable only reschedules.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        started = true;
        schedule();
    }

    private void schedule() {
        // Removing any pending copy first keeps repeated calls from attach, touch-up and start
        // from stacking extra runnables that would page faster than the interval.
        removeCallbacks(next);
        if (started) postDelayed(next, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending runnable is removed while the view is off-window, and onAttachedToWindow
        // schedules it again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
