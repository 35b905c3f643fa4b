/*
 * Holds an option's name and int code with an active flag that starts false. It is Serializable,
 * so an option can be written together with its flag.
 */
package com.zaltevo.juecebao.bean;

/** One option of options/getOptions; active is client state. */
public class OptionItem implements java.io.Serializable {
    private String name;
    /**
     * An int code, so it is compared by value.
     */
    private int code;
    private boolean active;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
