/*
 * Supplies banner pages to a pager through OldViewPagerAdapter. Each page inflates item_banner,
 * loads the banner image with Glide and stores the Banner on the image as a keyed tag. The adapter
 * itself is the single click listener: it reads that tag back and passes the Banner to the
 * callback given in the constructor.
 */
package com.zaltevo.juecebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Banner;

public class BannerAdapter extends OldViewPagerAdapter<Banner> implements View.OnClickListener {

    private OnBannerClickListener onBannerClickListener;

    public BannerAdapter(Context context, OnBannerClickListener onBannerClickListener) {
        super(context);
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is keyed by R.id.iv_banner, the same key that instantiateItem sets, so it cannot
        // clash with the view's plain tag.
        Banner data = (Banner) v.getTag(R.id.iv_banner);
        onBannerClickListener.onBannerClick(data);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Banner data = getList().get(position);
        // The page is inflated with no parent and added to the container by hand; the returned
        // view becomes the page's key object.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, null, false);
        ImageView img = convertView.findViewById(R.id.iv_banner);

        Glide.with(getContext()).load(data.getImgUrl()).into(img);
        img.setTag(R.id.iv_banner, data);
        img.setOnClickListener(this);
        container.addView(convertView);

        return convertView;
    }

    public interface OnBannerClickListener {
        void onBannerClick(Banner data);
    }

}
