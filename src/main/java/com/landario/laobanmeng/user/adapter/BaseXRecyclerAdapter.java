package com.landario.laobanmeng.user.adapter;

import android.support.v7.widget.RecyclerView;

import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.util.List;

public abstract class BaseXRecyclerAdapter<T> extends com.chad.library.adapter.base.b<T> {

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
                a((com.chad.library.adapter.base.c) holder, e_3.get(holder.getLayoutPosition() - b() - recyclerView.getHeaderCount()));
                break;
            // These view types carry no list data, so they are not bound.
            case 273:
                break;
            case 819:
                break;
            case 1365:
                break;
            default:
                // Unregistered types are bound with both a and b hooks, using the same adjusted
                // index.
                a((com.chad.library.adapter.base.c) holder, e_3.get(holder.getLayoutPosition() - b() - recyclerView.getHeaderCount()));
                b((com.chad.library.adapter.base.c) holder, e_3.get(holder.getLayoutPosition() - b() - recyclerView.getHeaderCount()));
                break;

            case 546:
                // This type is left to the base class binding.
                super.onBindViewHolder(holder, position);
                break;
        }
    }


}
