/*
 * Renders a list of progress steps. The constructor marks the first whichStep steps as selected,
 * and convert draws each row's image, text state and time visibility from that flag. A shared
 * bubble view, given through setBubble_view, has its arrow pointed at a row's time label when row
 * 0 binds and whenever a row's step view is clicked.
 */
package com.zaltevo.juecebao.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Step;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<Step,BaseViewHolder> {
    private BubbleRelativeLayout bubble_view;

    /**
     * Flags are only ever set to true. With four steps and whichStep 2, steps 0 and 1 become
     * selected, and steps 2 and 3 keep whatever flag they already had. A whichStep of 0 or less
     * selects none.
     */
    public StepAdapter(@Nullable List<Step> data, int whichStep) {
        super(R.layout.item_progress_step, data);
        for (int i = 0; i < data.size(); i++) {
            if (i<whichStep)data.get(i).setSelect(true);
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void convert(BaseViewHolder helper, Step item) {
        View line = helper.getView(R.id.line);
        TextView tv_step = helper.getView(R.id.tv_step);
        TextView time = helper.getView(R.id.tv_time);
        // The last row hides its connector line with INVISIBLE, which keeps the line's layout
        // space.
        if (helper.getLayoutPosition()==getData().size()-1) {
            line.setVisibility(View.INVISIBLE);
        }else {
            // A recycled holder may have been the last row, so visibility must be restored here as
            // well.
            line.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_step,item.getStepName());
        tv_step.setSelected(item.isSelect());
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_step,item.getSelectImg());
            time.setVisibility(View.VISIBLE);
        }else {
            helper.setImageResource(R.id.iv_step,item.getNormalImg());
            time.setVisibility(View.INVISIBLE);
        }
        // The arrow points at row 0 on bind only if the bubble view was set before that row bound.
        // Otherwise it moves only after a click.
        if (helper.getLayoutPosition()==0){
            if (bubble_view!=null){
                bubble_view.setArrowTo(time);
                bubble_view.invalidate();
            }
        }
        // time is captured per binding, so the click moves the arrow to this row's own time label.
        helper.getView(R.id.step_view).setOnClickListener((v)->{
            if (bubble_view!=null){
                bubble_view.setArrowTo(time);
                bubble_view.invalidate();
            }
        });
    }

    public void setBubble_view(BubbleRelativeLayout bubble_view) {
        this.bubble_view = bubble_view;
    }
}
