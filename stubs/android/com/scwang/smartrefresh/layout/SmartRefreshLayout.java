// Stand-in for SmartRefreshLayout 1.x: a vertical layout around its one content child, with a header
// shown while refreshing and a footer while loading more; it calls the listeners on autoRefresh and
// when the content is scrolled to its end or pulled down from its top past the header's height.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshHeader header;
    private final RefreshFooter footer;
    private int[] colors;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData, pulling;
    private final int touchSlop;
    private float downY;
    // Content that is not a RecyclerView asks for more when any scroll leaves it at its end.
    private final ViewTreeObserver.OnScrollChangedListener endWatch = () -> {
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) autoLoadMore();
    };

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        paint(header.getView());
        paint(footer.getView());
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(1);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
                }
            });
        } else if (content instanceof NestedScrollView) {
            // Its own listener hears each scroll at once; the tree observer hears it only when a frame is drawn.
            ((NestedScrollView) content).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> endWatch.onScrollChanged());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content != null && !(content instanceof RecyclerView)) getViewTreeObserver().addOnScrollChangedListener(endWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(endWatch);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return pull(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pull(e);
        return true;
    }

    /**
     * A drag that goes down from the content's top is a pull: the content follows it, and released
     * past the header's height it starts a refresh. Returns whether a pull is under way.
     */
    private boolean pull(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && dy > touchSlop && !content.canScrollVertically(-1)) pulling = true;
                if (pulling) content.setTranslationY(Math.max(0, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) break;
                pulling = false;
                content.setTranslationY(0);
                View v = header.getView();
                v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (e.getActionMasked() == MotionEvent.ACTION_UP && dy > v.getMeasuredHeight()) autoRefresh();
                break;
        }
        return pulling;
    }

    @Override
    public void setPrimaryColorsId(@ColorRes int... colorIds) {
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
    }

    private void paint(View view) {
        if (colors == null) return;
        if (colors.length > 0) view.setBackgroundColor(colors[0]);
        if (colors.length > 1 && view instanceof TextView) ((TextView) view).setTextColor(colors[1]);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh (ignored while one runs); the listener is read and called on the next main-loop turn. */
    public void autoRefresh() {
        if (refreshing) return;
        refreshing = true;
        loading = false;
        noMoreData = false;
        header.getView().setVisibility(VISIBLE);
        updateFooter();
        handler.post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else finishRefresh();
        });
    }

    /** Starts loading the next page unless refreshing, loading or out of data. */
    public void autoLoadMore() {
        if (refreshing || loading || noMoreData) return;
        loading = true;
        updateFooter();
        handler.post(() -> {
            if (!loading) return;
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
            else finishLoadMore();
        });
    }

    public void finishRefresh() {
        refreshing = false;
        header.getView().setVisibility(GONE);
    }

    public void finishLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Stops load-more until the next refresh and shows the footer's end text. */
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
    }

    /** Lets load-more run again after finishLoadMoreWithNoMoreData. */
    public void resetNoMoreData() {
        noMoreData = false;
        updateFooter();
    }

    private void updateFooter() {
        footer.setNoMoreData(noMoreData);
        footer.getView().setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }
}
