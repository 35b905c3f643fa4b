/*
 * Shows a paged, pull-to-refresh list of experts in one of two modes, chosen by the "title" extra.
 * In browsing-history mode (浏览足迹) the filter bar is shown and pages are fetched by POST with sort
 * and filter parameters. In followed-experts mode (关注的专家) pages are fetched by GET with only a
 * page number. Both fetchers share pageIndex and the experts list behind expertAdapter: they
 * either replace the list (REFRESH_DOWN) or append to it (REFRESH_UP), then advance the page. Row
 * child clicks delete a history entry or unfollow, and row clicks open UserDetailActivity. The
 * sort toggle and the filter popup update their parameters and call autoRefresh, which goes back
 * through the refresh listener at page 1.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.FollowExpertAdapter;
import com.zaltevo.juecebao.bean.Expert;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowExpertActivity extends BaseActivity implements FilterPopupView.FilterListener {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_expert)
    RecyclerView rc_expert;
    @InjectView(R.id.view_filter)
    View view_filter;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.tv_sort_by_time)
    TextView tv_sort_by_time;
    @InjectView(R.id.iv_sort_by_time)
    ImageView iv_sort_by_time;

    /**
     * Backing list shared with expertAdapter, and click positions index straight into it. Every
     * change here must be followed by a notify call so the RecyclerView stays in step.
     */
    private List<Expert> experts = new ArrayList<>();
    private FollowExpertAdapter expertAdapter;
    /**
     * Next page to request, starting at 1. Only the refresh listener resets it, and it rises after
     * each successful load, so after three successful loads a load-more asks for page 4.
     */
    private int pageIndex = 1;
    /**
     * Sent as addTimeOrder. It is empty when unsorted, and setSort sets it to desc or asc.
     */
    private String addTimeOrder="";//时间排序方式
    private int time_sorted;//0 未排序 1 降序 2 升序
    /**
     * Filled once from the first onMenu callback. The filter popup is built from this list and is
     * not opened while it is empty.
     */
    private List<Menu> menuList = new ArrayList<>();//过滤条件列表
    /**
     * Replaced wholesale by onFilter. getTraceList serializes it to JSON for the Parameter field,
     * or sends "{}" when it is empty.
     */
    private HashMap<String, List<String>> filterParams = new HashMap<>();//过滤器参数
    /**
     * Built on the first filter click and reused afterwards, so it keeps the menuList it was
     * created with.
     */
    private FilterPopupView popupView;

    /**
     * Mode switch read from the launching intent. Any other value leaves the list unloaded, and
     * child clicks, refresh and load-more then do nothing.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts before the adapter is set up below. Its callback uses
        // expertAdapter, which is assigned later in this method.
        setContentView(R.layout.activity_follow_expert);
        title = getIntent().getStringExtra("title");
        if ("浏览足迹".equals(title)){
            view_filter.setVisibility(View.VISIBLE);
            getTraceList(REFRESH_DOWN);
        }else if ("关注的专家".equals(title)){
            view_filter.setVisibility(View.GONE);
            getFollowList(REFRESH_DOWN);
        }

        topBar.setTitle(title);
        topBar.addLeftImageButton(R.drawable.ic_return,R.id.icon_back).setOnClickListener(v->finish());
        rc_expert.setLayoutManager(new LinearLayoutManager(this));
        expertAdapter = new FollowExpertAdapter(experts);
        rc_expert.setAdapter(expertAdapter);
        // Child-view clicks in a row route by mode, and the clicked position is passed on as the
        // index into experts.
        expertAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if ("浏览足迹".equals(title)){
                deleteTrace(position);
            }else if ("关注的专家".equals(title)){
                unFollow(position);
            }
        });
        // Pull-down resets to the first page before fetching, and REFRESH_DOWN then replaces the
        // list instead of appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex=1;
            if ("浏览足迹".equals(title)){
                getTraceList(REFRESH_DOWN);
            }else if ("关注的专家".equals(title)){
                getFollowList(REFRESH_DOWN);
            }
        });
        // Load-more keeps the current pageIndex, which already points at the next unseen page
        // after the last success.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if ("浏览足迹".equals(title)){
                getTraceList(REFRESH_UP);
            }else if ("关注的专家".equals(title)){
                getFollowList(REFRESH_UP);
            }
        });
        expertAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("expertId", experts.get(position).getuId());
            startActivity(intent);
        });
        // The adapter shows this view while experts is empty, for example before the first page
        // arrives or when nothing comes back.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        expertAdapter.setEmptyView(empty);

    }

    /**
     * 删除浏览足迹
     * @param position
     */
    private void deleteTrace(int position){
        // Posts the row's utId. Only on success is the row removed locally, and notifyItemRemoved
        // lets the removal animate. The callback looks the clicked expert up again, as other
        // removals or a refresh may have moved it or dropped it from the list.
        Expert expert = experts.get(position);
        Kalle.post(UrlConfig.DELETE_TRACE)
                .tag(this)
                .param("utId",expert.getUtId())
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        int index = experts.indexOf(expert);
                        if (response.isSucceed() && index >= 0){
                            experts.remove(index);
                            expertAdapter.notifyItemRemoved(index);
                        }
                    }
                });
    }
    /**
     * 取消关注
     * @param position
     */
    private void unFollow(int position){
        // Sends the expert's uId as fuId, and on success removes that row the same way deleteTrace
        // does.
        Expert expert = experts.get(position);
        Kalle.post(UrlConfig.UN_FOLLOW)
                .tag(this)
                .param("fuId",expert.getuId())
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(FollowExpertActivity.this, response.failed());
                        int index = experts.indexOf(expert);
                        if (response.isSucceed() && index >= 0){
                            experts.remove(index);
                            expertAdapter.notifyItemRemoved(index);
                        }
                    }
                });
    }
    /**
     * Passed as refreshType: REFRESH_DOWN replaces the list and REFRESH_UP appends to it.
     * getTraceList also sends this value as IsMenu, so a pull-down sends 1 and a load-more sends
     * 0.
     */
    private static final int REFRESH_UP = 0;
    private static final int REFRESH_DOWN = 1;
    /**
     *  获取关注列表
     * @param refreshType
     */
    private void getFollowList(final int refreshType) {
        // Sends only the page number. The tag ties the request to this activity.
        Kalle.get(UrlConfig.GET_FOLLOW_LIST)
                .param("PageIndex", pageIndex)
                .tag(this)
                .perform(new SimpleCallback<List<Expert>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<Expert>, String> response) {
                        if (response.isSucceed()) {
                            switch (refreshType) {
                                case REFRESH_UP:
                                    refreshLayout.finishLoadMore();
                                    experts.addAll(response.succeed());
                                    break;
                                case REFRESH_DOWN:
                                    refreshLayout.finishRefresh();
                                    experts.clear();
                                    experts.addAll(response.succeed());
                                    break;
                            }
                            expertAdapter.notifyDataSetChanged();
                            pageIndex++;
                            // A page with fewer than 20 entries counts as the last one. A full
                            // page of 20 keeps load-more enabled for the next page, while a page
                            // of 7 marks no more data.
                            if (response.succeed().size()<20){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // On failure both the refresh and the load-more spinners are ended,
                            // since the refresh type is not checked here. pageIndex is left
                            // unchanged, so the next attempt asks for the same page.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            ToastUtil.showToast(FollowExpertActivity.this, response.failed());
                        }
                    }
                });
    }

    /**
     * 获取浏览足迹列表
     * @param refreshType
     */
    public void getTraceList(final int refreshType) {
        // An empty filter map is sent as the literal "{}" instead of being serialized.
        String parameterStr = "{}";
        if (!filterParams.isEmpty()){
            parameterStr = JSON.toJSONString(filterParams);
        }
        Kalle.post(UrlConfig.GET_TRACE_LIST)
                .param("PageIndex", pageIndex)
                .param("IsMenu", refreshType)
                .param("addTimeOrder", addTimeOrder)
                .param("Parameter", parameterStr)
                .tag(this)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(this){
                    // BaseConverter and CustomCallBack hand over the list body as a raw JSON
                    // string. A body of exactly "{}" ends the refresh and disables load-more
                    // without touching pageIndex; a pull-down also empties the list.
                    @Override
                    public void onContent(String contents) {
                        Log.e("onContent",contents);
                        if ("{}".equals(contents)){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (refreshType == REFRESH_DOWN){
                                experts.clear();
                                expertAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        //使用FastJSON解析列表
                        List<Expert> page = JSON.parseArray(contents,Expert.class);

                        // The parsed rows replace or extend experts by refresh type, as in
                        // getFollowList.
                        switch (refreshType) {
                            case REFRESH_UP:
                                refreshLayout.finishLoadMore();
                                experts.addAll(page);
                                break;
                            case REFRESH_DOWN:
                                refreshLayout.finishRefresh();
                                experts.clear();
                                experts.addAll(page);
                                break;
                        }
                        expertAdapter.notifyDataSetChanged();
                        pageIndex++;

                        //没有更多数据
                        if (page.size()<20){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onMenu(List<Menu> menus) {
                        if (menuList.isEmpty()){
                            menuList.addAll(menus);
                        }
                    }
                });
    }


    @OnClick({R.id.tv_filter,R.id.view_time})
    public void onClick(View view){
        switch (view.getId()){
            //过滤条件
            case R.id.tv_filter:
                if (menuList.size()==0){
                    return;//菜单为空不打开
                }
                if (popupView==null){
                    popupView = (FilterPopupView) new XPopup.Builder(this)
                            .atView(topBar)
                            .autoOpenSoftInput(false)
                            .asCustom(new FilterPopupView(this, menuList));
                    // The popup's choices come back through onFilter.
                    popupView.setFilterListener(this::onFilter);
                }
                popupView.show();
                break;
            case R.id.view_time:
                // Clicks cycle the state 0, 1, 2, 1, 2 and so on. A click never returns it to 0,
                // so once sorted the list stays sorted by time.
                if (time_sorted == 0){
                    time_sorted = 1;//点击时间先降序
                }else if (time_sorted==1){
                    time_sorted = 2;//升序
                }else if (time_sorted == 2){
                    time_sorted = 1;//降序
                }
                setSort(time_sorted);
                // autoRefresh fires the refresh listener, which resets pageIndex to 1 and reloads
                // with the new addTimeOrder.
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Maps the sort state to the icon and the addTimeOrder value: 0 gives an empty string, 1 gives
     * desc and 2 gives asc.
     */
    private void setSort(int sort){
        switch (sort){
            case 0:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_none);
                addTimeOrder = "";
                break;
            case 1:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_dsc);
                addTimeOrder = "desc";
                break;
            case 2:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_asc);
                addTimeOrder = "asc";
        }
    }

    @Override
    public void onFilter(HashMap<String, List<String>> parameter) {
        this.filterParams = parameter;
        refreshLayout.autoRefresh();
    }
}
