/*
 * Shows one urgent repair order in detail and lets the user pay for it, rate it or chat with the
 * assigned worker. initData reads the RepairOrderEntity from the intent extras, loadOrderInfo
 * fetches the full details, and showOrderInfo fills the screen. The entity's item type (1, 2 or 3)
 * decides which sections and which action label appear. Payment runs from the PayDialog through
 * the channel callbacks into payOrder and PayHelper, and the result comes back as a PayEvent. A
 * successful PayEvent or a RemarkEvent for this order triggers a fresh load while the EventBus
 * registration lasts, from onCreate to onDestroy.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.PicGridAdapter;
import com.landario.laobanmeng.user.callback.LifecycleCallback;
import com.landario.laobanmeng.user.entity.PayEntity;
import com.landario.laobanmeng.user.entity.PayRepairResEntity;
import com.landario.laobanmeng.user.entity.RemarkEntity;
import com.landario.laobanmeng.user.entity.RepairOrderEntity;
import com.landario.laobanmeng.user.entity.RepairOrderInfoResEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.enums.PayStatus;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.event.RemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements LifecycleCallback so the PayDialog can report the chosen payment channel back through
 * the on*Selected methods.
 */
public class UrgentRepairOrderInfoActivity extends BaseActivity implements LifecycleCallback {

    @BindView(R.id.tvItemNo) TextView tvItemNo;
    @BindView(R.id.tvItemAddress) TextView tvItemAddress;
    @BindView(R.id.ll_item_pic_content) LinearLayout llItemPicContent;
    @BindView(R.id.tvItemFee) TextView tvItemFee;
    @BindView(R.id.tvItemPayTime) TextView tvItemPayTime;
    @BindView(R.id.tvItemPhone) TextView tvItemPhone;
    @BindView(R.id.tvItemCreateTime) TextView tvItemCreateTime;
    @BindView(R.id.tvItemPayWay) TextView tvItemPayWay;
    @BindView(R.id.gv_item_pic) MeasuredGridView gvItemPic;
    @BindView(R.id.tvItemDesc) TextView tvItemDesc;
    @BindView(R.id.tv_item_measure) TextView tvItemMeasure;
    @BindView(R.id.tvWorkName) TextView tvWorkName;
    @BindView(R.id.tvWorkPhone) TextView tvWorkPhone;
    @BindView(R.id.ivItemPortrait) CircleImageView ivItemPortrait;
    @BindView(R.id.iv_work_chat) ImageView ivWorkChat;
    @BindView(R.id.tvItemStatus) TextView tvItemStatus;
    @BindView(R.id.tv_repair_info_remark) TextView tvRepairInfoRemark;
    @BindView(R.id.tv_repair_order_hint) TextView tvRepairOrderHint;
    @BindView(R.id.fl_repair_remark_content) FrameLayout flRepairRemarkContent;
    @BindView(R.id.ll_repair_remark_content) LinearLayout llRepairRemarkContent;
    @BindView(R.id.tv_repair_remark_time) TextView tvRepairRemarkTime;
    @BindView(R.id.tv_repair_score) TextView tvRepairScore;
    @BindView(R.id.rb_repair_score) RatingBar rbRepairScore;
    @BindView(R.id.tv_repair_remark) TextView tvRepairRemark;
    @BindView(R.id.tv_repair_work_hint) TextView tvRepairWorkHint;
    @BindView(R.id.ll_repair_work_info) LinearLayout ll_repair_work_info;

    /**
     * Format and prefix strings used by showOrderInfo; each *_pre string is a prefix with a
     * red-coloured value appended after it.
     */
    @BindString(R.string.work_repair_prepare_info_phone) String work_repair_prepare_info_phone;
    @BindString(R.string.work_repair_prepare_info_address) String work_repair_prepare_info_address;
    @BindString(R.string.work_repair_prepare_info_fee_pre) String work_repair_prepare_info_fee_pre;
    @BindString(R.string.work_repair_prepare_info_fee) String work_repair_prepare_info_fee;
    @BindString(R.string.work_repair_prepare_info_pay_time) String work_repair_prepare_info_pay_time;
    @BindString(R.string.work_repair_prepare_info_time) String work_repair_prepare_info_time;
    @BindString(R.string.work_repair_prepare_info_pay_way) String work_repair_prepare_info_pay_way;
    @BindString(R.string.work_repair_prepare_info_desc) String work_repair_prepare_info_desc;
    @BindString(R.string.work_repair_prepare_info_no) String work_repair_prepare_info_no;
    @BindString(R.string.work_repair_prepare_info_status_pre) String work_repair_prepare_info_status_pre;
    @BindString(R.string.work_repair_prepare_customer_info) String work_repair_prepare_customer_info;

    private HeaderView headerView;
    /**
     * Id of the displayed order, taken from the intent entity; incoming RemarkEvents are matched
     * against it.
     */
    private String orderId;
    private PayDialog payDialog;
    /**
     * repairOrder comes from the intent and supplies the item type and id; orderInfo holds the
     * latest server response and is replaced on every reload.
     */
    private RepairOrderEntity repairOrder;
    private RepairOrderInfoResEntity orderInfo;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_repair_order_info);
        EventBus.getDefault().register(this);
    }

    @Override public void initData(){
        try
        {
            if (intentExtras != null){
                // If intentExtras is null, orderId stays null and loadOrderInfo still runs with a
                // null id; if the extra itself is absent, getId throws and the catch skips the
                // load.
                repairOrder = (RepairOrderEntity)intentExtras.getSerializable("RepairOrderEntity");
                orderId = repairOrder.getId();
            }
            loadOrderInfo(orderId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initHeader(){
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.urgent_repair_order_info_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    private void loadOrderInfo(String orderId){
        // The three flags select a view state: the first is set here before the request, the
        // second after a good response, and the third otherwise.
        showState(true, false, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // Needs a current user from UserManager, whose session id is sent with the request.
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getRepairOrderInfo(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<RepairOrderInfoResEntity>(){
            // Belongs to a new callback on each request, so every reload starts from false; it is
            // set only when the body's status is 1.
            private boolean success;

            @Override
            public void handleResponse(Call<RepairOrderInfoResEntity> call, Response<RepairOrderInfoResEntity> response){
                if (response == null){
                    return;
                }
                try
                {
                    // orderInfo is assigned even when the status is not 1, so it can hold a
                    // rejected response; only success decides whether it is displayed.
                    orderInfo = response.body();
                    if (orderInfo != null && orderInfo.getStatus() == 1){
                        success = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void handleFailure(Call<RepairOrderInfoResEntity> call, Throwable t){
                MainApp.getInstance().showToast(R.string.common_net_error);
            }

            @Override public void applyDefaultError(){
                super.applyDefaultError();
                // Skips all view updates once the activity is finishing.
                if (isFinishing()){
                    return;
                }
                if (success){
                    showState(false, true, false);
                    showOrderInfo(orderInfo);
                }else{
                    showState(false, false, true);
                }
            }
        });
    }

    /**
     * Fills every section from one response, then the item-type switch at the end overrides
     * visibilities set earlier, so the order of these blocks matters because later setVisibility
     * calls win.
     */
    private void showOrderInfo(RepairOrderInfoResEntity data){
        RepairOrderInfoResEntity.OrderInfo order = data.getInfos();
        if (order != null){
            String customer = String.format(work_repair_prepare_info_phone, order.getContact_user_phone());
            tvItemPhone.setText(customer);

            String address = DataFormatUtil.joinAddress(order.getProvince(), order.getCity(), order.getDistrict(), order.getAddress_detail());
            String addressInfo = String.format(work_repair_prepare_info_address, address);
            tvItemAddress.setText(addressInfo);

            // The fee line is the prefix followed by a red "￥" and the budget max fee, for example
            // prefix + "￥200".
            String fee = "￥" + order.getBudget_max_fee();
            SpannableString spannableStringFee = new SpannableString(work_repair_prepare_info_fee_pre);
            SpannableStringBuilder spannableFee = SpannableUtil.concat(spannableStringFee, SpannableUtil.colorText(fee, getResources().getColor(R.color.txt_red)));
            tvItemFee.setText(spannableFee);

            String desc = String.format(work_repair_prepare_info_desc, order.getRepair_note());
            tvItemDesc.setText(desc);

            // 加载网格图片
            List<String> picList = new ArrayList<>();
            // Picture URLs arrive as one ';'-separated string, so "a.jpg;b.jpg" yields two grid
            // cells, while a null or empty value hides the picture row.
            String pic = order.getRepair_pics();
            if (!TextUtils.isEmpty(pic)){
                picList = Arrays.asList(pic.split(";"));
            }
            if (picList != null && !picList.isEmpty()){
                llItemPicContent.setVisibility(View.VISIBLE);
                PicGridAdapter adapter = new PicGridAdapter(this, picList);
                gvItemPic.setAdapter(adapter);
            }else{
                llItemPicContent.setVisibility(View.GONE);
            }
        }
        // Worker fields keep their previous text when the response has no worker block.
        RepairOrderInfoResEntity.GongBanInfo workInfo = data.getGbInfos();
        if (workInfo != null){
            tvWorkPhone.setText(workInfo.getUser_phone());
            tvWorkName.setText(workInfo.getUser_name());
            MainApp.getInstance().displayPortrait(workInfo.getUser_avatar() ,ivItemPortrait);
        }

        RemarkEntity remark = data.getEvalInfos();
        // An existing rating (is_eval "1" plus an evaluation block) replaces the action button
        // with the rating panel; otherwise the button is shown with the remark label.
        if (order.getIs_eval().equals("1") && remark != null){
            llRepairRemarkContent.setVisibility(View.VISIBLE);
            // Ratings use a fixed scale of five stars.
            rbRepairScore.setMax(5);
            rbRepairScore.setRating(remark.getStar_nums());

            tvRepairRemarkTime.setText(remark.getCreate_date());
            tvRepairRemark.setText(remark.getMsg());

            String scoreFmt = String.format(getString(R.string.remark_point_format), remark.getStar_nums());
            int start = 0;
            int end = 1;

            SpannableString span = new SpannableString(scoreFmt);
            // Only the first character (indices 0 to 1) of the formatted score text is drawn at
            // twice the normal size.
            span.setSpan(new RelativeSizeSpan(2f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRepairScore.setText(span);

            tvRepairInfoRemark.setVisibility(View.GONE);
            flRepairRemarkContent.setVisibility(View.GONE);
        }else{
            llRepairRemarkContent.setVisibility(View.GONE);
            tvRepairInfoRemark.setVisibility(View.VISIBLE);
            tvRepairInfoRemark.setText(R.string.common_remark);
            flRepairRemarkContent.setVisibility(View.VISIBLE);
        }

        // Status 0 shows the new label, 31 shows the PayStatus name for the pay status, and 4
        // shows the finished label; any other value passes a null statusText to colorText.
        String statusText = null;
        int status = order.getStatus();
        if (status == 0){
            statusText = getString(R.string.repair_new);
        }else if (status == 31){
            statusText = PayStatus.getValue(order.getPay_status());
        // 已完成
        }else if (status == 4){
            statusText = getString(R.string.repair_finish);
        }

        SpannableString spannableStringStatus = new SpannableString(work_repair_prepare_info_status_pre);
        SpannableStringBuilder spannableStatus = SpannableUtil.concat(spannableStringStatus, SpannableUtil.colorText(statusText, getResources().getColor(R.color.txt_red)));
        tvItemStatus.setText(spannableStatus);

        String orderNo = String.format(work_repair_prepare_info_no, order.getOrder_no());
        tvItemNo.setText(orderNo);

        String time = String.format(work_repair_prepare_info_time, order.getCreate_date());
        tvItemCreateTime.setText(time);

        time = String.format(work_repair_prepare_info_pay_time, order.getPay_time());
        tvItemPayTime.setText(time);

        // pay_plat carries a numeric method code: a code that PayMethod maps to name N becomes N +
        // "支付" inside the pay-way format, while a non-numeric value is shown raw because the catch
        // leaves payWay unchanged.
        String payWay = order.getPay_plat();
        if (!TextUtils.isEmpty(payWay)){
            tvItemPayWay.setVisibility(View.VISIBLE);
            try
            {
                payWay = PayMethod.getPayName(Integer.parseInt(payWay)) + "支付";
                payWay = String.format(work_repair_prepare_info_pay_way, payWay);
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
        }else{
            // The setText call below still runs, but the view is hidden.
            tvItemPayWay.setVisibility(View.GONE);
        }
        tvItemPayWay.setText(payWay);

        // 查看三种情况
        // 订单类型一：仅有客户信息；订单类型二：客户信息、维修人员、备注付款
        // 订单类型三：客户信息、维修人员、备注留言
        switch (repairOrder.getItemType()){
            // 隐藏维修人员、维修要求、维修工单号、备注栏目
            case 1:
                // These overrides run after the remark block above, so for type 1 the action frame
                // stays hidden even when no rating exists yet.
                tvRepairWorkHint.setVisibility(View.GONE);
                ll_repair_work_info.setVisibility(View.GONE);
                tvItemNo.setVisibility(View.GONE);
                flRepairRemarkContent.setVisibility(View.GONE);
                break;
            case 2:
                // 只有支付模块
                // 显示维修人员信息
                ll_repair_work_info.setVisibility(View.VISIBLE);
                tvItemNo.setVisibility(View.VISIBLE);
                // Type 2 reuses the remark button as the pay button; onClick checks the same item
                // type to open the pay dialog instead of the rating screen.
                tvRepairInfoRemark.setText(R.string.common_pay);
                flRepairRemarkContent.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 显示订单编号
                tvItemNo.setVisibility(View.VISIBLE);
                // 显示维修人员信息
                ll_repair_work_info.setVisibility(View.VISIBLE);
                // 只有留言模块
                if (order.getIs_eval().equals("1")){
                    // 隐藏评价栏目
                    tvRepairInfoRemark.setVisibility(View.GONE);
                    // 隐藏评价框
                    flRepairRemarkContent.setVisibility(View.GONE);
                }else {
                    // An unrated type 3 order gets the rate button, which onClick sends to
                    // RemarkActivity.
                    tvRepairInfoRemark.setVisibility(View.VISIBLE);
                    tvRepairInfoRemark.setText(R.string.common_remark);
                    flRepairRemarkContent.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for a payment signature for this order and hands it to PayHelper; the
     * uncancellable loading shown here is cleared in applyDefaultError if the request fails, or
     * later in onPayEvent.
     */
    private void payOrder(RepairOrderEntity repairOrder, final int payType){
        showUncancelableLoading(R.string.common_pay_ing);

        Map<String, Object> params = new HashMap<>();
        // pay_type is the PayMethod code of the chosen channel.
        params.put("pay_type", payType);
        params.put("id", repairOrder.getId());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());

        RetrofitClient.getInstance().getApiServer().getRepairOrderPaySign(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<PayRepairResEntity>(){
            private PayEntity payInfo;

            @Override public void handleResponse(Call<PayRepairResEntity> call, Response<PayRepairResEntity> response){
                try
                {
                    PayRepairResEntity payResEntity = response.body();
                    if (payResEntity != null && payResEntity.getStatus() == 1){
                        success = true;

                        payResEntity.getPayInfos().getOut_trade_no();

                        payInfo = payResEntity.getPayInfos();
                        // The channel code is also stored on payInfo as text, so a code of 2
                        // becomes "2".
                        payInfo.setType(String.valueOf(payType));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void handleFailure(Call<PayRepairResEntity> call, Throwable t){

            }

            @Override public void applyDefaultError(){
                super.applyDefaultError();
                if (isFinishing())
                {
                    return;
                }

                // On success the loading stays visible while PayHelper takes over; only an
                // unsuccessful signature request hides it here.
                if (success){
                    PayHelper.getInstance().pay(UrgentRepairOrderInfoActivity.this, payInfo);
                }else{
                    hideLoading();
                }
            }
        });
    }

    @OnClick({R.id.tv_repair_info_remark, R.id.iv_work_chat})
    public void onClick(View view){
        switch (view.getId()){
            // 立即支付
            // 评价、留言
            case R.id.tv_repair_info_remark:
                // For type 2 the button means pay; for other types it opens the rating screen, and
                // only while the order is not yet rated.
                if (repairOrder.getItemType() == 2){
                    showPayDialog();
                } else {
                    // Reads orderInfo from a completed load; the bundle carries the order id and
                    // isRepair=true for RemarkActivity.
                    if (!orderInfo.getInfos().getIs_eval().equals("1")){
                        Bundle bundle = new Bundle();
                        bundle.putString("id", repairOrder.getId());
                        bundle.putBoolean("isRepair", true);
                        ActivityNavigator.startActivityWithBundle(this, RemarkActivity.class, bundle);
                    }
                }
                break;
            case R.id.iv_work_chat:
                // The chat needs the worker's user code, name and avatar; without a worker block
                // the user gets an unknown-error toast instead.
                RepairOrderInfoResEntity.GongBanInfo info = orderInfo.getGbInfos();
                if (info == null){
                    MainApp.getInstance().showToast(R.string.common_error_unknow);
                    return;
                }

                ChatHelper.getInstance().openChat(this, info.getUser_code(), info.getUser_name(), info.getUser_avatar());
                break;
        }
    }

    private void showPayDialog(){
        // Created once and reused; the activity is its pay listener, so the dialog's choice lands
        // in the on*Selected methods below.
        if (payDialog == null)
        {
            payDialog = new PayDialog(this);
            payDialog.setPayListener(this);
        }
        payDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onRemarkEvent(RemarkEvent event){
        // Only events carrying this order's id cause a reload; RemarkEvents for other orders are
        // ignored.
        if (TextUtils.equals(event.getId(), orderId)){
            loadOrderInfo(orderId);
        }
    }

    @Override protected void onDestroy(){
        super.onDestroy();
        // Pairs with the register call in onCreate so that no further events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override public void onAlipaySelected(){
        // The three channel callbacks differ only in the PayMethod code passed to payOrder.
        payOrder(repairOrder, PayMethod.ALIPAY.getMethod());
    }

    @Override public void onWechatSelected(){
        payOrder(repairOrder, PayMethod.WECHAT.getMethod());
    }

    @Override public void onUnionPaySelected(){
        payOrder(repairOrder, PayMethod.UNION.getMethod());
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onPayEvent(PayEvent event){
        // Clears the loading shown by payOrder whatever the result; only RESULT_OK reloads the
        // order to show its new status and pay fields, and the event's message is toasted in every
        // case.
        hideLoading();
        event.getType();
        if (event.getResult() == PayEvent.RESULT_OK){
            loadOrderInfo(orderId);
        }
        MainApp.getInstance().showToast(event.getMessage());
    }
}
