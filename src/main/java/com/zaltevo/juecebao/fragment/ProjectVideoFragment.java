/*
 * Supplies its view by inflating the project video layout with no parent; it adds no other
 * behaviour.
 */
package com.zaltevo.juecebao.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.zaltevo.juecebao.R;

public class ProjectVideoFragment  extends BaseFragment{
    @Override
    protected View onCreateView() {

        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_project_video,null);
    }
}
