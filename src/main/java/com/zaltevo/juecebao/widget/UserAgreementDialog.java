/*
 * Shows a dialog that the back key and outside touches cannot close, holding the agreement tip
 * text with tappable 《用户协议》 and 《隐私政策》 phrases. Agreeing stores the flag in AppConfig and closes
 * the dialog; cancelling calls onDisAgree and closes it. Tapping a phrase calls onClickSpan with 1
 * for 《用户协议》 and 2 for 《隐私政策》. The constructor resolves the highlight colors that build() then
 * hands to generateSp, and build() must run before show or dismiss.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.listener.UserAgreementListener;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class UserAgreementDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView tv_agree, tv_cancel;
    private QMUISpanTouchFixTextView tv_content;
    private UserAgreementListener agreementListener;
    private Display display;
    /**
     * Normal and pressed text colors are the same, so a highlighted phrase does not change color
     * when pressed.
     */
    private int highlightTextNormalColor;
    private int highlightTextPressedColor;
    private int highlightBgNormalColor;
    private int highlightBgPressedColor;

    public UserAgreementDialog(Context context, UserAgreementListener agreementListener) {
        this.context = context;
        this.agreementListener = agreementListener;
        highlightTextNormalColor = ContextCompat.getColor(context, R.color.app_color_blue_2);
        highlightTextPressedColor = ContextCompat.getColor(context, R.color.app_color_blue_2);
        highlightBgNormalColor = QMUIResHelper.getAttrColor(context, R.color.transparent);
        highlightBgPressedColor = QMUIResHelper.getAttrColor(context, R.color.transparent);
    }

    public UserAgreementDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // With cancelable false, neither the back key nor a tap outside closes the dialog, so only
        // the two buttons do.
        dialog.setCancelable(false);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Minimum width is the screen width less 100dp, e.g. 1080px at density 3 gives 780px.
        view.setMinimumWidth(display.getWidth() - QMUIDisplayHelper.dpToPx(100));
        view.setMinimumHeight(view.getHeight());

        tv_content = view.findViewById(R.id.tv_content);
        tv_agree = view.findViewById(R.id.tv_agree);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_agree.setOnClickListener(this::onClick);
        tv_cancel.setOnClickListener(this::onClick);
        // Gives the text view the movement method its touchable spans need to receive taps.
        tv_content.setMovementMethodDefault();
        tv_content.setText(generateSp(context.getResources().getString(R.string.user_agreement_tip)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Only the agree choice is persisted; the listener is not called on this path.
                AppConfig.getInstance().setAgree(true);
                dismiss();
                break;
            case R.id.tv_cancel:
                agreementListener.onDisAgree();
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Adds a touchable span over each occurrence of each phrase. Each search resumes at the end of
     * the previous match, so matches never overlap, and the loop stops when indexOf returns -1.
     * For example, 《用户协议》 starting at index 3 is six characters long and gets span 3 to 9, and the
     * next search begins at 9. Text with neither phrase comes back with no spans.
     */
    private SpannableString generateSp(String string) {
        String highlight1 = "《用户协议》";
        String highlight2 = "《隐私政策》";
        SpannableString sp = new SpannableString(string);
        int start = 0;
        int index, end;
        while ((index = string.indexOf(highlight1, start)) > -1) {
            end = index + highlight1.length();
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor, highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    agreementListener.onClickSpan(1);
                }
            }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }

        // The second phrase is searched from the beginning again, since the first loop left start
        // past its last match.
        start = 0;
        while ((index = string.indexOf(highlight2, start)) > -1) {
            end = index + highlight2.length();
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor, highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    agreementListener.onClickSpan(2);
                }
            }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
        return sp;
    }
}
