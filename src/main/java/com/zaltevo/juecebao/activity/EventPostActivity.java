/*
 * Shows an event list filled with ten empty placeholder messages in a vertical list. It reuses the
 * activity_property_news layout with its own title, and gives the adapter an empty view and a
 * footer view, each inflated from its own layout.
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
import com.zaltevo.juecebao.adapter.EventPostAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class EventPostActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;
    /**
     * The list backs the adapter, so items added to it are the rows the adapter shows.
     */
    private List<MessageDetail> newsList = new ArrayList<>();
    private EventPostAdapter eventPostAdapter;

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
        topBar.setTitle(R.string.event_post);

        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // Ten empty MessageDetail objects give the list ten placeholder rows.
        for (int i = 0;i < 10;i++){
            newsList.add(new MessageDetail());
        }

        // The adapter is built after the list is filled, so it starts with all ten items.
        eventPostAdapter = new EventPostAdapter(newsList);
        rc_message_list.setAdapter(eventPostAdapter);


        // With a null root, the empty view's own layout_ attributes are ignored, and the adapter
        // decides its size when it shows the view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        eventPostAdapter.setEmptyView(emptyView);

        // The footer is inflated the same way. The false attach flag has no effect with a null
        // root, so in both calls the view is only created, not attached.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_home_footer,null,false);

        eventPostAdapter.addFooterView(footerView);
    }
}
