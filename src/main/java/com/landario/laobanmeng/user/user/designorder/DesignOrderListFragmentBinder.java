/*
 * Binds DesignOrderListFragment by first running BaseRefreshFragmentBinding with the fragment,
 * finder and source, then copying eleven strings from the given Resources into the fragment's
 * fields.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.content.res.Resources;

import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseRefreshFragmentBinding;

/**
 * Declares no unbind of its own, so nothing in this class clears the string fields it sets.
 */
public class DesignOrderListFragmentBinder<T extends DesignOrderListFragment> extends BaseRefreshFragmentBinding<T> {
    public DesignOrderListFragmentBinder(T fragment, Finder finder, Object source, Resources res) {
        super(fragment, finder, source);
        // These strings are read once, at bind time, and are not refreshed later.
        fragment.work_repair_prepare_info_no = res.getString(R.string.work_repair_prepare_info_no);
        fragment.order_address_format = res.getString(R.string.order_address_format);
        fragment.order_cate_area_format = res.getString(R.string.order_cate_area_format);
        fragment.order_budget_format = res.getString(R.string.order_budget_format);
        fragment.order_find_supervisor = res.getString(R.string.order_find_supervisor);
        fragment.order_remark = res.getString(R.string.order_remark);
        fragment.order_pay_1 = res.getString(R.string.order_pay_1);
        fragment.order_pay_2 = res.getString(R.string.order_pay_2);
        fragment.orderPayDj = res.getString(R.string.order_pay_dj);
        fragment.orderPayKgk = res.getString(R.string.order_pay_kgk);
        fragment.order_pay_now = res.getString(R.string.order_pay_now);
    }
}
