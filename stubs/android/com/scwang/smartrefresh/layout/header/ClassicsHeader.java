// Stand-in for SmartRefreshLayout's ClassicsHeader: a text line shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Fixed text here; the library's header changes it with pull state.
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
