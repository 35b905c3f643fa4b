package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.InviteRegisterRecordAdapter;
import com.zaltevo.juecebao.bean.InvitedUser;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of invited registrations with pull-to-refresh and load-more. pageIndex always names
 * the next page to request, and invitedUsers is the list the adapter shows.
 */
public class RegisRecordFragment extends BaseFragment {

    @InjectView(R.id.rc_recycler)
    RecyclerView rc_recycler;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private InviteRegisterRecordAdapter adapter;
    /**
     * Starts at 1 and goes up by one after each successful response. A pull-to-refresh, or a new
     * view, puts it back to 1 before requesting.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place with
     * clear/addAll and never replaced.
     */
    private List<InvitedUser> invitedUsers = new ArrayList<>();

    public static RegisRecordFragment getInstance() {
        RegisRecordFragment fragment = new RegisRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_recycleview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rc_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InviteRegisterRecordAdapter(invitedUsers);
        rc_recycler.setAdapter(adapter);
        // The first load uses mode 1 (replace), so it clears whatever the list already holds, and
        // starts from the first page also when the view is made again.
        pageIndex = 1;
        getData(1);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before the request, because getData sends the current pageIndex. Without it a
            // refresh would fetch a later page and drop the first one.
            pageIndex = 1;
            getData(1);
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(0));
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);
    }

    /**
     * refreshType 0 appends the page (load more) and 1 replaces the list (refresh). Any other
     * value leaves the list unchanged but still advances pageIndex. A failed response changes
     * nothing but still finishes the refresh or load-more animation.
     */
    private void getData(int refreshType) {
        Kalle.get(UrlConfig.GET_REGIS_RECORD)
                .param("PageIndex", pageIndex)
                .tag(this)
                .perform(new SimpleCallback<List<InvitedUser>>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<List<InvitedUser>, String> response) {
                        if (response.isSucceed()) {
                            switch (refreshType) {
                                // 上拉加载则在原List添加数据
                                case 0:
                                    refreshLayout.finishLoadMore();
                                    invitedUsers.addAll(response.succeed());
                                    break;
                                // 下拉刷新则导入新增数据
                                case 1:
                                    refreshLayout.finishRefresh();
                                    invitedUsers.clear();
                                    invitedUsers.addAll(response.succeed());
                                    break;
                            }
                            adapter.notifyDataSetChanged();
                            // Advance only after a successful page, so a failed load-more retries
                            // the same page.
                            pageIndex++;
                            // 当前得到的数据条数小于设置的PageSize则关闭刷新
                            if (response.succeed().size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        // After a failed request too, so its spinner stops and a new pull can retry.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
