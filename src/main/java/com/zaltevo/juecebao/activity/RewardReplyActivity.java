/*
 * Shows a paged list of messages fetched from the endpoint named by the "path" extra. That extra
 * is appended to UrlConfig.HOST, and it also picks the title and what a tap opens. onCreate binds
 * the adapter to messageList, loads page 1 and wires pull-to-refresh and load-more, both of which
 * go through getMessage. pageIndex is the cursor they share, and getMessage advances it after
 * every successful page. A tap either opens the sender's detail screen or, for notices, routes on
 * the item's extra value to another screen.
 */
package com.zaltevo.juecebao.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.RewardReplyAdapter;
import com.zaltevo.juecebao.bean.RewardReplyMessage;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class RewardReplyActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RewardReplyAdapter replyAdapter;
    private List<RewardReplyMessage> messageList = new ArrayList<>();
    /**
     * Endpoint suffix from the launching intent; onCreate reads it for the title, getMessage for
     * the request URL and the click handler for routing.
     */
    private String path;
    /**
     * Next page to request. It starts at 1, grows by one per successful response and is reset to 1
     * only by pull-to-refresh.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_reply);
        path = getIntent().getStringExtra("path");
        switch (path) {
            case "message/getBounty":
                topBar.setTitle("悬赏回复");
                break;
            case "message/getNotice":
                topBar.setTitle("通知消息");
                break;
        }
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));

        rc_message_list.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new RewardReplyAdapter(messageList);
        rc_message_list.setAdapter(replyAdapter);
        // The initial load uses type 1, so the list is replaced rather than appended.
        getMessage(Constants.MODE_REFRESH);

        // Resetting pageIndex before the call makes a refresh fetch page 1 again instead of the
        // next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getMessage(Constants.MODE_REFRESH);
        });

        // Type 0 appends the page at the current pageIndex; after the first load pageIndex is 2,
        // so this requests page 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getMessage(Constants.MODE_LOADMORE));

        replyAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            switch (path) {
                case "message/getBounty":
                    intent.setComponent(new ComponentName(this, UserDetailActivity.class));
                    intent.putExtra("expertId", messageList.get(position).getUId());
                    break;
                case "message/getNotice":
                    // Notices are routed by their extra value; "replyBounty" reopens this same
                    // activity in bounty mode, and any unlisted value falls to the default branch.
                    switch (messageList.get(position).getExtra()) {
                        case "replyBounty":
                            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
                            intent.putExtra("path", "message/getBounty");
                            break;
                        case "bill":
                        case "rebate":
                            intent.setComponent(new ComponentName(this, BillActivity.class));
                            break;
                        case "expertPast":
                            intent.setComponent(new ComponentName(this, MyScheduleActivity.class));
                            break;
                        case "expertRefusal":
                            intent.setComponent(new ComponentName(this, ApplyActivity.class));
                            break;
                        case "invitationUsers":
                            intent.setComponent(new ComponentName(this, InviteRecordActivity.class));
                            break;
                        case "notice":
                        default:
                            intent.setComponent(new ComponentName(this, MainActivity.class));
                            intent.putExtra("action", "decision");
                            // Only this branch also closes the current screen, so backing out of
                            // the main screen does not return here.
                            finish();
                            break;
                    }
            }
            startActivity(intent);
        });
        // The adapter shows this view in place of rows while messageList is empty.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        replyAdapter.setEmptyView(empty);
    }

    /**
     * Type 1 replaces the list (first load or refresh) and type 0 appends to it. On success the
     * adapter redraws and pageIndex advances; a page shorter than 20 items, say 12, marks the end
     * so load-more stops offering more. On failure the server's message is shown and both
     * indicators are stopped. pageIndex is left unchanged, so the next attempt asks for the same
     * page.
     */
    private void getMessage(int type) {
        Kalle.get(UrlConfig.HOST + path)
                .param("PageIndex", pageIndex)
                .tag(this)
                .perform(new SimpleCallback<List<RewardReplyMessage>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<RewardReplyMessage>, String> response) {
                        if (response.isSucceed()) {
                            switch (type) {
                                case Constants.MODE_REFRESH:
                                    refreshLayout.finishRefresh();
                                    messageList.clear();
                                    messageList.addAll(response.succeed());
                                    break;
                                case Constants.MODE_LOADMORE:
                                    refreshLayout.finishLoadMore();
                                    messageList.addAll(response.succeed());
                                    break;
                            }
                            replyAdapter.notifyDataSetChanged();
                            pageIndex++;
                            if (response.succeed().size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            ToastUtil.showToast(RewardReplyActivity.this, response.failed());
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
