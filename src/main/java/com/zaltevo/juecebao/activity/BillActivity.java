/*
 * Shows a paged list of bills for one selected month, with pull-to-refresh, load-more, a month
 * picker and a server-supplied filter menu. All loading goes through getBill: a refresh (type 1)
 * restarts at page 1 and replaces the list, while a load-more (type 0) appends the next page. The
 * month in years and the filter map in filterParams are sent with every request. Changing either one
 * calls autoRefresh, so the list restarts from page 1. The filter menu arrives through the request
 * callback, and the filter button does nothing until it has arrived.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.BillAdapter;
import com.zaltevo.juecebao.bean.Bill;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.zaltevo.juecebao.widget.datatimepicker.DateTimePicker;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.Kalle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BillActivity extends BaseActivity implements FilterPopupView.FilterListener {

    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.rc_bill)
    RecyclerView rc_bill;
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tv_date)
    TextView tv_date;
    private BillAdapter adapter;
    /**
     * Next page to request; it is reset to 1 on refresh and advanced after each non-empty page.
     */
    private int pageIndex = 1;
    private List<Bill> billList = new ArrayList<>();
    private List<Menu> menuList = new ArrayList<>();
    private FilterPopupView popupView;
    private SimpleDateFormat sdf;
    private SimpleDateFormat showSdf;
    /**
     * Selected month as "yyyy-MM", the form sent as Years; it starts at the current month.
     */
    private String years;
    private HashMap<String, List<String>> filterParams = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        topBar.setTitle("账单");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        rc_bill.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillAdapter(billList);
        rc_bill.setAdapter(adapter);
        sdf = new SimpleDateFormat("yyyy-MM");
        showSdf = new SimpleDateFormat("yyyy年MM月");
        tv_date.setText(showSdf.format(new Date()));
        years = sdf.format(new Date());
        getBill(Constants.MODE_REFRESH);
        // Every refresh, including those started by autoRefresh, resets paging before it reloads
        // page 1.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageIndex = 1;
            getBill(Constants.MODE_REFRESH);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            getBill(Constants.MODE_LOADMORE);
        });
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(empty);
    }

    private void getBill(int refreshType) {
        // With no filter chosen the literal "{}" is sent; otherwise the map is serialized, e.g. a
        // key mapped to ["a","b"] becomes {"key":["a","b"]}.
        String parameterStr = "{}";
        if(!filterParams.isEmpty())
        {
           parameterStr= JSON.toJSONString(filterParams);
        }
        Log.e("getRewardList-parameter", parameterStr);
        // refreshType doubles as IsMenu, so only refreshes send 1 there.
        Kalle.post(UrlConfig.GET_BILL)
                .tag(this)
                .param("PageIndex", pageIndex)
                .param("IsMenu", refreshType)
                .param("Years", years)
                .param("Parameter",parameterStr)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(this) {
                    @Override
                    public void onContent(String content) {
                        Log.e("onContent",content);
                        // An empty-object body means no bills: both spinners stop, further loading
                        // is disabled, a refresh empties the list and pageIndex is not advanced.
                        if("{}".equals(content))
                        {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (refreshType == Constants.MODE_REFRESH) {
                                billList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        List<Bill> page = JSON.parseArray(content, Bill.class);
                        switch (refreshType) {
                            case Constants.MODE_LOADMORE:
                                refreshLayout.finishLoadMore();
                                billList.addAll(page);
                                break;
                            case Constants.MODE_REFRESH:
                                refreshLayout.finishRefresh();
                                billList.clear();
                                billList.addAll(page);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        pageIndex++;
                        // A page shorter than 20 items is taken as the last one: 20 rows keep
                        // load-more enabled for the next pageIndex, while 7 rows switch it off.
                        if (page.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onMenu(List<Menu> menus) {
                        // Only the first menu received is kept, so later refreshes cannot change
                        // the filter options.
                        if (menuList.isEmpty()) {
                            menuList.addAll(menus);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_filter, R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // Without a menu the filter popup cannot be built, so the tap is ignored.
                if (menuList.size() == 0) {
                    return;
                }
                // The popup is created once and reused, and it keeps the same menuList instance.
                if (popupView == null) {
                    popupView = (FilterPopupView) new XPopup.Builder(this)
                            .atView(topBar)
                            .autoOpenSoftInput(false)
                            .asCustom(new FilterPopupView(this, menuList));
                    popupView.setFilterListener(this);
                }
                popupView.show();
                break;
            case R.id.tv_date:
                // One calendar is reused: it is first set to the start of 2010 for the earliest
                // pick, then to the start of 2030 for the latest.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 2010);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                Date startDate = calendar.getTime();

                calendar.set(Calendar.YEAR, 2030);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                Date endDate = calendar.getTime();

                DateTimePicker.Builder builder = new DateTimePicker.Builder(this).setShowType(DateTimePicker.ShowType.MONTH)
                        .setKeepLastSelected(true);
                // A chosen month updates both the request key and the label, e.g. month 3 of a
                // year becomes "yyyy-03" and "yyyy年03月", and then the list reloads from page 1.
                DateTimePicker dateTimePicker = new DateTimePicker(this, time -> {
                    years=sdf.format(time);
                    tv_date.setText(showSdf.format(time));
                    refreshLayout.autoRefresh();
                }, startDate, endDate, builder);

                dateTimePicker.show(new Date());
                break;
        }
    }

    /**
     * White status bar, to match the white top bar set in onCreate.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * The new filter map fully replaces the previous one, and the list restarts from page 1.
     */
    @Override
    public void onFilter(HashMap<String, List<String>> parameter) {
        filterParams=parameter;
        refreshLayout.autoRefresh();
    }
}
