/*
 * Shows a project's picture sets as five swipeable pages with a scrollable tab strip above them.
 * onCreate inflates the layout, wires the back button to finish, and builds one
 * ProjectAtlasFragment per page into a ProjectAtlasPagerAdapter. It then adds five fixed tabs and
 * links the strip to the ViewPager, so swiping a page and tapping a tab stay in step.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ProjectAtlasPagerAdapter;
import com.zaltevo.juecebao.fragment.ProjectAtlasFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目图集页
 */
public class ProjectAtlasActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tab_segment)
    QMUITabSegment mTabSegment;
    @InjectView(R.id.vp_atlas)
    ViewPager vp_atlas;

    private ProjectAtlasPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDarkStyle = true;
        setContentView(R.layout.activity_project_atlas);

        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle(R.string.project_atlas);

        // The page count here must match the five tabs added below, since tab i is paired with
        // page i. Changing one without the other leaves a tab with no page or a page with no tab.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            fragments.add(new ProjectAtlasFragment());
        }
        pagerAdapter = new ProjectAtlasPagerAdapter(getSupportFragmentManager(), fragments);
        vp_atlas.setAdapter(pagerAdapter);

        // 顶部tab
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_gray));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_blue));
        QMUITabSegment.Tab item = new QMUITabSegment.Tab("外景图");
        mTabSegment.addTab(item);

        item = new QMUITabSegment.Tab("地理图");
        mTabSegment.addTab(item);

        item = new QMUITabSegment.Tab("样板间");
        mTabSegment.addTab(item);

        item = new QMUITabSegment.Tab("周边配套");
        mTabSegment.addTab(item);

        item = new QMUITabSegment.Tab("户型图");
        mTabSegment.addTab(item);

        // 53 dp is converted to pixels for this screen's density and used as the gap between tabs
        // in scroll mode.
        int space = QMUIDisplayHelper.dp2px(this, 53);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Passing false keeps the five tabs added above instead of replacing them with titles
        // taken from the adapter.
        mTabSegment.setupWithViewPager(vp_atlas, false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
    }
}
