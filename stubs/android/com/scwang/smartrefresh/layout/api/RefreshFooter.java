// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown below the content while loading more or when there is no more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setNoMoreData(boolean noMoreData);
}
