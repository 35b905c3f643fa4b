// Stand-in for ImagePicker's ImageLoader: how the picker loads an image file into a thumbnail view.
package com.lcw.library.imagepicker;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
