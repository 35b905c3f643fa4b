/*
 * Binds ShopItem entries to the item_shop_item layout. convert sets nothing, so every row shows
 * the layout exactly as inflated, whatever the item holds.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.ShopItem;

import java.util.List;

public class ShopItemAdapter extends BaseQuickAdapter<ShopItem, BaseViewHolder> {
    public ShopItemAdapter(@Nullable List<ShopItem> data) {
        super(R.layout.item_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItem item) {
    }
}
