/*
 * Shows a commission list inside the activity_property_news layout, with a back button and its own
 * title. onCreate fills the list with ten default-constructed MessageDetail entries and attaches
 * the adapter. It then gives the adapter an empty view and a footer. No data is loaded afterwards,
 * so those ten rows are what the screen shows. The course notify and custom progress screens
 * repeat this setup and change only the title and the adapter class.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.CommissionManagerAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CommissionManagerActivity extends BaseActivity {


    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;

    private List<MessageDetail> newsList = new ArrayList<>();
    private CommissionManagerAdapter managerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_news);
        topBar.addLeftImageButton(R.drawable.icon_back, R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(R.string.commission_manager);
        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // The rows are added before setAdapter, so the adapter needs no change notification for
        // them.
        for (int i = 0;i<10;i++){
            newsList.add(new MessageDetail());
        }
        managerAdapter = new CommissionManagerAdapter(newsList);
        rc_message_list.setAdapter(managerAdapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        managerAdapter.setEmptyView(empty);

        // Inflated with no parent, so the footer is a standalone view handed to the adapter rather
        // than being attached to any layout.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_home_footer,null,false);
        managerAdapter.addFooterView(footer);
    }
}
