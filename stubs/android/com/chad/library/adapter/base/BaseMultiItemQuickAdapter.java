// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: picks each row's layout by its item type.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int dataItemType(int dataPosition) {
        return getData().get(dataPosition).getItemType();
    }

    @Override
    int layoutFor(int viewType) {
        // An unregistered view type gives layout id 0 in this stub; the library returns
        // TYPE_NOT_FOUND (-404).
        return layouts.get(viewType);
    }
}
