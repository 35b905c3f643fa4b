/*
 * Wraps a Dialog rather than extending it. The constructor inflates the subclass layout and styles
 * the window, while show, dismiss and findViewById forward to the dialog or to the inflated view.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltevo.juecebao.R;

/** Full-width dialog at the bottom of the screen; the constructor inflates getLayoutID(). */
public abstract class BaseBottomDialog {

    protected Context context;
    protected Dialog dialog;
    private final View view;

    public BaseBottomDialog(Context context) {
        this.context = context;
        // getLayoutID runs inside this constructor, before the subclass's own fields are assigned,
        // so it must return a constant rather than read subclass state.
        view = LayoutInflater.from(context).inflate(getLayoutID(), null);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are written back so the window spans the full width and wraps its content
        // height at the bottom of the screen.
        window.setAttributes(lp);
    }

    public abstract int getLayoutID();

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
