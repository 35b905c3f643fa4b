/*
 * Shows a positioned popup that holds a close button and a banner image loaded with Glide. When a
 * Banner is given, tapping the image opens WebPageActivity with the banner's url, records that url
 * through AppConfig.setLastAd and dismisses the popup. Without a Banner, only the close button
 * does anything.
 */
package com.zaltevo.juecebao.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.lxj.xpopup.core.PositionPopupView;

public class GuidePopup extends PositionPopupView {
    private ImageView iv_close;
    private ImageView iv_img;

    private Banner banner;

    public GuidePopup(@NonNull Context context) {
        super(context);
    }

    public GuidePopup(@NonNull Context context, Banner banner) {
        super(context);
        this.banner = banner;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_close = findViewById(R.id.iv_close);
        iv_img = findViewById(R.id.iv_img);
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
        if (banner != null){
            Glide.with(getContext()).load(banner.getImgUrl()).into(iv_img);
            iv_img.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("url",banner.getUrl());
                getContext().startActivity(intent);
                // The url is recorded only on an image tap; closing with the button records
                // nothing.
                AppConfig.getInstance().setLastAd(banner.getUrl());
                dismiss();
            });
        }
    }
}
