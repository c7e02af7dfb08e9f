/*
 * Shows one design order's details. lazyLoad or initData sends the order id and the current user's
 * session id to the order-detail endpoint, and the callback keeps a successful result in
 * orderDetail. On success the listener gets the detail, and if the fragment is still attached,
 * bindOrderDetail fills the document links, three picture grids, base info, order status and
 * designer card from that shared field. Otherwise the listener gets onComplete and a toast shows
 * the server or network message. Every bind helper reads orderDetail, so they run only after it
 * has been set.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.PicGridAdapter;
import com.landario.laobanmeng.user.callback.OrderDetailCallback;
import com.landario.laobanmeng.user.entity.CustomerInfoEntity;
import com.landario.laobanmeng.user.entity.OrderBaseInfoEntity;
import com.landario.laobanmeng.user.entity.OrderDetailEntity;
import com.landario.laobanmeng.user.entity.OrderDetailResEntity;
import com.landario.laobanmeng.user.enums.PayStatus;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DesignOrderInfoFrag extends BaseFragment {

    /**
     * Order id read from the arguments and sent as the "id" request parameter.
     */
    private String orderId;

    @BindView(R.id.iv_item_portrait)
    CircleImageView ivItemPortrait;
    @BindView(R.id.iv_item_chat)
    ImageView ivItemChat;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_phone)
    TextView tvItemPhone;
    @BindView(R.id.tv_item_no)
    TextView tvItemNo;
    @BindView(R.id.tv_item_create_time)
    TextView tvItemCreateTime;
    @BindView(R.id.tv_item_pay_time)
    TextView tvItemPayTime;
    @BindView(R.id.tv_item_pay_way)
    TextView tvItemPayWay;
    @BindView(R.id.tv_item_address)
    TextView tvItemAddress;
    @BindView(R.id.tv_item_area)
    TextView tvItemArea;
    @BindView(R.id.tv_design_order_finish_bill)
    TextView tvDesignOrderFinishBill;
    @BindView(R.id.tv_design_order_finish_work_table)
    TextView tvDesignOrderFinishWorkTable;
    @BindView(R.id.tv_item_style)
    TextView tvItemStyle;
    @BindView(R.id.tv_item_fee)
    TextView tvItemFee;
    @BindView(R.id.tv_item_cate)
    TextView tvItemCate;
    @BindView(R.id.tv_item_date)
    TextView tvItemDate;
    @BindView(R.id.tv_repair_order_hint)
    TextView tvRepairOrderHint;
    @BindView(R.id.tv_item_status)
    TextView tvItemStatus;
    @BindView(R.id.tv_repair_owner_hint)
    TextView tvRepairOwnerHint;
    @BindView(R.id.gv_design_order_measure)
    MeasuredGridView gvDesignOrderMeasure;
    @BindView(R.id.ll_design_order_measure)
    LinearLayout llDesignOrderMeasure;
    @BindView(R.id.gv_design_order_draft)
    MeasuredGridView gvDesignOrderDraft;
    @BindView(R.id.ll_design_order_draft)
    LinearLayout llDesignOrderDraft;
    @BindView(R.id.gv_design_order_blue)
    MeasuredGridView gvDesignOrderBlue;
    @BindView(R.id.ll_design_order_blue)
    LinearLayout llDesignOrderBlue;
    @BindView(R.id.ll_design_order_finish_bottom)
    LinearLayout llDesignOrderFinishBottom;
    /**
     * Last successfully loaded detail. It is set only on the attached success path and is read by
     * every bind method, including the click listeners at click time.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Designer card container. It is looked up by id in initPresenter instead of being bound like
     * the views above, and bindDesignerInfo shows or hides it.
     */
    private LinearLayout llDesignOrderDesigner;
    /**
     * Optional receiver of load results. Every call is null-checked, so the fragment still binds
     * its own views when no listener is set.
     */
    private OrderDetailCallback listener;

    /**
     * The listener is read when the request completes, so it only needs to be set before the
     * response arrives.
     */
    public void setListener(OrderDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Factory: packs orderId into the arguments Bundle; initPresenter reads the id back under
     * the same "orderId" key.
     */
    public static DesignOrderInfoFrag newInstance(String orderId){
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        DesignOrderInfoFrag frag = new DesignOrderInfoFrag();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_design_order_info);
        // Reads the id stored by newInstance; a fragment created any other way gets a null
        // orderId, which is then sent as the "id" parameter.
        orderId = arguments.getString("orderId");
        llDesignOrderDesigner = rootView.findViewById(R.id.ll_design_order_designer);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadOrderDetail();
    }

    public void initData(){
        // Skips the request once dataLoaded is set, so repeated calls do not refetch; lazyLoad
        // calls loadOrderDetail without this check.
        if(!dataLoaded){
            loadOrderDetail();
        }
    }

    /**
     * 加载订单详情
     */
    @SuppressWarnings("all")
    public void loadOrderDetail(){
        // The request sends the order id plus the logged-in user's session id. If UserManager
        // returns a null user, the getSessionid call below throws.
        HashMap<String,String> maps = new HashMap<>();
        maps.put("id",orderId);
        String sessionId = UserManager.getInstance().getUser().getSessionid();
        maps.put("sessionid",sessionId);
        ApiServer apiServer = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
        // enqueue runs the request asynchronously, so the outcome is handled in the callback
        // rather than on return.
        Call<OrderDetailResEntity> call = apiServer.getOrderDetailNew(ParamHelper.formatStringParams(maps));
        call.enqueue(new ApiCallback<OrderDetailResEntity>(){
            // Carries the outcome from the response handlers to applyDefaultError: the parsed
            // detail, the server or network message, and whether status was 1.
            private OrderDetailEntity detail;
            private String desc;
            private boolean loaded;
            @Override
            public void handleResponse(Call<OrderDetailResEntity> call, Response<OrderDetailResEntity> response) {
                // A null body makes entity.getStatus() throw. The catch then leaves loaded false,
                // so the UI takes the error branch.
                try {
                    OrderDetailResEntity entity = response.body();
                    // Only status 1 counts as success. Any other status keeps loaded false but
                    // still records desc for the toast.
                    if (entity.getStatus() == 1) {
                        detail = entity.getOrderFullInfos();
                        loaded = true;
                    }
                    desc = entity.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<OrderDetailResEntity> call, Throwable t) {
                t.printStackTrace();
                // On a network failure loaded stays false, and the toast shows the common network
                // error text.
                desc = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if(loaded){
                    if(listener!=null){
                        listener.showOrderDetail(detail);
                    }
                }else{
                    if(listener!=null){
                        listener.onComplete();
                    }
                }
                // Guards against binding views or resolving resources after the fragment has left
                // its activity.
                if(isAdded()){
                    if(loaded){
                        orderDetail = detail;
                        // Success and failure pass different flag sets to switchLayouts:
                        // (false,true,false) here and (false,false,true) on error.
                        switchLayouts(false,true,false);
                        bindOrderDetail();
                    }else{
                        switchLayouts(false,false,true);
                        MainApp.getInstance().showToast(desc);
                    }
                }

            }
        });
    }

    /**
     * 绑定详情
     */
    private void bindOrderDetail() {
        // With a null detail every section is left as it was.
        if(orderDetail!=null){
            bindDocumentLinks();
            bindMeasurePics();
            bindDraftPics();
            bindBluePics();
            bindBaseInfo();
            bindDesignerInfo();
        }
    }

    /**
     * 绑定可打开的水单和工作单链接
     */
    private void bindDocumentLinks() {
        final String offerDeatilUrl = orderDetail.getOfferDeatilUrl();
        final String workDetailUrl = orderDetail.getWorkDetailUrl();
        // Each link button shows only when its URL is non-empty. The click handler re-reads the
        // URL from orderDetail at click time, so after a reload it opens the newer link.
        if(TextUtils.isEmpty(offerDeatilUrl)){
            tvDesignOrderFinishBill.setVisibility(View.GONE);
        }else{
            tvDesignOrderFinishBill.setVisibility(View.VISIBLE);
            tvDesignOrderFinishBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link",orderDetail.getOfferDeatilUrl());
                    bundle.putString("title",getString(R.string.design_order_bill_title));
                    // WebActivity gets the page under "url_link" and its title under "title".
                    ActivityNavigator.startActivityWithBundle(getActivity(),WebActivity.class,bundle);
                }
            });
        }
        if(TextUtils.isEmpty(workDetailUrl)) {
            tvDesignOrderFinishWorkTable.setVisibility(View.GONE);
        }else{
            tvDesignOrderFinishWorkTable.setVisibility(View.VISIBLE);
            tvDesignOrderFinishWorkTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link",orderDetail.getWorkDetailUrl());
                    bundle.putString("title",getString(R.string.design_order_work_table_title));
                    ActivityNavigator.startActivityWithBundle(getActivity(),WebActivity.class,bundle);
                }
            });
        }
    }

    /**
     * 绑定现场勘测图片
     */
    private void bindMeasurePics() {
        // If measure info is null, the section's visibility is left unchanged. An empty pics
        // string hides the section; otherwise splitByComma turns pics into the grid's entries.
        if(orderDetail.getMeasureInfos() !=null){
            String pics = orderDetail.getMeasureInfos().getPics();
            if(TextUtils.isEmpty(pics)){
                llDesignOrderMeasure.setVisibility(View.GONE);
            }else{
                llDesignOrderMeasure.setVisibility(View.VISIBLE);
                List<String> list = DataFormatUtil.splitByComma(pics);
                gvDesignOrderMeasure.setAdapter(new PicGridAdapter(getActivity(),list));
            }
        }
    }


    /**
     * 绑定草图图片
     */
    private void bindDraftPics() {
        // Same rule as the measure section: null info leaves the section untouched, and empty pics
        // hides it.
        if(orderDetail.getPreDesignInfos() !=null){
            String pics = orderDetail.getPreDesignInfos().getPics();
            if(TextUtils.isEmpty(pics)){
                llDesignOrderDraft.setVisibility(View.GONE);
            }else{
                llDesignOrderDraft.setVisibility(View.VISIBLE);
                List<String> list = DataFormatUtil.splitByComma(pics);
                gvDesignOrderDraft.setAdapter(new PicGridAdapter(getActivity(),list));
            }
        }
    }

    /**
     * 绑定蓝图图片
     */
    private void bindBluePics() {
        // Same rule again, for the blueprint grid.
        if(orderDetail.getDesignDetailInfos() !=null){
            String pics = orderDetail.getDesignDetailInfos().getPics();
            if(TextUtils.isEmpty(pics)){
                llDesignOrderBlue.setVisibility(View.GONE);
            }else{
                llDesignOrderBlue.setVisibility(View.VISIBLE);
                List<String> list = DataFormatUtil.splitByComma(pics);
                gvDesignOrderBlue.setAdapter(new PicGridAdapter(getActivity(),list));
            }
        }
    }

    /**
     * 绑定基本信息
     */
    @SuppressWarnings("all")
    private void bindBaseInfo() {
        // As in bindOrderStatus, a missing base info block leaves every base field unset.
        final OrderBaseInfoEntity orderBaseInfo = orderDetail.getOrderBaseInfos();
        if(orderBaseInfo==null){
            return;
        }
        //绑定业主地址
        String address = DataFormatUtil.joinAddress(orderBaseInfo.getProvince(), orderBaseInfo.getCity(), orderBaseInfo.getDistrict(), orderBaseInfo.getAddress_detail());
        // The address is joined from province, city, district and detail, then placed into the
        // address format string.
        String codeAddr = String.format(getString(R.string.order_address_format), address);
        tvItemAddress.setText(codeAddr);
        //绑定业主面积
        String area = String.format(getString(R.string.order_area_format), orderBaseInfo.getArea_size());
        tvItemArea.setText(area);
        //绑定风格
        String style = String.format(getString(R.string.order_style_format), orderBaseInfo.getStyle_name());
        tvItemStyle.setText(style);
        //绑定预算
        SpannableString prefixString = new SpannableString(getString(R.string.order_budget_pre));
        // The budget is shown as a plain prefix followed by the min and max fees in red. The two
        // fees fill order_budget_format in that order.
        SpannableString fee = SpannableUtil.colorText(String.format(getString(R.string.order_budget_format),
                orderBaseInfo.getBudget_min_fee(),
                orderBaseInfo.getBudget_max_fee()), getResources().getColor(R.color.txt_red));

        SpannableStringBuilder ssb = SpannableUtil.concat(prefixString, fee);
        tvItemFee.setText(ssb);
        //绑定设计类别
        String cate = String.format(getString(R.string.order_type_format), orderBaseInfo.getCate_name());
        tvItemCate.setText(cate);
        //绑定设计时间
        String style_date = MessageFormat.format(getString(R.string.design_order_info_date_format), orderBaseInfo.getExpend_start_time());
        tvItemDate.setText(style_date);
        //绑定订单状态
        bindOrderStatus();
    }

    /**
     * 绑定设计师信息
     */
    private void bindDesignerInfo() {
        final CustomerInfoEntity customer = orderDetail.getSjsUserInfos();
        // The designer card shows only when designer info exists and has a user code, because the
        // chat button needs that code.
        if(customer!=null&&customer.getUser_code()!=null){
            llDesignOrderDesigner.setVisibility(View.VISIBLE);
            // 绑定头像
            MainApp.getInstance().displayPortrait(customer.getUser_avatar(),ivItemPortrait);
            //绑定名字
            tvItemName.setText(customer.getUser_name());
            //绑定电话
            tvItemPhone.setText(customer.getUser_phone());
            ivItemChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat opens with the designer's code, name and avatar captured in customer
                    // when the card was bound.
                    ChatHelper.getInstance().openChat(getActivity(),customer.getUser_code(),customer.getUser_name(),customer.getUser_avatar());
                }
            });

        }else{
            llDesignOrderDesigner.setVisibility(View.GONE);
        }
    }
    /**
     * 绑定订单状态
     */
    @SuppressWarnings("all")
    private void bindOrderStatus() {
        // Re-reads base info. It is only called from bindBaseInfo after that method's own null
        // check.
        OrderBaseInfoEntity orderBaseInfo = orderDetail.getOrderBaseInfos();
        if(orderBaseInfo!=null){
            //绑定订单状态
            int pay_status = orderBaseInfo.getPay_status();
            //绑单号
            String no = String.format(getString(R.string.work_repair_prepare_info_no), orderBaseInfo.getOrder_no());
            tvItemNo.setText(no);
            //绑定创建时间
            String create_time = String.format(getString(R.string.work_repair_prepare_info_time), orderBaseInfo.getCreate_date());
            tvItemCreateTime.setText(create_time);
            // Compares the text forms of the paid status and pay_status. When they match, the pay
            // time and pay platform rows appear; otherwise both rows are hidden.
            if(String.valueOf(PayStatus.PAYED.getStatus()).equals(String.valueOf(pay_status))){
                tvItemPayWay.setVisibility(View.VISIBLE);
                tvItemPayTime.setVisibility(View.VISIBLE);

                String pay_time = String.format(getString(R.string.work_repair_prepare_info_pay_time), orderBaseInfo.getDj_pay_time());
                String pay_way = String.format(getString(R.string.work_repair_prepare_info_pay_way), orderBaseInfo.getKg_pay_plat());
                tvItemPayWay.setText(pay_way);
                tvItemPayTime.setText(pay_time);
                tvItemStatus.setText(R.string.work_repair_prepare_info_pay_way);

            }else{
                tvItemPayTime.setVisibility(View.GONE);
                tvItemPayWay.setVisibility(View.GONE);
            }

            String status;
            // sjs_status 10 shows order_status_2 when is_spec_sj() is true and order_status_1
            // otherwise. 1511 shows the finished label, and any other value shows the wait-pay
            // label. For example, 1511 gives designer_order_finish whatever is_spec_sj() returns.
            if (String.valueOf(10).equals(String.valueOf(orderBaseInfo.getSjs_status()))) {
                status = orderBaseInfo.is_spec_sj() ? getString(R.string.order_status_2) : getString(R.string.order_status_1);
            } else if (String.valueOf(1511).equals(String.valueOf(orderBaseInfo.getSjs_status()))) {
                status = getString(R.string.designer_order_finish);
            } else {
                status = getString(R.string.design_order_status_wait_pay);
            }
            // The status line is a plain prefix followed by the chosen label in red. tvItemStatus
            // is set here last, so this is the text that stays shown.
            SpannableString prefixString = new SpannableString(getString(R.string.design_order_status_pre));
            SpannableString fee = SpannableUtil.setForegroundColor(new SpannableString(status),getResources().getColor(R.color.txt_red));
            SpannableStringBuilder ssb = SpannableUtil.concat(prefixString, fee);
            tvItemStatus.setText(ssb);
        }
    }
}
