package com.zaltevo.juecebao.bean;

/** A house tag (built locally). */
public class HouseTag {
    private String tag;

    public HouseTag(String tag) { this.tag = tag; }

    public String getTag() { return tag; }
}
