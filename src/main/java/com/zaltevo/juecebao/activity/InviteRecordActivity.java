/*
 * Shows the invite records screen: a top bar whose back button finishes the activity, and a
 * two-tab indicator bound to a ViewPager that pages between the registration-record and
 * consumption-record fragments. onCreate builds the fragment list and the title array in matching
 * order, hands both to IndicatorPagerAdapter, and joins indicator and pager through
 * IndicatorViewPager. The selected tab's text is kept bold by bolding the first tab once and then
 * swapping styles on each page change.
 */
package com.zaltevo.juecebao.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.IndicatorPagerAdapter;
import com.zaltevo.juecebao.fragment.ConsumeRecordFragment;
import com.zaltevo.juecebao.fragment.RegisRecordFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 邀请记录
 */
public class InviteRecordActivity extends BaseActivity{
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.indicator)
    ScrollIndicatorView indicator;
    @InjectView(R.id.vp_record)
    ViewPager vp_record;
    private IndicatorPagerAdapter fragmentAdapter;
    /**
     * Titles are matched to fragments by index, so this array and the fragments list must keep the
     * same order and length.
     */
    private String[] titles = new String[]{"邀请注册记录", "邀请消费记录"};

    private List<Fragment> fragments = new ArrayList<>();
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        topBar.setTitle("邀请记录");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> {
            finish();
        });

        fragments.add(RegisRecordFragment.getInstance());
        fragments.add(ConsumeRecordFragment.getInstance());

        // The bar is black and 12dp high, in pixels as ColorBar takes it; the tab text colour moves
        // between the selected and unselected colours as the pager scrolls.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.black), QMUIDisplayHelper.dpToPx(12)));//设置 滚动条
        final int selectColor = getResources().getColor(R.color.text_black);
        final int unSelectColor = getResources().getColor(R.color.text_gray);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        indicator.setSplitAuto(true);

        fragmentAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this, Arrays.asList(titles), fragments);
        indicatorViewPager = new IndicatorViewPager(indicator, vp_record);
        indicatorViewPager.setAdapter(fragmentAdapter);
        // Item views exist only after setAdapter, and the page-change listener fires only on later
        // changes, so tab 0 is bolded here by hand; the cast assumes the adapter's tab views are
        // TextViews.
        TextView firstView = (TextView)indicator.getItemView(0);
        firstView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            TextView preView = (TextView)indicator.getItemView(preItem);
            TextView currentView = (TextView)indicator.getItemView(currentItem);
            preView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            currentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        });
    }
}
