/*
 * Drives the registration screen: onCreate sets the title bar, the back button and the tappable
 * terms sentence, and onClick handles the two buttons. The code button checks the phone field,
 * starts a 60-second MyCountDownTimer that locks that button, and sends a GET for an SMS code. The
 * confirm button checks the fields, encrypts both passwords with AESEncryptor and posts them with
 * the phone and code to the register endpoint. Every request is tagged with this activity and
 * answered through a SimpleCallback. tipDialog is shown before each request and dismissed first
 * thing in its response handler.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.AESEncryptor;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    /**
     * 验证码 获取验证码
     */
    @InjectView(R.id.tv_get_code)
    TextView tv_get_code;
    /**
     * 手机号码
     */
    @InjectView(R.id.et_phone)
    EditText et_phone;
    /**
     * 验证码
     */
    @InjectView(R.id.et_verification)
    EditText et_verification;
    /**
     * 设置密码
     */
    @InjectView(R.id.et_pwd)
    EditText et_pwd;
    /**
     *  确认密码
     */
    @InjectView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    /**
     * 注册
     */
    @InjectView(R.id.btn_confirm)
    TextView btn_confirm;

    /**
     * 已阅读并同意<<绝策堡用户服务协议>>和<<绝策堡隐私政策>>
     */
    @InjectView(R.id.tv_tip)
    QMUISpanTouchFixTextView tv_tip;
    /**
     * 已帮助多少人
     */
    @InjectView(R.id.tv_solve_count)
    TextView tv_solve_count;

    /**
     * Created on the first code request and reused afterwards, so later taps restart this one
     * timer instead of creating new ones.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent = false;
        setContentView(R.layout.activity_regis);
        topBar.setTitle(R.string.registered);
        // The back button only finishes the activity and sends no request.
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        // QMUI's default movement method lets the touchable spans built by generateSp receive
        // taps. It is installed before the spanned text is assigned.
        tv_tip.setMovementMethodDefault();
        tv_tip.setText(generateSp(getString(R.string.tip_words)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on updating the views of the closed screen.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * 已帮助多少人
     */
    private void getSolveCount() {
        // A plain GET with no parameters. The body from response.succeed() is inserted into the
        // sentence as it is, with no parsing.
        Kalle.get(UrlConfig.GET_SOLVE_COUNT)
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tv_solve_count.setText("已帮助" + response.succeed() + "人找到解决方法");
                    }
                });

    }

    /**
     * 获取验证码与注册的点击
     */
    @OnClick({R.id.tv_get_code, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:/*获取验证码*/
                // Only emptiness is checked here, so any non-empty trimmed text, whatever its
                // length or format, goes on to the request.
                String mobile = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(this, getString(R.string.mobile_hint));
                    return;
                }
                if (mMyCountDownTimer == null) {
                    mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                // The countdown starts before and apart from the SMS request, so it runs its full
                // 60 seconds whatever the response turns out to be.
                mMyCountDownTimer.start();
                // getSmsCode reads et_phone again itself instead of receiving mobile.
                getSmsCode();
                break;
            case R.id.btn_confirm:

                String mobile_reg = et_phone.getText().toString().trim();
                String smsCode = et_verification.getText().toString().trim();
                // Both passwords are trimmed and encrypted before any check, so the equality test
                // below compares the encrypted strings, not the typed ones.
                String pwd = AESEncryptor.Encrypt(et_pwd.getText().toString().trim());
                String confirm_pwd = AESEncryptor.Encrypt(et_confirm_pwd.getText().toString().trim());
                // The mismatch test comes first. By the next check confirm_pwd equals pwd,
                // so testing the typed password alone covers both password fields.
                if (!confirm_pwd.equals(pwd)) {
                    ToastUtil.showToast(this, "两次输入的密码不一致");
                    return;
                }
                // The raw phone, code and password must be non-empty; the encrypted password never
                // is, not even for an empty one.
                if (TextUtils.isEmpty(mobile_reg) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入所有必填项");
                    return;
                }
                register(mobile_reg, smsCode, pwd, confirm_pwd);
                break;
        }
    }


    /**
     * Sends the phone, the code and both encrypted passwords as form parameters, even though they
     * already matched in onClick.
     */
    private void register(String mobile_reg, String code, String pwd, String confirmPwd) {
        tipDialog.show();
        Kalle.post(UrlConfig.REGISTER)
                .param("mobile", mobile_reg)
                .param("code", code)
                .param("pwd", pwd)
                .param("confirmPwd", confirmPwd)
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        // The dialog is closed before branching, so it never stays open whatever
                        // the outcome.
                        tipDialog.dismiss();
                        // On success the activity finishes after the toast and returns to the
                        // previous screen. On failure it stays open so the user can correct the
                        // input.
                        if (response.isSucceed()) {
                            ToastUtil.showToast(RegisterActivity.this, response.failed());
                            RegisterActivity.this.finish();
                        } else {
                            ToastUtil.showToast(RegisterActivity.this, response.failed());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // The dialog is shown here and closed in onResponse. The result is only shown as a toast,
        // and the countdown timer is left untouched either way.
        tipDialog.show();
        Kalle.get(UrlConfig.GET_SMS_CODE)
                .param("mobile", et_phone.getText().toString().trim())
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tipDialog.dismiss();
                        if (response.isSucceed()) {
                            ToastUtil.showToast(RegisterActivity.this, response.failed());
                        } else {
                            ToastUtil.showToast(RegisterActivity.this, response.failed());
                        }

                    }
                });
    }

    /**
     * 生成<<绝策堡用户服务协议>>和<<绝策堡隐私政策>>
     */
    private SpannableString generateSp(final String string) {
        // 处理TextView部分内容高亮与点击的事件

        final int clickTextNormalColor = ContextCompat.getColor(this, R.color.app_color_blue_2);
        // The normal and pressed values come from the same resources, so the link text and its
        // background look the same whether pressed or not.
        final int clickTextPressedColor = ContextCompat.getColor(this, R.color.app_color_blue_2);
        final int clickBgNormalColor = QMUIResHelper.getAttrColor(this, R.color.transparent);
        final int clickBgPressedColor = QMUIResHelper.getAttrColor(this, R.color.transparent);

        // The keywords must appear in tip_words exactly as written. If one is absent its loop
        // never runs and that part of the text stays plain.
        String privacyTitle = "《决策堡隐私政策》";
        String agreementTitle = "《决策堡用户服务协议》";

        SpannableString spannableString = new SpannableString(string);
        int start = 0;
        int index;
        int len = privacyTitle.length();
        // Each search resumes at the end of the last match, so matches never overlap and the loop
        // ends. For example, the 9-character privacyTitle found at index 6 gets a span over [6, 15),
        // and the next search starts at 15.
        while ((index = string.indexOf(privacyTitle, start)) > -1) {
            start = index + len;
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start would join it but
            // text at its end would not.
            spannableString.setSpan(new QMUITouchableSpan(clickTextNormalColor, clickTextPressedColor,
                    clickBgNormalColor, clickBgPressedColor) {

                @Override
                public void onSpanClick(View widget) {
                    // A tap only shows a toast and opens no document.
                    ToastUtil.showToast(getBaseContext(), "点击隐私政策");
                }
            }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // start is reset so agreementTitle is searched through the whole string, whatever position the
        // first loop ended on.
        start = 0;
        len = agreementTitle.length();
        while ((index = string.indexOf(agreementTitle, start)) > -1) {
            start = index + len;
            spannableString.setSpan(new QMUITouchableSpan(clickTextNormalColor, clickTextPressedColor,
                    clickBgNormalColor, clickBgPressedColor) {

                @Override
                public void onSpanClick(View widget) {
                    ToastUtil.showToast(getBaseContext(), "点击决策堡用户服务协议");

                }
            }, index, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 获取验证码倒计时
     */

    class MyCountDownTimer extends CountDownTimer {

        /**
         * Marks that the button has already been locked in this run, so it is disabled and greyed
         * once rather than on every tick. onFinish clears the flag so the next start() locks it
         * again.
         */
        private boolean isStart = false;

        public MyCountDownTimer(long millisInFuture,
                                long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isStart = false;
            // Restores the label, clickability and blue colour, so the button can request a new
            // code.
            tv_get_code.setText(getString(R.string.get_verification_code));
            tv_get_code.setClickable(true);
            tv_get_code.setTextColor(getResources().getColor(R.color.app_color_blue_2));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isStart) {
                isStart = true;
                tv_get_code.setClickable(false);
                tv_get_code.setTextColor(getResources().getColor(R.color.text_gray));
            }
            // Integer division truncates the remaining time, so 45300 ms left shows 45. count_down
            // is a format string that takes this number.
            tv_get_code.setText(getString(R.string.count_down, millisUntilFinished / 1000));
        }

    }

    /**
     * 文字输入监听
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change to a watched field re-evaluates all three lengths: phone at least 11,
            // password at least 6 and code at least 4. The confirm-password field plays no part in
            // this check.
            if (et_phone.length() >= 11 && et_pwd.length() >= 6 && et_verification.length() >= 4) {
                btn_confirm.setBackgroundResource(R.drawable.btn_login_enable);
                btn_confirm.setTextColor(getResources().getColor(R.color.white));
                btn_confirm.setClickable(true);
            } else {
                btn_confirm.setBackgroundResource(R.drawable.btn_login_unable);
                btn_confirm.setTextColor(getResources().getColor(R.color.text_gray));
                // A non-clickable button ignores taps, so onClick cannot run for btn_confirm until
                // the lengths qualify again.
                btn_confirm.setClickable(false);
            }
        }
    }

}
