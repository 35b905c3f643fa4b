/*
 * Builds an hour picker and a minute picker side by side in a centred row, and reports the result
 * through OnTimerPickerListener. The minute picker holds label indexes, not minutes: the start
 * minute is divided down to an index, and the confirmed index is multiplied back by minuteStep.
 * The listener hears onCancel both from the negative button and when the dialog is cancelled, such
 * as by the back key.
 */
package com.zaltevo.juecebao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** Hour/minute picker dialog whose minutes move in steps shown with the given labels. */
public class BasisTimesUtils {

    public static final int THEME_HOLO_LIGHT = AlertDialog.THEME_HOLO_LIGHT;

    public interface OnTimerPickerListener {
        void onConfirm(int hour, int minute);

        void onCancel();
    }

    /** minuteLabels[i] is shown for minute i * minuteStep; hours run 0..23. */
    public static void showTimerPickerDialog(Context context, int themeId, String title, int hour, int minute,
                                             boolean is24Hour, int minuteStep, String[] minuteLabels,
                                             OnTimerPickerListener listener) {
        NumberPicker hours = new NumberPicker(context);
        hours.setMinValue(0);
        hours.setMaxValue(23);
        hours.setValue(hour);
        NumberPicker minutes = new NumberPicker(context);
        minutes.setMinValue(0);
        minutes.setMaxValue(minuteLabels.length - 1);
        minutes.setDisplayedValues(minuteLabels);
        // Integer division rounds down to a step, so minute 37 with step 15 gives index 2 and
        // shows minuteLabels[2]; the min keeps a minute past the labelled range on the last label.
        minutes.setValue(Math.min(minute / minuteStep, minuteLabels.length - 1));
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(hours);
        layout.addView(minutes);
        // On confirm, index 2 with step 15 comes back as minute 30, so a start minute that fell
        // between steps returns rounded down.
        new AlertDialog.Builder(context, themeId)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", (d, w) -> listener.onConfirm(hours.getValue(), minutes.getValue() * minuteStep))
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }
}
