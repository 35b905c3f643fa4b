/*
 * Collects a refund reason and asks the server for a refund of the order whose epId came with the
 * launching intent. It reuses activity_feedback's layout, changing only the title and the input
 * hint. The submit button checks that the trimmed reason is not empty before calling applyRefund,
 * and the request carries epId and the reason as content. On success it posts an empty
 * DecisionOrder on the default EventBus so subscribers can react, and then closes.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.DecisionOrder;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefundActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.et_content)
    EditText et_content;
    /**
     * Read once in onCreate; it is 0 when the intent has no epId extra.
     */
    private int epId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        epId = getIntent().getIntExtra("epId", 0);
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("申请退款");
        et_content.setHint("请填写退款理由");
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        String content = et_content.getText().toString().trim();
        // Blank or whitespace-only input is rejected with a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请填写退款理由");
            return;
        }
        applyRefund();
    }

    private void applyRefund() {
        Kalle.post(UrlConfig.APPLY_REFUND).param("epId", epId).param("content", et_content.getText().toString().trim())
                .tag(this).perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // The toast shows response.failed() on any outcome; the event is posted and the
                // screen closed only on success.
                ToastUtil.showToast(ApplyRefundActivity.this, response.failed());
                if (response.isSucceed()) {
                    EventBus.getDefault().post(new DecisionOrder());
                    finish();
                }
            }
        });
    }
}
