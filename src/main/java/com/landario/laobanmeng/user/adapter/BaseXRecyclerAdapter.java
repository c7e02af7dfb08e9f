/*
 * Base adapter for lists shown in an XRecyclerView, which adds its own headers on top of the
 * adapter's headers. It keeps a reference to that view so onBindViewHolder can subtract both
 * header counts when mapping a layout position to an mData index. Header, footer and type 1365
 * holders are bound with nothing.
 */
package com.landario.laobanmeng.user.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.util.List;

public abstract class BaseXRecyclerAdapter<T> extends BaseQuickAdapter<T> {

    protected XRecyclerView recyclerView;

    public BaseXRecyclerAdapter(XRecyclerView recyclerView, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    public BaseXRecyclerAdapter(XRecyclerView recyclerView, List<T> data) {
        super(data);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 数据位置需减去基类头部数量与 XRecyclerView 的头部数量
        switch (holder.getItemViewType()) {
            case 0:
                // Example: layout position 3 with one adapter header and two XRecyclerView headers
                // reads mData index 0; the position argument is not used for data rows.
                convert((BaseViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount()));
                break;
            case HEADER_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            case 1365:
                break;
            default:
                // Unregistered types are bound with both convert and onBindDefViewHolder, using the same adjusted
                // index.
                convert((BaseViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount()));
                onBindDefViewHolder((BaseViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount()));
                break;

            case LOADING_VIEW:
                // Only loading holders get the base class binding, which receives the unadjusted
                // position.
                super.onBindViewHolder(holder, position);
                break;
        }
    }


}
