/*
 * Shows removable tag chips: tapping a chip's close icon drops that tag from the adapter's own
 * list, animates the removal and reports the tag text to the OnTagRemove callback.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.HouseTag;

import java.util.List;

public class HouseTagAdapter extends BaseQuickAdapter<HouseTag, BaseViewHolder> {
    private OnTagRemove onTagRemove;

    public HouseTagAdapter(@Nullable List<HouseTag> data, OnTagRemove onTagRemove) {
        super(R.layout.item_house_tag, data);
        // The callback is invoked on every close tap without a null check, so a non-null one is
        // required.
        this.onTagRemove = onTagRemove;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseTag item) {
        TextView textView = helper.getView(R.id.tv_tag);
        textView.setText(item.getTag());
        // The listener is set again on each bind, replacing the one a recycled view held, so it
        // always captures the current item.
        helper.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is removed before notifyItemRemoved so the item count already matches
                // when the RecyclerView animates; remove drops the first element equal to item.
                getData().remove(item);
                notifyItemRemoved(helper.getLayoutPosition());
                onTagRemove.onTagRemove(item.getTag());
            }
        });
    }

    public interface OnTagRemove {
        void onTagRemove(String tag);
    }
}
