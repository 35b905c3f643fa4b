// Stand-in for QMUI 1.x QMUIDialog: a message dialog with a title, a message and text actions.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private String title, message;
        private final List<String> actionTexts = new ArrayList<>();
        private final List<ActionListener> listeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(String text, ActionListener listener) {
            actionTexts.add(text);
            listeners.add(listener);
            return this;
        }

        /** The icon and the action property are not shown. */
        public MessageDialogBuilder addAction(int iconRes, String text, int prop, ActionListener listener) {
            return addAction(text, listener);
        }

        public QMUIDialog show() {
            QMUIDialog dialog = new QMUIDialog(context);
            int pad = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
            root.setBackground(bg);
            if (title != null) {
                TextView tv = new TextView(context);
                tv.setText(title);
                tv.setTextSize(17);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setPadding(0, 0, 0, pad / 2);
                root.addView(tv);
            }
            if (message != null) {
                ScrollView scroll = new ScrollView(context);
                TextView tv = new TextView(context);
                tv.setText(message);
                tv.setTextSize(15);
                tv.setTextColor(0xFF666666);
                scroll.addView(tv);
                root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
            }
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                TextView button = new TextView(context);
                button.setText(actionTexts.get(i));
                button.setTextSize(15);
                button.setTextColor(0xFF2F80ED);
                button.setPadding(pad, pad / 2, 0, pad / 2);
                button.setOnClickListener(v -> listeners.get(index).onClick(dialog, index));
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), -2);
            dialog.show();
            return dialog;
        }
    }
}
