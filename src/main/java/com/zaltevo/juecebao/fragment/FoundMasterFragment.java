/*
 * Builds the home tab: a search entry, a tab row and a ViewPager. Once the view exists it requests
 * the home data, and whenever that request gets a response it chains to the industry request; only
 * the second reply builds the pages and tabs. pages is shared between the industry callback, which
 * fills it, and the pager adapter, which reads it by position. The tab row's children stay
 * index-aligned with pages, so selectTab can highlight by position.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.SearchActivity2;
import com.zaltevo.juecebao.bean.City;
import com.zaltevo.juecebao.bean.Home;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab (MainActivity index 0). Loads home/getHome, then the industries (options/getOptions,
 * optionName "industry"; value = industry code), and pages RecommendFragments under a tab row:
 * code 0 with the Home data first, then one page per industry. touch_point, below the tab row,
 * anchors the pages' filter popup.
 */
public class FoundMasterFragment extends BaseFragment {
    /**
     * Set in onCreateView; getTouch_point returns null before the view is built.
     */
    private View touch_point;
    private ViewPager vp_found;
    private LinearLayout ll_tabs;
    /**
     * One list reused across reloads: cleared and refilled in the industry callback, then read by
     * the adapter. Its order must match the tab row's children.
     */
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected View onCreateView() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied as
        // LayoutParams.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_found_master, null);
        touch_point = view.findViewById(R.id.touch_point);
        vp_found = view.findViewById(R.id.vp_found);
        ll_tabs = view.findViewById(R.id.ll_tabs);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity2.class)));
        // Swiping fires onPageSelected and keeps the tab highlight in step with the pager. Tab
        // clicks go the other way, through setCurrentItem in showPages.
        vp_found.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tagged with this fragment so BaseFragment cancels it in onDestroyView. A network
        // exception goes to SimpleCallback.onException instead, which only toasts, so in that case
        // no page is built at all.
        Kalle.get(UrlConfig.GET_HOME_INFO).tag(this).perform(new SimpleCallback<Home>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Home, String> response) {
                getIndustries(response.isSucceed() ? response.succeed() : null);
            }
        });
    }

    public View getTouch_point() {
        return touch_point;
    }

    /** A failed home request leaves out the home page; a failed industry request, the others. */
    private void getIndustries(Home home) {
        // home is captured by this callback, so both replies are combined in one place.
        Kalle.get(UrlConfig.GET_OPTIONS).param("optionName", "industry").tag(this)
                .perform(new SimpleCallback<List<City>>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<List<City>, String> response) {
                        List<String> titles = new ArrayList<>();
                        // Clearing first keeps a repeated call from appending duplicate pages.
                        pages.clear();
                        if (home != null) {
                            pages.add(RecommendFragment.getInstance(0, home));
                            titles.add("推荐");
                        }
                        if (response.isSucceed()) {
                            // Each industry value must be a decimal integer string, because
                            // Integer.parseInt throws NumberFormatException otherwise; for
                            // example, "12" gives industry code 12.
                            for (City industry : response.succeed()) {
                                pages.add(RecommendFragment.getInstance(Integer.parseInt(industry.getValue())));
                                titles.add(industry.getLabel());
                            }
                        }
                        // Runs even when both requests failed, which leaves an empty tab row and a
                        // pager with zero pages.
                        showPages(titles);
                    }
                });
    }

    private void showPages(List<String> titles) {
        ll_tabs.removeAllViews();
        // Converts 12dp to pixels. At density 2.0 that is 24 px of horizontal padding and 12 px of
        // vertical padding, since the vertical padding uses half.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            // A final copy of i, so each click listener captures its own position.
            final int position = i;
            tab.setOnClickListener(v -> vp_found.setCurrentItem(position));
            ll_tabs.addView(tab);
        }
        // A new adapter is set each time. FragmentPagerAdapter finds already-attached child
        // fragments by position, so fragments existing there for a position may be shown instead
        // of the new list entries.
        vp_found.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Highlights the page the pager shows once the adapter is set; the page listener alone
        // does not fire for the initial page.
        selectTab(vp_found.getCurrentItem());
    }

    private void selectTab(int position) {
        // The selected index gets bold dark text and every other tab normal grey text; a position
        // past the last tab leaves all tabs unselected.
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            TextView tab = (TextView) ll_tabs.getChildAt(i);
            tab.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
            tab.setTextColor(Color.parseColor(i == position ? "#333333" : "#999999"));
        }
    }
}
