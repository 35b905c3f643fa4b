/*
 * Collects a star rating and a written review for one item, identified by the integer extra
 * "epid", and posts them to the appraisal endpoint. onCreate builds a horizontal row of five
 * rating cells. Tapping the release view calls goAppraisal, which checks the text and then sends
 * epId, stars and content. On success it posts a DecisionOrder event on the default EventBus and
 * closes the screen. The injected views exist only after setContentView, because BaseActivity runs
 * the ButterKnife injection there.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.RatingAdapter;
import com.zaltevo.juecebao.bean.DecisionOrder;
import com.zaltevo.juecebao.bean.Rate;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppraisalActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_stars)
    RecyclerView rc_stars;
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.tv_release)
    TextView tv_release;
    private RatingAdapter ratingAdapter;
    /**
     * Id of the item being reviewed; it is 0 when the launching intent carries no "epid" extra.
     */
    private int epid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal);
        topBar.setTitle("填写评价");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        epid=getIntent().getIntExtra("epid",0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_stars.setLayoutManager(layoutManager);
        List<Rate> rateList = new ArrayList<>();
        // Five Rate entries give the adapter five star cells; the selected level is read back from
        // the adapter only at submit time.
        for (int i = 0; i < 5; i++) {
            rateList.add(new Rate());
        }
        ratingAdapter = new RatingAdapter(rateList, 1, true);
        rc_stars.setAdapter(ratingAdapter);
    }

    @OnClick(R.id.tv_release)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                goAppraisal();
                break;
        }
    }

    private void goAppraisal() {
        // Whitespace-only input counts as empty, so "   " shows the prompt and sends no request.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入评价内容");
            return;
        }
        // The request is tagged with this activity so BaseActivity.onDestroy can cancel it if the
        // screen closes first; the star level is sent as a float.
        Kalle.post(UrlConfig.APPRAISAL)
                .tag(this)
                .param("epId", epid)
                .param("stars", (float) ratingAdapter.getLevel())
                .param("content", et_content.getText().toString().trim())
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(AppraisalActivity.this, response.failed());
                        if (response.isSucceed()) {
                            // Posting a DecisionOrder lets subscribers elsewhere react to the
                            // finished review before this screen finishes.
                            EventBus.getDefault().post(new DecisionOrder());
                            AppraisalActivity.this.finish();
                        }
                    }
                });
    }
}
