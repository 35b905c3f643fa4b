package com.zaltevo.juecebao.widget.datatimepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog limited to [start, end]: year to minute by default, or year and month
 * (ShowType.MONTH). The picked date goes to the ResultHandler.
 */
public class DateTimePicker {

    public enum ShowType { MINUTE, MONTH }

    public interface ResultHandler {
        void handle(Date date);
    }

    public static class Builder {
        private ShowType showType = ShowType.MINUTE;
        private boolean keepLastSelected;

        public Builder(Context context) {
        }

        public Builder setShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }

        public Builder setKeepLastSelected(boolean keepLastSelected) {
            this.keepLastSelected = keepLastSelected;
            return this;
        }
    }

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private final Builder builder;
    private Date lastSelected;
    private NumberPicker year, month, day, hour, minute;

    public DateTimePicker(Context context, ResultHandler handler, Date start, Date end) {
        this(context, handler, start, end, new Builder(context));
    }

    public DateTimePicker(Context context, ResultHandler handler, Date start, Date end, Builder builder) {
        this.context = context;
        this.handler = handler;
        this.start = start;
        this.end = end;
        this.builder = builder;
    }

    /** Opens on date, or on the last picked date when the builder keeps it. */
    public void show(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(builder.keepLastSelected && lastSelected != null ? lastSelected : date);
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        year = picker(layout, s.get(Calendar.YEAR), e.get(Calendar.YEAR), c.get(Calendar.YEAR));
        month = picker(layout, 1, 12, c.get(Calendar.MONTH) + 1);
        boolean full = builder.showType != ShowType.MONTH;
        if (full) {
            day = picker(layout, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
            hour = picker(layout, 0, 23, c.get(Calendar.HOUR_OF_DAY));
            minute = picker(layout, 0, 59, c.get(Calendar.MINUTE));
            NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> day.setMaxValue(picked(false).getActualMaximum(Calendar.DAY_OF_MONTH));
            year.setOnValueChangedListener(fixDays);
            month.setOnValueChangedListener(fixDays);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", (d, w) -> {
                    Date picked = picked(full).getTime();
                    if (picked.before(start)) {
                        picked = start;
                    } else if (picked.after(end)) {
                        picked = end;
                    }
                    lastSelected = picked;
                    handler.handle(picked);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker picker(LinearLayout layout, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        layout.addView(p);
        return p;
    }

    /** The chosen fields; without full, day 1 at 00:00 (the day is then only used for its month). */
    private Calendar picked(boolean full) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        if (full) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        return c;
    }
}
