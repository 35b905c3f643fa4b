/*
 * Binds each ProjectSupport to an item_project_support row that holds a nested vertical list. The
 * inner ProjectSupportListAdapter is given five empty strings, so every row shows five
 * item_project_support_list entries whatever the item is. Neither adapter writes any data into its
 * views.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.ProjectSupport;

import java.util.ArrayList;
import java.util.List;

public class ProjectSupportAdapter extends BaseQuickAdapter<ProjectSupport,BaseViewHolder> {

    public ProjectSupportAdapter(@Nullable List<ProjectSupport> data) {
        super(R.layout.item_project_support, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSupport item) {

        RecyclerView rc_support_list = helper.getView(R.id.rc_support_list);
        // A new layout manager and inner adapter are attached on each bind, which replaces
        // whatever a recycled row held.
        rc_support_list.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> supportList = new ArrayList<>();
        // The loop count alone fixes the inner row count at five; the strings themselves are never
        // read.
        for (int i = 0; i < 5; i++) {
            supportList.add("");
        }
        ProjectSupportListAdapter listAdapter = new ProjectSupportListAdapter(supportList);
        rc_support_list.setAdapter(listAdapter);
    }

    /**
     * An inner class, not static, so each instance keeps a reference to the enclosing
     * ProjectSupportAdapter.
     */
    class ProjectSupportListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public ProjectSupportListAdapter(@Nullable List<String> data) {
            super(R.layout.item_project_support_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

}
