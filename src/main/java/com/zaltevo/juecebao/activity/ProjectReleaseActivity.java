/*
 * Shows the project release list: a vertical RecyclerView fed by ProjectReleaseAdapter, with a
 * back button, an empty-state view and a footer. It inflates the same layout as
 * PropertyNewsActivity, and onCreate does all the setup in one pass.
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
import com.zaltevo.juecebao.adapter.ProjectReleaseAdapter;
import com.zaltevo.juecebao.bean.MessageDetail;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目发布页
 */
public class ProjectReleaseActivity extends BaseActivity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_message_list)
    RecyclerView rc_message_list;
    private ProjectReleaseAdapter projectReleaseAdapter;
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
        topBar.setTitle(R.string.project_release);

        rc_message_list.setLayoutManager(new LinearLayoutManager(this));

        // Ten blank MessageDetail items are added before the adapter is built, so the list opens
        // with ten rows.
        for (int i = 0; i < 10; i++) {
            newsList.add(new MessageDetail());
        }
        projectReleaseAdapter = new ProjectReleaseAdapter(newsList);
        rc_message_list.setAdapter(projectReleaseAdapter);

        // Inflated with no parent, so the root layout params in the XML are not applied; the
        // adapter receives it as its no-data view.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        projectReleaseAdapter.setEmptyView(empty);

        // The footer follows the rows; with a null parent and attachToRoot false, only the adapter
        // decides where it is placed.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_home_footer, null, false);
        projectReleaseAdapter.addFooterView(footer);
    }
}
