/*
 * Shows a drop-down filter panel in which each Menu's first item group is listed through
 * FilterConditionAdapter and the user ticks entries. Confirm turns the ticked codes into a map
 * from parameter name to codes, hands that map to the FilterListener if one is set, and closes the
 * popup. Reset empties the collected results and calls the adapter's clear. Only the Activity
 * constructor makes the extra industry row visible; tapping that row starts FilterIndustryActivity
 * for a result, and setIndustryValue lets the caller show the chosen name in that row.
 */
package com.zaltevo.juecebao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.FilterIndustryActivity;
import com.zaltevo.juecebao.adapter.FilterConditionAdapter;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.view.MaxHeightRecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterPopupView extends PartShadowPopupView implements View.OnClickListener {

    private FilterConditionAdapter filterConditionAdapter;
    private MaxHeightRecyclerView rc_filter;
    private TextView tv_reset;
    private TextView tv_confirm;
    /**
     * True only with the Activity constructor, and read in onCreate to make the industry row
     * visible; otherwise the row keeps the visibility the layout gives it.
     */
    private boolean showIndustry;

    private List<Menu> filters;

    /**
     * Flat list of every ticked code across all menus, rebuilt on each Confirm and emptied on
     * Reset.
     */
    private List<String> selectedCodes = new ArrayList<>();

    private FilterListener filterListener;
    /**
     * Map passed to the listener, from the parameter name of each menu's first group to the codes
     * ticked in it; a menu with nothing ticked gets no entry.
     */
    private HashMap<String, List<String>> params = new HashMap<>();
    private View view_industry;
    private TextView tv_industry_value;
    /**
     * Set only by the second constructor, and used to start FilterIndustryActivity for a result.
     */
    private Activity activity;

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Builds the popup without the industry row, and activity stays null.
     */
    public FilterPopupView(@NonNull Context context, List<Menu> filters) {
        super(context);
        this.filters = filters;
    }

    public FilterPopupView(List<Menu> filters, Activity activity) {
        super(activity);
        this.filters = filters;
        showIndustry = true;
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.filter_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rc_filter = findViewById(R.id.rc_filter);
        rc_filter.setLayoutManager(new LinearLayoutManager(getContext()));
        filterConditionAdapter = new FilterConditionAdapter(filters);
        rc_filter.setAdapter(filterConditionAdapter);
        rc_filter.setNestedScrollingEnabled(false);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this::onClick);
        tv_reset.setOnClickListener(this::onClick);
        view_industry = findViewById(R.id.view_industry);
        tv_industry_value = findViewById(R.id.tv_industry_value);
        if (showIndustry){
            view_industry.setVisibility(View.VISIBLE);
        }
        view_industry.setOnClickListener(this::onClick);
        rc_filter.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Both results are rebuilt from scratch, so an earlier Confirm leaves nothing
                // behind.
                selectedCodes.clear();
                params.clear();
                for (Menu menu : filters) {
                    List<String> codes = new ArrayList<>();
                    // Only the first ItemsBeanX of each Menu is read, so getItems() must hold at
                    // least one group.
                    for (Menu.ItemsBeanX.ItemsBean itemsBean : menu.getItems().get(0).getItems()) {
                        if (itemsBean.isSelected()) {
                            selectedCodes.add(itemsBean.getCode());
                            codes.add(itemsBean.getCode());
                            // The same codes list is put again for every ticked item, so the key
                            // ends up holding all ticked codes of this menu. Example: ticks on A
                            // and C under parameter type give {type=[A, C]}.
                            params.put(menu.getItems().get(0).getParameterName(), codes);
                        }
                    }
                }
                if (filterListener!=null){
                    filterListener.onFilter(params);
                }
                // The popup closes even when no listener is set.
                dismiss();
                break;
            case R.id.tv_reset:
                selectedCodes.clear();
                params.clear();
                // Reset neither notifies the listener nor closes the popup.
                filterConditionAdapter.clear();
                break;
            case R.id.view_industry:
                Intent intent = new Intent(activity, FilterIndustryActivity.class);
                intent.putExtra("from","filter");
                // The result goes to the activity's onActivityResult under request code 1000 with
                // the extra from set to filter; it does not come back to this popup.
                activity.startActivityForResult(intent,1000);
                break;
        }
    }

    public interface FilterListener{
        void onFilter(HashMap<String, List<String>> params);
    }

    /**
     * Needs onCreate to have run, since tv_industry_value is bound there.
     */
    public void setIndustryValue(String name){
        tv_industry_value.setText(name);
    }
}
