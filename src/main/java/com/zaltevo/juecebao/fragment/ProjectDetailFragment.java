/*
 * Builds its whole view in code: one padded TextView holding a fixed paragraph, with no layout
 * file or request.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Project introduction page (page 0 of ProjectDetailPagerAdapter): a fixed text.
 */
public class ProjectDetailFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        TextView text = new TextView(getContext());
        // 16dp in pixels, applied to all four sides; for example, 48 px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLineSpacing(0, 1.3f);
        text.setText("项目位于城市核心区，交通便利，周边商业、教育、医疗配套齐全。"
                + "社区规划低密度住宅与园林景观，主力户型为三至四居室。");
        return text;
    }
}
