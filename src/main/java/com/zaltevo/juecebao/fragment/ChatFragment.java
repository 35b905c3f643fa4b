/*
 * Provides a fragment whose view is the home layout inflated without a parent, built through a
 * factory that attaches an empty argument bundle.
 */
package com.zaltevo.juecebao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltevo.juecebao.R;

public class ChatFragment extends BaseFragment {

    public static ChatFragment getInstance() {
        ChatFragment fragment = new ChatFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
    }
}
