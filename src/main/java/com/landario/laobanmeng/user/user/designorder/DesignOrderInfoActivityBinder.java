/*
 * Connects DesignOrderInfoActivity to its layout and to three format strings. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the target, then reads
 * the strings from the Resources it is given. unbind nulls every one of those fields and the
 * stored target. No click listeners are set here, so unbinding has only fields to clear, and a
 * second unbind throws.
 */
package com.landario.laobanmeng.user.user.designorder;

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
 * ButterKnife binding for DesignOrderInfoActivity: every view is required, so a layout missing one
 * of these ids (or holding another view type there) fails at bind time.
 */
public class DesignOrderInfoActivityBinder<T extends DesignOrderInfoActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; its null state is how unbind detects a repeat
     * call.
     */
    protected T target;

    /**
     * Lookups run in the order written, and the first one that fails throws at once. For example,
     * if btnPay were missing, every field from txtAddress through rvChuBuDesignCase would already
     * be set on the target, and the rest would keep their old values.
     */
    public DesignOrderInfoActivityBinder(T target, Finder finder, Object source, Resources res) {
        this.target = target;

        // Each field here is filled from the view whose id has the same name; the quoted text only
        // names the field in the failure message.
        target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.txtStartDate = finder.findRequiredViewAsType(source, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
        target.txtArea = finder.findRequiredViewAsType(source, R.id.txtArea, "field 'txtArea'", TextView.class);
        target.txtStyle = finder.findRequiredViewAsType(source, R.id.txtStyle, "field 'txtStyle'", TextView.class);
        target.txtBudget = finder.findRequiredViewAsType(source, R.id.txtBudget, "field 'txtBudget'", TextView.class);
        target.txtBudgetValue = finder.findRequiredViewAsType(source, R.id.txtBudgetValue, "field 'txtBudgetValue'", TextView.class);
        target.txtType = finder.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtDeposit = finder.findRequiredViewAsType(source, R.id.txtDeposit, "field 'txtDeposit'", TextView.class);
        target.txtStartWorkMoney = finder.findRequiredViewAsType(source, R.id.txtStartWorkMoney, "field 'txtStartWorkMoney'", TextView.class);
        // btnResignDesigner is cast to Button, so the view under this id must be a Button or a
        // subclass of it.
        target.btnResignDesigner = finder.findRequiredViewAsType(source, R.id.btnResignDesigner, "field 'btnResignDesigner'", Button.class);
        target.txtStatus = finder.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtOrderNum = finder.findRequiredViewAsType(source, R.id.txtOrderNum, "field 'txtOrderNum'", TextView.class);
        target.txtCreateTime = finder.findRequiredViewAsType(source, R.id.txtCreateTime, "field 'txtCreateTime'", TextView.class);
        target.txtPayTime = finder.findRequiredViewAsType(source, R.id.txtPayTime, "field 'txtPayTime'", TextView.class);
        target.txtPayMethod = finder.findRequiredViewAsType(source, R.id.txtPayMethod, "field 'txtPayMethod'", TextView.class);
        // These three containers are typed LinearLayout; a different layout class under these ids
        // fails the cast.
        target.linearDesignInfo = finder.findRequiredViewAsType(source, R.id.linearDesignInfo, "field 'linearDesignInfo'", LinearLayout.class);
        target.linearDecorationInfo = finder.findRequiredViewAsType(source, R.id.linearDecorationInfo, "field 'linearDecorationInfo'", LinearLayout.class);
        target.linearOrderInfo = finder.findRequiredViewAsType(source, R.id.linearOrderInfo, "field 'linearOrderInfo'", LinearLayout.class);
        // imgHeader needs the app's own CircleImageView, not a plain ImageView, while imgLevel
        // only needs ImageView.
        target.imgHeader = finder.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
        target.imgLevel = finder.findRequiredViewAsType(source, R.id.imgLevel, "field 'imgLevel'", ImageView.class);
        target.txtUserName = finder.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
        // btnChat is bound as an ImageView, not a Button.
        target.btnChat = finder.findRequiredViewAsType(source, R.id.btnChat, "field 'btnChat'", ImageView.class);
        target.llOrderDesignerInfo = finder.findRequiredViewAsType(source, R.id.llOrderDesignerInfo, "field 'llOrderDesignerInfo'", LinearLayout.class);
        target.txtComment = finder.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        // ratingbar and txtPoint use the same ids as RemarkActivity's fields, which works because
        // each lookup searches only inside the source passed in.
        target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
        target.txtCommentDate = finder.findRequiredViewAsType(source, R.id.txtCommentDate, "field 'txtCommentDate'", TextView.class);
        target.llSjsComment = finder.findRequiredViewAsType(source, R.id.llSjsComment, "field 'llSjsComment'", LinearLayout.class);
        target.relCheckPriceList = finder.findRequiredViewAsType(source, R.id.relCheckPriceList, "field 'relCheckPriceList'", RelativeLayout.class);
        target.relCheckConstructionPlan = finder.findRequiredViewAsType(source, R.id.relCheckConstructionPlan, "field 'relCheckConstructionPlan'", RelativeLayout.class);
        target.llChuBuPinMianBuJu = finder.findRequiredViewAsType(source, R.id.llChuBuPinMianBuJu, "field 'llChuBuPinMianBuJu'", LinearLayout.class);
        // The list fields are the support-library RecyclerView from android.support.v7, so the
        // layout must use that class, or a subclass, for these ids.
        target.rvChuBuPinMianBuJu = finder.findRequiredViewAsType(source, R.id.rvChuBuPinMianBuJu, "field 'rvChuBuPinMianBuJu'", RecyclerView.class);
        target.relChuBuBaoJia = finder.findRequiredViewAsType(source, R.id.relChuBuBaoJia, "field 'relChuBuBaoJia'", RelativeLayout.class);
        target.tvChubuBaojia = finder.findRequiredViewAsType(source, R.id.tvChubuBaojia, "field 'tvChubuBaojia'", TextView.class);
        target.llChuBuDesignCase = finder.findRequiredViewAsType(source, R.id.llChuBuDesignCase, "field 'llChuBuDesignCase'", LinearLayout.class);
        target.rvChuBuDesignCase = finder.findRequiredViewAsType(source, R.id.rvChuBuDesignCase, "field 'rvChuBuDesignCase'", RecyclerView.class);
        // Only fields are bound for these buttons; this binder attaches no click handlers to them.
        target.btnPay = finder.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
        target.btnReSendDesign = finder.findRequiredViewAsType(source, R.id.btnReSendDesign, "field 'btnReSendDesign'", Button.class);
        target.btnReDesign = finder.findRequiredViewAsType(source, R.id.btnReDesign, "field 'btnReDesign'", Button.class);
        target.btnPayDingjin = finder.findRequiredViewAsType(source, R.id.btnPayDingjin, "field 'btnPayDingjin'", Button.class);
        target.relBottom = finder.findRequiredViewAsType(source, R.id.relBottom, "field 'relBottom'", RelativeLayout.class);
        target.relButton1 = finder.findRequiredViewAsType(source, R.id.relButton1, "field 'relButton1'", RelativeLayout.class);
        target.btnReDesign2 = finder.findRequiredViewAsType(source, R.id.btnReDesign2, "field 'btnReDesign2'", Button.class);
        target.btnPayKaiGongKuan = finder.findRequiredViewAsType(source, R.id.btnPayKaiGongKuan, "field 'btnPayKaiGongKuan'", Button.class);
        target.relButton2 = finder.findRequiredViewAsType(source, R.id.relButton2, "field 'relButton2'", RelativeLayout.class);
        target.llDesignDetailCase = finder.findRequiredViewAsType(source, R.id.llDesignDetailCase, "field 'llDesignDetailCase'", LinearLayout.class);
        target.rvDesignCasePic = finder.findRequiredViewAsType(source, R.id.rvDesignCasePic, "field 'rvDesignCasePic'", RecyclerView.class);
        target.relButton3 = finder.findRequiredViewAsType(source, R.id.relButton3, "field 'relButton3'", RelativeLayout.class);
        target.btnFindJianli = finder.findRequiredViewAsType(source, R.id.btnFindJianli, "field 'btnFindJianli'", Button.class);
        target.btnComment = finder.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", Button.class);
        target.llOrderDecorationInfo = finder.findRequiredViewAsType(source, R.id.llOrderDecorationInfo, "field 'llOrderDecorationInfo'", LinearLayout.class);
        target.llOrderDetailInfo = finder.findRequiredViewAsType(source, R.id.llOrderDetailInfo, "field 'llOrderDetailInfo'", LinearLayout.class);
        target.relPayTime = finder.findRequiredViewAsType(source, R.id.relPayTime, "field 'relPayTime'", RelativeLayout.class);
        target.relPayMethod = finder.findRequiredViewAsType(source, R.id.relPayMethod, "field 'relPayMethod'", RelativeLayout.class);
        target.relOrderNum = finder.findRequiredViewAsType(source, R.id.relOrderNum, "field 'relOrderNum'", RelativeLayout.class);
        target.relCreateTime = finder.findRequiredViewAsType(source, R.id.relCreateTime, "field 'relCreateTime'", RelativeLayout.class);
        target.relStatus = finder.findRequiredViewAsType(source, R.id.relStatus, "field 'relStatus'", RelativeLayout.class);
        target.relHeader = finder.findRequiredViewAsType(source, R.id.relHeader, "field 'relHeader'", RelativeLayout.class);
        // Title labels are separate fields from the value labels bound earlier; for example,
        // txtTitleOrderNum sits apart from txtOrderNum.
        target.txtTitleOrderNum = finder.findRequiredViewAsType(source, R.id.txtTitleOrderNum, "field 'txtTitleOrderNum'", TextView.class);
        target.txtTitleCreateTime = finder.findRequiredViewAsType(source, R.id.txtTitleCreateTime, "field 'txtTitleCreateTime'", TextView.class);
        target.txtTitlePayTime = finder.findRequiredViewAsType(source, R.id.txtTitlePayTime, "field 'txtTitlePayTime'", TextView.class);
        target.txtTitleStatus = finder.findRequiredViewAsType(source, R.id.txtTitleStatus, "field 'txtTitleStatus'", TextView.class);
        target.txtTitlePayMethod = finder.findRequiredViewAsType(source, R.id.txtTitlePayMethod, "field 'txtTitlePayMethod'", TextView.class);
        target.txtTitlePoint = finder.findRequiredViewAsType(source, R.id.txtTitlePoint, "field 'txtTitlePoint'", TextView.class);

        // The three strings are read once from the Resources passed in, and that parameter is used
        // for nothing else.
        target.order_type_format = res.getString(R.string.order_type_format);
        target.order_area_format = res.getString(R.string.order_area_format);
        target.order_style_format = res.getString(R.string.order_style_format);
    }

    /**
     * Only fields are cleared; the constructor set no listeners, so there is nothing else to
     * detach.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every view field lets the activity drop its view references; any later read of
        // these fields gets null.
        target.txtAddress = null;
        target.txtStartDate = null;
        target.txtArea = null;
        target.txtStyle = null;
        target.txtBudget = null;
        target.txtBudgetValue = null;
        target.txtType = null;
        target.txtDeposit = null;
        target.txtStartWorkMoney = null;
        target.btnResignDesigner = null;
        target.txtStatus = null;
        target.txtOrderNum = null;
        target.txtCreateTime = null;
        target.txtPayTime = null;
        target.txtPayMethod = null;
        target.linearDesignInfo = null;
        target.linearDecorationInfo = null;
        target.linearOrderInfo = null;
        target.imgHeader = null;
        target.imgLevel = null;
        target.txtUserName = null;
        target.txtPhone = null;
        target.btnChat = null;
        target.llOrderDesignerInfo = null;
        target.txtComment = null;
        target.ratingbar = null;
        target.txtPoint = null;
        target.txtCommentDate = null;
        target.llSjsComment = null;
        target.relCheckPriceList = null;
        target.relCheckConstructionPlan = null;
        target.llChuBuPinMianBuJu = null;
        target.rvChuBuPinMianBuJu = null;
        target.relChuBuBaoJia = null;
        target.tvChubuBaojia = null;
        target.llChuBuDesignCase = null;
        target.rvChuBuDesignCase = null;
        target.btnPay = null;
        target.btnReSendDesign = null;
        target.btnReDesign = null;
        target.btnPayDingjin = null;
        target.relBottom = null;
        target.relButton1 = null;
        target.btnReDesign2 = null;
        target.btnPayKaiGongKuan = null;
        target.relButton2 = null;
        target.llDesignDetailCase = null;
        target.rvDesignCasePic = null;
        target.relButton3 = null;
        target.btnFindJianli = null;
        target.btnComment = null;
        target.llOrderDecorationInfo = null;
        target.llOrderDetailInfo = null;
        target.relPayTime = null;
        target.relPayMethod = null;
        target.relOrderNum = null;
        target.relCreateTime = null;
        target.relStatus = null;
        target.relHeader = null;
        target.txtTitleOrderNum = null;
        target.txtTitleCreateTime = null;
        target.txtTitlePayTime = null;
        target.txtTitleStatus = null;
        target.txtTitlePayMethod = null;
        target.txtTitlePoint = null;
        // The format strings are nulled as well, so after unbind they are gone along with the
        // views until a new binder reads them again.
        target.order_type_format = null;
        target.order_area_format = null;
        target.order_style_format = null;

        // Clearing the target last makes this binder single-use.
        this.target = null;
    }
}

