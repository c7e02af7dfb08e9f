/*
 * Wires a WorkOrderInfoActivity to its inflated views and string resources. The constructor asks
 * the Finder for each view id in source, casts the result to the widget type of the matching
 * target field and assigns it, then reads three format strings from Resources. unbind() walks the
 * same fields in the same order, sets each back to null, and then drops the target. The target
 * reference is the state the two share: it is set before any lookup and becomes null again only
 * after the first unbind(), which makes a second call fail.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

/**
 * The type parameter T lets a subclass of WorkOrderInfoActivity reuse this binder. The assignments
 * go to fields declared on WorkOrderInfoActivity, so each of them must be accessible from this
 * package and cannot be private.
 */
public class WorkOrderInfoActivityBinder<T extends WorkOrderInfoActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind(). It is null afterward, which is
     * how unbind() detects a repeated call.
     */
    protected T target;

    /**
     * The layout must already be present on source when this runs, because every lookup is
     * required. findRequiredViewAsType throws IllegalStateException when an id is absent or its
     * view is not of the requested class, and the quoted description names the field in that
     * message. Resources.getString likewise throws Resources.NotFoundException for an unknown id.
     */
    public WorkOrderInfoActivityBinder(final T target, Finder finder, Object source, Resources res) {
        // Stored first. If a later lookup throws, the constructor never completes, but the fields
        // assigned before the failing line stay set on the activity.
        this.target = target;

        // Each line pairs one layout id with one target field, and their spellings differ
        // (tv_ChubuBaojia feeds tvChubuBaojia). Renaming either side means editing this line and
        // the matching line in unbind().
        target.tvChubuBaojia = finder.findRequiredViewAsType(source, R.id.tv_ChubuBaojia, "field 'tvChubuBaojia'", TextView.class);
        target.relChuBuBaoJia = finder.findRequiredViewAsType(source, R.id.relChuBuBaoJia, "field 'relChuBuBaoJia'", RelativeLayout.class);
        target.imgArrowPriceList = finder.findRequiredViewAsType(source, R.id.imgArrow_PriceList, "field 'imgArrowPriceList'", ImageView.class);
        target.relCheckPriceList = finder.findRequiredViewAsType(source, R.id.relCheckPriceList, "field 'relCheckPriceList'", RelativeLayout.class);
        // This is the RecyclerView from android.support.v7.widget. The target field must have a
        // type this class can be assigned to, or the assignment will not compile.
        target.rvChuBuPinMianBuJu = finder.findRequiredViewAsType(source, R.id.rv_ChuBu_PinMian_BuJu, "field 'rvChuBuPinMianBuJu'", RecyclerView.class);
        target.llChuBuPinMianBuJu = finder.findRequiredViewAsType(source, R.id.ll_ChuBu_PinMian_BuJu, "field 'llChuBuPinMianBuJu'", LinearLayout.class);
        target.rvChuBuDesignCase = finder.findRequiredViewAsType(source, R.id.rv_ChuBu_Design_Case, "field 'rvChuBuDesignCase'", RecyclerView.class);
        target.llChuBuDesignCase = finder.findRequiredViewAsType(source, R.id.ll_ChuBu_Design_Case, "field 'llChuBuDesignCase'", LinearLayout.class);
        target.imgArrowPlan = finder.findRequiredViewAsType(source, R.id.imgArrowPlan, "field 'imgArrowPlan'", ImageView.class);
        target.relCheckConstructionPlan = finder.findRequiredViewAsType(source, R.id.relCheckConstructionPlan, "field 'relCheckConstructionPlan'", RelativeLayout.class);
        target.rvDesignCasePic = finder.findRequiredViewAsType(source, R.id.rv_design_case_pic, "field 'rvDesignCasePic'", RecyclerView.class);
        target.llDesignDetailCase = finder.findRequiredViewAsType(source, R.id.ll_design_detail_case, "field 'llDesignDetailCase'", LinearLayout.class);
        target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.txtStartDate = finder.findRequiredViewAsType(source, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
        target.txtArea = finder.findRequiredViewAsType(source, R.id.txtArea, "field 'txtArea'", TextView.class);
        target.txtStyle = finder.findRequiredViewAsType(source, R.id.txtStyle, "field 'txtStyle'", TextView.class);
        target.txtBudget = finder.findRequiredViewAsType(source, R.id.txtBudget, "field 'txtBudget'", TextView.class);
        target.txtBudgetValue = finder.findRequiredViewAsType(source, R.id.txtBudgetValue, "field 'txtBudgetValue'", TextView.class);
        target.txtType = finder.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtDeposit = finder.findRequiredViewAsType(source, R.id.txtDeposit, "field 'txtDeposit'", TextView.class);
        target.txtStartWorkMoney = finder.findRequiredViewAsType(source, R.id.txtStartWorkMoney, "field 'txtStartWorkMoney'", TextView.class);
        // CircleImageView is a view class of this app, and the generic lookup returns exactly that
        // type. imgHeader, and imgSupervisionHeader further down, must therefore be declared as
        // CircleImageView or one of its supertypes.
        target.imgHeader = finder.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
        target.imgLevel = finder.findRequiredViewAsType(source, R.id.imgLevel, "field 'imgLevel'", ImageView.class);
        target.txtUserName = finder.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
        // btnChat is requested as an ImageView, not a Button, and btnSupervisionChat below is
        // requested the same way. If the layout turns either id into a Button, the type check
        // fails when binding.
        target.btnChat = finder.findRequiredViewAsType(source, R.id.btnChat, "field 'btnChat'", ImageView.class);
        target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.txtComment = finder.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
        target.llSjsComment = finder.findRequiredViewAsType(source, R.id.ll_Sjs_Comment, "field 'llSjsComment'", LinearLayout.class);
        target.txtStatus = finder.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtOrderNum = finder.findRequiredViewAsType(source, R.id.txtOrderNum, "field 'txtOrderNum'", TextView.class);
        target.txtCreateTime = finder.findRequiredViewAsType(source, R.id.txtCreateTime, "field 'txtCreateTime'", TextView.class);
        target.txtPayTime = finder.findRequiredViewAsType(source, R.id.txtPayTime, "field 'txtPayTime'", TextView.class);
        target.txtPayMethod = finder.findRequiredViewAsType(source, R.id.txtPayMethod, "field 'txtPayMethod'", TextView.class);
        target.relBottom = finder.findRequiredViewAsType(source, R.id.relBottom, "field 'relBottom'", RelativeLayout.class);
        // The supervision block runs from here through llOrderSupervisionInfo and is bound like
        // the rest. Every one of these lookups is required, so the layout must contain each of
        // these ids.
        target.imgSupervisionHeader = finder.findRequiredViewAsType(source, R.id.imgSupervisionHeader, "field 'imgSupervisionHeader'", CircleImageView.class);
        target.imgSupervisionLevel = finder.findRequiredViewAsType(source, R.id.imgSupervisionLevel, "field 'imgSupervisionLevel'", ImageView.class);
        target.relJlHeader = finder.findRequiredViewAsType(source, R.id.relJlHeader, "field 'relJlHeader'", RelativeLayout.class);
        target.txtSupervisionUserName = finder.findRequiredViewAsType(source, R.id.txtSupervisionUserName, "field 'txtSupervisionUserName'", TextView.class);
        target.txtSupervisionPhone = finder.findRequiredViewAsType(source, R.id.txtSupervisionPhone, "field 'txtSupervisionPhone'", TextView.class);
        target.btnSupervisionChat = finder.findRequiredViewAsType(source, R.id.btnSupervisionChat, "field 'btnSupervisionChat'", ImageView.class);
        target.txtJlCommentDate = finder.findRequiredViewAsType(source, R.id.txtJlCommentDate, "field 'txtJlCommentDate'", TextView.class);
        target.ratingbarJl = finder.findRequiredViewAsType(source, R.id.ratingbar_Jl, "field 'ratingbarJl'", RatingBar.class);
        target.txtJlComment = finder.findRequiredViewAsType(source, R.id.txtJlComment, "field 'txtJlComment'", TextView.class);
        target.txtJlPoint = finder.findRequiredViewAsType(source, R.id.txtJlPoint, "field 'txtJlPoint'", TextView.class);
        target.llJlComment = finder.findRequiredViewAsType(source, R.id.ll_Jl_Comment, "field 'llJlComment'", LinearLayout.class);
        target.linearSupervisionInfo = finder.findRequiredViewAsType(source, R.id.linearSupervisionInfo, "field 'linearSupervisionInfo'", LinearLayout.class);
        target.llOrderSupervisionInfo = finder.findRequiredViewAsType(source, R.id.ll_order_supervision_info, "field 'llOrderSupervisionInfo'", LinearLayout.class);
        target.llGongBanList = finder.findRequiredViewAsType(source, R.id.ll_GongBanList, "field 'llGongBanList'", LinearLayout.class);
        target.llGongBan = finder.findRequiredViewAsType(source, R.id.ll_GongBan, "field 'llGongBan'", LinearLayout.class);
        target.imgArrowActualWorkProcess = finder.findRequiredViewAsType(source, R.id.imgArrowActualWorkProcess, "field 'imgArrowActualWorkProcess'", ImageView.class);
        target.relActualWorkProcess = finder.findRequiredViewAsType(source, R.id.relActualWorkProcess, "field 'relActualWorkProcess'", RelativeLayout.class);
        // btnComment and btnPay are the only views in this binder requested as Button.
        target.btnComment = finder.findRequiredViewAsType(source, R.id.btn_Comment, "field 'btnComment'", Button.class);
        target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_Pay, "field 'btnPay'", Button.class);
        target.imgArrowActualWorkDesc = finder.findRequiredViewAsType(source, R.id.imgArrowActualWorkDesc, "field 'imgArrowActualWorkDesc'", ImageView.class);
        target.relActualWorkDesc = finder.findRequiredViewAsType(source, R.id.relActualWorkDesc, "field 'relActualWorkDesc'", RelativeLayout.class);
        target.linearDecorationInfo = finder.findRequiredViewAsType(source, R.id.linearDecorationInfo, "field 'linearDecorationInfo'", LinearLayout.class);
        target.llOrderDecorationInfo = finder.findRequiredViewAsType(source, R.id.ll_order_decoration_info, "field 'llOrderDecorationInfo'", LinearLayout.class);
        target.relHeader = finder.findRequiredViewAsType(source, R.id.relHeader, "field 'relHeader'", RelativeLayout.class);
        target.txtCommentDate = finder.findRequiredViewAsType(source, R.id.txtCommentDate, "field 'txtCommentDate'", TextView.class);
        target.linearDesignInfo = finder.findRequiredViewAsType(source, R.id.linearDesignInfo, "field 'linearDesignInfo'", LinearLayout.class);
        target.llOrderDesignerInfo = finder.findRequiredViewAsType(source, R.id.ll_order_designer_info, "field 'llOrderDesignerInfo'", LinearLayout.class);
        target.txtTitlePoint = finder.findRequiredViewAsType(source, R.id.txtTitlePoint, "field 'txtTitlePoint'", TextView.class);
        target.txtTitleStatus = finder.findRequiredViewAsType(source, R.id.txtTitleStatus, "field 'txtTitleStatus'", TextView.class);
        target.relStatus = finder.findRequiredViewAsType(source, R.id.relStatus, "field 'relStatus'", RelativeLayout.class);
        target.txtTitleOrderNum = finder.findRequiredViewAsType(source, R.id.txtTitleOrderNum, "field 'txtTitleOrderNum'", TextView.class);
        target.relOrderNum = finder.findRequiredViewAsType(source, R.id.relOrderNum, "field 'relOrderNum'", RelativeLayout.class);
        target.txtTitleCreateTime = finder.findRequiredViewAsType(source, R.id.txtTitleCreateTime, "field 'txtTitleCreateTime'", TextView.class);
        target.relCreateTime = finder.findRequiredViewAsType(source, R.id.relCreateTime, "field 'relCreateTime'", RelativeLayout.class);
        target.txtTitlePayTime = finder.findRequiredViewAsType(source, R.id.txtTitlePayTime, "field 'txtTitlePayTime'", TextView.class);
        target.relPayTime = finder.findRequiredViewAsType(source, R.id.relPayTime, "field 'relPayTime'", RelativeLayout.class);
        target.txtTitlePayMethod = finder.findRequiredViewAsType(source, R.id.txtTitlePayMethod, "field 'txtTitlePayMethod'", TextView.class);
        target.relPayMethod = finder.findRequiredViewAsType(source, R.id.relPayMethod, "field 'relPayMethod'", RelativeLayout.class);
        target.linearOrderInfo = finder.findRequiredViewAsType(source, R.id.linearOrderInfo, "field 'linearOrderInfo'", LinearLayout.class);
        target.llOrderDetailInfo = finder.findRequiredViewAsType(source, R.id.ll_order_detail_info, "field 'llOrderDetailInfo'", LinearLayout.class);
        // The format strings are resolved once here as plain Strings, not views. Their text
        // follows the resource configuration that is current at bind time.
        target.order_area_format = res.getString(R.string.order_area_format);
        target.order_style_format = res.getString(R.string.order_style_format);
        target.order_type_format = res.getString(R.string.order_type_format);
    }

    /**
     * Releases the references the constructor stored on the activity. Call it only once, because
     * the binder forgets its target at the end.
     */
    @Override
    public void unbind() {
        // Copied to a local so that the null check and the clearing below work on a single
        // reference.
        T target = this.target;
        // A second unbind() finds target already null and throws IllegalStateException("Bindings
        // already cleared.") rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The clearing order mirrors the constructor line for line. A field added there needs a
        // matching null here, or the activity keeps that view after unbind().
        target.tvChubuBaojia = null;
        target.relChuBuBaoJia = null;
        target.imgArrowPriceList = null;
        target.relCheckPriceList = null;
        target.rvChuBuPinMianBuJu = null;
        target.llChuBuPinMianBuJu = null;
        target.rvChuBuDesignCase = null;
        target.llChuBuDesignCase = null;
        target.imgArrowPlan = null;
        target.relCheckConstructionPlan = null;
        target.rvDesignCasePic = null;
        target.llDesignDetailCase = null;
        target.txtAddress = null;
        target.txtStartDate = null;
        target.txtArea = null;
        target.txtStyle = null;
        target.txtBudget = null;
        target.txtBudgetValue = null;
        target.txtType = null;
        target.txtDeposit = null;
        target.txtStartWorkMoney = null;
        target.imgHeader = null;
        target.imgLevel = null;
        target.txtUserName = null;
        target.txtPhone = null;
        target.btnChat = null;
        target.ratingbar = null;
        target.txtComment = null;
        target.txtPoint = null;
        target.llSjsComment = null;
        target.txtStatus = null;
        target.txtOrderNum = null;
        target.txtCreateTime = null;
        target.txtPayTime = null;
        target.txtPayMethod = null;
        target.relBottom = null;
        target.imgSupervisionHeader = null;
        target.imgSupervisionLevel = null;
        target.relJlHeader = null;
        target.txtSupervisionUserName = null;
        target.txtSupervisionPhone = null;
        target.btnSupervisionChat = null;
        target.txtJlCommentDate = null;
        target.ratingbarJl = null;
        target.txtJlComment = null;
        target.txtJlPoint = null;
        target.llJlComment = null;
        target.linearSupervisionInfo = null;
        target.llOrderSupervisionInfo = null;
        target.llGongBanList = null;
        target.llGongBan = null;
        target.imgArrowActualWorkProcess = null;
        target.relActualWorkProcess = null;
        target.btnComment = null;
        target.btnPay = null;
        target.imgArrowActualWorkDesc = null;
        target.relActualWorkDesc = null;
        target.linearDecorationInfo = null;
        target.llOrderDecorationInfo = null;
        target.relHeader = null;
        target.txtCommentDate = null;
        target.linearDesignInfo = null;
        target.llOrderDesignerInfo = null;
        target.txtTitlePoint = null;
        target.txtTitleStatus = null;
        target.relStatus = null;
        target.txtTitleOrderNum = null;
        target.relOrderNum = null;
        target.txtTitleCreateTime = null;
        target.relCreateTime = null;
        target.txtTitlePayTime = null;
        target.relPayTime = null;
        target.txtTitlePayMethod = null;
        target.relPayMethod = null;
        target.linearOrderInfo = null;
        target.llOrderDetailInfo = null;
        // The three format strings are cleared too, so any read of them on the activity after
        // unbind() yields null.
        target.order_area_format = null;
        target.order_style_format = null;
        target.order_type_format = null;
        // Done last, once every field above is cleared. From here on this binder holds nothing,
        // and a further unbind() throws.
        this.target = null;
    }
}
