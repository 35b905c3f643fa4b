/*
 * Tree node: each City may hold child Cities, so one class covers every level. It is Serializable,
 * so a node can be written together with its children.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** Node of the industry / province-city option trees; select is client state. */
public class City implements java.io.Serializable {
    private String label;
    private String value;
    /**
     * Stays null when never set, so callers must check it before walking down.
     */
    private List<City> children;
    /**
     * Defaults to false.
     */
    private boolean select;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public List<City> getChildren() { return children; }
    public void setChildren(List<City> children) { this.children = children; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
