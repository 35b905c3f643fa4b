/*
 * Shows one reward passed in as the serializable "reward" extra: the poster's avatar, the bounty,
 * title, description and time, followed by the experts who answered it. The answer list is fetched
 * once from the server by the reward's ubId. Tapping an expert opens UserDetailActivity with that
 * expert's id. The extra must be present, since setViews reads it straight away.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ButtExpertAdapter;
import com.zaltevo.juecebao.bean.Expert;
import com.zaltevo.juecebao.bean.MyReward;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class ButtExpertActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_desc)
    TextView tv_desc;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_butt_count)
    TextView tv_butt_count;
    @InjectView(R.id.rc_butt_experts)
    RecyclerView rc_butt_experts;
    private MyReward reward;
    /**
     * Backing list shared with the adapter; the click handler indexes into it with the adapter
     * position.
     */
    private List<Expert> buttExperts = new ArrayList<>();
    private ButtExpertAdapter buttExpertAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butt_experts);
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("查看悬赏专家");
        reward = (MyReward) getIntent().getSerializableExtra("reward");
        setViews();
    }

    private void setViews() {
        // Avatars are cropped to a circle, and a failed load shows the default avatar.
        RequestOptions options = RequestOptions
                .circleCropTransform()
                .error(R.drawable.ic_default_avatar);
        Glide.with(this)
                .load(reward.getAvatarUrl())
                .apply(options)
                .into(iv_avatar);
        // The bounty is shown after a yuan sign, e.g. 50 renders as ¥50.
        tv_price.setText("¥" + reward.getBounty());
        tv_title.setText(reward.getTitle());
        tv_desc.setText(reward.getDesc());
        tv_time.setText(reward.getAddTime());
        // The answer count comes from the list carried inside the reward, not from the experts
        // fetched below.
        tv_butt_count.setText(reward.getList().size() + "个专家已应答");
        buttExpertAdapter = new ButtExpertAdapter(buttExperts);
        rc_butt_experts.setLayoutManager(new LinearLayoutManager(this));
        rc_butt_experts.setAdapter(buttExpertAdapter);
        rc_butt_experts.setNestedScrollingEnabled(false);
        // Opens the tapped expert's profile; expertId is the only extra passed.
        buttExpertAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent(this,UserDetailActivity.class);
            intent.putExtra("expertId",buttExperts.get(position).getExpertId());
            startActivity(intent);
        });
        getButtList();
        // The empty view stays visible until the request adds rows.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        buttExpertAdapter.setEmptyView(empty);
    }

    private void getButtList() {
        // Page 1 with size 999 fetches all answers in one request, so there is no load-more.
        Kalle.get(UrlConfig.GET_BUTT_LIST)
                .param("PageIndex", 1)
                .param("PageSize", 999)
                .param("ubId", reward.getUbId())
                .tag(this)
                .perform(new SimpleCallback<List<Expert>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<Expert>, String> response) {
                        // On failure nothing is added and the empty view stays.
                        if (response.isSucceed()) {
                            buttExperts.addAll(response.succeed());
                            buttExpertAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
