/*
 * Runs the login screen, which switches between password login and SMS-code login on one form. The
 * phone and password fields share one MyTextWatcher that styles and enables the confirm button
 * once both fields are long enough. onClick routes the four tappable views: confirm checks the
 * inputs and calls login, which posts a request map whose fields depend on currentType and, on
 * success, stores the user as QuickLoginActivity does; get-code
 * starts a 60 second MyCountDownTimer that locks its button, then calls getSmsCode; the type link
 * flips currentType and switchLoginType redraws the form to match.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.utils.AESEncryptor;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tv_agreement)
    TextView tv_agreement;
    @InjectView(R.id.tv_get_code)
    TextView tv_get_code;
    @InjectView(R.id.et_pwd)
    EditText et_pwd;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.tv_login_type)
    TextView tv_login_type;
    @InjectView(R.id.view_div)
    View view_div;
    @InjectView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @InjectView(R.id.login_title)
    TextView login_title;
    @InjectView(R.id.btn_confirm)
    TextView btn_confirm;

    private MyTextWatcher textWatcher;
    private static final int LOGIN_ACCOUNT = 1;//账号登录
    private static final int LOGIN_SMS = 2;//短信登录
    /**
     * Its value goes into the request's type field as the string "1" or "2"; only the type link
     * changes it.
     */
    private int currentType = LOGIN_ACCOUNT;// 1：账号登陆，2：短信登录
    /**
     * Created on the first code request and then reused, so every later request restarts the same
     * timer.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent = false;
        setContentView(R.layout.activity_login);
        topBar.setTitle(R.string.login_);
        topBar.addLeftImageButton(R.drawable.icon_cancel, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.addRightTextButton(R.string.registered, R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置Text字体有下划线
        tv_agreement.getPaint().setAntiAlias(true);
        // 两个输入框的监听事件
        textWatcher = new MyTextWatcher();
        // One watcher serves both fields because afterTextChanged rereads both lengths instead of
        // using the edited text; until the first edit the confirm button keeps the state it has
        // from the layout.
        et_phone.addTextChangedListener(textWatcher);
        et_pwd.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on updating the views of the closed screen.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login_type, R.id.tv_forget_pwd, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String mobile = et_phone.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                // Only empty values are rejected here; the length rule lives in MyTextWatcher, and
                // because of the trim, whitespace-only input counts as empty.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)){
                    ToastUtil.showToast(this, "请输入所有必填项");
                    return;
                }
                login(mobile, pwd);
                break;
            case R.id.tv_get_code:
                mobile = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.showToast(this, getString(R.string.mobile_hint));
                    return;
                }
                if (mMyCountDownTimer == null) {
                    //总共60s,每秒钟执行一次onTick方法
                    mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                // The countdown starts before getSmsCode so the get-code button is locked from the
                // first tick.
                mMyCountDownTimer.start();
                getSmsCode(mobile);
                break;
            case R.id.tv_login_type:
                // Toggles between the two modes; the password field is reused for the SMS code, so
                // its text is kept and only its hint changes.
                if (currentType == LOGIN_ACCOUNT) {
                    currentType = LOGIN_SMS;
                } else if (currentType == LOGIN_SMS) {
                    currentType = LOGIN_ACCOUNT;
                }
                switchLoginType();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * 密码或验证码登录接口
     * @param mobile 手机号
     * @param pwd 密码或验证码
     */
    private void login(String mobile, String pwd) {
        tipDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Example: in SMS mode with code 1234 the map holds mobile, type "2" and smsNum "1234"; in
        // account mode it holds type "1" and, under password, the trimmed AESEncryptor output of
        // the entered password.
        params.put("type", "" + currentType);
        if (currentType == LOGIN_SMS) {
            params.put("smsNum", pwd);
        } else {
            params.put("password", AESEncryptor.Encrypt(pwd).trim());
        }
        SimpleBodyRequest.Api request = Kalle.post(UrlConfig.LOGIN).tag(this);
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.param(param.getKey(), param.getValue());
        }
        request.perform(new SimpleCallback<User>(this) {
            @Override
            public void onResponse(SimpleResponse<User, String> response) {
                tipDialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, response.failed());
                if (response.isSucceed()) {
                    ACache.get(LoginActivity.this).put("user", response.succeed());
                    AppConfig.getInstance().saveUser(response.succeed());
                    AppConfig.getInstance().saveUserId(response.succeed().getuId());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void getSmsCode(String mobile) {
        tipDialog.show();
        Kalle.get(UrlConfig.GET_SMS_CODE).param("mobile", mobile).tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tipDialog.dismiss();
                        ToastUtil.showToast(LoginActivity.this, response.failed());
                    }
                });
    }

    /**
     * 切换登录方式，更新ui
     */
    private void switchLoginType() {
        // Each branch sets every view the other branch touches, so the form depends only on
        // currentType, whatever state came before.
        if (currentType == LOGIN_ACCOUNT) {
            tv_get_code.setVisibility(View.GONE);
            et_pwd.setHint(R.string.password_hint);
            view_div.setVisibility(View.VISIBLE);
            tv_forget_pwd.setVisibility(View.VISIBLE);
            tv_login_type.setText(R.string.login_by_sms);
            login_title.setText(R.string.login_account);
        } else if (currentType == LOGIN_SMS) {
            tv_get_code.setVisibility(View.VISIBLE);
            et_pwd.setHint(R.string.verification_hint);
            view_div.setVisibility(View.GONE);
            tv_forget_pwd.setVisibility(View.GONE);
            tv_login_type.setText(R.string.login_by_account);
            login_title.setText(R.string.login_by_sms);
        }
    }

    /**
     * Only afterTextChanged acts: it enables the confirm button when the phone field has at least
     * 11 characters and the second field at least 4, so a 10-digit phone keeps it disabled
     * whatever the code.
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
            if (et_phone.length() >= 11 && et_pwd.length() >= 4) {
                btn_confirm.setBackgroundResource(R.drawable.btn_login_enable);
                btn_confirm.setTextColor(getResources().getColor(R.color.white));
                btn_confirm.setClickable(true);
            } else {
                btn_confirm.setBackgroundResource(R.drawable.btn_login_unable);
                btn_confirm.setTextColor(getResources().getColor(R.color.text_gray));
                btn_confirm.setClickable(false);
            }
        }
    }

    /**
     * isStart makes the first tick of each run disable and grey the get-code button; onFinish
     * clears it and restores the button, so the next run locks it again.
     */
    class MyCountDownTimer extends CountDownTimer {
        private boolean isStart;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isStart = false;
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
            if (!isStart) {
                isStart = true;
                //设置不能点击
                tv_get_code.setClickable(false);
                tv_get_code.setTextColor(getResources().getColor(R.color.text_gray));
            }
            // Shows whole seconds left by integer division, so 59,800 ms remaining displays 59.
            tv_get_code.setText(getString(R.string.count_down, millisUntilFinished / 1000));
        }
    }
}
