package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yanzhenjie.kalle.Kalle;

/**
 * Base of the app's fragments. Subclasses build their view in onCreateView(); it is then injected
 * with ButterKnife, and reset when the view goes, together with the requests tagged with the
 * fragment. translucentFull() true makes the root view draw under the status bar (no system-window
 * fitting), whatever its layout says.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View onCreateView();

    protected boolean translucentFull() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateView();
        if (translucentFull()) {
            view.setFitsSystemWindows(false);
        }
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Kalle.cancel(this);
        ButterKnife.reset(this);
    }
}
