/*
 * Lets the user pick the weekdays an item repeats on and returns that choice to the caller.
 * onCreate fills itemList with seven options whose codes run Sunday=7, then Monday to Saturday=1
 * to 6. A tap toggles an option's active flag, and the release button sends the whole list back as
 * the activity result.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.WhichDayAdapter;
import com.zaltevo.juecebao.bean.OptionItem;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WhichDayActivity extends BaseActivity {
    @InjectView(R.id.rc_which_day)
    RecyclerView rc_which_day;
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    private List<OptionItem> itemList = new ArrayList<>();
    private WhichDayAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_which_day);
        topBar.setTitle("重复");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));

        rc_which_day.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WhichDayAdapter(itemList);
        rc_which_day.setAdapter(adapter);

        String[] repeats = new String[]{"每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};
        // Codes pair with the labels by index, so both arrays must keep the same length and order.
        int[] codes = new int[]{7, 1, 2, 3, 4, 5, 6};
        for (int i = 0; i < repeats.length; i++) {
            OptionItem item = new OptionItem();
            item.setName(repeats[i]);
            item.setCode(codes[i]);
            itemList.add(item);
        }
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener((adapter, view, position) -> {
            OptionItem item = itemList.get(position);
            // Only the tapped row is redrawn, since the toggle changes just that item.
            item.setActive(!item.isActive());
            adapter.notifyItemChanged(position);
        });
    }

    @OnClick({R.id.tv_release})
    public void onClick(View view) {
        // The launching intent is reused as the result, so its original extras travel back
        // alongside "optionItem".
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // All seven items are returned, selected or not; the caller has to check each item's
        // active flag.
        bundle.putSerializable("optionItem", (Serializable) itemList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
