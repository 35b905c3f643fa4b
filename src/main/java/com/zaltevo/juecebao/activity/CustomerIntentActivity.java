/*
 * Builds a purchase-intent screen with four fixed option lists: countries, cities, property types
 * and budgets. The lists show, in order: countries in a horizontal single-choice row, cities in a
 * four-column grid, property types in a horizontal row, and budgets in a three-column grid. Each
 * click listener changes the selected flag on the item in its own list and then calls
 * notifyDataSetChanged, so the adapter redraws rows from those flags. The country row also moves
 * the bubble view's arrow to point at the tapped tab.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.BudgetAdapter;
import com.zaltevo.juecebao.adapter.CountryIntentAdapter;
import com.zaltevo.juecebao.adapter.HouseAtlasTabAdapter;
import com.zaltevo.juecebao.bean.Budget;
import com.zaltevo.juecebao.bean.HouseTab;
import com.zaltevo.juecebao.view.FullyGridLayoutManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CustomerIntentActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.country_list)
    RecyclerView country_list;
    @InjectView(R.id.bubble_view)
    BubbleRelativeLayout bubble_view;
    @InjectView(R.id.city_list)
    RecyclerView city_list;
    @InjectView(R.id.rc_type_list)
    RecyclerView rc_type_list;
    @InjectView(R.id.rc_budget)
    RecyclerView rc_budget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_intent);
        // The anonymous listener finishes the activity when the back button is tapped.
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(R.string.shopping_intent);

        // Horizontal orientation keeps the country tabs in one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        country_list.setLayoutManager(layoutManager);

        List<HouseTab> tabList = new ArrayList<>();

        HouseTab houseTab = new HouseTab("澳大利亚");
        // The first country starts selected, so exactly one tab is marked before any click.
        houseTab.setSelected(true);

        tabList.add(houseTab);
        tabList.add(new HouseTab("美国"));
        tabList.add(new HouseTab("英国"));
        tabList.add(new HouseTab("新西兰"));
        tabList.add(new HouseTab("新西兰"));
        tabList.add(new HouseTab("新西兰"));

        HouseAtlasTabAdapter tabAdapter = new HouseAtlasTabAdapter(tabList);
        country_list.setAdapter(tabAdapter);
        // The click handler keeps the choice single: after it runs, only the tapped position is
        // selected.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Every tab, including the previously selected one, is cleared first.
            for (HouseTab tab : tabList){
                tab.setSelected(false);
            }

            // Example: with tab 0 selected, tapping position 2 clears tabs 0 to 5 and sets tab 2.
            // notifyDataSetChanged redraws every row because the old selection may be anywhere in
            // the list.
            tabList.get(position).setSelected(true);
            adapter.notifyDataSetChanged();

            // setArrowTo points the bubble's arrow at the tapped tab's view, and invalidate asks
            // for a redraw so the arrow moves on screen.
            bubble_view.setArrowTo(view);
            bubble_view.invalidate();
        });


        // Cities start with no selection, and each click only toggles its own item.
        List<HouseTab> cityList = new ArrayList<>();

        cityList.add(new HouseTab("墨尔本"));
        cityList.add(new HouseTab("悉尼"));
        cityList.add(new HouseTab("黄金海岸"));
        cityList.add(new HouseTab("白金海岸"));
        cityList.add(new HouseTab("波利斯版"));
        cityList.add(new HouseTab("阿德莱德"));





        // Four columns lay the six cities out in two rows: four in the first, two in the second.
        city_list.setLayoutManager(new FullyGridLayoutManager(this,4));

        CountryIntentAdapter countryIntentAdapter = new CountryIntentAdapter(cityList);
        city_list.setAdapter(countryIntentAdapter);
        countryIntentAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The city grid allows several choices: tapping position 1 twice sets that city
            // selected and then unselected, and other cities are untouched.
            cityList.get(position).setSelected(!cityList.get(position).isSelected());
            countryIntentAdapter.notifyDataSetChanged();
        });

        // The type row needs its own layout manager, because a RecyclerView cannot share one with
        // country_list.
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_type_list.setLayoutManager(typeLayoutManager);

        List<HouseTab> typeList = new ArrayList<>();

        typeList.add(new HouseTab("独栋别墅"));
        typeList.add(new HouseTab("联排别墅"));
        typeList.add(new HouseTab("精品住宅"));

        HouseAtlasTabAdapter houseAtlasTabAdapter = new HouseAtlasTabAdapter(typeList);
        rc_type_list.setAdapter(houseAtlasTabAdapter);
        // Types also toggle independently, so several types can be selected at once.
        houseAtlasTabAdapter.setOnItemClickListener((adapter, view, position) -> {

            typeList.get(position).setSelected(!typeList.get(position).isSelected());
            houseAtlasTabAdapter.notifyDataSetChanged();
        });


        // Three columns place the five budgets in two rows: three in the first, two in the second.
        rc_budget.setLayoutManager(new FullyGridLayoutManager(this,3));
        List<Budget> budgetList = new ArrayList<>();

        budgetList.add(new Budget("200万以下"));
        budgetList.add(new Budget("200~500万"));
        budgetList.add(new Budget("500~1000万"));
        budgetList.add(new Budget("1000万以上"));
        budgetList.add(new Budget("不限"));

        BudgetAdapter budgetAdapter = new BudgetAdapter(budgetList);
        rc_budget.setAdapter(budgetAdapter);
        budgetAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Budget uses setSelect and isSelect rather than setSelected. A tap flips only the
            // tapped budget, so several ranges, including 不限, can be selected together.
            budgetList.get(position).setSelect(!budgetList.get(position).isSelect());
            budgetAdapter.notifyDataSetChanged();
        });
    }
}
