/*
 * Feeds a ViewPager with image pages. getCount follows the list size. instantiateItem creates an
 * ImageView for the position, adds it to the container and has Glide load that URL. destroyItem
 * removes the same view, because the view itself is the page key.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-size image page per URL.
 */
public class DetailPagerAdapter extends PagerAdapter {
    private final List<String> urls;
    private final Context context;

    public DetailPagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the ImageView itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the whole page and crops the overflow while keeping the image's aspect
        // ratio.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(urls.get(position)).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
