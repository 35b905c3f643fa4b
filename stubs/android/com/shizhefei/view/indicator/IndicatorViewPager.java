// Stand-in for the Indicator library's IndicatorViewPager: joins a ScrollIndicatorView's tabs to a ViewPager.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public static abstract class IndicatorFragmentPagerAdapter {
        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }

    private final ScrollIndicatorView indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener listener;
    private int current;

    public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int pre = current;
                current = position;
                indicator.onScrolled(position, 0);
                if (listener != null && pre != position) listener.onIndicatorPageChange(pre, position);
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        indicator.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            indicator.addTab(adapter.getViewForTab(i, null, indicator.tabContainer()),
                    v -> viewPager.setCurrentItem(page));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            /** A page that leaves is removed, not detached: coming back, it is created again. */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
            }
        });
        current = viewPager.getCurrentItem();
        indicator.onScrolled(current, 0);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.listener = listener;
    }
}
