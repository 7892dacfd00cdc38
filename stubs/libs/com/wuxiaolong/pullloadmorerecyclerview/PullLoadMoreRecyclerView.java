/*
 * Only setLinearLayout picks a layout here, while the library also offers grid and staggered grid
 * layouts; with any other layout manager on the list, isAtLastItem is false, so scrolling down
 * never starts a load-more.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView, which no
 * registry serves: a RecyclerView inside a SwipeRefreshLayout, with a "loading more" footer and
 * an optional empty view. Pulling down calls {@link PullLoadMoreListener#onRefresh}; scrolling
 * down to the last item calls {@link PullLoadMoreListener#onLoadMore} once, and neither is called
 * again until {@link #setPullLoadMoreCompleted} ends the running one. The empty view shows while
 * the adapter has no items and no refresh is running.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyViewContainer;
    private final TextView footerView;
    private PullLoadMoreListener pullLoadMoreListener;
    private boolean isRefresh;
    private boolean isLoadMore;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#7EBD28"));
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        content.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyViewContainer = new FrameLayout(context);
        emptyViewContainer.setVisibility(GONE);
        content.addView(emptyViewContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new TextView(context);
        footerView.setText("正在加载更多…");
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setGravity(Gravity.CENTER);
        int footerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerView.setPadding(0, footerPadding, 0, footerPadding);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The refresh layout's direct child is the frame, which never scrolls itself, so it is
        // told whether the list can still scroll up.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return emptyViewContainer.getVisibility() != VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoadMore || pullLoadMoreListener == null) {
                    swipeRefreshLayout.setRefreshing(isRefresh);
                    return;
                }
                isRefresh = true;
                updateEmptyView();
                pullLoadMoreListener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && isAtLastItem()) {
                    loadMore();
                }
            }
        });
    }

    public interface PullLoadMoreListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Lays the items out in one vertical list.
     */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    /**
     * Shown in place of the list while the adapter has no items and no refresh is running.
     */
    public void setEmptyView(View emptyView) {
        emptyViewContainer.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyViewContainer.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    /**
     * Shows or hides the refresh spinner; it does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        isRefresh = refreshing;
        swipeRefreshLayout.setRefreshing(refreshing);
        updateEmptyView();
    }

    /**
     * Ends a running refresh or load-more, so the next pull or scroll to the end calls the
     * listener again.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(GONE);
        updateEmptyView();
    }

    private void loadMore() {
        if (isRefresh || isLoadMore || pullLoadMoreListener == null) {
            return;
        }
        isLoadMore = true;
        footerView.setVisibility(VISIBLE);
        pullLoadMoreListener.onLoadMore();
    }

    private boolean isAtLastItem() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (adapter == null || manager == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    private void updateEmptyView() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = emptyViewContainer.getChildCount() > 0 && !isRefresh
                && (adapter == null || adapter.getItemCount() == 0);
        emptyViewContainer.setVisibility(empty ? VISIBLE : GONE);
    }
}
