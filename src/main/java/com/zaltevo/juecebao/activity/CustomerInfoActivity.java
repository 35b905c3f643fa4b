/*
 * Builds a customer detail screen entirely from fixed in-memory data, all in one pass through
 * onCreate. It sets up the top bar, loads a remote avatar as a circle, and fills two lists: a
 * horizontal row of five rating items and a five-column grid of five progress steps. It then
 * applies one bundled bold font to the day, hour and minute labels. The step adapter is also given
 * the bubble view, so the adapter and the activity share that view. Nothing is reloaded after
 * onCreate returns.
 */
package com.zaltevo.juecebao.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.RatingAdapter;
import com.zaltevo.juecebao.adapter.StepAdapter;
import com.zaltevo.juecebao.bean.Rate;
import com.zaltevo.juecebao.bean.Step;
import com.zaltevo.juecebao.view.FullyGridLayoutManager;
import com.zaltevo.juecebao.view.TouchSelectWordText;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.rating_view)
    RecyclerView rating_view;
    @InjectView(R.id.rc_progress)
    RecyclerView rc_progress;
    @InjectView(R.id.tv_day)
    TextView tv_day;
    @InjectView(R.id.tv_hour)
    TextView tv_hour;
    @InjectView(R.id.tv_minute)
    TextView tv_minute;

    @InjectView(R.id.bubble_view)
    BubbleRelativeLayout bubble_view;

    @InjectView(R.id.tv_tip)
    TouchSelectWordText tv_tip;

    /**
     * Holds the five-step list and the bubble view reference. Only onCreate touches it in this
     * class.
     */
    private StepAdapter stepAdapter;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected view fields are used only after this call, because they are looked up in
        // the layout it inflates.
        setContentView(R.layout.activity_customer_info);

        // The lambda is the back button's listener; finish closes this screen and returns to the
        // one below it.
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle(R.string.customer_info);

        // circleCropTransform makes Glide crop the loaded image to a circle before showing it. The
        // load runs asynchronously and fills iv_avatar when it completes.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(this)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528968586981&di=5921fc22254ef8098197711b282b4aaf&imgtype=0&src=http%3A%2F%2Fimg.mp.sohu.com%2Fupload%2F20170611%2F86d332b94e104e7b8f23c4c794ca8fb4_th.png")
                .apply(options)
                .into(iv_avatar);

        // Horizontal orientation puts the rating items side by side in one row instead of stacking
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rating_view.setLayoutManager(layoutManager);

        // Five empty Rate objects: the list only has to give the adapter five rows to draw.
        List<Rate> rateList = new ArrayList<>();
        for (int i = 0;i < 5;i++){
            rateList.add(new Rate());
        }

        // The 3 and false are passed straight to RatingAdapter, and only that adapter interprets
        // them.
        rating_view.setAdapter(new RatingAdapter(rateList,3,false));

        // Five columns match the five steps built below, so all steps fit in one row of the grid.
        rc_progress.setLayoutManager((new FullyGridLayoutManager(this,5)));

        List<Step> steps = new ArrayList<>();

        // Each step carries a label and two drawables, a normal image and a selected image, for
        // the adapter to choose between.
        Step step1 = new Step();
        step1.setStepName("有效");
        step1.setNormalImg(R.drawable.client_icon_effective3x);
        step1.setSelectImg(R.drawable.client_icon_effectivel3x);

        Step step2 = new Step();
        step2.setStepName("到访");
        step2.setNormalImg(R.drawable.client_icon_visit3x);
        step2.setSelectImg(R.drawable.client_icon_visitl3x);

        Step step3 = new Step();
        step3.setStepName("预定");
        step3.setNormalImg(R.drawable.client_icon_reservation3x);
        step3.setSelectImg(R.drawable.client_icon_reservationl3x);

        Step step4 = new Step();
        step4.setStepName("成交");
        step4.setNormalImg(R.drawable.client_icon_deal3x);
        step4.setSelectImg(R.drawable.client_icon_deall3x);

        Step step5 = new Step();
        step5.setStepName("结佣");
        step5.setNormalImg(R.drawable.client_icon_commissioner3x);
        step5.setSelectImg(R.drawable.client_icon_commissionerl3x);

        // Insertion order is display order, so 有效 is at position 0 and 结佣 at position 4.
        steps.add(step1);
        steps.add(step2);
        steps.add(step3);
        steps.add(step4);
        steps.add(step5);

        // The second argument, 2, is interpreted only by StepAdapter.
        stepAdapter = new StepAdapter(steps,2);
        // The bubble is handed over before setAdapter, so the adapter already holds it when its
        // first rows are bound.
        stepAdapter.setBubble_view(bubble_view);

        rc_progress.setAdapter(stepAdapter);

        // One Typeface is created from the bundled asset and shared by all three labels, instead
        // of being loaded once per label. createFromAsset throws if the file is missing from
        // assets.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/din-bold.ttf");
        tv_day.setTypeface(fromAsset);
        tv_hour.setTypeface(fromAsset);
        tv_minute.setTypeface(fromAsset);

        // This is called last, after the fonts and lists are set up.
        tv_tip.openSelect();
    }
}
