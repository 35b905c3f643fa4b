// Stand-in for ImagePicker (com.lcw.library.imagepicker): configures and opens ImagePickerActivity.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    /** Result extra: ArrayList<String> of the chosen local file paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private String title;
    private int maxCount = 1;
    ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Accepted for compatibility; the picker takes no photos. */
    public ImagePicker showCamera(boolean show) {
        return this;
    }

    /** Accepted for compatibility; the picker lists images only. */
    public ImagePicker showImage(boolean show) {
        return this;
    }

    /** Accepted for compatibility; the picker lists images only. */
    public ImagePicker showVideo(boolean show) {
        return this;
    }

    /** Accepted for compatibility; the picker lists images only. */
    public ImagePicker setSingleType(boolean single) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, title)
                .putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
