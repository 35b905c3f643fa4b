// Stand-in for XPopup's ImageViewerPopupView: full-window pager of pictures loaded by the given loader;
// a tap on a picture closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Unlike the library, which animates the picture out of and back into srcView and adds a page
 * indicator and save button, this stub only pages through full-window images, and it never calls
 * the loader's getImageFile.
 */
public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final int startPosition;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader loader;
    // The thumbnail of the picture at srcPosition; its drawable shows there until the loader's image arrives.
    private ImageView srcView;
    private int srcPosition;
    private ViewPager pager;

    public ImageViewerPopupView(@NonNull Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader loader) {
        super(context);
        this.srcView = srcView;
        this.srcPosition = position;
        this.startPosition = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.loader = loader;
    }

    /** Names the thumbnail of the picture now shown. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
        srcPosition = pager.getCurrentItem();
    }

    @Override
    protected View createContent() {
        pager = new ViewPager(getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                if (position == srcPosition && srcView != null) image.setImageDrawable(srcView.getDrawable());
                loader.loadImage(position, urls.get(position), image);
                image.setOnClickListener(v -> dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        return pager;
    }
}
