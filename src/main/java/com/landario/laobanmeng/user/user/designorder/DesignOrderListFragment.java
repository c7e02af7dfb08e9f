/*
 * Shows one status tab of the user's design orders as a paged, pull-to-refresh list and runs the
 * actions each row offers. The tab number stored by newInstance picks the list request in
 * createPageCall and, through onDataLoaded, the item type that selects each row's layout and
 * buttons in the adapter. Row clicks lead to deleting an order, finding a supervisor, opening
 * remarks or details, or paying a deposit or start-work fee. Paying is a chain: a fee request
 * fills depositInfo or startWorkInfo and opens the pay dialog, a pay-method callback asks for
 * signed pay data and hands it to PayHelper, and a PayEvent on the event bus ends the loading
 * state and reloads on success.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.landario.laobanmeng.user.entity.DesignOrderDingjinResEntity;
import com.landario.laobanmeng.user.entity.OrderEntity;
import com.landario.laobanmeng.user.entity.PayOrderResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.dialog.CommonDialog;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设计单列表
 */
public class DesignOrderListFragment extends BaseRefreshFragment<OrderEntity> implements LifecycleCallback {

    /**
     * These labels and format patterns are injected from string resources by ButterKnife, so they
     * only hold values after binding; the adapter's convert formats them with each order's fields.
     */
    @BindString(R.string.work_repair_prepare_info_no)
    String work_repair_prepare_info_no;
    @BindString(R.string.order_address_format)
    String order_address_format;
    @BindString(R.string.order_cate_area_format)
    String order_cate_area_format;
    @BindString(R.string.order_budget_format)
    String order_budget_format;
    @BindString(R.string.order_find_supervisor)
    String order_find_supervisor;
    @BindString(R.string.order_remark)
    String order_remark;
    @BindString(R.string.order_pay_1)
    String order_pay_1;
    @BindString(R.string.order_pay_2)
    String order_pay_2;
    @BindString(R.string.order_pay_dj)
    String orderPayDj;
    @BindString(R.string.order_pay_kgk)
    String orderPayKgk;
    @BindString(R.string.order_pay_now)
    String order_pay_now;
    /**
     * Created on first use in showAssignDialog and reused afterwards; its listener is replaced on
     * every show.
     */
    private SupervisorDialog supervisionDialog;
    /**
     * The order that the next pay or supervisor action works on. onClick sets it for payment,
     * showAssignDialog sets it for supervision, and assignSupervisor's completion sets it back to
     * null; payDeposit, payStartWork and the supervisor event handler read its id.
     */
    private OrderEntity currentOrder;
    /** Set when this tab's dialog sent the user to choose a supervisor; the choice comes back by event. */
    private boolean assigningSupervision;
    private PayDialog payDialog;
    /**
     * Chooses which sign request the pay-method callbacks send, and whether they read depositInfo
     * or startWorkInfo.
     */
    private boolean isDepositPay;// true标识支付订金，false标识支付开工款
    /**
     * After a successful fee request only one of these two holds data, because each success clears
     * the other one.
     */
    private DesignOrderDingjinResEntity.DingjinInfo depositInfo;
    private DesignOrderDingjinResEntity.DingjinInfo startWorkInfo;
    /**
     * Tab number from the "type" argument; 1 to 3 select their own list request, and any other
     * value falls through to the finished list.
     */
    private int orderType;

    /**
     * The tab number goes in under the key "type", which initOrderType reads back.
     */
    public static DesignOrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DesignOrderListFragment fragment = new DesignOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so both @Subscribe methods only
        // receive events while this fragment has a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The choice screen posts its event before this screen is shown again, so a flag still set
        // here means the user backed out without choosing.
        assigningSupervision = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads at most once, and only after the view exists; dataLoaded is set before lazyLoad so
     * that a repeated call does not start a second load.
     */
    @Override
    protected void tryLoadData() {
        if (!dataLoaded && viewCreated) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void initData() {
        // Must run before the adapter is built, because createPageCall and onDataLoaded both read
        // orderType.
        initOrderType();
        setAdapter(new DesignOrderListAdapter(getRecyclerView(), getDataList()));
    }

    /**
     * Adds the session id and user id to the base page params; for example page 1 on tab 3 becomes
     * a getDesignerOrderListIng request.
     */
    @Override
    public Call<BasePageResEntity<OrderEntity>> createPageCall(int page) {
        Map<String, Object> params = ParamHelper.createPageParams(page);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        return getOrderListCall(params);
    }

    /**
     * Each case sends the same formatted params and differs only in the endpoint; tab 4 and any
     * unexpected value both request the finished list.
     */
    private Call<BasePageResEntity<OrderEntity>> getOrderListCall(Map<String, Object> params) {
        switch (orderType) {
            case 1:// 待预约
                return RetrofitClient.getInstance().getApi().getDesignerOrderListPrepare(ParamHelper.formatObjectParams(params));

            case 2:// 待消费
                return RetrofitClient.getInstance().getApi().getDesignerOrderListBefore(ParamHelper.formatObjectParams(params));

            case 3:// 消费中
                return RetrofitClient.getInstance().getApi().getDesignerOrderListIng(ParamHelper.formatObjectParams(params));

            case 4:// 已完成
            default:
                return RetrofitClient.getInstance().getApi().getDesignerOrderListFinish(ParamHelper.formatObjectParams(params));
        }
    }


    /**
     * Falls back to tab 1 when the arguments carry no "type".
     */
    public void initOrderType() {
        orderType = arguments.getInt("type", 1);
    }

    /**
     * Stamps every loaded order with the tab number as its item type, so all rows in one tab use
     * the same registered layout; on tab 2, for example, each row gets item_order_base and a
     * deposit button.
     */
    @Override
    protected void onDataLoaded(List<OrderEntity> data) {
        super.onDataLoaded(data);
        for (OrderEntity datum : data) {
            datum.setItemType(orderType);
        }
    }

    // ======================= Swipe ItemView ==========================

    public class DesignOrderListAdapter extends MultiItemXRecyclerAdapter<OrderEntity> implements SwipeAdapterInterface, SwipeItemMangerInterface, View.OnClickListener {
        /**
         * Keeps track of which swipe rows are open; every swipe-interface method below forwards to
         * it.
         */
        public SwipeItemRecyclerMangerImpl swipeItemManager = new SwipeItemRecyclerMangerImpl(this);

        /**
         * The registered ids match the tab numbers set in onDataLoaded: only type 1 uses the swipe
         * layout with a delete button, types 2 and 3 share one base layout, and type 4 uses the
         * finished layout.
         */
        public DesignOrderListAdapter(XRecyclerView recyclerView, List<OrderEntity> layoutRes) {
            super(recyclerView, layoutRes);
            registerItemType(1, R.layout.item_order_swipe);
            registerItemType(2, R.layout.item_order_base);
            registerItemType(3, R.layout.item_order_base);
            registerItemType(4, R.layout.item_order_finish);
        }

        /**
         * Fills the fields shared by all rows, then wires the buttons of the row's item type. Each
         * clickable view is tagged with the order under R.id.item_tag, which is how onClick finds
         * the order it belongs to.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderEntity item) {
            baseViewHolder.setText(R.id.tv_item_name, String.format(work_repair_prepare_info_no, item.getOrder_no()));
            String address = DataFormatUtil.joinAddress(item.getProvince(), item.getCity(), item.getDistrict(), item.getAddress_detail());
            baseViewHolder.setText(R.id.tv_item_address, String.format(order_address_format, address));
            // Visibility is set in both branches because view holders are recycled, so a row
            // without a style must hide a view that an earlier row showed.
            if (TextUtils.isEmpty(item.getStyle_name())) {
                baseViewHolder.getView(R.id.tv_item_style).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_item_style).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_item_style, item.getStyle_name());
            }
            baseViewHolder.setText(R.id.tv_item_area, String.format(order_cate_area_format, item.getCate_name(), item.getArea_size()));
            baseViewHolder.setText(R.id.tv_item_budget, String.format(order_budget_format, item.getBudget_min_fee(), item.getBudget_max_fee()));
            baseViewHolder.setOnClickListener(R.id.ll_item_content, this);
            baseViewHolder.setTag(R.id.ll_item_content, R.id.item_tag, item);
            // Read here but used only by the type-3 branch to decide whether the bottom bar shows.
            int subStatus = item.getSjs_status();
            switch (item.getItemType()) {
                case 1:
                    // Both header counts are taken off so that the swipe manager's positions match
                    // data indexes; for example, layout position 3 with one adapter header and one
                    // recycler header binds as position 1.
                    this.swipeItemManager.bindView(baseViewHolder.itemView, baseViewHolder.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount());
                    baseViewHolder.setOnClickListener(R.id.tv_item_del, this);
                    baseViewHolder.setTag(R.id.tv_item_del, R.id.item_tag, item);
                    break;
                case 2:
                    // Shows the order_pay_1 prefix followed by the formatted deposit amount in the
                    // red text colour.
                    baseViewHolder.setText(R.id.tv_item_money, SpannableUtil.concat(new SpannableString(order_pay_1), SpannableUtil.colorText(DataFormatUtil.formatAmount(item.getDeposit()) + "", DesignOrderListFragment.this.context.getResources().getColor(R.color.txt_red))));
                    baseViewHolder.setText(R.id.tv_item_btn, orderPayDj);
                    baseViewHolder.setOnClickListener(R.id.tv_item_btn, this);
                    baseViewHolder.setTag(R.id.tv_item_btn, R.id.item_tag, item);
                    baseViewHolder.setVisible(R.id.tv_item_btn, true);
                    break;
                case 3:
                    baseViewHolder.setText(R.id.tv_item_money, SpannableUtil.concat(new SpannableString(order_pay_2), SpannableUtil.colorText(DataFormatUtil.formatAmount(item.getStartWorkCost()) + "", DesignOrderListFragment.this.context.getResources().getColor(R.color.txt_red))));
                    baseViewHolder.setText(R.id.tv_item_btn, orderPayKgk);
                    baseViewHolder.setOnClickListener(R.id.tv_item_btn, this);
                    baseViewHolder.setTag(R.id.tv_item_btn, R.id.item_tag, item);
                    LinearLayout llBottom = baseViewHolder.getView(R.id.ll_item_bottom);
                    // The bottom bar shows when sjs_status is 141, or when status is not 12 and
                    // sjs_status is 1511; otherwise it is hidden. For example, status 12 with
                    // sjs_status 1511 hides it, while status 5 with sjs_status 1511 shows it.
                    if (subStatus == 141) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getStatus() == 12) {
                            llBottom.setVisibility(View.GONE);
                        } else {
                            if (subStatus != 1511) {
                                llBottom.setVisibility(View.GONE);
                            } else {
                                llBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 4:
                    // Finished rows reuse the reject and accept views as the find-supervisor and
                    // remark buttons, and both carry the order tag.
                    baseViewHolder.setText(R.id.tv_item_reject, order_find_supervisor);
                    baseViewHolder.setOnClickListener(R.id.tv_item_reject, this);
                    baseViewHolder.setTag(R.id.tv_item_reject, R.id.item_tag, item);
                    baseViewHolder.setText(R.id.tv_item_accept, order_remark);
                    baseViewHolder.setOnClickListener(R.id.tv_item_accept, this);
                    baseViewHolder.setTag(R.id.tv_item_accept, R.id.item_tag, item);
                    break;
            }
        }

        /**
         * Tells the swipe manager which child id in each row is the SwipeLayout.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        // The swipe item calls below are handled by swipeItemManager.
        @Override
        public void openItem(int position) {
            swipeItemManager.openItem(position);
        }

        @Override
        public void closeItem(int position) {
            swipeItemManager.closeItem(position);
        }

        @Override
        public void closeAllExcept(SwipeLayout layout) {
            swipeItemManager.closeAllExcept(layout);
        }

        @Override
        public void closeAllItems() {
            swipeItemManager.closeAllItems();
        }

        @Override
        public List<Integer> getOpenItems() {
            return swipeItemManager.getOpenItems();
        }

        @Override
        public List<SwipeLayout> getOpenLayouts() {
            return swipeItemManager.getOpenLayouts();
        }

        @Override
        public void removeShownLayouts(SwipeLayout layout) {
            swipeItemManager.removeShownLayouts(layout);
        }

        @Override
        public boolean isOpen(int position) {
            return swipeItemManager.isOpen(position);
        }

        @Override
        public Attributes.Mode getMode() {
            return swipeItemManager.getMode();
        }

        @Override
        public void setMode(Attributes.Mode mode) {
            swipeItemManager.setMode(mode);
        }

        /**
         * The order comes from the tag that convert set on the clicked view, and the view id picks
         * the action.
         */
        @Override
        public void onClick(View v) {
            OrderEntity tag = ((OrderEntity) v.getTag(R.id.item_tag));
            switch (v.getId()) {

                case R.id.tv_item_reject:// 找监理
                    showAssignDialog(tag);
                    break;

                case R.id.tv_item_accept:// 备注
                    Bundle bundle = new Bundle();
                    bundle.putString("id", tag.getId() + "");
                    ActivityNavigator.startActivityWithBundle(getActivity(), RemarkActivity.class, bundle);
                    break;

                case R.id.tv_item_btn:// 支付
                    // Saved before the fee request because payDeposit and payStartWork read the
                    // order id from currentOrder.
                    currentOrder = tag;
                    // The choice follows the tab and not the row: tab 2 pays the deposit, and any
                    // other tab that shows this button pays the start-work fee.
                    if (orderType == 2) {// 订金
                        payDeposit();
                    } else {// 开工款
                        payStartWork();
                    }
                    break;
                case R.id.ll_item_content: {// 跳转到详情
                    Bundle bundle1 = new Bundle();
                    // The detail screen receives the order id as a string together with the tab
                    // number.
                    bundle1.putString("orderId", tag.getId() + "");
                    bundle1.putInt("type", orderType);
                    ActivityNavigator.startActivityWithBundle(getActivity(), DesignOrderPreInfoActivity.class, bundle1);
                    break;
                }
                case R.id.tv_item_del:// 删除
                    showDeleteDialog(tag);
                    break;
            }
        }
    }

    /**
     * 删除订单
     */
    private CommonDialog deleteDialog;

    /**
     * The dialog is built once, but its listener is set again on every call so that OK deletes the
     * order from the latest click; show is skipped if the dialog is already open.
     */
    private void showDeleteDialog(final OrderEntity order) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(getActivity());
            deleteDialog.setTitle(R.string.order_delete_title);
        }
        deleteDialog.setListener(new CommonDialog.Callback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                deleteOrder(order);
            }
        });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Blocks the UI while the delete request runs. handleResponse only records whether the status
     * was 1, and applyDefaultError dismisses the loading dialog and applies that result.
     */
    private void deleteOrder(final OrderEntity order) {
        showBlockingLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("id", order.getId());
        RetrofitClient.getInstance().getApi().deleteProjectCase(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<BaseResEntity>() {
            private boolean success;

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity body = response.body();
                    if (body != null && body.getStatus() == 1) {
                        success = true;
                    } else {
                        MainApp.getInstance().showToast(body.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                MainApp.getInstance().showToast(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                dismissLoadingDialog();
                if (isAdded()) {
                    // On success the order is taken out of the local list and the adapter redrawn
                    // instead of reloading the page, and only while the fragment is still added.
                    if (success) {
                        getDataList().remove(order);
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 找监理
     */
    private void showAssignDialog(OrderEntity order) {
        // The dialog offers two ways forward: assigning the order right away, or leaving to pick a
        // supervisor from a list.
        if (supervisionDialog == null) {
            supervisionDialog = new SupervisorDialog(getActivity());
        }

        // Saved for both dialog actions, since the picked supervisor only comes back later through
        // the event bus.
        this.currentOrder = order;

        supervisionDialog.setListener(new SupervisorDialog.SupervisorActionListener() {
            @Override
            public void onFlashOrder() {
                supervisionDialog.dismiss();
                // Calls assignSupervisor at once with an empty supervisor id for the saved order.
                assignSupervisor("", String.valueOf(currentOrder.getId()));
            }

            @Override
            public void onAssignSupervision() {
                supervisionDialog.dismiss();
                // Set before leaving so that onEventMainThread knows that this tab started the
                // pick.
                assigningSupervision = true;
                gotoAssignSupervision();
            }
        });

        supervisionDialog.show();
    }

    /**
     * Sends the order id and supervisor id (jl_user_id) with the session params. The response text
     * is kept in message and shown by applyDefaultError, whether the request answered or failed.
     */
    private void assignSupervisor(String userId, String orderId) {
        showBlockingLoading(R.string.common_process_ing);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("jl_user_id", userId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).findSupervision(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<BaseResEntity>() {
            private boolean success;
            private String message;

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                if (response != null) {
                    try {
                        BaseResEntity body = response.body();
                        if (body != null) {
                            MainApp.getInstance().showToast(body.getDesc());
                            if (body.getStatus() == 1) {
                                success = true;
                            }
                            message = body.getDesc();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                t.printStackTrace();
                message = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Cleared whether or not the fragment is still added, so a later event cannot
                // reuse this order.
                currentOrder = null;
                if (isAdded()) {
                    MainApp.getInstance().showToast(message);
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void gotoAssignSupervision() {
        ActivityNavigator.startActivity(getActivity(), AssignSupervisionListActivity.class);
    }

    /**
     * Only the "Assign_Supervision_Success" case acts; its second value is passed on as the
     * supervisor's user id, and the other cases change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair pair) {
        if (pair != null) {
            switch (pair.getFirst()) {
                case "Assign_Designer_Success":// 分派设计师成功
                    pair.getSecond();
                    break;
                case "Assign_Supervision_Success":// 分派监理成功
                    // Every live tab (and an open order screen) hears this; only the tab that sent
                    // the user to choose answers it, for the order saved in showAssignDialog.
                    if (assigningSupervision) {
                        assigningSupervision = false;
                        // currentOrder still holds the order saved in showAssignDialog when the
                        // pick started from that dialog.
                        assignSupervisor(pair.getSecond(), String.valueOf(currentOrder.getId()));
                    }
                    break;
                case "Update_Decoration_Order_Success":
                    break;
            }
        }
    }

    /**
     * Built once with this fragment as its pay listener, which is where the three pay-method
     * callbacks below come from.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(getContext());
            payDialog.setPayListener(this);
        }
        payDialog.show();
    }

    /**
     * 支付订金
     */
    private void payDeposit() {
        // Asks for the deposit info of currentOrder. On success applyDefaultError stores it in
        // depositInfo, clears startWorkInfo and opens the pay dialog; the response text is shown
        // in every case while the fragment is added.
        showBlockingLoading(R.string.common_process_ing);
        isDepositPay = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentOrder.getId()));
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());

        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).paySjiDingjin(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<DesignOrderDingjinResEntity>() {
            private boolean success;
            private String message;
            private DesignOrderDingjinResEntity.DingjinInfo info;

            @Override
            public void handleResponse(Call<DesignOrderDingjinResEntity> call, Response<DesignOrderDingjinResEntity> response) {
                if (response != null) {
                    try {
                        DesignOrderDingjinResEntity body = response.body();
                        message = body.getDesc();
                        if (body != null && body.getStatus() == 1) {
                            success = true;
                            info = body.getInfos();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                message = "获取订单信息失败，请检查网络后重试.";
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (isAdded()) {
                    dismissLoadingDialog();
                    if (success) {
                        depositInfo = info;
                        startWorkInfo = null;
                        // Set again on success, matching the value stored before the request.
                        isDepositPay = true;
                        showPayDialog();
                    }
                    MainApp.getInstance().showToast(message);
                }
            }
        });
    }

    private void payStartWork() {
        showBlockingLoading(R.string.common_process_ing);
        // Marks the start-work path before the request, so that a pay-method pick after success
        // goes to requestKgkPay.
        isDepositPay = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentOrder.getId()));
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // Same flow as payDeposit, but success stores startWorkInfo and clears depositInfo.
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).payKaiGongKuan(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<DesignOrderDingjinResEntity>() {
            private boolean success;
            private String message;
            private DesignOrderDingjinResEntity.DingjinInfo info;

            @Override
            public void handleResponse(Call<DesignOrderDingjinResEntity> call, Response<DesignOrderDingjinResEntity> response) {
                if (response != null) {
                    try {
                        DesignOrderDingjinResEntity body = response.body();
                        message = body.getDesc();
                        if (body != null && body.getStatus() == 1) {
                            success = true;
                            info = body.getInfos();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                t.printStackTrace();
                message = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (isAdded()) {
                    dismissLoadingDialog();
                    if (success) {
                        isDepositPay = false;
                        startWorkInfo = info;
                        depositInfo = null;
                        showPayDialog();
                    }
                    MainApp.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * The flag from the last successful fee request chooses the sign request and which info id it
     * sends; the pay method goes out as its getMethod value turned into a string.
     */
    @Override
    public void onAlipaySelected() {
        if (isDepositPay) {
            requestDesignPay(depositInfo.getId(), String.valueOf(PayMethod.ALIPAY.getMethod()));
        } else {
            requestKgkPay(startWorkInfo.getId(), String.valueOf(PayMethod.ALIPAY.getMethod()));
        }
    }

    /**
     * Same choice as onAlipaySelected, with the WECHAT method value.
     */
    @Override
    public void onWechatSelected() {
        if (isDepositPay) {
            requestDesignPay(depositInfo.getId(), String.valueOf(PayMethod.WECHAT.getMethod()));
        } else {
            requestKgkPay(startWorkInfo.getId(), String.valueOf(PayMethod.WECHAT.getMethod()));
        }
    }

    /**
     * Same choice as onAlipaySelected, with the UNION method value.
     */
    @Override
    public void onUnionPaySelected() {
        if (isDepositPay) {
            requestDesignPay(depositInfo.getId(), String.valueOf(PayMethod.UNION.getMethod()));
        } else {
            requestKgkPay(startWorkInfo.getId(), String.valueOf(PayMethod.UNION.getMethod()));
        }
    }

    /**
     * Requests signed pay data for a deposit. On success the pay type is stored on the returned
     * entity before it goes to PayHelper, and the loading dialog stays open until onPayEvent
     * closes it; on failure the dialog is closed here.
     */
    private void requestDesignPay(String id, final String payType) {
        showBlockingLoading(R.string.common_pay_ing);

        Map<String, Object> params = new HashMap<>();
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("id", id);
        params.put("pay_type", payType);

        RetrofitClient.getInstance().getApi().getDesignOrderDJSign(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<PayOrderResEntity>() {
            private boolean success;
            private String message;
            private com.landario.laobanmeng.user.entity.PayEntity payEntity;

            @Override
            public void handleResponse(Call<PayOrderResEntity> call, Response<PayOrderResEntity> response) {
                try {
                    final PayOrderResEntity body = response.body();
                    if (body.getStatus() == 1) {
                        success = true;
                        payEntity = body.getPayInfos();
                        payEntity.setType(payType);
                    }
                    message = body.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<PayOrderResEntity> call, Throwable t) {
                message = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (isAdded()) {
                    MainApp.getInstance().showToast(message);
                    if (success) {
                        PayHelper.getInstance().pay(getActivity(), payEntity);
                    } else {
                        dismissLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Start-work counterpart of requestDesignPay, using the KGK sign endpoint and the same success
     * and failure handling.
     */
    private void requestKgkPay(String id, final String payType) {
        showBlockingLoading(R.string.common_pay_ing);

        Map<String, Object> params = new HashMap<>();
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("id", id);
        params.put("pay_type", payType);

        RetrofitClient.getInstance().getApi().getDesignOrderKGKSign(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<PayOrderResEntity>() {
            private boolean success;
            private String message;
            private com.landario.laobanmeng.user.entity.PayEntity payEntity;

            @Override
            public void handleResponse(Call<PayOrderResEntity> call, Response<PayOrderResEntity> response) {
                try {
                    final PayOrderResEntity body = response.body();
                    if (body.getStatus() == 1) {
                        success = true;
                        payEntity = body.getPayInfos();
                        payEntity.setType(payType);
                    }
                    message = body.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<PayOrderResEntity> call, Throwable t) {
                message = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (isAdded()) {
                    MainApp.getInstance().showToast(message);
                    if (success) {
                        PayHelper.getInstance().pay(getActivity(), payEntity);
                    } else {
                        dismissLoadingDialog();
                    }
                }
            }
        });
    }


    /**
     * Closes the loading dialog that the sign request left open and shows the event's message;
     * only a RESULT_OK result reloads the list through autoRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        dismissLoadingDialog();
        MainApp.getInstance().showToast(event.getMessage());
        if (event.getResult() == PayEvent.RESULT_OK) {// 支付成功
            autoRefresh();
        }
    }
}
