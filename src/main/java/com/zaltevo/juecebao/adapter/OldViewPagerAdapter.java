/*
 * A generic PagerAdapter that keeps its pages as a list of T. Items that are themselves Views are
 * added to and removed from the ViewPager container directly. A separate titles list supplies page
 * titles by position. The add and refresh methods only change the lists; the *Notify variants also
 * call notifyDataSetChanged, so callers of the plain methods must notify the pager themselves.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class OldViewPagerAdapter<T> extends PagerAdapter {

    private Context context;
    private List<T> list;
    private Resources resources;
    private List<String> titles;

    public OldViewPagerAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.list = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored item itself is returned as the page key, and isViewFromObject matches it to
        // its view by identity.
        T object = list.get(position);
        if (object instanceof View) {
            View view = (View) object;
            container.addView(view);
            return object;
        } else {
            // Items that are not Views cannot be shown by this base class, so a subclass holding
            // them has to override both this method and destroyItem.
            throw new UnsupportedOperationException("Required method instantiateItem was not overridden,"+
                    "If this instance is not view");
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        } else {
            throw new UnsupportedOperationException("Required method destroyItem was not overridden,"+
                    "If this instance is not view");
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    protected Resources getResources() {
        return resources;
    }

    protected Context getContext() {
        return context;
    }
    /** 设置list */
    public void setList(List<T> list) {
        // Swaps in the caller's list reference itself, unlike refreshData, which copies into the
        // existing list. It does not notify the pager.
        this.list = list;
    }

    protected List<T> getList() {
        return list;
    }

    public void refreshDataNotify(List<T> list) {
        refreshData(list);
        notifyDataSetChanged();
    }

    public void addAllDataNotify(List<T> list) {
        addAllData(list);
        notifyDataSetChanged();
    }

    public void addOneDataNotify(T t) {
        addOneData(t);
        notifyDataSetChanged();
    }

    public void addOneData(T t) {
        // Null items are ignored, not added.
        if (t!=null)
            list.add(t);
    }

    public void refreshData(List<T> list) {
        // A null list leaves the current pages untouched instead of clearing them.
        if (list!=null) {
            this.list.clear();
            addAllData(list);
        }
    }

    public void addAllData(List<T> list) {
        if (list!=null)
            this.list.addAll(list);
    }

    protected List getTitles() {
        return titles;
    }

    public void refreshTitle(List<String> list) {
        // Uses the same rule as refreshData: a null list keeps the existing titles.
        if (list!=null) {
            titles.clear();
            addTitle(list);
        }
    }

    public void addTitle(List<String> list) {
        if (list!=null)
            titles.addAll(list);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a title return null, so there may be fewer titles than pages.
        if (titles==null||titles.size() <= position) return null;
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the items list, not the titles.
        return list.size();
    }
}
