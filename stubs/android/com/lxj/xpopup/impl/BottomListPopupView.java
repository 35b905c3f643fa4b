// Stand-in for XPopup's BottomListPopupView: a bottom list of texts in the app's bound layouts, found by
// id name: the layout holds tv_title and recyclerView, the item layout holds tv_text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Without bindLayout and bindItemLayout both ids stay 0 and inflating them fails, whereas the
 * library falls back to its own built-in list and item layouts.
 */
public class BottomListPopupView extends BottomPopupView {
    private final String title;
    private final String[] items;
    private final OnSelectListener selectListener;
    private int layoutId, itemLayoutId;

    public BottomListPopupView(@NonNull Context context, String title, String[] items, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.items = items;
        this.selectListener = selectListener;
    }

    public BottomListPopupView bindLayout(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BottomListPopupView bindItemLayout(@LayoutRes int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(id("tv_title"));
        titleView.setText(title);
        RecyclerView list = findViewById(id("recyclerView"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView text = holder.itemView.findViewById(id("tv_text"));
                text.setText(items[position]);
                holder.itemView.setOnClickListener(v -> {
                    if (selectListener != null) selectListener.onSelect(position, items[position]);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });
    }
}
