/*
 * Builds a property detail screen with a top bar holding back and share buttons, a vertical list
 * of five fixed section items, and a header with an auto-scrolling image pager and a "current /
 * total" counter. The header and footer are inflated on their own and handed to HomeDetailAdapter,
 * so the pager sits inside the list's first row and not in the activity layout. The counter is set
 * once to page 1. After that, onPageSelected rewrites it with the same format string and image
 * count.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.DetailPagerAdapter;
import com.zaltevo.juecebao.adapter.HomeDetailAdapter;
import com.zaltevo.juecebao.bean.HouseItem;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.widget.ShareDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 楼盘详请
 */

public class HouseDetailActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    /**
     * Not injected; it is looked up in the header view after inflation, because that view is not
     * part of the activity's content layout.
     */
    private AutoScrollViewPager vp_img;
    private TextView tv_vp_index;
    @InjectView(R.id.rc_detail_list)
    RecyclerView rc_detail_list;

    private HomeDetailAdapter detailAdapter;
    private DetailPagerAdapter detailPagerAdapter;
    private List<HouseItem> itemList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent = false;
        setContentView(R.layout.activity_house_detail);
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailActivity.this.finish();
            }
        });
        topBar.addRightImageButton(R.drawable.house_icon_share3x, R.id.icon_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(HouseDetailActivity.this, new ShareDialog.OnShareListener() {
                    @Override
                    public void onShare(String type) {

                    }
                }).builder().show();
            }
        });
        topBar.setTitle(R.string.property_details);

        // Section items are numbered 1 to 5 in display order, and each number is passed with its
        // title to HouseItem.
        HouseItem item;
        item = new HouseItem(1, "项目概况");
        itemList.add(item);
        item = new HouseItem(2, "优惠政策");
        itemList.add(item);
        item = new HouseItem(3, "在售户型");
        itemList.add(item);
        item = new HouseItem(4, "项目图册");
        itemList.add(item);
        item = new HouseItem(5, "项目详情");
        itemList.add(item);

        rc_detail_list.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new HomeDetailAdapter(itemList, getSupportFragmentManager());
        rc_detail_list.setAdapter(detailAdapter);

        // Both are inflated with a null parent and attachToRoot false, so they stay detached until
        // the adapter places them as header and footer rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_house_detail_header, null, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_home_footer, null, false);
        vp_img = headerView.findViewById(R.id.vp_img);
        tv_vp_index = headerView.findViewById(R.id.tv_vp_index);

        // Once startAutoScroll runs, pages advance every 4000 ms.
        vp_img.setInterval(4000L);
        // Five image addresses; the counter total and the pager adapter both come from this one
        // list.
        List<String> imgs = new ArrayList<>();
        imgs.add("http://img1.imgtn.bdimg.com/it/u=1025828406,2806987201&fm=27&gp=0.jpg");
        imgs.add("http://img1.imgtn.bdimg.com/it/u=3364563028,3167875159&fm=27&gp=0.jpg");
        imgs.add("http://img4.imgtn.bdimg.com/it/u=126381249,1350148873&fm=27&gp=0.jpg");
        imgs.add("http://img3.imgtn.bdimg.com/it/u=4103615933,3002761304&fm=27&gp=0.jpg");
        imgs.add("http://images.example/Uploads/Picture/2018-06-15/5b2326207df41.jpg");
        // Seeded before any page event. With five images, pager_index is formatted with 1 and 5.
        tv_vp_index.setText(String.format(getResources().getString(R.string.pager_index), 1, imgs.size()));
        detailPagerAdapter = new DetailPagerAdapter(imgs, this);
        vp_img.setAdapter(detailPagerAdapter);
        vp_img.startAutoScroll();
        detailAdapter.addHeaderView(headerView);
        detailAdapter.addFooterView(footerView);

        vp_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1. Selecting the last of five pages gives
                // position 4 and shows 5 of 5; imgs is captured from onCreate and never changes.
                tv_vp_index.setText(String.format(getResources().getString(R.string.pager_index), position + 1, imgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
