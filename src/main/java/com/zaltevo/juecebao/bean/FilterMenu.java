/*
 * Holds one tab title fixed at construction and a selected flag that starts false and can be
 * toggled.
 */
package com.zaltevo.juecebao.bean;

/** A house filter tab (built locally). */
public class FilterMenu {
    private String title;
    private boolean select;

    public FilterMenu(String title) { this.title = title; }

    public String getTitle() { return title; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
