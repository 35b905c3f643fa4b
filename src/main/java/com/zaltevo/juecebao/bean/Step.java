package com.zaltevo.juecebao.bean;

import android.support.annotation.IntegerRes;

/**
 * One progress step. Its images are resource ids, not bitmaps.
 */
public class Step {

    private String stepName;
    private int normalImg;
    private int selectImg;
    /**
     * Set by StepAdapter when it is created, from the step index.
     */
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

    /**
     * Both image ids are passed to setImageResource, so they must be drawable resources.
     */
    @IntegerRes
    public int getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(@IntegerRes int normalImg) {
        this.normalImg = normalImg;
    }

    @IntegerRes
    public int getSelectImg() {
        return selectImg;
    }

    public void setSelectImg(@IntegerRes int selectImg) {
        this.selectImg = selectImg;
    }
}
