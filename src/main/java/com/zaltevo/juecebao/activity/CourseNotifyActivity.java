/*
 * Shows a course notification list in the activity_property_news layout, with a back button and
 * the course notify title. onCreate fills the list with ten default-constructed MessageDetail
 * entries and attaches CourseNotifyAdapter to it. It then gives the adapter an empty view and a
 * footer. Nothing fetches or replaces the data later, so the list keeps exactly those ten rows.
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
import com.zaltevo.juecebao.adapter.CourseNotifyAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CourseNotifyActivity extends BaseActivity {


    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;

    /**
     * Passed to the adapter by reference; later edits must go to this same list and be followed by
     * an adapter notification.
     */
    private List<MessageDetail> newsList = new ArrayList<>();
    private CourseNotifyAdapter notifyAdapter;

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
        topBar.setTitle(R.string.course_notify);
        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // The rows are filled before setAdapter, so the adapter sees all ten at once and no notify
        // call is required.
        for (int i = 0;i<10;i++){
            newsList.add(new MessageDetail());
        }
        notifyAdapter = new CourseNotifyAdapter(newsList);
        rc_message_list.setAdapter(notifyAdapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        notifyAdapter.setEmptyView(empty);

        View footer = LayoutInflater.from(this).inflate(R.layout.layout_home_footer,null,false);
        notifyAdapter.addFooterView(footer);
    }
}
