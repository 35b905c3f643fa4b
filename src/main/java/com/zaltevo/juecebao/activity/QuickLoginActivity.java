/*
 * Runs the SMS-code login screen. onCreate binds the clicks and turns the two policy titles in the
 * tip text into tappable links that open WebPageActivity. Tapping get-code checks the phone field,
 * starts a 60-second countdown on the button and requests a code. Tapping login first requires the
 * agreement flag in AppConfig, then posts the phone and code, and on success stores the user and
 * moves to MainActivity. getApiUrl fills UrlConfig's static host and policy URLs, which the links
 * read.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.zaltevo.juecebao.BuildConfig;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Host;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.UserAgreementListener;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.utils.AESEncryptor;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.UserAgreementDialog;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * 快捷登录页
 */
public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_SETTING = 300;
    @InjectView(R.id.tv_tip)
    QMUISpanTouchFixTextView tv_tip;
    @InjectView(R.id.tv_register)
    TextView tv_register;
    @InjectView(R.id.tv_get_code)
    TextView tv_get_code;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_pwd)
    EditText et_pwd;
    @InjectView(R.id.tv_login)
    TextView tv_login;
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    /**
     * Created on the first get-code tap and reused afterward, so each later tap restarts the same
     * timer.
     */
    private MyCountDownTimer mMyCountDownTimer;

    /**
     * Colors passed to every link span: the text color when normal and when pressed, then the
     * background color when normal and when pressed.
     */
    private int highlightTextNormalColor;
    private int highlightTextPressedColor;
    private int highlightBgNormalColor;
    private int highlightBgPressedColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);

        highlightTextNormalColor = ContextCompat.getColor(this, R.color.app_color_blue_2);
        highlightTextPressedColor = ContextCompat.getColor(this, R.color.app_color_blue_2);
        highlightBgNormalColor = QMUIResHelper.getAttrColor(this, R.color.transparent);
        highlightBgPressedColor = QMUIResHelper.getAttrColor(this, R.color.transparent);

        // Lets the text view route touches to the clickable spans set on the next line.
        tv_tip.setMovementMethodDefault();
        tv_tip.setText(generateSp(getString(R.string.tip_words)));
        // All three clicks go to onClick, which branches on the view id.
        tv_register.setOnClickListener(this::onClick);
        tv_get_code.setOnClickListener(this::onClick);
        tv_login.setOnClickListener(this::onClick);

        topBar.setTitle("登录");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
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
     * Returns the text with every occurrence of each policy title made clickable: the first title
     * opens the privacy URL and the second opens the license URL. One Intent is shared by all
     * spans, and putExtra overwrites the url extra on each click, so it always carries the URL of
     * the span just tapped.
     */
    private SpannableString generateSp(String text) {
        final Intent intent = new Intent(this, WebPageActivity.class);
        int start = 0;
        String privacyTitle = "《决策堡隐私政策》";
        String agreementTitle = "《决策堡用户服务协议》";
        SpannableString sp = new SpannableString(text);
        while (true) {
            // Searching from the end of the last match finds each occurrence once. For a
            // 9-character title at index 10, the span covers 10 to 19 and the next search starts
            // at 19. indexOf returning -1 ends the loop.
            int index = text.indexOf(privacyTitle, start);
            if (index > -1) {
                int end = index + privacyTitle.length();
                sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                        highlightBgNormalColor, highlightBgPressedColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        intent.putExtra("url", UrlConfig.Privacy);
                        startActivity(intent);
                    }
                }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = end;
            } else {
                break;
            }
        }
        // Reset so the second title is searched from the start of the text, independently of where
        // the first loop stopped.
        start = 0;
        while (true) {
            int index = text.indexOf(agreementTitle, start);
            if (index > -1) {
                int end = index + agreementTitle.length();
                sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                        highlightBgNormalColor, highlightBgPressedColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        intent.putExtra("url", UrlConfig.Licensepact);
                        startActivity(intent);
                    }
                }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = end;
            } else {
                break;
            }
        }
        return sp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_get_code:
                // The phone is trimmed. An empty or all-space value shows a hint and returns
                // before the timer starts or any request is sent.
                String mobile = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(this, getString(R.string.mobile_hint));
                    return;
                }
                if (mMyCountDownTimer == null) {
                    mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                // The countdown starts before the request and regardless of its result, so the
                // button stays locked for the full minute.
                mMyCountDownTimer.start();
                getSmsCode();
                break;
            case R.id.tv_login:
                // Until the agreement flag is set, login shows the agreement dialog instead of
                // logging in. Declining does nothing, and tapping a link in the dialog opens the
                // license page for index 1 and the privacy page for any other index.
                if (!AppConfig.getInstance().getAgree()) {
                    UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this, new UserAgreementListener() {
                        @Override
                        public void onDisAgree() {
                        }

                        @Override
                        public void onClickSpan(int index) {
                            Intent intent = new Intent(QuickLoginActivity.this, WebPageActivity.class);
                            if (index == 1) {
                                intent.putExtra("url", UrlConfig.Licensepact);
                                startActivity(intent);
                            } else {
                                intent.putExtra("url", UrlConfig.Privacy);
                                startActivity(intent);
                            }
                        }
                    });
                    userAgreementDialog.build().show();
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * Drives the get-code button during the 60-second wait. Every second it shows the whole
     * seconds left, and when it finishes it restores the button's text, color and clickability.
     */
    class MyCountDownTimer extends CountDownTimer {

        // 计时过程显示
        private boolean isStart = false;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isStart = false;
            tv_get_code.setText(getString(R.string.get_verification_code));
            tv_get_code.setClickable(true);
            tv_get_code.setTextColor(getResources().getColor(R.color.app_color_blue_2));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the first tick of each run locks and grays the button; onFinish clears isStart
            // so the next run locks it again.
            if (!isStart) {
                isStart = true;
                tv_get_code.setClickable(false);
                tv_get_code.setTextColor(getResources().getColor(R.color.text_gray));
            }
            // Seconds are truncated by integer division: 59999 ms left shows 59.
            tv_get_code.setText(getString(R.string.count_down, millisUntilFinished / 1000));
        }

    }

    /**
     * 登录
     */
    private void login() {
        // Both fields are trimmed. The phone is checked before the code, and an empty value in
        // either shows a toast and returns before the progress dialog opens.
        String phone = et_phone.getText().toString().trim();

        AESEncryptor.Encrypt(et_pwd.getText().toString().trim());
        String code = et_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码或密码");
            return;
        }
        // The progress dialog shown here is dismissed first thing in onResponse.
        tipDialog.show();
        // The request is tagged with this activity; the phone goes as userId and the second
        // field's text goes as code.
        Kalle.post(UrlConfig.LOGIN)
                .param("userId", phone)
                .param("code", code)
                .tag(this)
                .perform(new SimpleCallback<User>(this) {
                    @Override
                    public void onResponse(SimpleResponse<User, String> response) {
                        tipDialog.dismiss();
                        ToastUtil.showToast(QuickLoginActivity.this, response.failed());
                        // On success the user is stored both in ACache under the key "user" and in
                        // AppConfig along with its id. Then MainActivity is started and this
                        // screen finishes.
                        if (response.isSucceed()) {
                            ACache.get(QuickLoginActivity.this).put("user", response.succeed());
                            AppConfig.getInstance().saveUser(response.succeed());
                            AppConfig.getInstance().saveUserId(response.succeed().getuId());

                            // 去首页
                            Intent intent = new Intent(QuickLoginActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取短信
     */
    private void getSmsCode() {
        // Sends the trimmed phone as mobile; the progress dialog closes as soon as a response
        // arrives.
        tipDialog.show();
        Kalle.get(UrlConfig.GET_SMS_CODE)
                .param("mobile", et_phone.getText().toString().trim())
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tipDialog.dismiss();
                        ToastUtil.showToast(QuickLoginActivity.this, response.failed());
                    }
                });
    }

    /**
     * Chooses the development or release server config by BuildConfig.DEBUG. On success it
     * overwrites UrlConfig's static host and policy URLs for the whole app.
     */
    private void getApiUrl() {
        Kalle.get(UrlConfig.API_PATH)
                .param("appType", BuildConfig.DEBUG ? "development" : "release")
                .perform(new SimpleCallback<Host>(this) {
                    @Override
                    public void onResponse(SimpleResponse<Host, String> response) {
                        if (response.isSucceed()) {
                            UrlConfig.HOST = response.succeed().getApi();
                            UrlConfig.Rebaterules = response.succeed().getRebaterules();
                            UrlConfig.Licensepact = response.succeed().getLicensepact();
                            UrlConfig.Privacy = response.succeed().getPrivacy();
                            UrlConfig.Expertpact = response.succeed().getExpertpact();
                            UrlConfig.NEWBIE_GUIDE = response.succeed().getNewUserGuide();
                            // HOST is made to end with exactly the slash it may lack: "api"
                            // becomes "api/", while "api/" is left as it is.
                            if (!UrlConfig.HOST.endsWith("/")) {
                                UrlConfig.HOST = UrlConfig.HOST + "/";
                            }
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
