// Stand-in for the Indicator library's ScrollBar: draws the bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar centred on the span left..right, resting on bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
