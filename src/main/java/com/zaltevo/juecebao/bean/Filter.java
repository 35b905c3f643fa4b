/*
 * Pairs a parameter name with a list of Integer item values, both read and written through plain
 * accessors. Items stays null until it is set.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

public class Filter {

    private String ParameterName;
    private List<Integer> Items;

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String ParameterName) {
        this.ParameterName = ParameterName;
    }

    public List<Integer> getItems() {
        return Items;
    }

    public void setItems(List<Integer> Items) {
        this.Items = Items;
    }
}
