/*
 * Callbacks for picking a country, city or item, each reporting position and name.
 */
package com.zaltevo.juecebao.listener;

/**
 * 分类选择地点
 */
public interface OnFilterClick {
    void onClickCountry(int position, String name);

    void onClickCity(int position, String name);

    void onClickItem(int position, String name);

}
