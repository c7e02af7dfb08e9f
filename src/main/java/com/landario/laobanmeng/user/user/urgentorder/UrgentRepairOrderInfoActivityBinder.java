/*
 * Butter Knife binder for the repair order detail screen. The constructor finds each required view
 * in the source and assigns it to the activity. It wires the remark text and the chat icon to the
 * activity's one onClick method, and copies label strings from resources into the activity. unbind
 * reverses the view part by nulling every view field and detaching both click listeners. The
 * string fields stay set after unbind. A second unbind throws, because the target has already been
 * cleared.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class UrgentRepairOrderInfoActivityBinder<T extends UrgentRepairOrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Raw view kept only so that unbind can remove the chat icon's listener. The activity's own
   * ivWorkChat field is nulled before the listener is removed.
   */
  private View ivWorkChatView;

  /**
   * Raw view kept only so that unbind can remove the remark text's listener after the activity's
   * field has been nulled.
   */
  private View tvRepairInfoRemarkView;

  /**
   * Views are looked up in source, which can differ from target. res supplies the label strings
   * assigned at the end of this constructor.
   */
  public UrgentRepairOrderInfoActivityBinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // This uses findRequiredView followed by castView instead of findRequiredViewAsType, because
    // the uncast view is also needed for the listener and for tvRepairInfoRemarkView.
    view = finder.findRequiredView(source, R.id.tv_repair_info_remark, "field 'tvRepairInfoRemark' and method 'onClick'");
    target.tvRepairInfoRemark = finder.castView(view, R.id.tv_repair_info_remark, "field 'tvRepairInfoRemark'", TextView.class);
    tvRepairInfoRemarkView = view;
    // The debouncing listener calls doClick, which forwards the clicked view unchanged to
    // target.onClick. The chat icon below goes to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup fails if the id is missing or the view has the wrong type, so the
    // layout must contain every id bound here.
    target.flRepairRemarkContent = finder.findRequiredViewAsType(source, R.id.fl_repair_remark_content, "field 'flRepairRemarkContent'", FrameLayout.class);
    target.tvItemPhone = finder.findRequiredViewAsType(source, R.id.tv_item_phone, "field 'tvItemPhone'", TextView.class);
    target.tvItemAddress = finder.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tvItemAddress'", TextView.class);
    target.tvItemFee = finder.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'tvItemFee'", TextView.class);
    target.tvItemDesc = finder.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.tvItemMeasure = finder.findRequiredViewAsType(source, R.id.tv_item_measure, "field 'tvItemMeasure'", TextView.class);
    target.gvItemPic = finder.findRequiredViewAsType(source, R.id.gv_item_pic, "field 'gvItemPic'", MeasuredGridView.class);
    target.llItemPicContent = finder.findRequiredViewAsType(source, R.id.ll_item_pic_content, "field 'llItemPicContent'", LinearLayout.class);
    target.tvRepairWorkHint = finder.findRequiredViewAsType(source, R.id.tv_repair_work_hint, "field 'tvRepairWorkHint'", TextView.class);
    target.ivItemPortrait = finder.findRequiredViewAsType(source, R.id.iv_item_portrait, "field 'ivItemPortrait'", CircleImageView.class);
    target.tvWorkName = finder.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    // The chat icon follows the same pattern as the remark text: look up the raw view, cast it for
    // the field, keep the raw view and attach a debouncing listener.
    view = finder.findRequiredView(source, R.id.iv_work_chat, "field 'ivWorkChat' and method 'onClick'");
    target.ivWorkChat = finder.castView(view, R.id.iv_work_chat, "field 'ivWorkChat'", ImageView.class);
    ivWorkChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWorkPhone = finder.findRequiredViewAsType(source, R.id.tv_work_phone, "field 'tvWorkPhone'", TextView.class);
    target.tvRepairRemarkTime = finder.findRequiredViewAsType(source, R.id.tv_repair_remark_time, "field 'tvRepairRemarkTime'", TextView.class);
    target.rbRepairScore = finder.findRequiredViewAsType(source, R.id.rb_repair_score, "field 'rbRepairScore'", RatingBar.class);
    target.tvRepairRemark = finder.findRequiredViewAsType(source, R.id.tv_repair_remark, "field 'tvRepairRemark'", TextView.class);
    target.tvRepairScore = finder.findRequiredViewAsType(source, R.id.tv_repair_score, "field 'tvRepairScore'", TextView.class);
    target.llRepairRemarkContent = finder.findRequiredViewAsType(source, R.id.ll_repair_remark_content, "field 'llRepairRemarkContent'", LinearLayout.class);
    target.tvRepairOrderHint = finder.findRequiredViewAsType(source, R.id.tv_repair_order_hint, "field 'tvRepairOrderHint'", TextView.class);
    target.tvItemStatus = finder.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
    target.tvItemNo = finder.findRequiredViewAsType(source, R.id.tv_item_no, "field 'tvItemNo'", TextView.class);
    target.tvItemCreateTime = finder.findRequiredViewAsType(source, R.id.tv_item_create_time, "field 'tvItemCreateTime'", TextView.class);
    target.tvItemPayTime = finder.findRequiredViewAsType(source, R.id.tv_item_pay_time, "field 'tvItemPayTime'", TextView.class);
    target.tvItemPayWay = finder.findRequiredViewAsType(source, R.id.tv_item_pay_way, "field 'tvItemPayWay'", TextView.class);
    target.ll_repair_work_info = finder.findRequiredViewAsType(source, R.id.ll_repair_work_info, "field 'll_repair_work_info'", LinearLayout.class);

    // Strings are read once at bind time. The customer-info field is filled from
    // R.string.repair_work_info, whatever its name suggests.
    target.work_repair_prepare_customer_info = res.getString(R.string.repair_work_info);
    target.work_repair_prepare_info_phone = res.getString(R.string.work_repair_prepare_info_phone);
    target.work_repair_prepare_info_address = res.getString(R.string.work_repair_prepare_info_address);
    target.work_repair_prepare_info_desc = res.getString(R.string.work_repair_prepare_info_desc);
    target.work_repair_prepare_info_fee = res.getString(R.string.work_repair_prepare_info_fee);
    target.work_repair_prepare_info_no = res.getString(R.string.work_repair_prepare_info_no);
    target.work_repair_prepare_info_time = res.getString(R.string.work_repair_prepare_info_time);
    target.work_repair_prepare_info_pay_time = res.getString(R.string.work_repair_prepare_info_pay_time);
    target.work_repair_prepare_info_pay_way = res.getString(R.string.work_repair_prepare_info_pay_way);
    target.work_repair_prepare_info_fee_pre = res.getString(R.string.work_repair_prepare_info_fee_pre);
    target.work_repair_prepare_info_status_pre = res.getString(R.string.work_repair_prepare_info_status_pre);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy is checked. A null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRepairInfoRemark = null;
    target.flRepairRemarkContent = null;
    target.tvItemPhone = null;
    target.tvItemAddress = null;
    target.tvItemFee = null;
    target.tvItemDesc = null;
    target.tvItemMeasure = null;
    target.gvItemPic = null;
    target.llItemPicContent = null;
    target.tvRepairWorkHint = null;
    target.ivItemPortrait = null;
    target.tvWorkName = null;
    target.ivWorkChat = null;
    target.tvWorkPhone = null;
    target.tvRepairRemarkTime = null;
    target.rbRepairScore = null;
    target.tvRepairRemark = null;
    target.tvRepairScore = null;
    target.llRepairRemarkContent = null;
    target.tvRepairOrderHint = null;
    target.tvItemStatus = null;
    target.tvItemNo = null;
    target.tvItemCreateTime = null;
    target.tvItemPayTime = null;
    target.tvItemPayWay = null;
    target.ll_repair_work_info = null;

    // Listeners are removed through the saved raw views before those references are dropped. After
    // this the views no longer hold the anonymous listeners that capture the activity.
    tvRepairInfoRemarkView.setOnClickListener(null);
    ivWorkChatView.setOnClickListener(null);
    tvRepairInfoRemarkView = null;
    ivWorkChatView = null;

    // Clearing target last marks the binder as used up, so the guard above rejects any later call.
    this.target = null;
  }
}
