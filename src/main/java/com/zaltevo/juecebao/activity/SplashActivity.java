/*
 * Shows the splash screen for two seconds while fetching the server configuration in parallel.
 * getApiUrl copies the returned API host and page links into UrlConfig's static fields, which
 * other screens use to build request URLs. The timer does not wait for that request. When it
 * finishes, it opens the guide on first launch or the main screen otherwise, then closes the
 * splash.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Host;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class SplashActivity extends BaseActivity {

    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs for 2000 ms with a 1000 ms tick; only onFinish does any work.
        mMyCountDownTimer = new MyCountDownTimer(2000, 1000);
        mMyCountDownTimer.start();
        getApiUrl();
    }

    /**
     * A failed response leaves every UrlConfig field as it was.
     */
    private void getApiUrl() {
        Kalle.get(UrlConfig.API_PATH)
                .param("appType", "release")
                .perform(new SimpleCallback<Host>(this) {
                    @Override
                    public void onResponse(SimpleResponse<Host, String> response) {
                        if (response.isSucceed()) {
                            Log.e("API_PATH", response.succeed().toString());
                            UrlConfig.HOST = response.succeed().getApi();
                            UrlConfig.Rebaterules = response.succeed().getRebaterules();
                            UrlConfig.Licensepact = response.succeed().getLicensepact();
                            UrlConfig.Privacy = response.succeed().getPrivacy();
                            UrlConfig.Expertpact = response.succeed().getExpertpact();
                            UrlConfig.NEWBIE_GUIDE = response.succeed().getNewUserGuide();
                            // Guarantees a trailing slash, so appending a relative path such as
                            // "message/getBounty" produces a well-formed URL.
                            if (!UrlConfig.HOST.endsWith("/")) {
                                UrlConfig.HOST += "/";
                            }
                        }
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early (by back) opens nothing afterwards.
        mMyCountDownTimer.cancel();
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (AppConfig.getInstance().isFirstOpen()) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // Closing the splash keeps back navigation from returning to it.
            finish();
        }
    }
}
