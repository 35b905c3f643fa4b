/*
 * Shows a customer progress list in the activity_property_news layout, with a back button and the
 * custom progress title. onCreate adds ten default-constructed MessageDetail entries to the list
 * and attaches CustomProgressAdapter. It then gives the adapter an empty view and a footer. The
 * data is never fetched or changed afterwards, so the screen shows those ten rows until it is
 * closed.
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
import com.zaltevo.juecebao.adapter.CustomProgressAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CustomProgressActivity extends BaseActivity {


    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;

    /**
     * The adapter keeps this list by reference, so any update has to change this list and then
     * notify the adapter.
     */
    private List<MessageDetail> newsList = new ArrayList<>();
    private CustomProgressAdapter customProgressAdapter;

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
        topBar.setTitle(R.string.custom_progress);
        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // The rows are added before the adapter is created, so all ten are present when it first
        // binds and no notification is needed.
        for (int i = 0;i<10;i++){
            newsList.add(new MessageDetail());
        }
        customProgressAdapter = new CustomProgressAdapter(newsList);
        rc_message_list.setAdapter(customProgressAdapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        customProgressAdapter.setEmptyView(empty);

        View footer = LayoutInflater.from(this).inflate(R.layout.layout_home_footer,null,false);
        customProgressAdapter.addFooterView(footer);
    }
}
