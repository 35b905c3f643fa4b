/*
 * Password-recovery screen where the user enters a phone number, an SMS code and a new password.
 * Tapping get-code starts a 60-second countdown on that button and sends the SMS request map.
 * Tapping confirm checks that all three fields are filled, then posts the reset map with the
 * password passed through AESEncryptor and closes on success. One shared TextWatcher on all three fields enables or
 * disables the confirm button, and an eye icon switches the password field's input type.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.AESEncryptor;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面
 */
public class ForgetPwdActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.iv_password_type)
    ImageView iv_password_type;
    @InjectView(R.id.et_pwd)
    EditText et_pwd;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_verification)
    EditText et_verification;
    @InjectView(R.id.tv_get_code)
    TextView tv_get_code;
    @InjectView(R.id.btn_confirm)
    TextView btn_confirm;

    /**
     * Whether the password is shown; flipped on each eye tap.
     */
    private boolean canSeePwd =false;
    /**
     * Created on the first code request and reused after that.
     */
    private MyCountDownTimer mMyCountDownTimer;
    private MyTextWatcher textWatcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent=false;
        setContentView(R.layout.activity_forget_pwd);
        topBar.setTitle(R.string.recover_password);
        topBar.addLeftImageButton(R.drawable.icon_cancel,R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(R.string.recover_password);
        // One watcher instance can serve all three fields because afterTextChanged reads the
        // fields directly instead of the edited text.
        textWatcher = new MyTextWatcher();
        et_phone.addTextChangedListener(textWatcher);
        et_pwd.addTextChangedListener(textWatcher);
        et_verification.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.tv_get_code,R.id.iv_password_type,R.id.btn_confirm})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_password_type:
                canSeePwd = !canSeePwd;
                // Each eye icon is paired with one of the two input-type values, so the icon and
                // the field's mode change together.
                if (canSeePwd){
                    iv_password_type.setImageResource(R.drawable.login_icon_zeyes3x);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    iv_password_type.setImageResource(R.drawable.login_icon_eyes3x);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_get_code:
                String mobile = et_phone.getText().toString().trim();
                // An empty number returns before the countdown starts, so the button is not locked
                // with no request made.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.showToast(ForgetPwdActivity.this,getString(R.string.mobile_hint));
                    return;
                }

                if (mMyCountDownTimer==null) {
                    // 60000 ms in 1000 ms ticks makes the label count down in whole seconds; for
                    // example, 45999 ms left shows 45.
                    mMyCountDownTimer = new MyCountDownTimer(60000,1000);
                }
                mMyCountDownTimer.start();

                getSmsCode(mobile);
                break;
            case R.id.btn_confirm:
                String phone = et_phone.getText().toString().trim();
                String smsCode = et_verification.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();

                // All three fields must be non-empty after trimming. The watcher's length-based
                // enabling of the confirm button is a separate check.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(pwd)){
                    ToastUtil.showToast(ForgetPwdActivity.this,"请输入所有必填项");
                    return;
                }
                resetPwd(phone,smsCode,pwd);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep running and touch this screen's views after it closed.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * 获取短信验证码
     * @param mobile
     */
    private void getSmsCode(String mobile){
        tipDialog.show();
        Kalle.get(UrlConfig.GET_SMS_CODE).param("mobile", mobile).tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tipDialog.dismiss();
                        ToastUtil.showToast(ForgetPwdActivity.this, response.failed());
                    }
                });
    }

    /**
     * 重置密码
     * @param mobile
     * @param smsCode
     * @param pwd
     */
    private void resetPwd(String mobile, String smsCode, String pwd){
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("smsNum",smsCode);
        // The password is encrypted and then trimmed before it goes into the map; the mobile
        // number and code go in as typed.
        map.put("password", AESEncryptor.Encrypt(pwd).trim());
        tipDialog.show();
        SimpleBodyRequest.Api request = Kalle.post(UrlConfig.RESET_PWD).tag(this);
        for (Map.Entry<String, String> param : map.entrySet()) {
            request.param(param.getKey(), param.getValue());
        }
        request.perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                tipDialog.dismiss();
                ToastUtil.showToast(ForgetPwdActivity.this, response.failed());
                if (response.isSucceed()) {
                    finish();
                }
            }
        });
    }

    /**
     * Drives the get-code label. The first tick disables and greys the button, each tick shows the
     * remaining seconds, and onFinish restores the text, colour and clickability.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * Makes the disable-and-grey step run once per countdown instead of on every tick.
         * onFinish resets it so the next run repeats that step.
         */
        private boolean isStart=false;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isStart = false;
            //重置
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
            tv_get_code.setText(getString(R.string.count_down, millisUntilFinished / 1000));
        }
    }

    class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_phone.length()>=11 && et_pwd.length()>=6){
                btn_confirm.setBackgroundResource(R.drawable.btn_login_enable);
                btn_confirm.setTextColor(getResources().getColor(R.color.white));
                btn_confirm.setClickable(true);
            }else {
                btn_confirm.setBackgroundResource(R.drawable.btn_login_unable);
                btn_confirm.setTextColor(getResources().getColor(R.color.text_gray));
                btn_confirm.setClickable(false);
            }
        }
    }

}
