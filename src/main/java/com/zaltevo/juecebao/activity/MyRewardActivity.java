/*
 * Shows a paged, pull-to-refresh list of rewards fetched from UrlConfig.MY_REWARD, with links to
 * publishing a reward and to each reward's detail screen. onCreate sets up the top bar and the
 * RecyclerView. It gives MyRewardAdapter the shared myRewardList, attaches the refresh and
 * load-more listeners, and loads the first page. getMyRewardList requests page pageIndex, then
 * either replaces or extends myRewardList and advances pageIndex. Because of that, a refresh must
 * reset pageIndex to 1 before it calls in.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.MyRewardAdapter;
import com.zaltevo.juecebao.bean.MyReward;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_reward)
    RecyclerView rc_reward;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given this same list, and getMyRewardList only changes it in place and then
     * notifies the adapter.
     */
    private List<MyReward> myRewardList = new ArrayList<>();
    private MyRewardAdapter adapter;
    /**
     * Next page to request, counting from 1. It is advanced after each successful response and
     * reset to 1 on pull-to-refresh.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);

        topBar.setTitle("我的悬赏");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.addRightTextButton("发布", R.id.right_text).setOnClickListener(v -> startActivity(new Intent(this, ReleaseRewardActivity.class)));

        rc_reward.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRewardAdapter(myRewardList);
        rc_reward.setAdapter(adapter);

        // The first load uses type 1 so the list is replaced, and pageIndex is already 1 at this
        // point.
        getMyRewardList(Constants.MODE_REFRESH);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getMyRewardList(Constants.MODE_REFRESH);
        });

        // Type 0 appends the next page, and pageIndex already points past the last page loaded.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getMyRewardList(Constants.MODE_LOADMORE));

        // The row position indexes myRewardList directly, which holds because the adapter shows
        // that same list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ButtExpertActivity.class);
            intent.putExtra("reward", myRewardList.get(position));
            startActivity(intent);
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * refreshType 1 clears and replaces the list and ends the refresh animation, while 0 appends
     * and ends the load-more animation. A failed response leaves the list and pageIndex as they
     * were and only ends the animation. Example: page 1 returns 20 items, so pageIndex becomes 2. A load-more then returns 7
     * items, which are appended, pageIndex becomes 3, and since 7 < 20 further loading is switched
     * off.
     */
    private void getMyRewardList(int refreshType) {
        Kalle.get(UrlConfig.MY_REWARD)
                .param("PageIndex", pageIndex)
                .tag(this)
                .perform(new SimpleCallback<List<MyReward>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<MyReward>, String> response) {
                        if (response.isSucceed()) {
                            switch (refreshType) {
                                case Constants.MODE_LOADMORE:
                                    refreshLayout.finishLoadMore();
                                    myRewardList.addAll(response.succeed());
                                    break;
                                case Constants.MODE_REFRESH:
                                    refreshLayout.finishRefresh();
                                    myRewardList.clear();
                                    myRewardList.addAll(response.succeed());
                                    break;
                            }
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                            // A page shorter than 20 items is taken as the last one, so load-more
                            // is disabled.
                            if (response.succeed().size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        // Also after a failed request, so its animation does not stay on.
                        if (refreshType == Constants.MODE_REFRESH) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
