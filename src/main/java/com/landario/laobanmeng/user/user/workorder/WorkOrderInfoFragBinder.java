/*
 * Wires a WorkOrderInfoFrag to its views. The constructor looks up each required id in source
 * through the Finder, casts the view to TextView, LinearLayout, MeasuredGridView or
 * MeasuredListView, and assigns it to the matching field of the fragment. The binder keeps the
 * fragment as target until unbind(), which only clears that reference and throws if it is called
 * twice.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.ui.view.MeasuredListView;

/**
 * T lets subclasses of WorkOrderInfoFrag use this binder. The fields assigned below must be
 * declared on WorkOrderInfoFrag with package or wider access.
 */
public class WorkOrderInfoFragBinder<T extends WorkOrderInfoFrag> implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); a null value marks the binding as
     * released.
     */
    protected T target;

    /**
     * The parameter is named project, but it is the same object that is kept as target. source
     * must already hold the inflated layout. Any id that is not found, or that is found with
     * another view class, makes findRequiredViewAsType throw IllegalStateException naming the
     * field from the quoted description.
     */
    public WorkOrderInfoFragBinder(T project, Finder finder, Object source) {
        this.target = project;

        project.tvWorkOrderFinishBill = finder.findRequiredViewAsType(source, R.id.tv_work_order_finish_bill, "field 'tvWorkOrderFinishBill'", TextView.class);
        project.tvWorkOrderFinishWorkTable = finder.findRequiredViewAsType(source, R.id.tv_work_order_finish_work_table, "field 'tvWorkOrderFinishWorkTable'", TextView.class);
        project.tvWorkOrderFinishWorkIng = finder.findRequiredViewAsType(source, R.id.tv_work_order_finish_work_ing, "field 'tvWorkOrderFinishWorkIng'", TextView.class);
        project.llWorkOrderFinishBottom = finder.findRequiredViewAsType(source, R.id.ll_work_order_finish_bottom, "field 'llWorkOrderFinishBottom'", LinearLayout.class);
        // MeasuredGridView and MeasuredListView are view classes of this app, so the target fields
        // must be declared with those types or their supertypes. Each grid or list here is
        // followed by a LinearLayout bound from its own ll_ id.
        project.gvWorkOrderProgressDetail = finder.findRequiredViewAsType(source, R.id.gv_work_order_progress_detail, "field 'gvWorkOrderProgressDetail'", MeasuredGridView.class);
        project.llWorkOrderProgressDetail = finder.findRequiredViewAsType(source, R.id.ll_work_order_progress_detail, "field 'llWorkOrderProgressDetail'", LinearLayout.class);

        project.gvDesignOrderMeasure = finder.findRequiredViewAsType(source, R.id.gv_design_order_measure, "field 'gvDesignOrderMeasure'", MeasuredGridView.class);
        project.llDesignOrderMeasure = finder.findRequiredViewAsType(source, R.id.ll_design_order_measure, "field 'llDesignOrderMeasure'", LinearLayout.class);
        project.gvDesignOrderDraft = finder.findRequiredViewAsType(source, R.id.gv_design_order_draft, "field 'gvDesignOrderDraft'", MeasuredGridView.class);
        project.llDesignOrderDraft = finder.findRequiredViewAsType(source, R.id.ll_design_order_draft, "field 'llDesignOrderDraft'", LinearLayout.class);
        project.gvDesignOrderBlue = finder.findRequiredViewAsType(source, R.id.gv_design_order_blue, "field 'gvDesignOrderBlue'", MeasuredGridView.class);
        project.llDesignOrderBlue = finder.findRequiredViewAsType(source, R.id.ll_design_order_blue, "field 'llDesignOrderBlue'", LinearLayout.class);
        project.lvWorkOrderWorkList = finder.findRequiredViewAsType(source, R.id.lv_work_order_work_list, "field 'lvWorkOrderWorkList'", MeasuredListView.class);
        project.llWorkOrderWorkList = finder.findRequiredViewAsType(source, R.id.ll_work_order_work_list, "field 'llWorkOrderWorkList'", LinearLayout.class);


        // All the remaining lookups are plain TextViews. If an id is renamed in the layout XML,
        // the matching R.id reference here must be renamed too, otherwise the build breaks because
        // the old name no longer exists in R.id.
        project.tvRepairOrderHint = finder.findRequiredViewAsType(source, R.id.tv_repair_order_hint, "field 'tvRepairOrderHint'", TextView.class);
        project.tvItemStatus = finder.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
        project.tvItemNo = finder.findRequiredViewAsType(source, R.id.tv_item_no, "field 'tvItemNo'", TextView.class);
        project.tvItemCreateTime = finder.findRequiredViewAsType(source, R.id.tv_item_create_time, "field 'tvItemCreateTime'", TextView.class);
        project.tvItemPayTime = finder.findRequiredViewAsType(source, R.id.tv_item_pay_time, "field 'tvItemPayTime'", TextView.class);
        project.tvItemPayWay = finder.findRequiredViewAsType(source, R.id.tv_item_pay_way, "field 'tvItemPayWay'", TextView.class);
        project.tvItemAddress = finder.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvItemAddress'", TextView.class);
        project.tvItemDate = finder.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
        project.tvItemArea = finder.findRequiredViewAsType(source, R.id.tv_item_area, "field 'tvItemArea'", TextView.class);
        project.tvItemStyle = finder.findRequiredViewAsType(source, R.id.tv_item_style, "field 'tvItemStyle'", TextView.class);
        project.tvItemFee = finder.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'tvItemFee'", TextView.class);
        project.tvItemCate = finder.findRequiredViewAsType(source, R.id.tv_item_cate, "field 'tvItemCate'", TextView.class);
        project.tvItemPayDj = finder.findRequiredViewAsType(source, R.id.tv_item_pay_dj, "field 'tvItemPayDj'", TextView.class);
        project.tvItemPayKgk = finder.findRequiredViewAsType(source, R.id.tv_item_pay_kgk, "field 'tvItemPayKgk'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws IllegalStateException instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this the binder holds no reference to the fragment. The fragment still holds the
        // views assigned to it in the constructor, since none of its fields are reset here.
        this.target = null;
    }
}
