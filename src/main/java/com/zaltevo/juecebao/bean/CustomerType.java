/*
 * Holds a category title and its count, both fixed by the constructor. A selected flag that starts
 * false is the only mutable part.
 */
package com.zaltevo.juecebao.bean;

/** A customer category with its count (built locally). */
public class CustomerType {
    private int count;
    private String title;
    private boolean select;

    public CustomerType(int count, String title) { this.count = count; this.title = title; }

    public int getCount() { return count; }
    public String getTitle() { return title; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
