/*
 * Supplies fragments and tab views to an IndicatorViewPager, with page count taken from the
 * fragment list and tab titles read by the same index. Each tab is a TextView whose width is set
 * to its measured text width scaled by 1.1, plus a padding from IndicatorUtils.dipToPix.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.utils.IndicatorUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class IndicatorPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    /**
     * Stays 0 when the first constructor is used, which getViewForTab treats as a request for 5.
     */
    private int padding;

    public IndicatorPagerAdapter(FragmentManager fragmentManager, Context context, @NonNull List<String> tabTitles, @NonNull List<Fragment> fragments) {
        super(fragmentManager);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public IndicatorPagerAdapter(FragmentManager fragmentManager, Context context, @NonNull List<String> tabTitles, @NonNull List<Fragment> fragments, int padding) {
        super(fragmentManager);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.padding = padding;
    }

    @Override
    public int getCount() {
        // Counting comes from fragments, so tabTitles needs at least as many entries, or
        // getViewForTab throws for the extra positions.
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused; the cast below requires tab_main's root view to be a
        // TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_main, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles.get(position));

        // Example: if getTextWidth returns 100 and dipToPix returns 10, the width is (int)(100 ×
        // 1.1) + 10 = 120.
        int width = IndicatorUtils.getTextWidth(textView);
        float scale = 1.1f;
        int padding_text;
        if (padding == 0) {
            padding_text = IndicatorUtils.dipToPix(mContext, 5);
        } else {
            padding_text = IndicatorUtils.dipToPix(mContext, padding);
        }
        textView.setWidth((int) (width * scale) + padding_text);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
