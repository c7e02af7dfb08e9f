/*
 * ButterKnife binder for OrderHistoryInfoActivity: the constructor looks up each view of the order
 * detail screen in source and stores it in the matching activity field, then reads three format
 * strings from res. The views fall into groups for the decoration details, the designer, the
 * supervision, the GongBan list and the order record. unbind sets every field the constructor set,
 * the strings included, back to null and then drops target, so the activity must not use these
 * fields after unbinding.
 */
package com.landario.laobanmeng.user.home;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class OrderHistoryInfoBinding<T extends OrderHistoryInfoActivity> implements Unbinder {
    /**
     * Set in the constructor and kept until unbind, which leaves it null.
     */
    protected T target;

    /**
     * Every lookup is required: if source lacks one of these ids, or the view has another type,
     * ButterKnife throws with the quoted field description in its message, so the layout and these
     * fields must change together. res is used only for the three strings at the end.
     */
    public OrderHistoryInfoBinding(T target, Finder finder, Object source, Resources res) {
        this.target = target;

        // Rows named for the actual price, the construction plan with its arrow image, the design
        // case pictures and the actual work process.
        target.relActualPrice = finder.findRequiredViewAsType(source, R.id.relActualPrice, "field 'relActualPrice'", RelativeLayout.class);
        target.imgArrowPlan = finder.findRequiredViewAsType(source, R.id.imgArrowPlan, "field 'imgArrowPlan'", ImageView.class);
        target.relCheckConstructionPlan = finder.findRequiredViewAsType(source, R.id.relCheckConstructionPlan, "field 'relCheckConstructionPlan'", RelativeLayout.class);
        // rvDesignCasePic is only stored here; this binder sets no layout manager or adapter on
        // it.
        target.rvDesignCasePic = finder.findRequiredViewAsType(source, R.id.rv_design_case_pic, "field 'rvDesignCasePic'", RecyclerView.class);
        target.llDesignDetailCase = finder.findRequiredViewAsType(source, R.id.ll_design_detail_case, "field 'llDesignDetailCase'", LinearLayout.class);
        target.relActualWorkProcess = finder.findRequiredViewAsType(source, R.id.relActualWorkProcess, "field 'relActualWorkProcess'", RelativeLayout.class);
        // Decoration details: address, start date, area, style, budget with its value, type,
        // deposit and start-work money, followed by their two container layouts.
        target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.txtStartDate = finder.findRequiredViewAsType(source, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
        target.txtArea = finder.findRequiredViewAsType(source, R.id.txtArea, "field 'txtArea'", TextView.class);
        target.txtStyle = finder.findRequiredViewAsType(source, R.id.txtStyle, "field 'txtStyle'", TextView.class);
        target.txtBudget = finder.findRequiredViewAsType(source, R.id.txtBudget, "field 'txtBudget'", TextView.class);
        target.txtBudgetValue = finder.findRequiredViewAsType(source, R.id.txtBudgetValue, "field 'txtBudgetValue'", TextView.class);
        target.txtType = finder.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtDeposit = finder.findRequiredViewAsType(source, R.id.txtDeposit, "field 'txtDeposit'", TextView.class);
        target.txtStartWorkMoney = finder.findRequiredViewAsType(source, R.id.txtStartWorkMoney, "field 'txtStartWorkMoney'", TextView.class);
        target.linearDecorationInfo = finder.findRequiredViewAsType(source, R.id.linearDecorationInfo, "field 'linearDecorationInfo'", LinearLayout.class);
        target.llOrderDecorationInfo = finder.findRequiredViewAsType(source, R.id.ll_order_decoration_info, "field 'llOrderDecorationInfo'", LinearLayout.class);
        // Designer group: a CircleImageView avatar, level icon, name, phone, chat image, and the
        // comment with its date, rating bar and point texts. relJlHeader is bound in this group by
        // its id, next to imgHeader and imgLevel, while relHeader is bound with the supervision
        // fields.
        target.imgHeader = finder.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
        target.imgLevel = finder.findRequiredViewAsType(source, R.id.imgLevel, "field 'imgLevel'", ImageView.class);
        target.relJlHeader = finder.findRequiredViewAsType(source, R.id.relJlHeader, "field 'relJlHeader'", RelativeLayout.class);
        target.txtUserName = finder.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
        // btnChat is only stored as an ImageView; this binder attaches no click listener to it or
        // to btnSupervisionChat.
        target.btnChat = finder.findRequiredViewAsType(source, R.id.btnChat, "field 'btnChat'", ImageView.class);
        target.txtCommentDate = finder.findRequiredViewAsType(source, R.id.txtCommentDate, "field 'txtCommentDate'", TextView.class);
        target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.txtComment = finder.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
        target.txtTitlePoint = finder.findRequiredViewAsType(source, R.id.txtTitlePoint, "field 'txtTitlePoint'", TextView.class);
        target.llSjsComment = finder.findRequiredViewAsType(source, R.id.ll_Sjs_Comment, "field 'llSjsComment'", LinearLayout.class);
        target.linearDesignInfo = finder.findRequiredViewAsType(source, R.id.linearDesignInfo, "field 'linearDesignInfo'", LinearLayout.class);
        target.llOrderDesignerInfo = finder.findRequiredViewAsType(source, R.id.ll_order_designer_info, "field 'llOrderDesignerInfo'", LinearLayout.class);
        // Supervision group, laid out like the designer group: avatar, level, name, phone and chat
        // image, then the Jl comment date, rating bar, comment and point, wrapped by
        // linearSupervisionInfo and llOrderSupervisionInfo.
        target.imgSupervisionHeader = finder.findRequiredViewAsType(source, R.id.imgSupervisionHeader, "field 'imgSupervisionHeader'", CircleImageView.class);
        target.imgSupervisionLevel = finder.findRequiredViewAsType(source, R.id.imgSupervisionLevel, "field 'imgSupervisionLevel'", ImageView.class);
        target.relHeader = finder.findRequiredViewAsType(source, R.id.relHeader, "field 'relHeader'", RelativeLayout.class);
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
        // The GongBan list layout and its container.
        target.llGongBanList = finder.findRequiredViewAsType(source, R.id.ll_GongBanList, "field 'llGongBanList'", LinearLayout.class);
        target.llGongBan = finder.findRequiredViewAsType(source, R.id.ll_GongBan, "field 'llGongBan'", LinearLayout.class);
        // Order record: status, order number, create time, pay time and pay method, each as a
        // title text, a value text and a RelativeLayout row, ending with the two outer layouts.
        target.txtTitleStatus = finder.findRequiredViewAsType(source, R.id.txtTitleStatus, "field 'txtTitleStatus'", TextView.class);
        target.txtStatus = finder.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.relStatus = finder.findRequiredViewAsType(source, R.id.relStatus, "field 'relStatus'", RelativeLayout.class);
        target.txtTitleOrderNum = finder.findRequiredViewAsType(source, R.id.txtTitleOrderNum, "field 'txtTitleOrderNum'", TextView.class);
        target.txtOrderNum = finder.findRequiredViewAsType(source, R.id.txtOrderNum, "field 'txtOrderNum'", TextView.class);
        target.relOrderNum = finder.findRequiredViewAsType(source, R.id.relOrderNum, "field 'relOrderNum'", RelativeLayout.class);
        target.txtTitleCreateTime = finder.findRequiredViewAsType(source, R.id.txtTitleCreateTime, "field 'txtTitleCreateTime'", TextView.class);
        target.txtCreateTime = finder.findRequiredViewAsType(source, R.id.txtCreateTime, "field 'txtCreateTime'", TextView.class);
        target.relCreateTime = finder.findRequiredViewAsType(source, R.id.relCreateTime, "field 'relCreateTime'", RelativeLayout.class);
        target.txtTitlePayTime = finder.findRequiredViewAsType(source, R.id.txtTitlePayTime, "field 'txtTitlePayTime'", TextView.class);
        target.txtPayTime = finder.findRequiredViewAsType(source, R.id.txtPayTime, "field 'txtPayTime'", TextView.class);
        target.relPayTime = finder.findRequiredViewAsType(source, R.id.relPayTime, "field 'relPayTime'", RelativeLayout.class);
        target.txtTitlePayMethod = finder.findRequiredViewAsType(source, R.id.txtTitlePayMethod, "field 'txtTitlePayMethod'", TextView.class);
        target.txtPayMethod = finder.findRequiredViewAsType(source, R.id.txtPayMethod, "field 'txtPayMethod'", TextView.class);
        target.relPayMethod = finder.findRequiredViewAsType(source, R.id.relPayMethod, "field 'relPayMethod'", RelativeLayout.class);
        target.linearOrderInfo = finder.findRequiredViewAsType(source, R.id.linearOrderInfo, "field 'linearOrderInfo'", LinearLayout.class);
        target.llOrderDetailInfo = finder.findRequiredViewAsType(source, R.id.ll_order_detail_info, "field 'llOrderDetailInfo'", LinearLayout.class);

        // These are strings, not views, read once from res at bind time; the activity receives the
        // text itself, not the resource ids.
        target.order_area_format = res.getString(R.string.order_area_format);
        target.order_style_format = res.getString(R.string.order_style_format);
        target.order_type_format = res.getString(R.string.order_type_format);
    }

    @Override
    public void unbind() {
        // Copies target so the check and the clearing below work on one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each view field is nulled in the order it was bound, so the activity no longer holds the
        // views of this layout.
        target.relActualPrice = null;
        target.imgArrowPlan = null;
        target.relCheckConstructionPlan = null;
        target.rvDesignCasePic = null;
        target.llDesignDetailCase = null;
        target.relActualWorkProcess = null;
        target.txtAddress = null;
        target.txtStartDate = null;
        target.txtArea = null;
        target.txtStyle = null;
        target.txtBudget = null;
        target.txtBudgetValue = null;
        target.txtType = null;
        target.txtDeposit = null;
        target.txtStartWorkMoney = null;
        target.linearDecorationInfo = null;
        target.llOrderDecorationInfo = null;
        target.imgHeader = null;
        target.imgLevel = null;
        target.relJlHeader = null;
        target.txtUserName = null;
        target.txtPhone = null;
        target.btnChat = null;
        target.txtCommentDate = null;
        target.ratingbar = null;
        target.txtComment = null;
        target.txtPoint = null;
        target.txtTitlePoint = null;
        target.llSjsComment = null;
        target.linearDesignInfo = null;
        target.llOrderDesignerInfo = null;
        target.imgSupervisionHeader = null;
        target.imgSupervisionLevel = null;
        target.relHeader = null;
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
        target.txtTitleStatus = null;
        target.txtStatus = null;
        target.relStatus = null;
        target.txtTitleOrderNum = null;
        target.txtOrderNum = null;
        target.relOrderNum = null;
        target.txtTitleCreateTime = null;
        target.txtCreateTime = null;
        target.relCreateTime = null;
        target.txtTitlePayTime = null;
        target.txtPayTime = null;
        target.relPayTime = null;
        target.txtTitlePayMethod = null;
        target.txtPayMethod = null;
        target.relPayMethod = null;
        target.linearOrderInfo = null;
        target.llOrderDetailInfo = null;
        // The format strings are cleared too, although they came from res and not from source.
        target.order_area_format = null;
        target.order_style_format = null;
        target.order_type_format = null;
        // Clearing target last is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
