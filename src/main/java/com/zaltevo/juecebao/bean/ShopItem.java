/*
 * Empty class; ShopItemAdapter binds rows of this type without reading any field.
 */
package com.zaltevo.juecebao.bean;

public class ShopItem {
}
