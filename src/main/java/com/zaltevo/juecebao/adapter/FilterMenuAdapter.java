/*
 * Drives a row of filter tabs, each of which opens a full-screen dropdown popup below a shared
 * anchor view. The tab titled 地区 opens a two-pane country and city picker, and every other tab
 * opens one list of property types. This adapter is the OnFilterClick listener for the lists in
 * both popups: it moves the selection mark, closes the popup and passes the chosen name to the
 * OnFilter callback. Both popups are built on first use and then reused, and closing either one
 * clears the tab highlight, so a tab looks active only while its popup is open.
 */
package com.zaltevo.juecebao.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Country;
import com.zaltevo.juecebao.bean.FilterMenu;
import com.zaltevo.juecebao.listener.OnFilter;
import com.zaltevo.juecebao.listener.OnFilterClick;
import com.zaltevo.juecebao.view.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the popup backgrounds, the OnFilterClick for the popup lists, and
 * the dismiss listener that resets tab state.
 */
public class FilterMenuAdapter extends BaseQuickAdapter<FilterMenu, BaseViewHolder> implements View.OnClickListener,
        OnFilterClick, PopupWindow.OnDismissListener {
    /**
     * Built on the first tap of a non-region tab and kept for later taps.
     */
    private Solve7PopupWindow popupWindow;
    private Solve7PopupWindow locationPop;
    /**
     * Points at the background view of whichever popup was built last; both popups register this
     * adapter for its clicks, so onClick handles either.
     */
    private View bg_view;
    private RecyclerView rv_pop_list;
    /**
     * Options of the non-region popup, filled in initPopWindow; onClickItem moves the selection
     * mark within it.
     */
    private List<FilterMenu> menuList = new ArrayList<>();
    private FilterNormalAdapter normalAdapter;
    private List<Country> countries;
    private RecyclerView country_list;
    private RecyclerView city_list;
    /**
     * Backing list of cityAdapter; it is refilled in place, not replaced, so the adapter keeps
     * seeing the same list object.
     */
    private List<Country.City> cities = new ArrayList<>();
    private FilterCountryAdapter.FilterCityAdapter cityAdapter;
    private FilterCountryAdapter countryAdapter;
    private OnFilter onFilter;
    /**
     * Until setAnchor is called, tapping a tab only moves the highlight and opens no popup.
     */
    private View anchor;

    public FilterMenuAdapter(@Nullable List<FilterMenu> data, OnFilter onFilter) {
        super(R.layout.item_filter_menu, data);
        this.onFilter = onFilter;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterMenu item) {
        TextView tv = helper.getView(R.id.tv_filter_name);
        tv.setText(item.getTitle());
        ImageView icon = helper.getView(R.id.iv_filter_icon);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anchor != null) {
                    // The popup is chosen by title text, so the region picker opens only for a tab
                    // whose title is exactly 地区.
                    if ("地区".equals(item.getTitle())) {
                        if (locationPop == null) {
                            initLocationPop();
                        }
                        locationPop.showAsDropDown(anchor);
                    } else {
                        if (popupWindow == null) {
                            initPopWindow();
                        }
                        popupWindow.showAsDropDown(anchor);
                    }
                }
                // Clears every tab and then marks the tapped one, so at most one tab is
                // highlighted; onDismiss clears it again when the popup closes.
                for (FilterMenu menu : getData()) {
                    menu.setSelect(false);
                }
                getData().get(helper.getLayoutPosition()).setSelect(true);
                notifyDataSetChanged();
            }
        });
        if (item.isSelect()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
            icon.setImageResource(R.drawable.lists_icon_triangularl3x);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            icon.setImageResource(R.drawable.lists_icon_triangular3x);
        }
    }

    @Override
    public void onClick(View v) {
        // bg_view fills the full-screen popup around its list, so a tap there closes whichever
        // popup is showing.
        if (v.getId() == R.id.bg_view) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (locationPop != null && locationPop.isShowing()) {
                locationPop.dismiss();
            }
        }
    }


    private void initPopWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_pop, null);
        popupWindow = new Solve7PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable, together with outside-touchable and focusable, lets the popup
        // close on outside touches and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        rv_pop_list = popView.findViewById(R.id.dialog_list);
        rv_pop_list.setLayoutManager(new LinearLayoutManager(mContext));
        bg_view = popView.findViewById(R.id.bg_view);
        bg_view.setOnClickListener(this);

        // This runs only while popupWindow is null, so the five options are added once.
        menuList.add(new FilterMenu("不限"));
        menuList.add(new FilterMenu("独栋别墅"));
        menuList.add(new FilterMenu("联排别墅"));
        menuList.add(new FilterMenu("精品住宅"));
        menuList.add(new FilterMenu("双拼别墅"));
        normalAdapter = new FilterNormalAdapter(menuList, this);
        rv_pop_list.setAdapter(normalAdapter);
        popupWindow.setOnDismissListener(this);
    }

    private void initLocationPop() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_location, null);
        locationPop = new Solve7PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        locationPop.setOutsideTouchable(true);
        locationPop.setFocusable(true);
        locationPop.setBackgroundDrawable(new BitmapDrawable());

        country_list = popView.findViewById(R.id.country_list);
        country_list.setLayoutManager(new LinearLayoutManager(mContext));
        city_list = popView.findViewById(R.id.city_list);
        city_list.setLayoutManager(new LinearLayoutManager(mContext));
        bg_view = popView.findViewById(R.id.bg_view);
        bg_view.setOnClickListener(this);
        // initData runs as the constructor argument, so countries is already filled when the next
        // lines read it.
        countryAdapter = new FilterCountryAdapter(initData(), this);
        country_list.setAdapter(countryAdapter);
        // The city pane starts with the first country's cities; with the data below that is the
        // single entry 全部.
        cities.addAll(countries.get(0).getCityList());
        cityAdapter = new FilterCountryAdapter.FilterCityAdapter(cities, this);
        city_list.setAdapter(cityAdapter);
        locationPop.setOnDismissListener(this);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Builds the fixed country list, each country with its own city list and the 不限 entry at index
     * 0; positions reported by the country pane index straight into this list.
     */
    private List<Country> initData() {
        countries = new ArrayList<>();
        List<Country.City> cities = new ArrayList<>();
        cities.add(new Country.City("全部"));
        Country country = new Country("不限");
        country.setCityList(cities);
        countries.add(country);

        cities = new ArrayList<>();
        cities.add(new Country.City("全国"));
        cities.add(new Country.City("墨尔本"));
        cities.add(new Country.City("悉尼"));
        cities.add(new Country.City("布里斯班"));
        cities.add(new Country.City("黄金海岸"));
        cities.add(new Country.City("阿德莱德"));
        cities.add(new Country.City("柏斯"));
        country = new Country("澳大利亚");
        country.setCityList(cities);
        countries.add(country);

        country = new Country("美国");
        cities = new ArrayList<>();
        cities.add(new Country.City("全国"));
        cities.add(new Country.City("佛罗里达"));
        cities.add(new Country.City("迈阿密"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        cities.add(new Country.City("纽约"));
        country.setCityList(cities);
        countries.add(country);

        country = new Country("英国");
        cities = new ArrayList<>();
        cities.add(new Country.City("全国"));
        cities.add(new Country.City("伦敦"));
        cities.add(new Country.City("曼彻斯特"));
        cities.add(new Country.City("诺丁汉市"));
        country.setCityList(cities);
        countries.add(country);

        country = new Country("新西兰");
        cities = new ArrayList<>();
        cities.add(new Country.City("全国"));
        cities.add(new Country.City("奥克兰"));
        cities.add(new Country.City("惠灵顿"));
        cities.add(new Country.City("皇后镇"));
        country.setCityList(cities);
        countries.add(country);

        return countries;
    }

    @Override
    public void onClickCountry(int position, String name) {
        // Keeps one country selected, then swaps the city pane's contents. Example: tapping
        // position 1, 澳大利亚, clears cities and adds its seven entries, from 全国 to 柏斯.
        for (Country country : countries) {
            country.setSelect(false);
        }
        countries.get(position).setSelect(true);
        countryAdapter.notifyDataSetChanged();
        cities.clear();
        cities.addAll(countries.get(position).getCityList());
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCity(int position, String name) {
        // Only the cities now shown are cleared before the tapped one is marked.
        for (Country.City city : cities) {
            city.setSelect(false);
        }
        cities.get(position).setSelect(true);
        cityAdapter.notifyDataSetChanged();
        // Dismissing also fires onDismiss, which clears the tab highlight; the chosen city name is
        // then passed on.
        locationPop.dismiss();
        onFilter.onFilter(name);
    }

    @Override
    public void onClickItem(int position, String name) {
        // Uses the same single-selection pattern as the city list, applied to the property-type
        // options, and reports the option title.
        for (FilterMenu menu : menuList) {
            menu.setSelect(false);
        }
        menuList.get(position).setSelect(true);
        normalAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
        onFilter.onFilter(name);
    }

    @Override
    public void onDismiss() {
        // Both popups share this listener, so closing either one, by a choice or by an outside
        // tap, leaves no tab highlighted.
        for (FilterMenu menu : getData()) {
            menu.setSelect(false);
        }
        notifyDataSetChanged();
    }
}
