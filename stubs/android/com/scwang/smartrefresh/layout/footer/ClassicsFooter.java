// Stand-in for SmartRefreshLayout's ClassicsFooter: a text line shown while loading more or at the end of the data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setNoMoreData(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : "正在加载...");
    }
}
