/*
 * Shows a shop screen with a circle-cropped avatar loaded by Glide, a vertical RecyclerView of
 * ShopItem entries ending in a footer, and a create_card button that opens a share-image dialog.
 * onCreateView inflates the layout, and onViewCreated relies on the injected view fields being
 * set. Each time the view is made, onViewCreated refills the item list and builds a new adapter
 * around it.
 */
package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ShopItemAdapter;
import com.zaltevo.juecebao.bean.ShopItem;
import com.zaltevo.juecebao.widget.ShareImgDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {

    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.rc_house_list)
    RecyclerView rc_house_list;
    @InjectView(R.id.empty_view)
    ViewStub empty_view;
    @InjectView(R.id.bottom_bar)
    LinearLayout bottom_bar;

    /**
     * This list object is handed to the adapter in onViewCreated and refilled there on each view
     * creation.
     */
    private List<ShopItem> shops = new ArrayList<>();
    private ShopItemAdapter shopItemAdapter;

    @Override
    protected View onCreateView() {
        // With a null parent, the layout_ attributes on the root of fragment_shop are not applied
        // against any container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // circleCropTransform crops the loaded image to a circle before it is placed in the avatar
        // view.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(getContext())
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1528968586981&di=5921fc22254ef8098197711b282b4aaf&imgtype=0&src=http%3A%2F%2Fimg.mp.sohu.com%2Fupload%2F20170611%2F86d332b94e104e7b8f23c4c794ca8fb4_th.png")
                .apply(options)
                .into(iv_avatar);
        rc_house_list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list outlives the view, so a view made again starts from an empty list.
        shops.clear();
        // Adds seven items made with the default constructor, so the list holds seven entries when
        // the size check runs.
        for (int i = 0; i < 7; i++) {
            shops.add(new ShopItem());
        }

        // With no items, the stub's layout is inflated in its place and both the list and the
        // bottom bar are hidden.
        if (shops.size() == 0) {
            empty_view.inflate();
            rc_house_list.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.GONE);
        }

        // A new adapter is made for each view so that it belongs to the RecyclerView of that view.
        shopItemAdapter = new ShopItemAdapter(shops);
        rc_house_list.setAdapter(shopItemAdapter);

        // Inflated with no parent and attachToRoot false, then handed to the adapter as its
        // footer.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_footer, null, false);
        shopItemAdapter.addFooterView(footer);

    }

    @OnClick({R.id.create_card})
    public void onClick(View v) {
        // Only create_card is bound to this handler, so any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.create_card:
                new ShareImgDialog(getContext()).builder()
                        .show();
                break;
        }
    }
    @Override
    protected boolean translucentFull() {
        return true;
    }
}
