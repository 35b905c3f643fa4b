// Stand-in for XPopup's entry point: XPopup.Builder configures and creates popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Only atView, isCenterHorizontal and offsetY reach PopupInfo here, while the library's builder
 * offers many more options, such as the shadow, dismissing on an outside touch and animations.
 */
public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        /** This stand-in never opens the soft input, so only false is meaningful. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            return this;
        }

        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            info.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        /** Applies this builder's options to the popup and returns that same popup. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public BottomListPopupView asBottomList(String title, String[] items, OnSelectListener selectListener) {
            return (BottomListPopupView) asCustom(new BottomListPopupView(context, title, items, selectListener));
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader loader) {
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, srcView, currentPosition, urls, srcViewUpdateListener, loader));
        }
    }
}
