/*
 * Describes one progress step by a name, two drawable resource ids and a selected flag that starts
 * false. StepAdapter shows selectImg when the flag is set and normalImg otherwise.
 */
package com.zaltevo.juecebao.bean;

import android.support.annotation.DrawableRes;

public class Step {

    private String stepName;
    private int normalImg;
    private int selectImg;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    @DrawableRes
    public int getNormalImg() {
        return normalImg;
    }

    /**
     * The DrawableRes annotation lets lint flag an id passed in that is not a drawable.
     */
    public void setNormalImg(@DrawableRes int normalImg) {
        this.normalImg = normalImg;
    }

    @DrawableRes
    public int getSelectImg() {
        return selectImg;
    }

    public void setSelectImg(@DrawableRes int selectImg) {
        this.selectImg = selectImg;
    }
}
