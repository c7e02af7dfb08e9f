/*
 * Confirm-order screen: shows the delivery address, the goods grouped by shop, a boss-coin option
 * and the order total, then takes the user through payment. Order info comes either from
 * CartManager, whose answer arrives as a ShopOrderEvent on the main thread, or from a serialized
 * "orderInfo" extra when "type" is nonzero. Confirming creates an order through CartManager and
 * pays with PayHelper once the TYPE_CREATE event returns payment info. If a pay order with info
 * already exists, confirming resubmits it through recreateShopOrder instead. A PayEvent ends the
 * flow and finishes the screen on success. The header and footer views must be inflated before
 * showOrderInfo runs, because it writes into them.
 */
package com.landario.laobanmeng.user.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AddressEntity;
import com.landario.laobanmeng.user.entity.CartListEntity;
import com.landario.laobanmeng.user.entity.CartShopEntity;
import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.market.adapter.CartShopAdapter;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.AddressManagerActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认订单Activity
 */

public class ShopOrderPreviewActivity
        extends BaseEventActivity
        implements View.OnClickListener {

    /**BossCoin 信息模板*/
    @BindString(R.string.boss_coin_info)
    String bossCoinFormat;
    /**商品列表*/
    private List<CartShopEntity> cartShops = new ArrayList<>();
    /**
     * Views bound by id from act_shop_order_preview.
     */
    @BindView(R.id.rv_shop_order)
    RecyclerView rvShopOrder;
    @BindView(R.id.tv_shop_order_total)
    TextView tvShopOrderTotal;
    @BindView(R.id.tv_shop_order_confirm)
    TextView tvShopOrderConfirm;
    @BindView(R.id.ll_shop_order_bottom)
    LinearLayout llShopOrderBottom;
    /**头部View*/
    private View headerView;
    /**尾部View*/
    private View bottomView;
    /**
     * The following views live in the list's header and footer layouts and are looked up by hand
     * in initHeaderView and initBottomView.
     */
    private TextView tvShopOrderUsername;
    private TextView tvShopOrderPhone;
    private TextView tvShopOrderHint;
    private TextView tvShopOrderAddress;
    private RelativeLayout rlShopOrderContact;
    private ImageView ivPayAli;
    private ImageView ivPayWechat;
    private ImageView ivPayUnion;
    private ImageView ivBossCoin;
    private TextView tvBossCoinUse;
    /**支付方式*/
    private PayMethod payMethod;
    /**支付信息*/
    private PayInfoResEntity payInfo;
    /**订单初始化信息*/
    private ShopOrderInfoEntity orderInfo;
    /**地址*/
    private AddressEntity address;
    /**选择的地址*/
    private String selectedAddressId;
    /**Adapter*/
    private CartShopAdapter adapter;
    /**支付方式 LinearLayout*/
    private LinearLayout llPayAli;
    private LinearLayout llPayWechat;
    private LinearLayout llPayUnion;
    /**header标题*/
    private HeaderView header;
    /**
     * 0 means the order info is loaded from the server; any other value means it is read from the
     * intent extras.
     */
    private int orderType;
    /** 是否选中boss币 true 选中 false 未选中*/
    private boolean bossCoinSelected;
    /**
     * Address id sent with the last create request, taken from orderInfo's address when confirm is
     * pressed.
     */
    private String pendingAddressId;
    /**
     * Method code recorded by saveSelectionState.
     */
    private int payType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_order_preview);
    }

    @Override public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.shop_order_title);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    @Override public void initViews() {
        // Without extras orderType stays 0, so the else branch below is only reached when extras
        // exist.
        if (intentExtras != null) {
            orderType = intentExtras.getInt("type", 0);
        }
        tvShopOrderConfirm.setOnClickListener(this);
        // Must run before showOrderInfo, which fills the header and footer views created here.
        initRecyclerView();
        if (orderType == 0) {
            loadOrderInfo();
        } else {
            orderInfo = (ShopOrderInfoEntity) intentExtras.getSerializable("orderInfo");
            showOrderInfo(orderInfo);
            // Judging by its call sites, showState takes loading, content and error flags; here
            // content is shown at once, because the data came with the intent.
            showState(false, true, false);
        }
    }

    @Override public void onAction() {
        super.onAction();
        // Retries the same request that initViews makes when type is 0.
        loadOrderInfo();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        rvShopOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        adapter = new CartShopAdapter(this, cartShops);
        rvShopOrder.setAdapter(adapter);
        initHeaderView();
        initBottomView();
        // The address block sits above the shop items and the payment and boss-coin block below
        // them, inside one RecyclerView.
        adapter.setHeaderView(headerView);
        adapter.setFooterView(bottomView);
    }

    /**
     * 查询订单信息
     */
    private void loadOrderInfo() {
        // The result is delivered asynchronously to onShopOrderEvent with TYPE_INIT.
        showState(true, false, false);
        CartManager.getInstance().loadOrder(UserManager.getInstance().getUser().getUser_id());
    }

    /**
     * 订单事件处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopOrderEvent(ShopOrderEvent event) {
        //类型
        int type = event.getType();
        //结果
        int result = event.getResult();
        // Any event type other than TYPE_INIT and TYPE_CREATE is ignored.
        if (type == ShopOrderEvent.TYPE_INIT) {
            hideLoading();
            if (result == ShopOrderEvent.RESULT_OK) {
                // orderInfo is assigned before showOrderInfo, because updateBossCoinText reads the
                // field rather than the argument.
                orderInfo = event.getShopOrderInfoResEntity();
                showOrderInfo(orderInfo);
                showState(false, true, false);
            } else {
                //请求异常
                showState(false, false, true);
            }
        } else if (type == ShopOrderEvent.TYPE_CREATE) {
            hideLoading();
            if (result == ShopOrderEvent.RESULT_OK) {
                payInfo = event.getShopOrderCreateResEntity();
                // A successful create with no info or payment still only shows the message, so
                // payInfo stays set and the next confirm goes through submitOrder if it has info.
                if (payInfo.getInfo() == null || payInfo.getInfo().getPayment() == null) {
                    MainApp.getInstance().showToast(event.getMessage());
                } else {
                    PayHelper.getInstance().payByMethod(this, payInfo, payMethod.getMethod());
                }
            } else {
                MainApp.getInstance().showToast(event.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        int result = event.getResult();
        hideLoading();
        // The message is shown whether payment succeeded or not; on success the screen also
        // finishes.
        if (result == PayEvent.RESULT_OK) {
            finish();
        }
        MainApp.getInstance().showToast(event.getMessage());
    }

    /**
     * 初始化 header 布局文件
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.include_shop_order_header,
                rvShopOrder, false);
        tvShopOrderUsername = (TextView) headerView.findViewById(R.id.tv_shop_order_username);
        tvShopOrderPhone = (TextView) headerView.findViewById(R.id.tv_shop_order_phone);
        tvShopOrderHint = (TextView) headerView.findViewById(R.id.tv_shop_order_hint);
        tvShopOrderAddress = (TextView) headerView.findViewById(R.id.tv_shop_order_address);
        rlShopOrderContact = (RelativeLayout) headerView.findViewById(R.id.rl_shop_order_contact);
        rlShopOrderContact.setOnClickListener(this);
    }

    /**
     * 初始化 bottom 布局文件
     */
    private void initBottomView() {
        bottomView = LayoutInflater.from(this).inflate(R.layout.include_shop_order_bottom,
                rvShopOrder, false);
        //三种支付方式的选择按钮
        ivPayAli = (ImageView) bottomView.findViewById(R.id.iv_shop_order_ali);
        ivPayWechat = (ImageView) bottomView.findViewById(R.id.iv_shop_order_wechat);
        ivPayUnion = (ImageView) bottomView.findViewById(R.id.iv_shop_order_union);
        //三种支付方式的选择按钮
        llPayAli = (LinearLayout) bottomView.findViewById(R.id.ll_shop_pay_ali);
        llPayWechat = (LinearLayout) bottomView.findViewById(R.id.ll_shop_pay_wechat);
        llPayUnion = (LinearLayout) bottomView.findViewById(R.id.ll_shop_pay_union);
        //boss币使用
        tvBossCoinUse = (TextView) bottomView.findViewById(R.id.tv_shop_order_boss_use);
        //boss币选择按钮
        ivBossCoin = (ImageView) bottomView.findViewById(R.id.iv_shop_order_boss);
        //支付方式点击事件
        llPayAli.setOnClickListener(this);
        llPayWechat.setOnClickListener(this);
        llPayUnion.setOnClickListener(this);
        //boss币选择事件
        ivBossCoin.setOnClickListener(this);
        //默认支付宝选中
        selectPayMethod(true, false, false);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            //支付宝支付方式
            case R.id.ll_shop_pay_ali:
                selectPayMethod(true, false, false);
                break;
            //微信支付方式
            case R.id.ll_shop_pay_wechat:
                selectPayMethod(false, true, false);
                break;
            //银联支付方式
            case R.id.ll_shop_pay_union:
                selectPayMethod(false, false, true);
                break;
            //boss币按钮
            case R.id.iv_shop_order_boss:
                toggleBossCoin();
                break;
            //地址按钮
            case R.id.rl_shop_order_contact:
                // Type 1 is passed to the address manager, and request code 101 is used;
                // onActivityResult checks only the result code.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityNavigator.startActivityForResultWithBundle(ShopOrderPreviewActivity.this,
                        AddressManagerActivity.class, bundle, 101);
                break;
            //确认购买按钮
            case R.id.tv_shop_order_confirm:
                // No payInfo or no info in it means no pay order to reuse, so one is created;
                // otherwise the existing pay order is submitted again through submitOrder.
                if (payInfo == null || payInfo.getInfo() == null) {
                    // The address is orderInfo's: the server's default one, or the one picked in
                    // onActivityResult.
                    AddressEntity address = orderInfo.getAddress();
                    // An address whose detail is empty counts as missing, which matches the rule
                    // in refreshAddressView.
                    if (address != null && !TextUtils.isEmpty(address.getAddress_detail())) {
                        pendingAddressId = address.getId();
                        if (payMethod == null) {
                            MainApp.getInstance().showToast(R.string.shop_order_pay_hint);
                        } else {
                            showUncancelableLoading(R.string.shop_order_create_ing);
                            // The reply comes back as a ShopOrderEvent with TYPE_CREATE; the
                            // uncancelable loading is hidden there.
                            CartManager.getInstance()
                                    .createOrder(UserManager.getInstance().getUser().getUser_id(),
                                            payMethod.getMethod(), getBossCoinAmount(),
                                            pendingAddressId, null);
                        }
                    } else {
                        MainApp.getInstance().showToast(R.string.shop_order_address_hint);
                    }
                } else {
                    submitOrder();
                }
                break;
        }
    }

    private void submitOrder() {
        showUncancelableLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        // The address comes from orderInfo, which onActivityResult keeps up to date, not from
        // pendingAddressId.
        params.put("address_id", orderInfo.getAddress().getId());
        params.put("boss_coin", getBossCoinAmount());
        // Requires payInfo.getInfo() to be non-null; the confirm button creates a new order otherwise.
        params.put("pay_order_id", payInfo.getInfo().getPay_order_id());
        params.put("pay_type", payMethod.getMethod());
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        RetrofitClient.getInstance()
                .getApi()
                .recreateShopOrder(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<PayInfoResEntity>() {
                    // Filled in handleResponse and read in applyDefaultError.
                    PayInfoResEntity result;

                    @Override
                    public void handleResponse(Call<PayInfoResEntity> call,
                                               Response<PayInfoResEntity> response) {
                        try {
                            result = response.body();
                            // If the body is null, the call below throws, the exception is caught,
                            // and success is not set here.
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<PayInfoResEntity> call, Throwable t) {
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!ShopOrderPreviewActivity.this.isFinishing()) {
                            // On success, loading is left showing and is hidden later by
                            // onPayEvent once the payment result arrives.
                            if (success) {
                                // Saving the new pay info means the next confirm resubmits this
                                // pay order again.
                                payInfo = result;
                                PayHelper.getInstance()
                                        .payByMethod(ShopOrderPreviewActivity.this, result,
                                                payMethod.getMethod());
                            } else {
                                ShopOrderPreviewActivity.this.hideLoading();
                                MainApp.getInstance().showToast(errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 BossCoin 使用量
     *
     * @return 使用量
     */
    private int getBossCoinAmount() {
        // When the coin icon is selected, all valid coins from the order info are used; the string
        // must parse as an int, for example "200" gives 200, and unselected gives 0.
        return ivBossCoin.isSelected() ? Integer.parseInt(orderInfo.getBoss_coin_valid()) : 0;
    }

    /**
     * 更新 BossCoin 提示文本
     */
    private void updateBossCoinText() {
        double rate = Double.parseDouble(orderInfo.getBoss_coin_rate());
        long valid = Long.parseLong(orderInfo.getBoss_coin_valid());
        // Money value of the usable coins, for example rate "0.1" and valid "200" give 20.0; that
        // amount and the coin count fill the boss-coin template.
        BigDecimal amount = new BigDecimal(rate * valid);
        String infoText = MessageFormat.format(bossCoinFormat, valid, DataFormatUtil.formatDecimal(amount));
        tvBossCoinUse.setText(infoText);
    }

    /**
     * 保存选择状态
     */
    private void saveSelectionState() {
        // Records the boss-coin flag, the address id and the payment code from the current state;
        // these fields are only written here.
        bossCoinSelected = ivBossCoin.isSelected();
        if (address != null) {
            selectedAddressId = address.getId();
        }
        if (payMethod != null) {
            payType = payMethod.getMethod();
        }
    }

    /**
     * 切换 BossCoin 选择状态
     */
    private void toggleBossCoin() {
        boolean state = ivBossCoin.isSelected();
        // Only the icon's selected state changes; getBossCoinAmount reads that state when an order
        // is submitted.
        ivBossCoin.setSelected(!state);
    }

    /**
     * 切换 支付方式选择
     * 选中支付方式图标
     *
     * @param ali 支付宝
     * @param wechat 微信
     * @param union 银联
     */
    private void selectPayMethod(boolean ali, boolean wechat, boolean union) {
        // Callers pass exactly one true flag; all three icons are set so that only that one
        // appears selected.
        ivPayAli.setSelected(ali);
        ivPayWechat.setSelected(wechat);
        ivPayUnion.setSelected(union);
        if (ali) {
            //支付宝
            payMethod = PayMethod.ALIPAY;
        } else if (wechat) {
            //微信
            payMethod = PayMethod.WECHAT;
        } else {
            //银联
            payMethod = PayMethod.UNION;
        }
    }

    /**
     * 刷新 Address 信息
     */
    private void refreshAddressView() {
        // When there is no usable address, only the hint is shown, and the name, phone and address
        // texts are not cleared.
        if (address != null && !TextUtils.isEmpty(address.getAddress_detail())) {
            tvShopOrderAddress.setText(address.getFull_address());
            tvShopOrderUsername.setText(address.getReceipt_name());
            tvShopOrderPhone.setText(address.getReceipt_mobile());
            tvShopOrderHint.setVisibility(View.INVISIBLE);
        } else {
            tvShopOrderHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 相关 View
     * 获得初始化信息
     *
     * @param result 初始化信息 entity
     */
    private void showOrderInfo(ShopOrderInfoEntity result) {
        updateBossCoinText();
        address = result.getAddress();
        refreshAddressView();
        saveSelectionState();
        // The adapter holds this same list, so it is cleared and refilled in place rather than
        // replaced.
        cartShops.clear();
        BigDecimal subTotal = BigDecimal.ZERO;
        if (result.getGroupedList() != null) {
            cartShops.addAll(result.getGroupedList());
            // Total is the sum of quantity × sale price over every item plus each shop's express
            // fee, in BigDecimal, for example items 2 × 10.5 and 1 × 3 with a fee of 6 give 30.
            for (CartShopEntity shop : cartShops) {
                for (CartListEntity item : shop.getItem_list()) {
                    subTotal = subTotal.add(new BigDecimal(item.getNums()).multiply(new BigDecimal(item.getSale_price())));
                }
                subTotal = subTotal.add(new BigDecimal(shop.getExpress_fee()));
            }
        }
        tvShopOrderTotal.setText(MessageFormat.format(getString(R.string.shop_order_total_format),
                DataFormatUtil.formatDecimal(subTotal)));
        // Header and footer also redraw, so the address and boss-coin texts set above become
        // visible.
        adapter.notifyDataSetChanged();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地址返回
        if (resultCode == Activity.RESULT_OK) {
            address = (AddressEntity) data.getExtras().getSerializable("Address");
            // Writing the pick into orderInfo is what makes confirm and submitOrder use it.
            orderInfo.setAddress(address);
            refreshAddressView();
        }
    }

}
