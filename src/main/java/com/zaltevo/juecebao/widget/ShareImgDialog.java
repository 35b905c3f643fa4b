/*
 * Builds a dialog that lists shop cards in a vertical RecyclerView; builder() must run before show
 * or dismiss, which use the dialog it creates.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ShopItemAdapter;
import com.zaltevo.juecebao.bean.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ShareImgDialog {
    private Context context;
    private Dialog dialog;
    private ShopItemAdapter shopItemAdapter;
    private RecyclerView rc_card_shop;
    private List<ShopItem> shops=new ArrayList<>();

    public ShareImgDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout and wires the adapter, then returns this so calls chain as
     * builder().show().
     */
    public ShareImgDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_shop, null);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        rc_card_shop=view.findViewById(R.id.rc_card_shop);
        rc_card_shop.setLayoutManager(new LinearLayoutManager(context));
        // Fills the list with two blank ShopItem entries; each further builder call appends two
        // more to the same shops list.
        for (int i = 0; i <2 ; i++) {
            shops.add(new ShopItem());
        }
        shopItemAdapter=new ShopItemAdapter(shops);
        rc_card_shop.setAdapter(shopItemAdapter);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
