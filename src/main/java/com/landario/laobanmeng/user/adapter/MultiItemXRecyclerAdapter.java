package com.landario.laobanmeng.user.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.util.List;

public abstract class MultiItemXRecyclerAdapter<T extends MultiItemEntity> extends BaseXRecyclerAdapter<T> {
    private SparseArray<Integer> viewTypeLayouts;

    public MultiItemXRecyclerAdapter(XRecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /**
     * get the view type integer.
     *
     * @param position The position in the list.
     * @return view type integer.
     */
    @Override
    protected int getDefItemViewType(int position) {
        // Item type comes from the entity itself, so it must be registered with registerItemType.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * Get the layout Id according to view type.
     *
     * @param viewType
     * @return
     */
    private int getLayoutId(int viewType) {
        // Unboxing throws NullPointerException for a view type that was never registered.
        return viewTypeLayouts.get(viewType);
    }

    /**
     * This method should be called in the constructor.
     * <pre>registerItemType(YOUR_TYPE, R.layout.YOUR_LAYOUT);</pre>
     *
     * @param viewType view type : Integer
     * @param layoutId layout id : Integer
     */
    protected void registerItemType(int viewType, int layoutId) {
        // The map is created lazily because subclasses call this from their constructors.
        if (viewTypeLayouts == null) {
            viewTypeLayouts = new SparseArray<>();
        }
        viewTypeLayouts.put(viewType, layoutId);
    }

}
