/*
 * Shows a swipeable gallery of image URLs with a label giving the current page out of the total.
 * onViewCreated builds the URL list, sets the label to page 1, attaches a DetailPagerAdapter over
 * the list to the pager, and registers a listener that rewrites the label whenever a page is
 * selected. The injected pager and label must already be set when onViewCreated runs.
 */
package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.DetailPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectAtlasFragment extends BaseFragment {


    @InjectView(R.id.vp_img)
    ViewPager vp_img;
    @InjectView(R.id.tv_vp_index)
    TextView tv_vp_index;
    private DetailPagerAdapter detailPagerAdapter;

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_project_atlas,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Final so the anonymous listener below can read its size.
        final List<String> imgs= new ArrayList<>();
        imgs.add("http://img1.imgtn.bdimg.com/it/u=1025828406,2806987201&fm=27&gp=0.jpg");
        imgs.add("http://img1.imgtn.bdimg.com/it/u=3364563028,3167875159&fm=27&gp=0.jpg");
        imgs.add("http://img4.imgtn.bdimg.com/it/u=126381249,1350148873&fm=27&gp=0.jpg");
        imgs.add("http://img3.imgtn.bdimg.com/it/u=4103615933,3002761304&fm=27&gp=0.jpg");
        imgs.add("http://www.sample-group.example/Uploads/Picture/2018-06-15/5b2326207df41.jpg");

        // Set by hand because onPageSelected does not fire for the first page shown; with five
        // URLs this formats pager_index with 1 and 5.
        tv_vp_index.setText(String.format( getResources().getString(R.string.pager_index),1,imgs.size()));

        detailPagerAdapter = new DetailPagerAdapter(imgs,getContext());
        vp_img.setAdapter(detailPagerAdapter);
        vp_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position is zero-based, so selecting the third image passes 3 and 5.
                tv_vp_index.setText(String.format( getResources().getString(R.string.pager_index),position+1,imgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
