/*
 * Reports option choices under a key, either a single option or a whole list.
 */
package com.zaltevo.juecebao.listener;

import com.zaltevo.juecebao.bean.OptionItem;

import java.util.List;

public interface SelectListener {

    /**
     * 单选
     */
    void onSelect(String key, OptionItem option);

    /**
     * 多选的接口
     */
    void onMultiSelect(String key, List<OptionItem> options);

}
