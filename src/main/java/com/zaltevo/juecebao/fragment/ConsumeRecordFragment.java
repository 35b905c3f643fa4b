/*
 * Shows a paged list of InvitedUser records in a RecyclerView wrapped by a SmartRefreshLayout. The
 * list object is shared with the adapter, so getData changes it in place and then notifies the
 * adapter. Creating the view or pulling to refresh resets pageIndex to 1 and replaces the list
 * contents. Loading more appends the next page instead. Each successful reply advances pageIndex,
 * and a page shorter than 20 items tells the layout that no further pages remain.
 */
package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ConsumeRecordAdapter;
import com.zaltevo.juecebao.bean.InvitedUser;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordFragment extends BaseFragment {

    private ConsumeRecordAdapter adapter;
    /**
     * Next page to request; starts at 1 and is reset to 1 on pull-to-refresh and on a new view.
     */
    private int pageIndex = 1;
    /**
     * The adapter is given this exact list, so it must be changed in place and never swapped for a
     * new object, or the adapter would keep showing the old one.
     */
    private List<InvitedUser> invitedUsers = new ArrayList<>();
    @InjectView(R.id.rc_recycler)
    RecyclerView rc_recycler;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Returns a new fragment with an empty argument bundle; no arguments are read by this class.
     */
    public static ConsumeRecordFragment getInstance() {
        ConsumeRecordFragment fragment = new ConsumeRecordFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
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
        adapter = new ConsumeRecordAdapter(invitedUsers);
        rc_recycler.setAdapter(adapter);
        // Initial load uses type 1, which clears the list before filling it, from the first page
        // also when the view is made again.
        pageIndex = 1;
        getData(1);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getData(1);
        });
        // Load-more leaves pageIndex alone because the last successful reply has already moved it
        // to the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(0);
        });
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);
    }

    /**
     * 这里的获取数据
     *
     * @param type 刷新类型，1，下拉刷新  0，上啦加载
     */
    private void getData(int type) {
        // The server is asked for the page held in pageIndex at the moment of the call, not the
        // moment of the reply.
        Kalle.get(UrlConfig.GET_CONSUM_RECORD)
                .param("PageIndex", pageIndex)
                .tag(this)
                .perform(new SimpleCallback<List<InvitedUser>>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<List<InvitedUser>, String> response) {
                        // On failure neither the list nor pageIndex changes, so the next pull asks
                        // for the same page again.
                        if (response.isSucceed()) {
                            if (type == 0) {
                                refreshLayout.finishLoadMore();
                                invitedUsers.addAll(response.succeed());
                            } else if (type == 1) {
                                refreshLayout.finishRefresh();
                                invitedUsers.clear();
                                invitedUsers.addAll(response.succeed());
                            }
                            adapter.notifyDataSetChanged();
                            // For example, after a refresh loads page 1, pageIndex becomes 2, so
                            // the next load-more asks for page 2 and then moves it to 3.
                            pageIndex++;
                            // A full page of 20 keeps loading enabled, while a page of 7, or an
                            // empty one, marks the end of the data.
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
