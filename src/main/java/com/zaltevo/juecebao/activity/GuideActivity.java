/*
 * Shows a two-page swipeable introduction and then hands off to MainActivity. onCreate inflates
 * both pages into the views list. GuideAdapter serves that list to the ViewPager by position, and
 * the indicator is sized from the same list and moved on every page change. Tapping the second
 * page clears the first-open flag in AppConfig, starts MainActivity and finishes this screen.
 * While the stored agreement flag is false, a user agreement dialog is shown over the guide, and
 * its links open WebPageActivity with a "url" extra.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.listener.UserAgreementListener;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.zaltevo.juecebao.widget.UserAgreementDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 引导页
 */

public class GuideActivity extends BaseActivity {

    @InjectView(R.id.vp_guide)
    ViewPager vp_guide;
    @InjectView(R.id.vp_indicator)
    ViewPagerIndicator indicator;

    /**
     * Order here is page order, and the list must be filled before setLength and setAdapter read
     * its size.
     */
    private List<View> views = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.view_guide1, null);
        views.add(view1);
        final View view2 = inflater.inflate(R.layout.view_guide2, null);
        views.add(view2);

        // Taken after both pages are added, so the indicator gets a length of two.
        indicator.setLength(views.size());
        vp_guide.setAdapter(new GuideAdapter());

        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is an injected field; if that field is null the update is skipped
                // instead of throwing.
                if (indicator != null) {
                    indicator.setSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the last page leaves the guide. finish() removes it from the back stack, so Back
        // from MainActivity does not return here.
        view2.setOnClickListener(view -> {
            AppConfig.getInstance().setFirstOpen(false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        if (!AppConfig.getInstance().getAgree()) {
            new UserAgreementDialog(this, new UserAgreementListener() {
                        @Override
                        public void onClickSpan(int index) {
                            Intent intent = new Intent(GuideActivity.this, WebPageActivity.class);
                            // Span index 1 opens the license URL; any other index, 0 included,
                            // opens the privacy URL.
                            if (index == 1) {
                                intent.putExtra("url", UrlConfig.Licensepact);
                                startActivity(intent);
                            } else {
                                intent.putExtra("url", UrlConfig.Privacy);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onDisAgree() {
                        }
                    }
            ).build().show();
        }
    }

    /**
     * instantiateItem attaches the stored view and returns that same view as the page key, so
     * isViewFromObject can compare by identity. destroyItem only detaches it, and the list keeps
     * it for when the user swipes back.
     */
    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }
}
