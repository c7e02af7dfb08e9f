package com.landario.laobanmeng.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Base of the plain list adapters: every row is inflated from one layout and bound by the
 * subclass's convert.
 */
public abstract class BaseListAdapter<T> extends BaseQuickAdapter<T> {

    /**
     * Every row is inflated from layoutResId, and data goes to BaseQuickAdapter as given.
     */
    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
