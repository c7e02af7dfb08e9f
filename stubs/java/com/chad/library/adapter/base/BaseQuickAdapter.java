/* Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each data row is inflated from one layout and bound
 * by {@link #convert}. The list is laid out as an optional header row, the data rows, a loading
 * row while more pages may follow, and an optional footer row. Showing the loading row at the end
 * of the list asks the {@link RequestLoadMoreListener} for the next page.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the rows that carry no data (data rows use {@link #getDefItemViewType}). */
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;

    /** The rows' data; the list given to the adapter is used as it is, not copied. */
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    private int mPageSize = -1;
    private boolean mLoadMoreOpened;
    private boolean mNextLoadEnable;
    private boolean mLoadingMore;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(BaseViewHolder helper, T item);

    /** Called after {@link #convert} for rows of the view types a subclass adds. */
    protected void onBindDefViewHolder(BaseViewHolder helper, T item) {
    }

    /** View type of the data row at this index of the data list. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Holder for a data row of this view type; by default one inflated from the layout given. */
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows this list instead of the current one, and lets load-more start again. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = mLoadMoreOpened;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Appends these items to the list. */
    public void addData(List<T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** 1 when a header row is shown, 0 otherwise. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    /** Adds a view to the header row, which scrolls with the list above the data rows. */
    public void addHeaderView(View header) {
        mHeaderLayout = addRowView(mHeaderLayout, header, false);
    }

    /** Makes this view the only content of the header row. */
    public void setHeaderView(View header) {
        mHeaderLayout = addRowView(mHeaderLayout, header, true);
    }

    /** Makes this view the only content of the footer row, below the data rows. */
    public void setFooterView(View footer) {
        mFooterLayout = addRowView(mFooterLayout, footer, true);
    }

    /** Adds a view to the footer row, which scrolls with the list below the data rows. */
    public void addFooterView(View footer) {
        mFooterLayout = addRowView(mFooterLayout, footer, false);
    }

    private LinearLayout addRowView(LinearLayout row, View view, boolean replace) {
        if (row == null) {
            row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (replace) {
            row.removeAllViews();
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        row.addView(view);
        notifyDataSetChanged();
        return row;
    }

    /**
     * Turns paging on: once the list holds at least {@code pageSize} items, a loading row follows
     * them, and showing it asks the load-more listener for the next page.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.mPageSize = pageSize;
        this.mLoadMoreOpened = enable;
        this.mNextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /** Ends the current load-more request; {@code isNextLoad} says whether more pages follow. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Appends the page that was loaded and ends the current load-more request. */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnRecyclerViewItemClickListener = listener;
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && mPageSize != -1 && mRequestLoadMoreListener != null
                && mData.size() >= mPageSize;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + (isLoadMore() ? 1 : 0) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        if (index == mData.size() && isLoadMore()) {
            return LOADING_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return new BaseViewHolder(detach(mFooterLayout));
            case LOADING_VIEW:
                return new BaseViewHolder(createLoadingView(parent));
            default:
                BaseViewHolder holder = onCreateDefViewHolder(parent, viewType);
                if (mOnRecyclerViewItemClickListener != null) {
                    bindItemClick(holder);
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                // The loading row is on screen: the end of the list was reached.
                if (isLoadMore() && !mLoadingMore) {
                    mLoadingMore = true;
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
                break;
            case 0:
                convert((BaseViewHolder) holder, mData.get(position - getHeaderLayoutCount()));
                break;
            default:
                T item = mData.get(position - getHeaderLayoutCount());
                convert((BaseViewHolder) holder, item);
                onBindDefViewHolder((BaseViewHolder) holder, item);
                break;
        }
    }

    private void bindItemClick(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnRecyclerViewItemClickListener != null && position >= 0) {
                    mOnRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /** A header or footer row moves to a new holder if the list makes one. */
    private static View detach(View row) {
        ViewParent parent = row.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(row);
        }
        return row;
    }

    private static View createLoadingView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * density);
        row.setPadding(0, padding, 0, padding);
        int size = (int) (32 * density);
        row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return row;
    }

    /** Click on a data row; {@code position} is the item's index in the data list. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Asked for the next page when the end of the list is reached. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
