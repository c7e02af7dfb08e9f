/*
 * Extends the shared refresh-fragment binding for WorkOrderListFragment. The superclass
 * constructor runs first with the fragment, finder and source, and this constructor then copies
 * four string resources into fields of the fragment.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.content.res.Resources;

import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseRefreshFragmentBinding;

public class WorkOrderListFragmentBinder<T extends WorkOrderListFragment> extends BaseRefreshFragmentBinding<T> {
    public WorkOrderListFragmentBinder(T fragment, Finder finder, Object source, Resources res) {
        super(fragment, finder, source);
        // getString throws Resources.NotFoundException if an id is absent, and each string follows
        // the configuration that is current at bind time.
        fragment.work_repair_prepare_info_no = res.getString(R.string.work_repair_prepare_info_no);
        fragment.order_address_format = res.getString(R.string.order_address_format);
        fragment.order_cate_area_format = res.getString(R.string.order_cate_area_format);
        fragment.order_budget_format = res.getString(R.string.order_budget_format);
    }
}
