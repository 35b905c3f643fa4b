/*
 * Shows the property news list: a back button, a title and a vertical RecyclerView backed by
 * PropertyNewsAdapter. Setup mirrors ProjectReleaseActivity on the same layout, except that no
 * footer is added.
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
import com.zaltevo.juecebao.adapter.PropertyNewsAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 产业新闻
 */
public class PropertyNewsActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;
    private PropertyNewsAdapter newsAdapter;
    private List<MessageDetail> newsList = new ArrayList<>();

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
        topBar.setTitle(R.string.property_news);

        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // Ten empty MessageDetail objects fill the list before the adapter is created, so the
        // screen shows ten rows.
        for (int i = 0; i < 10; i++) {
            newsList.add(new MessageDetail());
        }
        newsAdapter = new PropertyNewsAdapter(newsList);
        rc_message_list.setAdapter(newsAdapter);

        // The empty view is inflated without a parent, so its XML root params are dropped, and it
        // is handed to the adapter for the no-data state.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        newsAdapter.setEmptyView(empty);
    }
}
