/*
 * Handles the feedback screen in two steps. onCreate wires the input, the back button and the
 * submit view. submit then validates the text and shows the inherited tipDialog while the request
 * runs. The callback dismisses that dialog before anything else. The request is tagged with this
 * activity.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * Sends the typed text to app/feedback as "content", shows the server's message and closes on
 * success. Blank text is refused before sending.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Set once in onCreate and read only by submit, so submit cannot run before onCreate has found
     * the view.
     */
    private EditText et_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("意见反馈");
        et_content = findViewById(R.id.et_content);
        et_content.setHint("请写下您的意见或建议");
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty and is refused without a
        // request.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请填写反馈内容");
            return;
        }
        // The dialog is shown only after validation passes, so a refused submit never leaves it
        // open; the callback dismisses it on any response.
        tipDialog.show();
        Kalle.post(UrlConfig.FEED_BACK).param("content", content).tag(this).perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                tipDialog.dismiss();
                ToastUtil.showToast(FeedbackActivity.this, response.failed());
                // Only a successful response closes the screen; on failure the typed text stays in
                // place.
                if (response.isSucceed()) {
                    finish();
                }
            }
        });
    }
}
