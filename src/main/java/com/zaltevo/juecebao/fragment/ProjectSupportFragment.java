/*
 * Shows a vertical list of project supports in a RecyclerView. Once the view exists, onViewCreated
 * gives the list a linear layout manager. It then fills a list with five default ProjectSupport
 * objects and attaches a ProjectSupportAdapter over them. The injected RecyclerView must already
 * be set by then.
 */
package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.ProjectSupportAdapter;
import com.zaltevo.juecebao.bean.ProjectSupport;

import java.util.ArrayList;
import java.util.List;

public class ProjectSupportFragment  extends BaseFragment{

    @InjectView(R.id.rc_fragment_support)
    RecyclerView rc_fragment_support;
    private ProjectSupportAdapter supportAdapter;

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_project_support,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a layout manager the RecyclerView lays out no items, so this must come before
        // the list is shown.
        rc_fragment_support.setLayoutManager(new LinearLayoutManager(getContext()));
        List<ProjectSupport> supportList = new ArrayList<>();
        for (int i =0;i<5;i++){
            supportList.add(new ProjectSupport());
        }
        supportAdapter = new ProjectSupportAdapter(supportList);
        rc_fragment_support.setAdapter(supportAdapter);
    }
}
