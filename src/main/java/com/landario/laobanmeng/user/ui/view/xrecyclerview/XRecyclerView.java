package com.landario.laobanmeng.user.ui.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView for paged lists. It asks its {@link LoadingListener} for the next page when the
 * list has been scrolled to its last row, and, with pull refresh enabled, for a refresh when it is
 * pulled down while already at the top. It adds no rows of its own to the adapter's rows.
 */
public class XRecyclerView extends RecyclerView {

    /** How far, in dp, the list must be pulled down at the top to refresh. */
    private static final int PULL_DISTANCE_DP = 80;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /** Set while a load-more request runs, until {@link #loadMoreComplete()}. */
    private boolean isLoadingData;
    /**
     * -1 means no pull is being tracked. Otherwise it holds the raw screen Y of a touch that began
     * with the list already at its top.
     */
    private float pullStartY = -1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The load-more request has finished; the next arrival at the end may load again. */
    public void loadMoreComplete() {
        isLoadingData = false;
    }

    /** Rows this view puts in front of the adapter's rows: none. */
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    /**
     * Runs on every scroll step and again when scrolling stops. isLoadingData stays set until
     * loadMoreComplete(), so only one request runs at a time. If the listener never calls
     * loadMoreComplete(), later arrivals at the end never load again.
     */
    private void checkLoadMore() {
        LayoutManager layoutManager = getLayoutManager();
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData || layoutManager == null
                || getChildCount() == 0) {
            return;
        }
        int lastVisible = -1;
        for (int i = 0; i < getChildCount(); i++) {
            // Children are not guaranteed to be in adapter order, so the largest layout position
            // among them is taken.
            lastVisible = Math.max(lastVisible, getChildLayoutPosition(getChildAt(i)));
        }
        int itemCount = layoutManager.getItemCount();
        // Only a list longer than what is on screen has an end to scroll to.
        if (lastVisible >= itemCount - 1 && itemCount > getChildCount()) {
            // Set before posting, so scroll callbacks that arrive before the post runs don't ask
            // again. For example, with 20 items and 8 children, it loads once position 19 is laid
            // out. With 5 items all on screen, it never loads.
            isLoadingData = true;
            // Posted, so the listener may change the adapter outside of a layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener may have been cleared between posting and running.
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && mLoadingListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull counts only if it starts while the list cannot scroll further up.
                    pullStartY = canScrollVertically(-1) ? -1 : ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 80dp in pixels; for example, density 3 gives 240px of downward travel.
                    float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    // The list must still be at its top on release, not just when the touch began.
                    if (pullStartY >= 0 && !canScrollVertically(-1)
                            && ev.getRawY() - pullStartY >= pullDistance) {
                        mLoadingListener.onRefresh();
                    }
                    pullStartY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = -1;
                    break;
                default:
                    break;
            }
        }
        // Touches always reach RecyclerView as well. The pull tracking only watches them and never
        // consumes them.
        return super.dispatchTouchEvent(ev);
    }

    /** Asked to reload the list from its first page, or to load its next page. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
