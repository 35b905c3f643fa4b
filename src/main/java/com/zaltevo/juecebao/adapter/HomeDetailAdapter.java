/*
 * Binds a house detail list in which each row is one of five sections, chosen by the item type
 * registered in the constructor, and several sections hold a nested list of their own. convert
 * sets the shared section title first and then builds that section's content from scratch on every
 * bind, with new layout managers, adapters and placeholder data. The atlas section pairs a tab
 * strip with a picture grid whose contents it swaps in place. The detail section keeps a tab strip
 * and a fragment pager in step both ways, using the FragmentManager given to the constructor.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.ProjectAtlasActivity;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.bean.HouseItem;
import com.zaltevo.juecebao.bean.HouseTab;
import com.zaltevo.juecebao.bean.InSalesItem;
import com.zaltevo.juecebao.bean.OverviewItem;
import com.zaltevo.juecebao.view.CustomViewPager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDetailAdapter extends BaseMultiItemQuickAdapter<HouseItem, BaseViewHolder> {
    /**
     * Held for the adapter's lifetime and handed to each ProjectDetailPagerAdapter that a type 5
     * bind creates.
     */
    private FragmentManager fragmentManager;

    public HomeDetailAdapter(List<HouseItem> data, FragmentManager fragmentManager) {
        super(data);
        // A HouseItem's item type must be one of 1 to 5 for a layout to be found, and every one of
        // these layouts needs a tv_item_title view, because convert looks it up before the switch.
        addItemType(1, R.layout.item_house_overview);
        addItemType(2, R.layout.item_house_policy);
        addItemType(3, R.layout.item_house_in_sales);
        addItemType(4, R.layout.item_house_atlas);
        addItemType(5, R.layout.item_project_detail);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseItem item) {
        TextView title = helper.getView(R.id.tv_item_title);
        title.setText(item.getTitle());
        // Type 2 has no case body, so a policy row shows only the title set above.
        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView rc_project_overview = helper.getView(R.id.rc_project_overview);
                // Two columns over the seven empty placeholders below give four rows, the last
                // holding one cell.
                rc_project_overview.setLayoutManager(new GridLayoutManager(mContext, 2));
                List<OverviewItem> overviewItems = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    overviewItems.add(new OverviewItem());
                }
                HouseOverviewAdapter houseOverviewAdapter = new HouseOverviewAdapter(overviewItems);
                rc_project_overview.setAdapter(houseOverviewAdapter);
                break;
            case 2:
                break;
            case 3:

                RecyclerView rc_project_in_sales = helper.getView(R.id.rc_project_in_sales);
                // A horizontal strip of seven empty InSalesItem placeholders; HouseInSalesAdapter
                // picks each badge from the row position, so the strip alternates.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rc_project_in_sales.setLayoutManager(layoutManager);
                List<InSalesItem> inSalesItems = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    inSalesItems.add(new InSalesItem());
                }
                HouseInSalesAdapter houseInSalesAdapter = new HouseInSalesAdapter(inSalesItems);
                rc_project_in_sales.setAdapter(houseInSalesAdapter);
                break;
            case 4:

                final RecyclerView rc_project_atlas_head = helper.getView(R.id.rc_project_atlas_head);
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                rc_project_atlas_head.setLayoutManager(llm);

                final List<HouseTab> tabList = new ArrayList<>();

                HouseTab exterior = new HouseTab("外景图");
                // Only the first tab starts selected, which matches altas1 being the pictures
                // shown first; tab positions 0 to 4 are the keys looked up in pages.
                exterior.setSelected(true);
                HouseTab location = new HouseTab("地理图");
                HouseTab showFlat = new HouseTab("样板间");
                HouseTab floorPlan = new HouseTab("户型图");
                HouseTab details = new HouseTab("细节图");
                tabList.add(exterior);
                tabList.add(location);
                tabList.add(showFlat);
                tabList.add(floorPlan);
                tabList.add(details);

                final HouseAtlasTabAdapter atlasTabAdapter = new HouseAtlasTabAdapter(tabList);
                rc_project_atlas_head.setAdapter(atlasTabAdapter);
                final RecyclerView rc_project_atlas_list = helper.getView(R.id.rc_project_atlas_list);

                // Three columns: the ten pictures of the first tab fill four rows, and the five of
                // the second tab fill two.
                rc_project_atlas_list.setLayoutManager(new GridLayoutManager(mContext, 3));

                // atlas pictures per tab index
                final HashMap<Integer, ArrayList<Banner>> pages = new HashMap<>();

                ArrayList<Banner> altas1 = new ArrayList<>();
                ArrayList<Banner> altas2 = new ArrayList<>();
                ArrayList<Banner> altas3 = new ArrayList<>();
                ArrayList<Banner> altas4 = new ArrayList<>();
                ArrayList<Banner> altas5 = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    altas1.add(new Banner());
                }
                for (int i = 0; i < 5; i++) {
                    altas2.add(new Banner());
                }
                for (int i = 0; i < 6; i++) {
                    altas3.add(new Banner());
                }
                for (int i = 0; i < 7; i++) {
                    altas4.add(new Banner());
                }
                for (int i = 0; i < 8; i++) {
                    altas5.add(new Banner());
                }
                pages.put(0, altas1);
                pages.put(1, altas2);
                pages.put(2, altas3);
                pages.put(3, altas4);
                pages.put(4, altas5);
                // shownPictures is the single list the grid adapter holds. Switching tabs refills it in
                // place instead of replacing the adapter's list.
                final List<Banner> shownPictures = new ArrayList<>();
                // This copies altas1, so clearing shownPictures later leaves the lists stored in pages
                // untouched.
                shownPictures.addAll(altas1);
                final AltasListAdapter altasListAdapter = new AltasListAdapter(shownPictures);
                rc_project_atlas_list.setAdapter(altasListAdapter);
                atlasTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped position is used directly as the key into pages, so the five
                        // tabs and keys 0 to 4 must stay aligned. For example, tapping position 1
                        // clears every flag, marks the second tab, redraws the strip and refills
                        // the grid with the five pictures of altas2.
                        for (HouseTab tab : tabList) {
                            tab.setSelected(false);
                        }
                        tabList.get(position).setSelected(true);
                        adapter.notifyDataSetChanged();
                        shownPictures.clear();
                        shownPictures.addAll(pages.get(position));
                        altasListAdapter.notifyDataSetChanged();
                    }
                });
                altasListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every picture opens the same screen with a bare Intent, so which picture
                        // was tapped is not passed on.
                        mContext.startActivity(new Intent(mContext, ProjectAtlasActivity.class));
                    }
                });


                break;
            case 5:
                final RecyclerView rc_project_detail_head = helper.getView(R.id.rc_project_detail_head);
                LinearLayoutManager detailLayoutManager = new LinearLayoutManager(mContext);
                detailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rc_project_detail_head.setLayoutManager(detailLayoutManager);

                final List<HouseTab> detailTabList = new ArrayList<>();

                HouseTab introduce = new HouseTab("图文介绍");
                // The first tab starts selected, matching page 0, the item a ViewPager shows
                // first.
                introduce.setSelected(true);
                HouseTab surrounding = new HouseTab("周边设施");
                HouseTab amenities = new HouseTab("物业配套");
                HouseTab video = new HouseTab("项目视频");
                detailTabList.add(introduce);
                detailTabList.add(surrounding);
                detailTabList.add(amenities);
                detailTabList.add(video);
                final HouseAtlasTabAdapter detailTabAdapter = new HouseAtlasTabAdapter(detailTabList);
                rc_project_detail_head.setAdapter(detailTabAdapter);

                CustomViewPager2 vp_project_detail = helper.getView(R.id.vp_project_detail);
                // Each bind builds a fresh pager adapter on the shared fragment manager.
                vp_project_detail.setAdapter(new ProjectDetailPagerAdapter(fragmentManager));

                detailTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tab index and page index are treated as the same number, so tab order
                        // must match the page order of ProjectDetailPagerAdapter.
                        for (HouseTab tab : detailTabList) {
                            tab.setSelected(false);
                        }
                        detailTabList.get(position).setSelected(true);
                        detailTabAdapter.notifyDataSetChanged();
                        // Changing the page also fires onPageSelected below, which sets the same
                        // flags again, so the tab state ends as set here.
                        vp_project_detail.setCurrentItem(position);
                    }
                });

                // Swiping the pager keeps the tab highlight in step with the page. The listener of
                // an earlier bind of this row goes first, so only this bind's tabs follow the page.
                vp_project_detail.clearOnPageChangeListeners();
                vp_project_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Mirrors a tap for swipes; the page position must stay below the four
                        // tabs, or get throws.
                        for (HouseTab tab : detailTabList) {
                            tab.setSelected(false);
                        }
                        detailTabList.get(position).setSelected(true);
                        detailTabAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                break;
            default:
                break;
        }
    }
}
