/*
 * Holds a tab title fixed at construction and a selected flag that starts false; this flag uses
 * isSelected and setSelected, not isSelect.
 */
package com.zaltevo.juecebao.bean;

/** A selectable tab label (built locally). */
public class HouseTab {
    private String title;
    private boolean selected;

    public HouseTab(String title) { this.title = title; }

    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
