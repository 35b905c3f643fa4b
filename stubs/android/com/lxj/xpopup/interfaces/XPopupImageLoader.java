// Stand-in for XPopup's XPopupImageLoader: loads the image viewer's pictures.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** Blocks until the file is there; call it off the main thread. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
