/*
 * Builds a screen with an auto-scrolling banner at the top and five status tabs below it, where
 * each tab is a DecisionTabFragment paged by a ViewPager. Once the view exists, initViews sets up
 * the banner pager, the tab strip and the page adapter, and then requests the banners. Returned
 * banners go into bannerList, which feeds both BannerAdapter and the dot indicator. Clicking an
 * "h5" banner that has a URL opens WebPageActivity. Switching tabs tells the ScrollableLayout
 * which page fragment now scrolls and makes the chosen title bold.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.adapter.BannerAdapter;
import com.zaltevo.juecebao.adapter.IndicatorPagerAdapter;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ScrollableHelper;
import com.zaltevo.juecebao.view.ScrollableLayout;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class DecisionMainFragment extends BaseFragment implements BannerAdapter.OnBannerClickListener {

    @InjectView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @InjectView(R.id.vp_indicator)
    ViewPagerIndicator indicator;
    @InjectView(R.id.indicator)
    ScrollIndicatorView scrollIndicatorView;
    @InjectView(R.id.vp_decision)
    ViewPager vp_decision;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.sl_root)
    ScrollableLayout sl_root;
    private List<Fragment> fragments = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private IndicatorPagerAdapter fragmentAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;
    /**
     * Status keys in the same order as the five titles added in initViews, so index i of both
     * lists describes the same page.
     */
    private String[] status = new String[]{"processing", "notBegin", "awaitAppraisal", "canceled", "awaitPay"};

    /**
     * Android needs a public no-argument constructor to recreate a fragment.
     */
    public DecisionMainFragment() {
    }

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_decision_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTabs();
        initViews();
    }

    private void getTabs() {
        Kalle.get(UrlConfig.GET_TABS)
                .tag(this)
                .perform(new SimpleCallback<Object>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<Object, String> response) {

                    }
                });

    }

    private void initViews() {
        vp_banner.setInterval(4000);
        bannerAdapter = new BannerAdapter(getContext(), this);
        vp_banner.setAdapter(bannerAdapter);
        // The request only returns later through its callback, so tab setup below does not wait
        // for the banners.
        getBanner();
        // The lists outlive the view; a view made again lists the five tabs once more, not ten.
        tabTitles.clear();
        tabTitles.add("进行中");
        tabTitles.add("未开始");
        tabTitles.add("已完成");
        tabTitles.add("已取消");
        tabTitles.add("待支付");
        Drawable drawable = getResources().getDrawable(R.drawable.tab_bar);
        scrollIndicatorView.setScrollBar(new DrawableBar(getContext(), drawable));
        scrollIndicatorView.setSplitAuto(false);
        // For example, unselected titles use size 14 and the selected title 14 × 1.1 = 15.4, with
        // black and gray colors applied through the transition listener.
        float unSelectSize = 14;
        float selectSize = unSelectSize * 1.1f;
        int selectColor = getResources().getColor(R.color.text_black);
        int unSelectColor = getResources().getColor(R.color.text_gray);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize));
        // Made once: the child fragment manager keeps these pages for a view made again.
        if (fragments.isEmpty()) {
            for (String s : status) {
                fragments.add(DecisionTabFragment.getInstance(s));
            }
        }
        // Titles and fragments are matched by position, so both lists must hold five entries in
        // the same order.
        fragmentAdapter = new IndicatorPagerAdapter(getChildFragmentManager(), getContext(), tabTitles, fragments, 20);

        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, vp_decision);
        inflater = LayoutInflater.from(getContext());
        //设置适配器
        indicatorViewPager.setAdapter(fragmentAdapter);
        // Every page must implement ScrollableHelper.ScrollableContainer, or this cast fails. Page
        // 0 is set here because no page change has happened yet.
        sl_root.getHelper().setCurrentScrollableContainer(((ScrollableHelper.ScrollableContainer) fragments.get(0)));
        // Bolds the first title to match page 0 being shown at the start; the listener below moves
        // the bold style from then on.
        final TextView firstTV = (TextView) scrollIndicatorView.getItemView(0);
        firstTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // On each page switch, points the scrollable layout at the new page's fragment and moves
        // the bold style from the previous title to the current one.
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            sl_root.getHelper().setCurrentScrollableContainer(((ScrollableHelper.ScrollableContainer) fragments.get(currentItem)));
            TextView pre = (TextView) scrollIndicatorView.getItemView(preItem);
            TextView curr = (TextView) scrollIndicatorView.getItemView(currentItem);
            pre.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            curr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        });
    }

    /**
     * Filled by getBanner and handed to the banner adapter. It is cleared before each fill, so a
     * reload replaces the banners instead of appending to them.
     */
    List<Banner> bannerList = new ArrayList<>();

    /**
     * 获取banner图
     */
    private void getBanner() {
        Kalle.get(UrlConfig.GET_BANNER)
                .param("module", "policymaking")
                .tag(this)
                .perform(new SimpleCallback<List<Banner>>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<List<Banner>, String> response) {
                        if (response.isSucceed()) {
                            bannerList.clear();
                            bannerList.addAll(response.succeed());
                            if (response.isSucceed()) {
                                // Resizes the dot indicator only when the banner count changes,
                                // for example from 0 to 3 on the first load.
                                if (indicator.getSum() != bannerList.size()) {
                                    indicator.setLength(bannerList.size());
                                }
                                bannerAdapter.refreshDataNotify(bannerList);
                                vp_banner.startAutoScroll();
                                vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The injector's reset sets indicator to null, while the
                                        // pager can still report page changes.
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

                    }
                });
    }

    public TextView getTv_title() {
        return tv_title;
    }

    @Override
    public void onBannerClick(Banner banner) {
        // Only the app type "h5" leads to an action; any other value leaves the switch with
        // nothing done.
        switch (banner.getAppType()) {
            case "h5":
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    Intent intent = new Intent(getContext(), WebPageActivity.class);
                    // The banner address is passed under the extra key "url".
                    intent.putExtra("url", banner.getUrl());
                    startActivity(intent);
                }
                break;
        }
    }
}
