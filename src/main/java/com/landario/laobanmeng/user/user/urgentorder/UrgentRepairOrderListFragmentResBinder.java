/*
 * Runs the base refresh-fragment binding, then fills the fragment's string fields from resources.
 * These are the fee prefix, the RMB unit, the order-number format, the status labels and the pay
 * and remark button labels that the adapter puts into each row.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.content.res.Resources;

import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseRefreshFragmentBinding;

public class UrgentRepairOrderListFragmentResBinder<T extends UrgentRepairOrderListFragment>extends BaseRefreshFragmentBinding<T> {
    public UrgentRepairOrderListFragmentResBinder(T target, Finder finder, Object source, Resources res) {
        // The base binding runs first. The string assignments follow it in the same constructor.
        super(target, finder, source);
        target.common_unit_rmb=res.getString(R.string.common_unit_rmb);
        target.repair_order_fee_pre=res.getString(R.string.repair_order_fee_pre);
        target.work_repair_prepare_info_no = res.getString(R.string.work_repair_prepare_info_no);
        target.repair_wait = res.getString(R.string.repair_wait);
        target.repair_finish = res.getString(R.string.repair_finish);
        target.common_pay = res.getString(R.string.common_pay);
        target.common_remark = res.getString(R.string.common_remark);
    }
}
