// Stand-in for XPopup's OnSrcViewUpdateListener: told when the image viewer moves to another picture.
package com.lxj.xpopup.interfaces;

import android.support.annotation.NonNull;

import com.lxj.xpopup.impl.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position);
}
