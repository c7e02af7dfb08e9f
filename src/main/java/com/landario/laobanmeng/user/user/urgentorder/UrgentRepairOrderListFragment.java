/*
 * Shows a paged list of urgent repair orders. The fragment's "type" argument decides which API
 * call loads the list and which row layout is used. The refresh base class asks createPageCall for
 * each page and passes the result to onDataLoaded, which tags every order with the type before the
 * adapter renders it. Row taps open the detail screen, delete after a confirm dialog, start
 * payment or open the remark screen. Payment runs through PayDialog callbacks, a signing request
 * and PayHelper. The outcome returns as a PayEvent on EventBus, which is registered only while the
 * view exists.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.MultiItemXRecyclerAdapter;
import com.landario.laobanmeng.user.callback.LifecycleCallback;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.PayEntity;
import com.landario.laobanmeng.user.entity.PayRepairResEntity;
import com.landario.laobanmeng.user.entity.RepairOrderEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.dialog.CommonDialog;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class UrgentRepairOrderListFragment extends BaseRefreshFragment<RepairOrderEntity> implements LifecycleCallback {
    /**
     * 1 is the list from getRepairOrderList_New, 2 the list from getRepairOrderList_WaitPay, and
     * any other value the list from getRepairOrderList_Finish. It is set in initData.
     */
    private int type;

    /**
     * The binder chain (ViewBinder, then ResBinder) fills these from resources. The adapter
     * formats them into each row.
     */
    @BindString(R.string.common_unit_rmb)
    String common_unit_rmb;

    @BindString(R.string.repair_order_fee_pre)
    String repair_order_fee_pre;

    @BindString(R.string.work_repair_prepare_info_no)
    String work_repair_prepare_info_no;

    @BindString(R.string.repair_finish)
    String repair_finish;

    @BindString(R.string.repair_wait)
    String repair_wait;
    @BindString(R.string.common_pay)
    String common_pay;
    @BindString(R.string.common_remark)
    String common_remark;


    /**
     * The list type is stored in the arguments under "type" so that it survives fragment
     * recreation. readTypeFromArguments reads it back.
     */
    public static UrgentRepairOrderListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UrgentRepairOrderListFragment fragment = new UrgentRepairOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here and unregistration in onDestroyView are paired, so onPayEvent reaches
        // the fragment only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // type must be read before the adapter is built, because rows take their layout from the
        // item type copied from it.
        readTypeFromArguments();
        setAdapter(new RepairOrderAdapter(getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<RepairOrderEntity>> createPageCall(int pageIndex) {
        // Every page request sends the session id and the user id along with the page parameters
        // from ParamHelper.
        Map<String, Object> params = ParamHelper.createPageParams(pageIndex);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        return createRepairOrderCall(params);
    }

    private Call<BasePageResEntity<RepairOrderEntity>> createRepairOrderCall(Map<String, Object> params) {
        // Only 1 and 2 are matched explicitly. Any other type, including 3, falls through to the
        // finished-orders call.
        switch (type) {
            case 1:
                return RetrofitClient.getInstance().getApiService().getRepairOrderList_New(
                        ParamHelper.formatObjectParams(params));
            case 2:
                return RetrofitClient.getInstance().getApiService()
                        .getRepairOrderList_WaitPay(ParamHelper.formatObjectParams(params));
            default:
                return RetrofitClient.getInstance().getApiService()
                        .getRepairOrderList_Finish(ParamHelper.formatObjectParams(params));
        }
    }

    /**
     * 读取数据
     */
    public void readTypeFromArguments() {
        // A bundle without the key gives 1, the new-orders list.
        if (arguments != null) {
            type = arguments.getInt("type", 1);
        }
    }

    @Override
    protected void onDataLoaded(List<RepairOrderEntity> dataList) {
        // After the base handling, every loaded entity gets the fragment's type as its item type.
        // This decides the row layout and which branch of convert and onClick applies.
        super.onDataLoaded(dataList);
        for (RepairOrderEntity entity : dataList) {
            entity.setItemType(type);
        }
    }

    /**
     * Renders rows by item type and serves as the click listener for every clickable child. It
     * implements the swipe interfaces by passing each call to itemManager, so rows bound through
     * it get swipe behaviour from the view with id swipe.
     */
    public class RepairOrderAdapter extends MultiItemXRecyclerAdapter<RepairOrderEntity> implements View.OnClickListener, SwipeAdapterInterface, SwipeItemMangerInterface {
        public SwipeItemRecyclerMangerImpl itemManager = new SwipeItemRecyclerMangerImpl(this);

        public RepairOrderAdapter(XRecyclerView recyclerView, List<RepairOrderEntity> dataList) {
            super(recyclerView, dataList);
            // Type 1 uses the prepare layout. Types 2 and 3 share the finish layout and differ
            // only in the text and button set in convert.
            registerItemType(1, R.layout.item_repair_prepare);
            registerItemType(2, R.layout.item_repair_finish);
            registerItemType(3, R.layout.item_repair_finish);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        // The swipe item calls below are handled by itemManager.
        @Override
        public void openItem(int position) {
            itemManager.openItem(position);
        }

        @Override
        public void closeItem(int position) {
            itemManager.closeItem(position);
        }

        @Override
        public void closeAllExcept(SwipeLayout layout) {
            itemManager.closeAllExcept(layout);
        }

        @Override
        public void closeAllItems() {
            itemManager.closeAllItems();
        }

        @Override
        public List<Integer> getOpenItems() {
            return itemManager.getOpenItems();
        }

        @Override
        public List<SwipeLayout> getOpenLayouts() {
            return itemManager.getOpenLayouts();
        }

        @Override
        public void removeShownLayouts(SwipeLayout layout) {
            itemManager.removeShownLayouts(layout);
        }

        @Override
        public boolean isOpen(int position) {
            return itemManager.isOpen(position);
        }

        @Override
        public Attributes.Mode getMode() {
            return itemManager.getMode();
        }

        @Override
        public void setMode(Attributes.Mode mode) {
            itemManager.setMode(mode);
        }

        /**
         * Fills one row. The fee is built as prefix, then the budget amount in main_red, then the
         * RMB unit. Then come the cover image, the entity tags on clickable views and the parts
         * that depend on the type. The suppression covers the deprecated
         * getResources().getColor(int).
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void convert(BaseViewHolder holder, RepairOrderEntity entity) {
            // 费用
            holder.setText(R.id.tv_item_fee, SpannableUtil.concatAll(
                    new SpannableString(repair_order_fee_pre),
                    SpannableUtil.colorText(entity.getBudget_max_fee(), getResources().getColor(R.color.main_red)),
                    new SpannableString(common_unit_rmb)
            ));
            // 封面
            String repairPics = entity.getRepair_pics();
            // Empty pics hide the cover. Otherwise only the first entry of a semicolon-separated
            // list is shown: "a.jpg;b.jpg" loads a.jpg, and a single URL loads as is.
            if (TextUtils.isEmpty(repairPics)) {
                holder.getView(R.id.iv_item_cover).setVisibility(View.GONE);
            } else {
                if (repairPics.contains(";")) {
                    String[] urls = repairPics.split(";");
                    holder.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
                    MainApp.getInstance().displayImageWithDefault(urls[0], holder.getView(R.id.iv_item_cover));
                } else {
                    holder.getView(R.id.iv_item_cover).setVisibility(View.VISIBLE);
                    MainApp.getInstance().displayImageWithDefault(repairPics, holder.getView(R.id.iv_item_cover));
                }
            }
            // 标签
            holder.setTag(R.id.tv_item_phone, R.id.item_tag, entity);
            // The entity is stored under R.id.item_tag on each clickable view, so onClick can get
            // the tapped order without a position lookup.
            holder.setTag(R.id.ll_item_content, R.id.item_tag, entity);
            // 描述
            holder.setText(R.id.tv_item_desc, entity.getRepair_note());
            // 电话
            holder.setText(R.id.tv_item_phone, entity.getContact_user_phone());
            // 事件
            holder.setOnClickListener(R.id.tv_item_phone, this);
            holder.setOnClickListener(R.id.ll_item_content, this);

            // The order number is formatted for every row, but only types 2 and 3 display it.
            String no = String.format(
                    work_repair_prepare_info_no,
                    entity.getOrder_no());
            switch (entity.getItemType()) {
                case 1:
                    // Swipe state is keyed by data position: the layout position minus the adapter
                    // and recycler header counts. For example, layout position 3 with one header
                    // of each kind gives 1.
                    itemManager.bindView(holder.itemView, holder.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount());
                    holder.setOnClickListener(R.id.tv_item_del, this);
                    holder.setTag(R.id.tv_item_del, R.id.item_tag, entity);
                    break;
                case 2:
                    // 待支付
                    holder.setText(R.id.tv_item_no, no);
                    holder.setText(R.id.tv_item_status, repair_wait);
                    holder.setText(R.id.tv_item_remark, common_pay);
                    holder.setTag(R.id.tv_item_remark, R.id.item_tag, entity);
                    holder.setOnClickListener(R.id.tv_item_remark, this);
                    break;
                case 3:
                    // 已完成
                    holder.setText(R.id.tv_item_no, no);
                    holder.setText(R.id.tv_item_status, repair_finish);
                    holder.setText(R.id.tv_item_remark, common_remark);
                    holder.setTag(R.id.tv_item_remark, R.id.item_tag, entity);
                    holder.setOnClickListener(R.id.tv_item_remark, this);
                    // 评价
                    if (entity.getIs_eval().equals("1")) {
                        holder.setVisible(R.id.tv_item_remark, false);
                    } else {
                        holder.setVisible(R.id.tv_item_remark, true);
                    }
                    break;
            }
        }


        @Override
        public void onClick(View v) {
            // Every view routed here carries the entity tag set in convert.
            RepairOrderEntity entity = (RepairOrderEntity) v.getTag(R.id.item_tag);

            switch (v.getId()) {
                case R.id.ll_item_content:
                    // 跳转详情
                    Bundle bundleContent = new Bundle();
                    // The detail activity receives the whole entity, serialized under the key
                    // "RepairOrderEntity".
                    bundleContent.putSerializable("RepairOrderEntity", entity);
                    ActivityNavigator.startActivityWithBundle(getActivity(),
                            UrgentRepairOrderInfoActivity.class,
                            bundleContent);
                    break;
                case R.id.tv_item_del:
                    // 删除
                    showDeleteDialog(entity);
                    break;
                // The same button means pay on item type 2 rows and remark on all other rows. The
                // remark screen gets the order id with isRepair set to true.
                case R.id.tv_item_remark:
                    // 评价
                    if (entity.getItemType() == 2) {
                        // 支付
                        showPayDialog(entity);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", entity.getId());
                        bundle.putBoolean("isRepair", true);
                        ActivityNavigator.startActivityWithBundle(getActivity(), RemarkActivity.class, bundle);
                    }
                    break;
            }
        }
    }

    /** 支付 */
    private PayDialog payDialog;
    /**
     * The order chosen when the pay dialog opened. All three pay-method callbacks read it, and
     * every new showPayDialog call overwrites it.
     */
    private RepairOrderEntity pendingOrder;

    private void showPayDialog(RepairOrderEntity entity) {
        // The dialog is created once and reused. This fragment receives its pay-method callbacks.
        if (payDialog == null) {
            payDialog = new PayDialog(getActivity());
            payDialog.setPayListener(this);
        }
        pendingOrder = entity;
        payDialog.show();
    }

    @Override
    public void onAlipaySelected() {
        payOrder(pendingOrder, PayMethod.ALIPAY.getMethod());
    }

    @Override
    public void onWechatSelected() {
        payOrder(pendingOrder, PayMethod.WECHAT.getMethod());
    }

    @Override
    public void onUnionPaySelected() {
        payOrder(pendingOrder, PayMethod.UNION.getMethod());
    }

    /** 删除 */
    private CommonDialog deleteDialog;

    private void showDeleteDialog(final RepairOrderEntity orderEntity) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(getActivity());
            deleteDialog.setTitle(R.string.order_delete_title);
        }
        // The listener is replaced on every call, so OK deletes the order tapped most recently
        // even though the dialog instance is reused.
        deleteDialog.setListener(new CommonDialog.Callback2() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                deleteOrder(orderEntity);
            }
        });
        // show is called only when the dialog is not already visible.
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void deleteOrder(final RepairOrderEntity orderEntity) {
        // The blocking loading dialog shown here is dismissed in applyDefaultError.
        showBlockingLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("id", orderEntity.getId());
        RetrofitClient.getInstance().getApiService().deleteRepairOrder(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<BaseResEntity>() {
            // Set in handleResponse when the status is 1. applyDefaultError reads it and does the
            // actual removal.
            private boolean deleted;

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                // Any exception thrown while reading the body is printed and swallowed, so deleted
                // stays false.
                try {
                    BaseResEntity res = response.body();
                    if (res != null && res.getStatus() == 1) {
                        // 刷新界面
                        deleted = true;
                    } else {
                        MainApp.getInstance().showToast(res.getDesc());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                MainApp.getInstance().showToast(R.string.common_net_error);
            }

            // Dismisses the loading dialog. The order is removed locally only if the server
            // reported success and the fragment is still attached. The entity leaves the data list
            // and the whole adapter redraws, with no reload from the server.
            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                dismissLoadingDialog();
                if (isAdded()) {
                    if (deleted) {
                        getDataList().remove(orderEntity);
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /** 支付 */
    private PayEntity payEntity;

    private void payOrder(RepairOrderEntity entity, int payType) {
        // On success the loading dialog stays up through the external payment and onPayEvent
        // closes it. Otherwise applyDefaultError closes it.
        showBlockingLoading(R.string.common_pay_ing);
        Map<String, Object> params = new HashMap<>();
        // payType is the code of the chosen PayMethod, passed on as given.
        params.put("pay_type", payType);
        params.put("id", entity.getId());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getApiService()
                .getRepairOrderPaySign(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<PayRepairResEntity>() {
                    // The server's pay info, tagged with the pay method converted by
                    // String.valueOf before it goes to PayHelper.
                    private PayEntity payInfo;

                    @Override
                    public void handleResponse(Call<PayRepairResEntity> call, Response<PayRepairResEntity> response) {
                        PayRepairResEntity entity = response.body();
                        // success records a status of 1 for applyDefaultError. Any other result
                        // leaves payInfo null.
                        if (entity != null && entity.getStatus() == 1) {
                            success = true;
                            entity.getPayInfos().getOut_trade_no();
                            payInfo = entity.getPayInfos();
                            payInfo.setType(String.valueOf(payType));
                        }
                    }

                    @Override
                    public void handleFailure(Call<PayRepairResEntity> call, Throwable t) {

                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // Only while the fragment is attached: payEntity is updated, and on
                        // success PayHelper starts the payment, whose outcome later arrives as a
                        // PayEvent.
                        if (isAdded()) {
                            payEntity = payInfo;
                            if (success) {
                                PayHelper.getInstance().pay(getActivity(), payInfo);
                            } else {
                                dismissLoadingDialog();
                            }
                        }
                    }
                });
    }

    /**
     * 支付回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Runs on the main thread, as the subscription specifies. It closes the loading dialog
        // left open by payOrder, reloads the list when the result is RESULT_OK, and shows the
        // event's message for every result.
        dismissLoadingDialog();
        event.getId();
        event.getType();
        if (event.getResult() == PayEvent.RESULT_OK) {
            // 成功
            autoRefresh();

        }
        MainApp.getInstance().showToast(event.getMessage());
    }
}
