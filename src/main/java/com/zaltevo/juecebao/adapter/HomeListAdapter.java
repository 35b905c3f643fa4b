/*
 * Binds the rows of a house list, each drawing the same fixed remote image into iv_house with
 * Glide, whatever House item it holds.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.House;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<House, BaseViewHolder> {
    /**
     * Defaults to false; it needs to be set before rows are bound to affect them.
     */
    private boolean isHouseList;

    public HomeListAdapter(@Nullable List<House> data) {
        super(R.layout.item_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, House item) {
        // When false, no background is set here, so the row keeps whatever the layout or an
        // earlier bind gave it.
        if (isHouseList) helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
        ImageView imageView = helper.getView(R.id.iv_house);
        Glide.with(mContext).load("http://img1.imgtn.bdimg.com/it/u=1025828406,2806987201&fm=27&gp=0.jpg").into(imageView);
    }

    public void setHouseList(boolean houseList) {
        isHouseList = houseList;
    }
}
