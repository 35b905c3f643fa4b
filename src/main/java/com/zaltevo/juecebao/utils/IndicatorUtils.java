package com.zaltevo.juecebao.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Sizes for indicator tabs.
 */
public class IndicatorUtils {
    /** Width in pixels of the view's current text, drawn with its own paint. */
    public static int getTextWidth(TextView textView) {
        return (int) textView.getPaint().measureText(textView.getText().toString());
    }

    public static int dipToPix(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
