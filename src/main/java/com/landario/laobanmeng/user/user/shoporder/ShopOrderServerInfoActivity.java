/*
 * Shows a submitted after-sales request. The order passed in the intent fills the contact, shop,
 * item list, price total and payment sections at once, then the refund details are fetched from
 * the server and drawn when they arrive. initData must run initIntent before onAction, because
 * onAction reads the order and the format strings that initIntent loads. showState goes from
 * (true, true, false) while loading to (false, true, false) on success or (false, false, true) on
 * failure.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.OrderProductViewHolder;
import com.landario.laobanmeng.user.adapter.PicGridAdapter;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.entity.ShopServerInfoEntity;
import com.landario.laobanmeng.user.entity.ShopServerInfoResEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * 申请单详情
 */

public class ShopOrderServerInfoActivity extends BaseEventActivity implements View.OnClickListener {


    @BindView(R.id.tv_shop_order_username)
    TextView tvShopOrderUsername;
    @BindView(R.id.tv_shop_order_phone)
    TextView tvShopOrderPhone;

    @BindView(R.id.iv_shop_order_arrow)
    ImageView ivShopOrderArrow;
    @BindView(R.id.tv_shop_order_address)
    TextView tvShopOrderAddress;
    @BindView(R.id.tv_shop_order_hint)
    TextView tvShopOrderHint;
    @BindView(R.id.rl_shop_order_contact)
    RelativeLayout rlShopOrderContact;
    @BindView(R.id.iv_item_shop_logo)
    CircleImageView ivItemShopLogo;
    @BindView(R.id.tv_item_shop_name)
    TextView tvItemShopName;
    @BindView(R.id.ll_item_list_container)
    LinearLayout llItemListContainer;
    @BindView(R.id.tv_item_sum)
    TextView tvItemSum;
    @BindView(R.id.tv_shop_order_status)
    TextView tvShopOrderStatus;
    @BindView(R.id.tv_shop_order_no)
    TextView tvShopOrderNo;
    @BindView(R.id.tv_shop_order_pay_time)
    TextView tvShopOrderPayTime;
    @BindView(R.id.tv_shop_order_pay_method)
    TextView tvShopOrderPayMethod;
    @BindView(R.id.tv_item_boss_discount)
    TextView tvItemBossDiscount;

    @BindView(R.id.tv_shop_order_express_time)
    TextView tvShopOrderExpressTime;
    @BindView(R.id.tv_shop_order_finish_time)
    TextView tvShopOrderFinishTime;
    @BindView(R.id.ll_shop_order_finish_time)
    LinearLayout llShopOrderFinishTime;

    @BindView(R.id.tv_shop_order_server_type1)
    TextView tvShopOrderServerType;

    @BindView(R.id.tv_shop_order_server_refund_type)
    TextView tvShopOrderServerRefundType;
    @BindView(R.id.tv_shop_order_server_refund)
    TextView tvShopOrderServerRefund;
    @BindView(R.id.tv_shop_order_server_reason)
    TextView tvShopOrderServerReason;
    @BindView(R.id.gv_shop_order_refund)
    MeasuredGridView gvShopOrderRefund;
    private HeaderView headerView;
    /**
     * Read from the intent extras under the key "Entity" in initIntent; bindOrder, loadRefundInfo
     * and the header fields all dereference it without a null check.
     */
    private ShopOrderListInfoEntity order;
    /**
     * MessageFormat patterns loaded from string resources in initIntent: totalPreFormat receives
     * the item count, totalSufFormat the formatted express fee and bossDiscountFormat the boss
     * coin price. totalMidText is plain text placed before the red amount.
     */
    private String totalPreFormat;
    private String totalSufFormat;
    private String totalMidText;
    private String bossDiscountFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_order_server_info);
    }

    private void initIntent() {
        // The cast assumes the extra under "Entity" is a ShopOrderListInfoEntity; a different
        // Serializable throws ClassCastException here.
        order = (ShopOrderListInfoEntity) intentExtras.getSerializable("Entity");
        totalPreFormat = getString(R.string.shop_order_item_total_pre_format);
        totalSufFormat = getString(R.string.shop_order_item_total_suf_format);
        totalMidText = getString(R.string.shop_order_item_total_mid);
        bossDiscountFormat = getString(R.string.shop_order_boss_discount_format);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        headerView.setTitleText(R.string.shop_order_finish_title);
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Order matters: onAction binds order and formats with the strings initIntent sets, so
        // swapping these calls leaves them null.
        initIntent();
        onAction();
    }

    @Override
    public void onAction() {
        super.onAction();
        // The order section is drawn immediately from the intent data, while the refund section
        // waits on loadRefundInfo.
        showState(true, true, false);
        bindOrder(order);
        loadRefundInfo();
    }

    private void bindOrder(ShopOrderListInfoEntity res) {
        // Contact values come straight from the order; the hint and the arrow are hidden on this
        // screen.
        tvShopOrderAddress.setText(res.getReceipt_address());
        tvShopOrderPhone.setText(res.getReceipt_mobile());
        tvShopOrderUsername.setText(res.getReceipt_name());
        tvShopOrderHint.setVisibility(View.GONE);
        ivShopOrderArrow.setVisibility(View.GONE);
        tvItemShopName.setText(res.getShop_name());
        MainApp.getInstance().displayPortrait(res.getShop_logo(), ivItemShopLogo);
        // Item rows are inflated before the totals; the loop below walks the same product list
        // separately to compute them.
        addProductItems(llItemListContainer, res);
        int totalCount = 0;
        BigDecimal productSum = BigDecimal.ZERO;
        // A null product list leaves the count at 0 and the sum at zero, so only the express fee,
        // if any, reaches the total.
        if (res.getProduct_list() != null) {
            for (ShopOrderListInfoProductEntity product : res.getProduct_list()) {
                // nums must be an integer string, or parseInt and the BigDecimal constructor throw
                // NumberFormatException. Example: price "12.50" with nums "2" plus price "3" with
                // nums "1" gives a count of 3 and a sum of 28.00.
                totalCount += Integer.parseInt(product.getNums());
                productSum = productSum.add(new BigDecimal(product.getSale_price())
                        .multiply(new BigDecimal(product.getNums())));
            }
        }
        String expressFeeText;
        // A non-empty fee is added to the red total and also shown in the suffix. An empty or null
        // fee adds nothing, and the suffix shows a formatted "0". Continuing the example, a fee of
        // "5" makes the total 33.00.
        if (!TextUtils.isEmpty(res.getExpress_fee())) {
            productSum = productSum.add(new BigDecimal(res.getExpress_fee()));
            expressFeeText = MessageFormat.format(
                    totalSufFormat, DataFormatUtil.formatYuan(res.getExpress_fee()));
        } else {
            expressFeeText = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan("0"));
        }
        String totalCountText = MessageFormat.format(totalPreFormat, totalCount);
        // Pieces in order: the count text, the middle text, the sum in txt_red, then the express
        // fee suffix.
        SpannableStringBuilder builder = SpannableUtil.concatAll(
                new SpannableString(totalCountText),
                new SpannableString(totalMidText),
                SpannableUtil.colorText(DataFormatUtil.formatYuanDecimal(productSum), getResources().getColor(R.color.txt_red)),
                new SpannableString(expressFeeText));
        tvItemSum.setText(builder);
        tvItemBossDiscount.setText(MessageFormat.format(bossDiscountFormat, res.getBoss_coin_price()));

        //账单状态
        tvShopOrderNo.setText(order.getShop_order_no());
        // These lines read the field order rather than res; both refer to the same object on the
        // onAction path.
        tvShopOrderPayTime.setText(order.getPay_time());
        // pay_type must parse as an int or this throws NumberFormatException; PayMethod maps that
        // code to a display name.
        tvShopOrderPayMethod.setText(PayMethod.getPayName(Integer.parseInt(order.getPay_type())));

        //跑腿信息
        tvShopOrderExpressTime.setText(order.getDeliver_date());                //配送时间
        // The arrival-time row is shown unconditionally, whatever getReceipt_date returns.
        llShopOrderFinishTime.setVisibility(View.VISIBLE);                      //送达时间
        tvShopOrderFinishTime.setText(order.getReceipt_date());
    }

    //创建订单商品列表
    private View createItemView(ViewGroup parent) {
        // attachToRoot is false so the caller can add the view itself.
        return LayoutInflater.from(this).inflate(R.layout.item_shop_order_item, parent, false);
    }

    /**
     * Inflates one row per product, adds it to the container and lets OrderProductViewHolder fill
     * it. The container is not cleared first, so each call appends another full set of rows; a
     * null list adds none.
     */
    private void addProductItems(LinearLayout container, ShopOrderListInfoEntity order) {
        List<ShopOrderListInfoProductEntity> products = order.getProduct_list();
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                View view = createItemView(container);
                container.addView(view);
                OrderProductViewHolder viewHolder = new OrderProductViewHolder(view);
                viewHolder.bind(products.get(i));
            }
        }
    }

    //申请单详情
    private void loadRefundInfo() {
        Map<String, Object> params = new HashMap<>();
        // The request carries the user id and the request id from the order; UserManager's user
        // and order are both dereferenced without checks.
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("id", order.getId());         //申请id
        RetrofitClient.getInstance().getApiService().shopOderServerInfo(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<ShopServerInfoResEntity>() {

                    // Response state is kept on the callback so applyDefaultError can act on it;
                    // success starts false and errorMessage starts null.
                    ShopServerInfoResEntity result;
                    private boolean success;
                    private String errorMessage;


                    @Override
                    public void handleResponse(Call<ShopServerInfoResEntity> call, Response<ShopServerInfoResEntity> response) {
                        try {
                            result = response.body();
                            // A null body makes result.getStatus() throw. The catch only logs it,
                            // leaving success false and errorMessage null for the failure branch.
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            // desc is stored on success too, though only the failure branch uses
                            // it.
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ShopServerInfoResEntity> call, Throwable t) {
                        // A transport failure never sets success, so applyDefaultError shows this
                        // network error text.
                        errorMessage = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // Skips all view updates while the activity is finishing, so a late
                        // response does not touch a closing screen.
                        if (!isFinishing()) {
                            if (success) {
                                showState(false, true, false);
                                // result is non-null here, because success is set only after
                                // result.getStatus() has returned 1.
                                bindRefundInfo(result.getInfos());
                            } else {
                                MainApp.getInstance().showToast(errorMessage);
                                showState(false, false, true);
                            }
                        }
                    }
                });
    }

    //退款信息
    private void bindRefundInfo(ShopServerInfoEntity res) {
        // The raw type code goes into the label unmapped.
        tvShopOrderServerRefundType.setText(MessageFormat.format(getString(R.string.shop_order_server_refund_format), res.getType()));
        String type = res.getType();
        if ("0".equals(type)) {
        } else if ("1".equals(type)) {

        } else if ("2".equals(type)) {

        }
        // Builds the refund line as a fixed prefix followed by the formatted money in txt_red.
        SpannableStringBuilder builder = SpannableUtil.concat(
                new SpannableString(getString(R.string.shop_order_server_refund_pre)),
                SpannableUtil.setForegroundColor(
                        new SpannableString(DataFormatUtil.formatYuan(res.getMoney())),
                        getResources().getColor(R.color.txt_red)));

        tvShopOrderServerRefund.setText(builder);
        tvShopOrderServerReason.setText(
                MessageFormat.format(getString(R.string.shop_order_server_reason_format), res.getReason()));
        // photos is a single string that DataFormatUtil.splitByComma breaks into the entries shown
        // by the grid.
        PicGridAdapter gridAdapter = new PicGridAdapter(this,
                DataFormatUtil.splitByComma(res.getPhotos()));
        gvShopOrderRefund.setAdapter(gridAdapter);
    }


    /**
     * Required by View.OnClickListener; it takes no action.
     */
    @Override
    public void onClick(View v) {
    }

}
