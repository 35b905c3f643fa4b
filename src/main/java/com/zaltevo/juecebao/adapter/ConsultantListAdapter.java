/*
 * Shows Consultant entries in item_consultant_list rows, loading each row's avatar with Glide
 * cropped to a circle.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Consultant;

import java.util.List;

/**
 * 顾问列表
 */
public class ConsultantListAdapter extends BaseQuickAdapter<Consultant, BaseViewHolder> {

  /**
   * One circle-crop option object is built per adapter and reused for every row.
   */
  private RequestOptions options = RequestOptions.circleCropTransform();

  public ConsultantListAdapter(@Nullable List<Consultant> data) {
    super(R.layout.item_consultant_list, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Consultant item) {
    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    // Every row loads the same fixed image address whatever the consultant, and no error drawable
    // is set here.
    Glide.with(mContext)
      .load("https://timgsa.baidu" +
        ".com/timg?image&quality=80&size=b9999_10000&sec=1528968586981&di=5921fc22254ef8098197711b282b4aaf&imgtype=0&src=http%3A%2F%2Fimg.mp.sohu.com%2Fupload%2F20170611%2F86d332b94e104e7b8f23c4c794ca8fb4_th.png")
      .apply(options).into(iv_avatar);
  }
}
