// Stand-in for XPopup's PopupInfo: the placement options set through XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public boolean isCenterHorizontal;
    public int offsetY;
}
