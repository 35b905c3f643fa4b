package com.zaltevo.juecebao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A section of the house detail list; the type is 1..5. */
public class HouseItem implements MultiItemEntity {
    private int itemType;
    private String title;

    public HouseItem(int itemType, String title) { this.itemType = itemType; this.title = title; }

    @Override
    public int getItemType() { return itemType; }
    public String getTitle() { return title; }
}
