// Stand-in for SmartRefreshLayout's RefreshLayout api: the layout as handed to creators and listeners.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    /** Background colour, then text colour, of the header and footer. */
    void setPrimaryColorsId(@ColorRes int... colorIds);
}
