/*
 * Shows a paged, sortable and filterable list of bounty items under an auto-scrolling banner.
 * onViewCreated wires the views, then loads the banner and the first page. Every later reload goes
 * through refreshLayout.autoRefresh, whose listener resets pageIndex and calls getRewardList(1),
 * so sort clicks, filter changes and successful butt or unButt calls all restart from page one.
 * getRewardList reads the shared pageIndex, sort strings and filterParams, and its responses also
 * fill menuList, which the filter popup needs before it can open.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.ApplyActivity;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.adapter.BannerAdapter;
import com.zaltevo.juecebao.adapter.RewardAdapter;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.bean.Reward;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardFragment extends BaseFragment implements BannerAdapter.OnBannerClickListener, FilterPopupView.FilterListener {

    @InjectView(R.id.reward_list)
    RecyclerView reward_list;

    @InjectView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @InjectView(R.id.vp_indicator)
    ViewPagerIndicator indicator;
    @InjectView(R.id.tv_sort_by_time)
    TextView tv_sort_by_time;
    @InjectView(R.id.tv_sort_by_price)
    TextView tv_sort_by_price;
    @InjectView(R.id.tv_filter)
    TextView tv_filter;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.iv_sort_by_price)
    ImageView iv_sort_by_price;
    @InjectView(R.id.iv_sort_by_time)
    ImageView iv_sort_by_time;

    @InjectView(R.id.touch_point)
    View touch_point;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RewardAdapter rewardAdapter;
    private List<Reward> rewardList = new ArrayList<>();
    /**
     * Sent as PageIndex. It goes up by one after each parsed response and back to 1 only in the
     * refresh listener, so load-more asks for the page after the last one shown.
     */
    private int pageIndex = 1;
    /**
     * Sent as orderDeadline and orderBounty; setSort keeps each at "", "desc" or "asc".
     */
    private String orderDeadline = "";
    private String orderBounty = "";

    /**
     * Sort states for deadline and bounty: 0 off, 1 descending, 2 ascending. A click on one column
     * resets the other to 0, so at most one is active after any click.
     */
    private int time_sorted = 0;
    private int price_sorted = 0;

    /**
     * Filled by onMenu only while still empty, so the first non-empty menu delivered is kept and
     * later ones are ignored; the filter button does nothing until this has entries.
     */
    private List<Menu> menuList = new ArrayList<>();

    /**
     * Created on the first filter click and then reused, so the same instance is shown each time.
     */
    private FilterPopupView popupView;

    /**
     * Current filter choices. When empty the request sends "{}" as Parameter, otherwise the map as
     * JSON. onFilter replaces it whole.
     */
    private HashMap<String, List<String>> filterParams = new HashMap<>();
    private BannerAdapter bannerAdapter;

    private List<Banner> bannerList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_message, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vp_banner.setInterval(4000);
        bannerAdapter = new BannerAdapter(getContext(), this);
        vp_banner.setAdapter(bannerAdapter);

        // The first list load uses replace mode at pageIndex 1; the banner request runs
        // independently of it.
        getBanner();
        getRewardList(1);
        reward_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardAdapter = new RewardAdapter(rewardList);
        reward_list.setAdapter(rewardAdapter);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_footer, null, false);
        rewardAdapter.addFooterView(footer);
        reward_list.setNestedScrollingEnabled(false);

        rewardAdapter.openLoadAnimation(3);

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        rewardAdapter.setEmptyView(empty);
        // Refresh resets paging to page 1 before reloading; every autoRefresh call in this class
        // relies on this listener to do that reset.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getRewardList(1);
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getRewardList(0));

        // A child click docks or undocks an item. A user id of 0 opens QuickLoginActivity, and a
        // user whose approve flag is 0 gets a dialog offering ApplyActivity. Otherwise the item's
        // isButt value picks the call: 1 runs unButt, anything else runs butt, each with the
        // item's ubId.
        rewardAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            if (AppConfig.getInstance().getUserId() == 0) {
                startActivity(new Intent(getContext(), QuickLoginActivity.class));
                return;
            }
            if (AppConfig.getInstance().getUser().getIsApprove() == 0) {
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("您还不是行业行家,不能对接悬赏项目,是否前往申请成为专家?")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "确定", 0, (dialog, index) -> {
                            dialog.dismiss();
                            startActivity(new Intent(getContext(), ApplyActivity.class));
                        })

                        .show();
                return;
            }
            if (rewardList.get(position).getIsButt() == 1) {
                unButt(rewardList.get(position).getUbId());//对接成功点击是“取消对接”
            } else {
                butt(rewardList.get(position).getUbId());
            }
        });
    }

    /**
     * On success this replaces bannerList, resizes the indicator when its count differs from the
     * banner count, hands the list to the adapter and starts auto scroll. The page listener keeps
     * the indicator's selected dot in step with the shown page.
     */
    private void getBanner() {
        Kalle.get(UrlConfig.GET_BANNER)
                .param("module", "bounty")
                .tag(this)
                .perform(new SimpleCallback<List<Banner>>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<List<Banner>, String> response) {
                        if (response.isSucceed()) {
                            bannerList.clear();
                            bannerList.addAll(response.succeed());
                            if (response.isSucceed()) {
                                if (indicator.getSum() != bannerList.size()) {
                                    indicator.setLength(bannerList.size());
                                }
                                bannerAdapter.refreshDataNotify(bannerList);
                                vp_banner.startAutoScroll();
                                vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        if (indicator != null) {
                                            indicator.setSelected(position);
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Docks the item with this ubId through a POST. The response's failed() text is shown as a
     * toast, and on success autoRefresh reloads the list from page 1 with the new isButt state.
     */
    private void butt(int ubId) {
        Kalle.post(UrlConfig.BOUNTY_BUTT)
                .param("ubId", ubId)
                .tag(this)
                .perform(new SimpleCallback<String>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                        if (response.isSucceed()) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Undocks through UN_BUTT, handling the response the same way as butt.
     */
    private void unButt(int ubId) {
        Kalle.post(UrlConfig.UN_BUTT)
                .param("ubId", ubId)
                .tag(this)
                .perform(new SimpleCallback<String>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                        if (response.isSucceed()) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Loads one page. refreshType 0 appends (load more) and 1 replaces (refresh), and the same
     * value is sent as IsMenu. The body goes through BaseConverter to CustomCallBack, whose
     * onContent gets the list as a string and onMenu gets the filter menus. Any other refreshType
     * leaves the list unchanged but still advances pageIndex.
     */
    private void getRewardList(int refreshType) {
        // With no filters "{}" is sent; with one key mapped to two values, the JSON object holds
        // that key and a two-element array.
        String parameterStr = "{}";
        if (!filterParams.isEmpty()) {
            parameterStr = JSON.toJSONString(filterParams);
        }
        Log.e("getRewardList-parameter", parameterStr);
        Kalle.post(UrlConfig.GET_REWARDS)
                .param("PageIndex", pageIndex)
                .param("IsMenu", refreshType)
                .param("orderDeadline", orderDeadline)
                .param("orderBounty", orderBounty)
                .param("Parameter", parameterStr)
                .tag(this)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(getContext()) {
                    @Override
                    public void onContent(String contents) {
                        Log.e("onContent", contents);
                        // "{}" is the empty-result body. It stops both the refresh and further
                        // load-more; a refresh also empties the current list.
                        if ("{}".equals(contents)) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (refreshType == 1) {
                                rewardList.clear();
                                rewardAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Any body other than "{}" is parsed as a JSON array of Reward.
                        List<Reward> rewards = JSON.parseArray(contents, Reward.class);
                        switch (refreshType) {
                            // 上拉加载则在原List添加数据
                            case 0:
                                refreshLayout.finishLoadMore();
                                rewardList.addAll(rewards);
                                break;
                            // 下拉刷新则导入新增数据
                            case 1:
                                refreshLayout.finishRefresh();
                                rewardList.clear();
                                rewardList.addAll(rewards);
                                break;
                        }
                        rewardAdapter.notifyDataSetChanged();
                        // Advanced after every parsed response, refresh included: a refresh at
                        // page 1 leaves pageIndex at 2, so the next load-more fetches page 2.
                        pageIndex++;
                        // 当前得到的数据条数小于设置的PageSize则关闭刷新
                        if (rewards.size() < 20) {
                            // The page size is 20: a page of 13 items marks no more data, while a
                            // full page of 20 keeps load-more open.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onMenu(List<Menu> menus) {
                        if (menuList.isEmpty()) {
                            menuList.addAll(menus);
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

    @Override
    public void onBannerClick(Banner banner) {
        // Only banners of app type "h5" with a non-empty URL open WebPageActivity, passing the URL
        // as the "url" extra; other types do nothing.
        switch (banner.getAppType()) {
            case "h5":
                if (TextUtils.isEmpty(banner.getUrl())) break;
                Intent intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("url", banner.getUrl());
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.view_time, R.id.view_price, R.id.tv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_time:
                // Clicking the time column clears price sorting and cycles time from 0 to 1
                // (desc), then 2 (asc), then back to 1, never back to 0. For example, three taps
                // give desc, asc, desc.
                price_sorted = 0;
                switch (time_sorted) {
                    case 0:
                        time_sorted = 1;
                        break;
                    case 1:
                        time_sorted = 2;
                        break;
                    case 2:
                        time_sorted = 1;
                        break;
                }
                setSort(time_sorted, price_sorted);
                // setSort has already updated the sort strings that the refresh request reads.
                refreshLayout.autoRefresh();
                break;
            case R.id.view_price:
                // Same cycle for price, which first clears time sorting.
                time_sorted = 0;
                switch (price_sorted) {
                    case 0:
                        price_sorted = 1;
                        break;
                    case 1:
                        price_sorted = 2;
                        break;
                    case 2:
                        price_sorted = 1;
                        break;
                }
                setSort(time_sorted, price_sorted);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_filter:
                // The popup is built from menuList, so the click is ignored until a list response
                // has supplied menus.
                if (menuList.size() == 0) return;
                if (popupView == null) {
                    // Anchored at touch_point, with soft input not opened automatically; the
                    // chosen filters come back through onFilter.
                    popupView = (FilterPopupView) new XPopup.Builder(getContext())
                            .atView(touch_point)
                            .autoOpenSoftInput(false)
                            .asCustom(new FilterPopupView(getContext(), menuList));
                    popupView.setFilterListener(RewardFragment.this::onFilter);
                }
                popupView.show();
                break;
        }
    }

    @Override
    public void onFilter(HashMap<String, List<String>> parameter) {
        // The new map replaces the old one, and autoRefresh reloads from page 1 so the chosen
        // filters take effect at once.
        filterParams = parameter;
        refreshLayout.autoRefresh();
    }

    /**
     * Maps each state to its icon and sort string: 0 gives none and "", 1 gives descending and
     * "desc", 2 gives ascending and "asc". Values outside 0 to 2 leave both unchanged.
     */
    private void setSort(int time, int price) {
        switch (time) {
            case 0:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_none);
                orderDeadline = "";
                break;
            case 1:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_dsc);
                orderDeadline = "desc";
                break;
            case 2:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_asc);
                orderDeadline = "asc";
                break;
        }

        switch (price) {
            case 0:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_none);
                orderBounty = "";
                break;
            case 1:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_dsc);
                orderBounty = "desc";
                break;
            case 2:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_asc);
                orderBounty = "asc";
                break;
        }
    }
}
