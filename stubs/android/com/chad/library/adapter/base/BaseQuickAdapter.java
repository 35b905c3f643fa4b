// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView adapter that binds rows
// through convert, with header, footer and empty views, item and child click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x10000111, FOOTER = 0x10000333, EMPTY = 0x10000555;

    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    // All headers share one row, as do all footers; the empty view replaces every row while data is empty.
    private LinearLayout headerLayout, footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private boolean animate;
    private int lastAnimated = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) headerLayout = rowLayout(header.getContext());
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) footerLayout = rowLayout(footer.getContext());
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Rows slide in from the bottom the first time they appear (the app passes only 3, SLIDEIN_BOTTOM). */
    public void openLoadAnimation(int animationType) {
        // This stub ignores which type is passed and uses the same bottom slide-in for any nonzero
        // value, whereas the library picks alpha, scale or slide animations by type.
        animate = animationType != 0;
    }

    private static LinearLayout rowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int headerCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    int dataItemType(int dataPosition) {
        return 0;
    }

    int layoutFor(int viewType) {
        return layoutResId;
    }

    /** Data index of a holder's row: adapter position minus the header row, or -1. */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition() - headerCount();
        return position >= 0 && position < data.size() ? position : -1;
    }

    void childClicked(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (itemChildClickListener != null && position >= 0) itemChildClickListener.onItemChildClick(this, view, position);
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return 1;
        return headerCount() + data.size() + (footerLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY;
        int dataPosition = position - headerCount();
        if (dataPosition < 0) return HEADER;
        return dataPosition < data.size() ? dataItemType(dataPosition) : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER) view = detached(headerLayout);
        else if (viewType == FOOTER) view = detached(footerLayout);
        else if (viewType == EMPTY) view = detached(emptyLayout);
        else view = LayoutInflater.from(mContext).inflate(layoutFor(viewType), parent, false);
        // This stub always builds a plain BaseViewHolder and casts it to K, whereas the library
        // creates an instance of the subclass named by K through reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (!isSpecial(viewType)) {
            view.setOnClickListener(v -> {
                int position = dataPosition(holder);
                if (itemClickListener != null && position >= 0) itemClickListener.onItemClick(this, v, position);
            });
        }
        return holder;
    }

    private static View detached(ViewGroup view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    private static boolean isSpecial(int viewType) {
        return viewType == HEADER || viewType == FOOTER || viewType == EMPTY;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!isSpecial(holder.getItemViewType())) convert(holder, data.get(position - headerCount()));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (animate && !isSpecial(holder.getItemViewType()) && position > lastAnimated) {
            lastAnimated = position;
            View view = holder.itemView;
            view.setTranslationY(view.getMeasuredHeight());
            view.animate().translationY(0).setDuration(300).start();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
