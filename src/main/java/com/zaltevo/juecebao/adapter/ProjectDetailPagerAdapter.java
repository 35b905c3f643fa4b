/*
 * Supplies the fixed four pages of a fragment pager for a project. Each call to getItem builds a
 * new fragment chosen by position; FragmentPagerAdapter decides when to call it.
 */
package com.zaltevo.juecebao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltevo.juecebao.fragment.ProjectDetailFragment;
import com.zaltevo.juecebao.fragment.ProjectSupportFragment;
import com.zaltevo.juecebao.fragment.ProjectVideoFragment;

public class ProjectDetailPagerAdapter extends FragmentPagerAdapter {


    public ProjectDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 0 gives ProjectDetailFragment and position 3 gives ProjectVideoFragment.
        // Positions 1 and 2 each fall to the default and get their own ProjectSupportFragment.
        switch (position) {
            case 0:
                fragment = new ProjectDetailFragment();
                break;
            case 3:
                fragment = new ProjectVideoFragment();
                break;
            default:
                fragment = new ProjectSupportFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the positions handled by the switch above.
        return 4;
    }
}
