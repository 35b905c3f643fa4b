/*
 * Holds a contact's name and mobile string with a selected flag that defaults to false; nothing
 * here validates the number.
 */
package com.zaltevo.juecebao.bean;

/** A phone contact (built locally). */
public class Contact {
    private String name;
    private String mobile;
    private boolean select;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
