/*
 * Holds one budget text fixed at construction plus a mutable selected flag that starts false.
 */
package com.zaltevo.juecebao.bean;

/** A budget choice (built locally). */
public class Budget {
    private String text;
    private boolean select;

    public Budget(String text) { this.text = text; }

    public String getText() { return text; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
