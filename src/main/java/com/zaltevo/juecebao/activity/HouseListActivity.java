/*
 * Lists properties under a three-column filter menu and a horizontal strip of chosen filter tags.
 * The activity is the callback for both adapters. FilterMenuAdapter reports a picked value through
 * onFilter, which appends a tag and shows the strip. HouseTagAdapter reports removals through
 * onTagRemove, which hides the strip once houseTags is empty. The house list is filled with ten
 * default House objects.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.FilterMenuAdapter;
import com.zaltevo.juecebao.adapter.HomeListAdapter;
import com.zaltevo.juecebao.adapter.HouseTagAdapter;
import com.zaltevo.juecebao.bean.FilterMenu;
import com.zaltevo.juecebao.bean.House;
import com.zaltevo.juecebao.bean.HouseTag;
import com.zaltevo.juecebao.listener.OnFilter;
import com.zaltevo.juecebao.view.FullyGridLayoutManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 楼盘列表
 */

public class HouseListActivity extends BaseActivity implements OnFilter, HouseTagAdapter.OnTagRemove {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_house_list)
    RecyclerView rc_house_list;
    @InjectView(R.id.rc_menu_list)
    RecyclerView rc_menu_list;
    @InjectView(R.id.div_line)
    View div_line;
    @InjectView(R.id.tag_list)
    RecyclerView tag_list;

    private HomeListAdapter listAdapter;
    private FilterMenuAdapter menuAdapter;
    private HouseTagAdapter tagAdapter;
    private List<House> houseList = new ArrayList<>();
    private List<FilterMenu> filterMenuList = new ArrayList<>();
    /**
     * Passed to HouseTagAdapter and read again by onFilter and onTagRemove.
     */
    private List<HouseTag> houseTags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseListActivity.this.finish();
            }
        });
        topBar.setTitle(R.string.estate_list);

        rc_house_list.setLayoutManager(new LinearLayoutManager(this));
        for (int i = 0; i < 10; i++) {
            houseList.add(new House());
        }
        listAdapter = new HomeListAdapter(houseList);
        listAdapter.setHouseList(true);
        rc_house_list.setAdapter(listAdapter);

        rc_menu_list.setLayoutManager(new FullyGridLayoutManager(this, 3));
        filterMenuList.add(new FilterMenu("地区"));
        filterMenuList.add(new FilterMenu("类型"));
        filterMenuList.add(new FilterMenu("价格"));
        menuAdapter = new FilterMenuAdapter(filterMenuList, this);
        menuAdapter.setAnchor(div_line);
        rc_menu_list.setAdapter(menuAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tag_list.setLayoutManager(linearLayoutManager);
        tagAdapter = new HouseTagAdapter(houseTags, this);
        tag_list.setAdapter(tagAdapter);
        // Starts hidden because houseTags is empty; onFilter shows it when the first tag is added.
        tag_list.setVisibility(View.GONE);
    }

    @Override
    public void onFilter(String filter) {
        // A linear scan with equals against every existing tag, so a string already present adds
        // nothing. Picking the same value twice gives one tag.
        boolean isExist = false;
        for (HouseTag tag : houseTags) {
            if (tag.getTag().equals(filter)) {
                isExist = true;
            }
        }
        if (!isExist) {
            houseTags.add(new HouseTag(filter));
            // notifyDataSetChanged redraws the whole strip after the append.
            tagAdapter.notifyDataSetChanged();
            tag_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTagRemove(String s) {
        // Only checks for emptiness; the removed string s is not used here.
        if (houseTags.size() == 0) {
            tag_list.setVisibility(View.GONE);
        }
    }
}
