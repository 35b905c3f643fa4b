// Stand-in for the Indicator library's OnTransitionTextListener: blends tab text colour and size.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class OnTransitionTextListener implements ScrollIndicatorView.OnTransitionListener {
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;
    private boolean hasColor, hasSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        hasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        hasSize = true;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (!(view instanceof TextView)) return;
        TextView tv = (TextView) view;
        if (hasColor) tv.setTextColor((Integer) new ArgbEvaluator().evaluate(selectPercent, unSelectColor, selectColor));
        if (hasSize) tv.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
    }
}
