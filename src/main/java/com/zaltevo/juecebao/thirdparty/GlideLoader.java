/*
 * Adapts the picker library's ImageLoader to Glide: each call starts an asynchronous load of the
 * given path into the view.
 */
package com.zaltevo.juecebao.thirdparty;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.ImageLoader;

/**
 * Loads the image picker's thumbnails with Glide, centre-cropped.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Glide.with on the view's context ties the load to that context's lifecycle.
        Glide.with(imageView.getContext()).load(imagePath).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
