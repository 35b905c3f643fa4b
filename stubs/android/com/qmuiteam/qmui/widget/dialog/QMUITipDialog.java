// Stand-in for QMUI 1.x QMUITipDialog: a dark box with a loading spinner and a tip word.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setMinimumWidth(QMUIDisplayHelper.dp2px(context, 120));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 12));
            box.setBackground(bg);
            // Only the loading type draws an icon in this stub; QMUI also draws icons for its
            // success, fail and info types.
            if (iconType == ICON_TYPE_LOADING) box.addView(new ProgressBar(context));
            if (tipWord != null) {
                TextView tv = new TextView(context);
                tv.setText(tipWord);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(14);
                tv.setPadding(0, pad / 2, 0, 0);
                box.addView(tv);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}
