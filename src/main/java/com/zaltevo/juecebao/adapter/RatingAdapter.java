/*
 * Shows a row of stars, one Rate per star, with the first `level` stars lit. When canRating is
 * true each star becomes clickable: tapping position p lights stars 0 through p, clears the rest
 * and sets level to p + 1. The Rate rating flags are the shared state that the constructor, the
 * click handler and setLevel write and that convert reads. getLevel reports the last level set by
 * either path.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Rate;

import java.util.List;

public class RatingAdapter extends BaseQuickAdapter<Rate,BaseViewHolder> {

    private int level;
    private boolean canRating;

    public RatingAdapter(@Nullable List<Rate> data,int level,boolean canRating) {
        super(R.layout.item_rating, data);
        this.canRating = canRating;
        this.level = level;
        // The constructor only lights stars and never clears them, so any stars already flagged in
        // the passed list stay lit. data must be non-null here, unlike the @Nullable on the
        // parameter.
        for (int i = 0; i < data.size(); i++) {
            if (i < level) {
                data.get(i).setRating(true);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Rate item) {
        ImageView icon_rating = helper.getView(R.id.icon_rating);

        // The position is captured at bind time. notifyDataSetChanged after a tap rebinds every
        // row, so each listener is rebuilt with the current position.
        final int position = helper.getLayoutPosition();
        if (canRating) {
            helper.itemView.setOnClickListener(v -> {
                for (int i = 0; i < getData().size(); i++) {
                    // Tapping the third star (position 2) lights positions 0, 1 and 2, clears the
                    // rest and gives level 3.
                    if (i <= position) {
                        getData().get(i).setRating(true);
                    } else {
                        getData().get(i).setRating(false);
                    }
                }
                level = position + 1;
                notifyDataSetChanged();
            });
        }
        if (item.isRating()) {
            icon_rating.setImageResource(R.drawable.work_icon_star3x);
        } else {
            icon_rating.setImageResource(R.drawable.work_icon_stark3x);
        }

    }

    public void setLevel(int level) {
        // Lights the first level stars and clears the rest, so a lower level shows fewer.
        this.level = level;
        for (int i = 0; i < getData().size(); i++) {
            if (i < level) {
                getData().get(i).setRating(true);
            } else {
                getData().get(i).setRating(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getLevel() {
        return level;
    }
}
