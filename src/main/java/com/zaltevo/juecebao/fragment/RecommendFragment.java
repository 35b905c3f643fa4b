/*
 * Shows a two-column grid of experts for one industry code, loaded page by page from the server
 * with optional sorting and filtering. Code 0 also fills a banner carousel and a booking card from
 * a Home object passed in the arguments; other codes hide those and show the filter bar instead.
 * onViewCreated wires up the views and starts a refresh. The refresh listener resets pageIndex and
 * calls getList(1), load-more calls getList(0), and the response either replaces or extends
 * experts. Sort clicks and filter choices only change shared fields and then trigger a refresh, so
 * the next request picks up the new values.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.ExpertListActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.MessageCenterActivity;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.ReleaseRewardActivity;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.adapter.BannerAdapter;
import com.zaltevo.juecebao.adapter.PopularityAdapter;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.bean.Expert;
import com.zaltevo.juecebao.bean.Home;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment implements BannerAdapter.OnBannerClickListener, FilterPopupView.FilterListener {

    @InjectView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @InjectView(R.id.vp_indicator)
    ViewPagerIndicator indicator;
    @InjectView(R.id.iv_lately_master)
    ImageView iv_lately_master;
    @InjectView(R.id.rc_popularity)
    RecyclerView rc_popularity;
    @InjectView(R.id.banner_view)
    View banner_view;
    @InjectView(R.id.view_tab)
    View view_tab;
    @InjectView(R.id.view_book)
    View view_book;
    @InjectView(R.id.tv_poup)
    View tv_poup;
    @InjectView(R.id.view_filter)
    View view_filter;
    @InjectView(R.id.tv_booked_name)
    TextView tv_booked_name;
    @InjectView(R.id.tv_booked_desc)
    TextView tv_booked_desc;
    @InjectView(R.id.hour)
    TextView hour;
    @InjectView(R.id.minute)
    TextView minute;
    @InjectView(R.id.tag_view)
    TagContainerLayout tag_view;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.touch_point)
    View touch_point;
    @InjectView(R.id.iv_sort_by_price)
    ImageView iv_sort_by_price;
    @InjectView(R.id.iv_sort_by_time)
    ImageView iv_sort_by_time;
    private BannerAdapter bannerAdapter;
    private PopularityAdapter adapter;
    private List<Expert> experts = new ArrayList();
    /**
     * Industry id sent as industryId with every list request. 0 selects the home layout with the
     * banner and booking card, and a missing argument reads as -1.
     */
    private int code;
    private Home home;
    /**
     * Page number that the next getList call requests. It starts at 1, is reset to 1 on each
     * refresh, and goes up by one after every response other than "{}".
     */
    private int pageIndex = 1;
    /**
     * Sent as addTimeOrder and countOrder. setSort keeps each one to "", "desc" or "asc", and at
     * most one of them is non-empty, because each sort click zeroes the other toggle.
     */
    private String orderDeadline = "";
    private String orderBounty = "";
    /**
     * Toggle states read by setSort: 0 means no order, 1 descending, 2 ascending.
     */
    private int time_sorted = 0;
    private int price_sorted = 0;
    /**
     * Menus from the first list response that carries any, kept for the filter popup; while the
     * list is empty, the filter button does nothing.
     */
    private List<Menu> menuList = new ArrayList();
    /**
     * Latest filter choice from the popup. It is sent as JSON in Parameter, or as "{}" while the
     * map is empty.
     */
    private HashMap<String,List<String>> filterParams = new HashMap<>();

    private FilterPopupView popupView;
    public static RecommendFragment getInstance(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only this factory puts a Home into the arguments, and onViewCreated reads it whenever code
     * is 0, so a fragment with code 0 must be created here.
     */
    public static RecommendFragment getInstance(int code, Home home) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putSerializable("home", home);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        code = getArguments().getInt("code", -1);
        if (code == 0) {
            home = (Home) getArguments().getSerializable("home");
            vp_banner.setInterval(4000);
            bannerAdapter = new BannerAdapter(getContext(), this);
            vp_banner.setAdapter(bannerAdapter);
            // The indicator is resized only when its sum differs from the carousel size: a sum of
            // 3 against 5 carousel items sets the length to 5, and equal counts leave it alone.
            if (indicator.getSum() != home.getCarousel().size()) {
                indicator.setLength(home.getCarousel().size());
            }
            bannerAdapter.refreshDataNotify(home.getCarousel());
            vp_banner.startAutoScroll();
            vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The null check is there because reset can clear this field while the pager
                    // still delivers page changes.
                    if (indicator != null) indicator.setSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Only the first preordain entry is shown; an empty list hides the booking card.
            if (!home.getPreordain().isEmpty()) {
                Home.PreordainBean preordainBean = home.getPreordain().get(0);
                view_book.setVisibility(View.VISIBLE);
                RoundedCorners roundedCorners = new RoundedCorners(10);
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).error(R.drawable.ic_default_avatar);
                Glide.with(getContext()).load(preordainBean.getAvatarUrl()).apply(options).into(iv_lately_master);
                tv_booked_name.setText(preordainBean.getName());
                tv_booked_desc.setText(preordainBean.getBrief());
                // Whole days are folded into the hour count, so 1 day, 3 hours and 15 minutes
                // shows "27" and "15".
                hour.setText("" + (preordainBean.getDeadlineObj().getDays() * 24 + preordainBean.getDeadlineObj().getHours()));
                minute.setText("" + preordainBean.getDeadlineObj().getMinutes());
                tag_view.setTags(preordainBean.getSubIndustryNames());
            } else {
                view_book.setVisibility(View.GONE);
            }

        } else {
            // Non-home codes hide the banner, tabs, booking card and tv_poup and show the filter
            // bar; the list setup below runs for every code.
            tv_poup.setVisibility(View.GONE);
            view_book.setVisibility(View.GONE);
            view_tab.setVisibility(View.GONE);
            banner_view.setVisibility(View.GONE);
            view_filter.setVisibility(View.VISIBLE);
        }

        rc_popularity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The item click handler looks positions up in experts, so every change to that list is
        // followed by notifyDataSetChanged to keep the grid in step.
        adapter = new PopularityAdapter(experts);
        rc_popularity.setAdapter(adapter);
        rc_popularity.setNestedScrollingEnabled(false);

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(getContext(), UserDetailActivity.class);
            intent.putExtra("expertId", experts.get(position).getExpertId());
            startActivity(intent);
        });

        refreshLayout.autoRefresh();
        // A pull resets pageIndex to 1 before loading, so the list restarts from the first page;
        // load-more keeps the current pageIndex.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getList(1);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList(0);
        });
    }

    /**
     * refreshType 1 replaces the list and 0 appends to it, and these are the only values the
     * listeners pass. Every call sends the current pageIndex, code, sort strings and filter, so
     * changes to those fields take effect on the next call.
     */
    private void getList(int refreshType) {
        String parameterStr = "{}";
        // With no filter chosen, Parameter is the literal "{}"; otherwise it is filterParams
        // serialised as a JSON object.
        if(!filterParams.isEmpty()){
            parameterStr=JSON.toJSONString(filterParams);
        }
        Log.e("getRewardList-parameter",parameterStr);
        Kalle.post(UrlConfig.GET_HOME_EXPERT_LIST)
                .param("PageIndex", pageIndex)
                .param("industryId", code)
                .param("addTimeOrder", orderDeadline)
                .param("countOrder", orderBounty)
                .param("Parameter",parameterStr)
                .tag(this)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(getContext()) {
                    @Override
                    public void onContent(String content) {
                        Log.e("onContent", content);
                        // An empty object means there is nothing (more) to load; a refresh then
                        // empties the list.
                        if ("{}".equals(content)) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (refreshType == 1) {
                                experts.clear();
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Any other content is parsed as a JSON array of Expert objects.
                        List<Expert> page = JSON.parseArray(content, Expert.class);
                        switch (refreshType) {
                            case 0:
                                refreshLayout.finishLoadMore();
                                experts.addAll(page);
                                break;
                            case 1:
                                refreshLayout.finishRefresh();
                                experts.clear();
                                experts.addAll(page);
                                break;
                        }

                        adapter.notifyDataSetChanged();
                        // The counter advances even after a short page: if pageIndex 2 returns 7
                        // experts, it moves to 3 and load-more then ends.
                        pageIndex++;
                        // 20 counts as a full page. A shorter page, including an empty array,
                        // marks the end, so no further load-more is offered.
                        if (page.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onMenu(List<Menu> menus) {
                        // Only the first delivery is kept. Later responses cannot change the
                        // menus, and the filter popup is built from them only once.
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
        // Only the "h5" type with a non-empty url opens a page; any other type, or an empty url,
        // is ignored.
        switch (banner.getAppType()) {
            case "h5":
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    Intent intent = new Intent(getContext(), WebPageActivity.class);
                    intent.putExtra("url", banner.getUrl());
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick({R.id.view_experts, R.id.view_reward, R.id.view_expert, R.id.iv_close_book, R.id.tv_filter,R.id.view_help, R.id.view_time, R.id.view_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_experts:
                startActivity(new Intent(getContext(), ExpertListActivity.class));
                break;
            case R.id.view_reward:
                startActivity(new Intent(getContext(), ReleaseRewardActivity.class));
                break;
            // Assumes the host activity is MainActivity and switches it to navigation index 3
            // instead of starting a new screen.
            case R.id.view_expert:

                ((MainActivity) getActivity()).currentFragmentIndex = 3;
                ((MainActivity) getActivity()).switchoverNavigate(((MainActivity) getActivity()).currentFragmentIndex);
                break;
            case R.id.iv_close_book:
                view_book.setVisibility(View.GONE);
                break;
            case R.id.tv_filter:
                // Until a list response has supplied menus, tapping the filter does nothing.
                if (menuList.size() == 0) {
                    return;
                }
                // The popup is built once and anchored at the parent fragment's touch point, so
                // the parent must be a FoundMasterFragment. Later taps reuse the popup with the
                // menus it was first built with.
                if (popupView == null) {
                    popupView = (FilterPopupView) new XPopup.Builder(getContext())
                            .atView(((FoundMasterFragment) getParentFragment()).getTouch_point())
                            .autoOpenSoftInput(false)
                            .asCustom(new FilterPopupView(getContext(), menuList));
                    // Does the same as onFilter: stores the choice and refreshes, and the refresh
                    // resets pageIndex to 1.
                    popupView.setFilterListener((parameter)->{
                        filterParams=parameter;
                        Log.e("onFilter",parameter.toString());
                        refreshLayout.autoRefresh();
                    });
                }
                popupView.show();
                break;
            case R.id.view_help:
                // A user id of 0 sends the user to QuickLoginActivity instead of the message
                // center.
                if (AppConfig.getInstance().getUserId() == 0) {
                    startActivity(new Intent(getContext(), QuickLoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.view_time:
                // Choosing time sorting clears price sorting, so only one order is active. The
                // state goes from 0 to 1 to 2 and then alternates between 1 and 2, so successive
                // clicks give desc, asc, desc.
                price_sorted = 0;
                if (time_sorted == 0) {
                    time_sorted = 1;
                } else if (time_sorted == 1) {
                    time_sorted = 2;
                } else if (time_sorted == 2) {
                    time_sorted = 1;
                }
                setSort(time_sorted, price_sorted);
                // The refresh restarts paging from page 1 with the new order strings.
                refreshLayout.autoRefresh();
                break;
            case R.id.view_price:
                // Mirrors the time case: price sorting clears time sorting and cycles the same
                // way.
                time_sorted = 0;
                if (price_sorted == 0) {
                    price_sorted = 1;
                } else if (price_sorted == 1) {
                    price_sorted = 2;
                } else if (price_sorted == 2) {
                    price_sorted = 1;
                }
                setSort(time_sorted, price_sorted);
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Has the same effect as the popup listener: the new map replaces the old one entirely, and a
     * refresh reloads from page 1.
     */
    @Override
    public void onFilter(HashMap<String, List<String>> parameter) {
        filterParams=parameter;
        Log.e("onFilter",parameter.toString());
        refreshLayout.autoRefresh();
    }

    /**
     * Maps each toggle state to its icon and request string: 0 gives "", 1 gives "desc" and 2
     * gives "asc". A value outside 0 to 2 leaves that icon and string unchanged.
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
