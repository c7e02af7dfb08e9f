/*
 * Connects DesignOrderInfoFrag to its layout. The constructor finds each view by its snake_case
 * id, casts it to the field's type and stores it on the fragment. unbind sets each of those
 * fields, and the stored target, back to null. No listeners or resources are involved, so the
 * binder does only field assignment, and a second unbind throws.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

/**
 * ButterKnife binding for DesignOrderInfoFrag: every view is required, so a layout missing one
 * of these ids (or holding another view type there) fails at bind time.
 */
public class DesignOrderInfoFragBinder<T extends DesignOrderInfoFrag> implements Unbinder {
    protected T target;

    /**
     * The id argument decides which view is used; the quoted text only names the field in the
     * failure message, for example R.id.tv_item_pay_way going to tvItemPayWay.
     */
    public DesignOrderInfoFragBinder(T target, Finder finder, Object source) {
        this.target = target;

        // ivItemPortrait needs the app's CircleImageView, while ivItemChat only needs ImageView.
        target.ivItemPortrait = finder.findRequiredViewAsType(source, R.id.iv_item_portrait, "field 'ivItemPortrait'", CircleImageView.class);
        target.ivItemChat = finder.findRequiredViewAsType(source, R.id.iv_item_chat, "field 'ivItemChat'", ImageView.class);
        target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvItemPhone = finder.findRequiredViewAsType(source, R.id.tv_item_phone, "field 'tvItemPhone'", TextView.class);
        // Plain TextView fields; a TextView subclass in the layout also passes the cast.
        target.tvItemNo = finder.findRequiredViewAsType(source, R.id.tv_item_no, "field 'tvItemNo'", TextView.class);
        target.tvItemCreateTime = finder.findRequiredViewAsType(source, R.id.tv_item_create_time, "field 'tvItemCreateTime'", TextView.class);
        target.tvItemPayTime = finder.findRequiredViewAsType(source, R.id.tv_item_pay_time, "field 'tvItemPayTime'", TextView.class);
        target.tvItemPayWay = finder.findRequiredViewAsType(source, R.id.tv_item_pay_way, "field 'tvItemPayWay'", TextView.class);
        target.tvItemAddress = finder.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvItemAddress'", TextView.class);
        target.tvItemArea = finder.findRequiredViewAsType(source, R.id.tv_item_area, "field 'tvItemArea'", TextView.class);
        target.tvDesignOrderFinishBill = finder.findRequiredViewAsType(source, R.id.tv_design_order_finish_bill, "field 'tvDesignOrderFinishBill'", TextView.class);
        target.tvDesignOrderFinishWorkTable = finder.findRequiredViewAsType(source, R.id.tv_design_order_finish_work_table, "field 'tvDesignOrderFinishWorkTable'", TextView.class);
        target.tvItemStyle = finder.findRequiredViewAsType(source, R.id.tv_item_style, "field 'tvItemStyle'", TextView.class);
        target.tvItemFee = finder.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'tvItemFee'", TextView.class);
        target.tvItemCate = finder.findRequiredViewAsType(source, R.id.tv_item_cate, "field 'tvItemCate'", TextView.class);
        target.tvItemDate = finder.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
        target.tvRepairOrderHint = finder.findRequiredViewAsType(source, R.id.tv_repair_order_hint, "field 'tvRepairOrderHint'", TextView.class);
        target.tvItemStatus = finder.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
        target.tvRepairOwnerHint = finder.findRequiredViewAsType(source, R.id.tv_repair_owner_hint, "field 'tvRepairOwnerHint'", TextView.class);
        // Each MeasuredGridView is paired with the LinearLayout right after it (measure, draft,
        // blue), and the two are bound as separate fields.
        target.gvDesignOrderMeasure = finder.findRequiredViewAsType(source, R.id.gv_design_order_measure, "field 'gvDesignOrderMeasure'", MeasuredGridView.class);
        target.llDesignOrderMeasure = finder.findRequiredViewAsType(source, R.id.ll_design_order_measure, "field 'llDesignOrderMeasure'", LinearLayout.class);
        target.gvDesignOrderDraft = finder.findRequiredViewAsType(source, R.id.gv_design_order_draft, "field 'gvDesignOrderDraft'", MeasuredGridView.class);
        target.llDesignOrderDraft = finder.findRequiredViewAsType(source, R.id.ll_design_order_draft, "field 'llDesignOrderDraft'", LinearLayout.class);
        target.gvDesignOrderBlue = finder.findRequiredViewAsType(source, R.id.gv_design_order_blue, "field 'gvDesignOrderBlue'", MeasuredGridView.class);
        target.llDesignOrderBlue = finder.findRequiredViewAsType(source, R.id.ll_design_order_blue, "field 'llDesignOrderBlue'", LinearLayout.class);
        // The last lookup; if it fails, every field above is already assigned.
        target.llDesignOrderFinishBottom = finder.findRequiredViewAsType(source, R.id.ll_design_order_finish_bottom, "field 'llDesignOrderFinishBottom'", LinearLayout.class);
    }

    /**
     * Clears fields only, in the same order they were set.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's view fields read null, so any code that uses them later must
        // expect that.
        target.ivItemPortrait = null;
        target.ivItemChat = null;
        target.tvItemName = null;
        target.tvItemPhone = null;
        target.tvItemNo = null;
        target.tvItemCreateTime = null;
        target.tvItemPayTime = null;
        target.tvItemPayWay = null;
        target.tvItemAddress = null;
        target.tvItemArea = null;
        target.tvDesignOrderFinishBill = null;
        target.tvDesignOrderFinishWorkTable = null;
        target.tvItemStyle = null;
        target.tvItemFee = null;
        target.tvItemCate = null;
        target.tvItemDate = null;
        target.tvRepairOrderHint = null;
        target.tvItemStatus = null;
        target.tvRepairOwnerHint = null;
        target.gvDesignOrderMeasure = null;
        target.llDesignOrderMeasure = null;
        target.gvDesignOrderDraft = null;
        target.llDesignOrderDraft = null;
        target.gvDesignOrderBlue = null;
        target.llDesignOrderBlue = null;
        target.llDesignOrderFinishBottom = null;

        // Nulling the target makes the binder single-use.
        this.target = null;
    }
}

