/*
 * Binds reviews to item_appraisal rows. Each row gets a horizontal star strip from a nested
 * RatingAdapter, the review text, the reviewer's name and date, and a circular avatar loaded by
 * Glide.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Appraisal;
import com.zaltevo.juecebao.bean.Rate;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class AppraisalAdapter extends BaseQuickAdapter<Appraisal, BaseViewHolder> {

  public AppraisalAdapter(@Nullable List<Appraisal> data) {
    super(R.layout.item_appraisal, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Appraisal item) {
    RecyclerView rc_stars = helper.getView(R.id.rc_stars);
    // The layout manager and star list are rebuilt on every bind, so a recycled row never keeps
    // the previous review's stars.
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rc_stars.setLayoutManager(layoutManager);
    // The strip always holds five Rate cells; the star count and the false flag go to
    // RatingAdapter along with them.
    List<Rate> rateList = new ArrayList<>();
    for (int i = 0; i < 5; i++) {
      rateList.add(new Rate());
    }
    // Casting getStars() to int truncates, so 3.9 stars is passed as 3.
    rc_stars.setAdapter(new RatingAdapter(rateList, (int) item.getStars(), false));

    helper.setText(R.id.tv_content, item.getAppraisal())
      .setText(R.id.tv_name, item.getName())
      .setText(R.id.tv_date, item.getAddTime());
    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    // If the avatar load fails, Glide shows ic_default_avatar instead.
    RequestOptions options = RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar);
    Glide.with(mContext).load(item.getAvatarUrl()).apply(options).into(iv_avatar);
  }
}
