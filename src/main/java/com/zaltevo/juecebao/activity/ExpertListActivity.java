/*
 * Shows a two-column, paged list of experts under an auto-scrolling banner, with sort toggles for
 * time and price and a filter popup. getList posts the page index, the sort orders and a
 * JSON-encoded filter map, and its callback either replaces the list (mode 1, refresh) or appends
 * to it (mode 0, load more) and then advances pageIndex. Sort clicks and filter results only
 * change shared fields and then call autoRefresh, so the refresh listener resets pageIndex to 1
 * and reloads. Filter menus arrive with the list response, so the filter button does nothing until
 * a response has filled menuList. Industry choices returned to onActivityResult are merged into
 * the filter map when onFilter next runs.
 */
package com.zaltevo.juecebao.activity;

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

import com.alibaba.fastjson.JSON;
import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.BannerAdapter;
import com.zaltevo.juecebao.adapter.PopularityAdapter;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.bean.Expert;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertListActivity extends BaseActivity implements BannerAdapter.OnBannerClickListener, FilterPopupView.FilterListener {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_expert)
    RecyclerView rc_expert;
    @InjectView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @InjectView(R.id.vp_indicator)
    ViewPagerIndicator indicator;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.tv_sort_by_time)
    TextView tv_sort_by_time;
    @InjectView(R.id.tv_sort_by_price)
    TextView tv_sort_by_price;
    @InjectView(R.id.iv_sort_by_price)
    ImageView iv_sort_by_price;
    @InjectView(R.id.iv_sort_by_time)
    ImageView iv_sort_by_time;
    /**
     * The same list instance is handed to PopularityAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<Expert> experts = new ArrayList<>();
    private PopularityAdapter adapter;
    private BannerAdapter bannerAdapter;
    /**
     * Next page to request, starting at 1; reset to 1 before each refresh and incremented after
     * every response that carries rows.
     */
    private int pageIndex = 1;
    private String addTimeOrder = "";//"asc"正序 ""无序 "desc"倒序
    private String countOrder = "";//"asc"正序 ""无序 "desc"倒序
    /**
     * Click-cycle states for the two sort buttons, which setSort turns into order strings and
     * icons; a click on either button zeroes the other, so at most one is non-zero.
     */
    private int time_sorted = 0;// 0无序 1倒序 2正序
    private int price_sorted = 0;// 0无序 1倒序 2正序
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Filter menus taken from the list response, filled only while still empty and without the
     * entry named 行业; the popup is built from this list.
     */
    private List<Menu> menuList = new ArrayList<>();
    private String sId;
    /**
     * Serialized to JSON as the Parameter field of every list request; onFilter replaces it
     * wholesale.
     */
    private HashMap<String, List<String>> filterParams = new HashMap<>();
    /**
     * Built on the first filter click that finds menus, then reused.
     */
    private FilterPopupView popupView;
    private List<String> industryNames = new ArrayList<>();
    private List<String> industryCodes = new ArrayList<>();
    /**
     * Industry selections keyed by parameter name, set in onActivityResult and copied into
     * filterParams when onFilter runs.
     */
    private HashMap<String, List<String>> industryParams = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        topBar.setTitle("精准找专家");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        rc_expert.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PopularityAdapter(experts);
        rc_expert.setAdapter(adapter);
        // Turning nested scrolling off stops the list from dispatching nested-scroll events to a
        // parent.
        rc_expert.setNestedScrollingEnabled(false);

        // Auto-scroll interval in milliseconds: 4 * 1000 = 4 seconds per banner page.
        vp_banner.setInterval(4 * 1000);
        bannerAdapter = new BannerAdapter(this, this);
        vp_banner.setAdapter(bannerAdapter);

        getBanner();
        // First load uses refresh mode (1) with the starting pageIndex of 1, clearing the list
        // before filling it.
        getList(Constants.MODE_REFRESH);
        // Pull-to-refresh, and every autoRefresh call below, restarts at page 1 before reloading
        // in replace mode.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getList(Constants.MODE_REFRESH);
        });
        // Load more fetches the page at the current pageIndex and appends it (mode 0).
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList(Constants.MODE_LOADMORE));
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            // position indexes experts directly because the adapter displays that same list.
            intent.putExtra("expertId", experts.get(position).getExpertId());
            startActivity(intent);
        });
        // Inflated without a parent; the adapter shows it whenever experts is empty.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);
    }

    /**
     * 获取广告
     */
    private void getBanner() {
        SimpleUrlRequest.Api get = Kalle.get(UrlConfig.GET_BANNER)
                .param("module", "expert")
                .tag(this);
        SimpleCallback<List<Banner>> callback = new SimpleCallback<List<Banner>>(this) {

            @Override
            public void onResponse(SimpleResponse<List<Banner>, String> response) {
                if (response.isSucceed()) {
                    bannerList.clear();
                    bannerList.addAll(response.succeed());
                    // Indicator dots are resized only when the banner count differs from the count
                    // they already show.
                    if (indicator.getSum() != bannerList.size())
                        indicator.setLength(bannerList.size());
                    bannerAdapter.refreshDataNotify(bannerList);
                    vp_banner.startAutoScroll();
                    // Keeps the selected indicator dot in step with the page the pager lands on.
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
        };
        get.perform(callback);
    }

    @Override
    public void onBannerClick(Banner banner) {
        String apptype = banner.getAppType();
        // Only the h5 type opens anything, and only with a non-empty URL, which goes to
        // WebPageActivity; any other type falls through and is ignored.
        switch (apptype) {
            case "h5":
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    Intent intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("url", banner.getUrl());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取精选专家列表
     */
    private void getList(int refreshType) {
        // An empty filter map is sent as the literal {} instead of being serialized.
        String parameterStr = "{}";
        if (!filterParams.isEmpty()) {
            parameterStr = JSON.toJSONString(filterParams);
        }

        Log.e("getRewardList-parameter", parameterStr);
        // refreshType does double duty: it is sent as IsMenu and also decides in the callback whether
        // results replace (1) or extend (0) the list. Page size is fixed at 20, which the callback
        // uses to detect the last page.
        SimpleBodyRequest.Api post = Kalle.post(UrlConfig.GET_EXPERT_LIST)
                .param("PageIndex", pageIndex)
                .param("PageSize", 20)
                .param("addTimeOrder", addTimeOrder)
                .param("countOrder", countOrder)
                .param("Parameter", parameterStr)
                .param("IsMenu", refreshType)
                .tag(this)
                .converter(new BaseConverter());
        CustomCallBack<String> callback = new CustomCallBack<String>(this) {
            @Override
            public void onContent(String content) {
                Log.e("onContent", content);
                // A body of exactly {} means no rows: both refresh and load-more indicators stop,
                // further load-more is disabled, a refresh empties the list, and pageIndex is left
                // unchanged.
                if ("{}".equals(content)) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    if (refreshType == Constants.MODE_REFRESH) {
                        experts.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                List<Expert> page = JSON.parseArray(content, Expert.class);
                // Mode 0 stops the load-more spinner and appends; mode 1 stops the refresh spinner
                // and replaces the list.
                switch (refreshType) {
                    case Constants.MODE_LOADMORE:
                        refreshLayout.finishLoadMore();
                        experts.addAll(page);
                        break;
                    case Constants.MODE_REFRESH:
                        refreshLayout.finishRefresh();
                        experts.clear();
                        experts.addAll(page);
                        break;
                }
                adapter.notifyDataSetChanged();
                // Advanced after every page that carries rows, so the next load more asks for the
                // following page.
                pageIndex++;
                // A short page marks the end. Example: 45 experts arrive as pages of 20, 20 and 5;
                // the third has fewer than 20, so load-more is disabled.
                if (page.size() < 20)
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onMenu(List<Menu> menus) {
                // Menus are kept from the first delivery that fills the empty menuList; later
                // responses leave the filter choices unchanged.
                if (menuList.isEmpty()) {
                    for (Menu menu : menus) {
                        if(!menu.getName().equals("行业")){
                            menuList.add(menu);
                        }
                    }
                }
            }
        };
        post.perform(callback);
    }

    @OnClick({R.id.tv_filter, R.id.tv_sort_by_time, R.id.tv_sort_by_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // With no menus yet there is nothing to build the popup from, so the click is
                // ignored.
                if (menuList.size() == 0) {
                    return;
                }
                // Built once from menuList and anchored to the top bar, with the soft keyboard not
                // opened automatically; later clicks show the same instance.
                if (popupView == null) {
                    popupView = (FilterPopupView) new XPopup.Builder(this)
                            .atView(topBar)
                            .autoOpenSoftInput(false)

                            .asCustom(new FilterPopupView(menuList, this));
                    popupView.setFilterListener(this);
                }
                popupView.show();
                break;
            case R.id.tv_sort_by_time:
                // Sorting by time clears the price sort. The state cycles 0 → 1 → 2 → 1 → 2, so
                // once chosen it flips between two directions and clicking never returns it to
                // unsorted.
                price_sorted = 0;
                if (time_sorted == 0)
                    time_sorted = 1;
                else if (time_sorted == 1) {
                    time_sorted = 2;
                } else if (time_sorted == 2) {
                    time_sorted = 1;
                }
                setSort(time_sorted, price_sorted);
                // autoRefresh fires the refresh listener, which resets pageIndex to 1 and reloads
                // with the new order.
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_sort_by_price:
                // Same cycle as for time, with the time sort cleared instead.
                time_sorted = 0;
                if (price_sorted == 0)
                    price_sorted = 1;
                else if (price_sorted == 1) {
                    price_sorted = 2;
                } else if (price_sorted == 2) {
                    price_sorted = 1;
                }
                setSort(time_sorted, price_sorted);
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onFilter(HashMap<String, List<String>> parameter) {
        // The incoming map itself becomes the filter map, and the industry selections are copied
        // into it, overwriting any key the popup also set.
        filterParams = parameter;
        if (!industryParams.isEmpty()) {
            filterParams.putAll(industryParams);
        }
        Log.e("onFilter", parameter.toString());
        refreshLayout.autoRefresh();
    }

    /**
     * Maps each 0/1/2 state to an icon and to the order string sent to the server: 0 shows the
     * neutral icon and sets "", 1 sets "desc" and 2 sets "asc". The parameters shadow the fields
     * of the same name.
     */
    private void setSort(int time_sorted, int price_sorted) {
        switch (time_sorted) {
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
                break;
        }
        switch (price_sorted) {
            case 0:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_none);
                countOrder = "";
                break;
            case 1:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_dsc);
                countOrder = "desc";
                break;
            case 2:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_asc);
                countOrder = "asc";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries industry choices in the extras named datas and names, the same
        // keys FilterIndustryActivity puts on its result.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    HashMap<String, List<String>> selected = (HashMap<String, List<String>>) data.getSerializableExtra("datas");
                    // A non-empty map replaces the previous industry selection; an empty one
                    // clears it and blanks the popup's industry text.
                    if (!selected.isEmpty()) {
                        industryParams.clear();
                        industryParams = selected;

                        industryNames.clear();
                        industryNames = (List<String>) data.getSerializableExtra("names");
                        // Names are joined with ; and the trailing separator is cut off: ["A",
                        // "B"] builds "A;B;" and shows "A;B".
                        String value = "";
                        for (String s : industryNames) {
                            value += s + ";";
                        }
                        popupView.setIndustryValue(value.substring(0, value.length() - 1));
                    } else {
                        industryParams.clear();
                        industryNames.clear();
                        popupView.setIndustryValue("");
                    }
                }
        }
    }
}
