/*
 * Detail screen for a finished shop order. It fills in receiver, shop, product rows, totals, boss
 * coin deduction and order dates from the entity passed under "Entity", then onAction reloads the
 * order by id and rebinds it from the response. Each product row's service button carries its
 * product in a view tag and opens ShopRefundActivity for result. A RESULT_OK return, or a
 * ShopOrderRemarkEvent for the same order id, runs onAction again. The bottom buttons open the
 * express screen or, depending on is_eval, the review or the remark screen.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.content.Intent;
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
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.OrderProductViewHolder;
import com.landario.laobanmeng.user.entity.ShopOrderDetailResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.event.ShopOrderRemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.RemarkReviewActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <pre>
 *     desc   ：订单已完成详情页面
 * </pre>
 */

public class ShopOrderFinishInfoActivity extends BaseEventActivity implements View.OnClickListener {

    /**
     * The order currently shown; it is replaced by the fetched detail on each successful reload,
     * and the click handlers read its id.
     */
    private ShopOrderListInfoEntity orderInfo;
    /**
     * Format strings loaded in initData: the prefix takes the total item count, the suffix takes
     * the formatted express fee, and the mid text sits between the prefix and the red total.
     */
    private String totalPrefixFormat;
    private String totalSuffixFormat;
    private String totalMidText;
    /**
     * Takes the boss coin price string as its only argument.
     */
    private String bossDiscountFormat;

    @BindView(R.id.tv_shop_order_address)
    TextView tvShopOrderAddress;
    @BindView(R.id.tv_shop_order_username)
    TextView tvShopOrderUsername;
    @BindView(R.id.tv_shop_order_phone)
    TextView tvShopOrderPhone;
    @BindView(R.id.tv_shop_order_status)
    TextView tvShopOrderStatus;
    @BindView(R.id.tv_shop_order_hint)
    TextView tvShopOrderHint;
    @BindView(R.id.iv_item_shop_logo)
    CircleImageView ivItemShopLogo;
    @BindView(R.id.tv_item_shop_name)
    TextView tvItemShopName;
    @BindView(R.id.iv_shop_order_arrow)
    ImageView ivShopOrderArrow;
    @BindView(R.id.rl_shop_order_contact)
    RelativeLayout rlShopOrderContact;
    @BindView(R.id.tv_shop_order_no)
    TextView tvShopOrderNo;
    @BindView(R.id.tv_shop_order_pay_time)
    TextView tvShopOrderPayTime;
    @BindView(R.id.ll_shop_order_finish_time)
    LinearLayout llShopOrderFinishTime;
    @BindView(R.id.tv_shop_order_finish_time)
    TextView tvShopOrderFinishTime;
    @BindView(R.id.tv_shop_order_pay_method)
    TextView tvShopOrderPayMethod;
    @BindView(R.id.tv_shop_order_express_time)
    TextView tvShopOrderExpressTime;
    @BindView(R.id.tv_shop_order_express)
    TextView tvShopOrderExpress;
    @BindView(R.id.tv_shop_order_remark)
    TextView tvShopOrderRemark;
    @BindView(R.id.ll_shop_order_finish_bottom)
    LinearLayout llShopOrderFinishBottom;
    @BindView(R.id.tv_item_boss_discount)
    TextView tvItemBossDiscount;
    @BindView(R.id.tv_item_sum)
    TextView tvItemSum;
    @BindView(R.id.ll_item_list_container)
    LinearLayout llItemListContainer;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_order_finish_info);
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
        // The format strings are loaded before bindOrder because it uses them. The list entity is
        // bound right away so the screen has content before the detail request returns.
        orderInfo = (ShopOrderListInfoEntity) intentExtras.getSerializable("Entity");
        totalPrefixFormat = getString(R.string.shop_order_item_total_pre_format);
        totalSuffixFormat = getString(R.string.shop_order_item_total_suf_format);
        totalMidText = getString(R.string.shop_order_item_total_mid);
        bossDiscountFormat = getString(R.string.shop_order_boss_discount_format);
        bindOrder(orderInfo);
    }

    @Override
    public void onAction() {
        super.onAction();
        // Also run again by the remark event and by a RESULT_OK return, so every reload passes
        // through the same state changes.
        showState(true,false,false);
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Map<String,Object> params = new HashMap<>();
        // Only the order id is sent; a successful response replaces orderInfo as a whole.
        params.put("order_id",orderInfo.getId());

        RetrofitClient.getInstance().getApiService().shopOrderDetailInfo(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<ShopOrderDetailResEntity>() {
                    private boolean success;
                    private String message;
                    private ShopOrderDetailResEntity detailEntity;

                    @Override
                    public void handleResponse(Call<ShopOrderDetailResEntity> call, Response<ShopOrderDetailResEntity> response) {
                        try {
                            detailEntity = response.body();
                            // A null body throws here, is caught and leaves success false, which
                            // applyDefaultError then shows as the (false,false,true) state.
                            if(detailEntity.getStatus() == 1){
                                success = true;
                            }

                            message = detailEntity.getDesc();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ShopOrderDetailResEntity> call, Throwable t) {

                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // The reply may arrive after the activity is closing, and then nothing is
                        // bound.
                        if (isFinishing()) {
                            return;
                        }
                        if(success) {
                            orderInfo = detailEntity.getInfo();
                            bindOrder(orderInfo);
                            showState(false, true, false);
                        }else{
                            showState(false, false, true);
                        }
                    }
                });
    }

    /**
     * Fills every section from the order passed in: the list entity at first, the fetched detail
     * after a reload.
     */
    private void bindOrder(ShopOrderListInfoEntity finishInfoEntity) {
        //收货信息
        tvShopOrderAddress.setText(finishInfoEntity.getReceipt_address());
        tvShopOrderPhone.setText(finishInfoEntity.getReceipt_mobile());
        tvShopOrderUsername.setText(finishInfoEntity.getReceipt_name());
        tvShopOrderHint.setVisibility(View.GONE);
        ivShopOrderArrow.setVisibility(View.GONE);
        //商家
        tvItemShopName.setText(finishInfoEntity.getShop_name());
        MainApp.getInstance().displayPortrait(finishInfoEntity.getShop_logo(),ivItemShopLogo);

        //商品菜单
        llItemListContainer.removeAllViews();
        // The container is cleared just before this call, so a reload replaces the rows instead of
        // adding a second set.
        addProductRows(llItemListContainer,finishInfoEntity);

        //商品合计
        int finalTotalNums = 0;
        // The count and the total are summed from the product list; nums must be an integer string
        // and sale_price a decimal string, or parsing throws. For example, 12.50 × 2 and 3 × 1
        // give 3 items and 28.00, and an express fee of 5 raises the total to 33.00.
        BigDecimal finalTotalSale = BigDecimal.ZERO;
        if(finishInfoEntity.getProduct_list() != null){
            for (ShopOrderListInfoProductEntity listInfoProductEntity : finishInfoEntity.getProduct_list()) {
                finalTotalNums += Integer.parseInt(listInfoProductEntity.getNums());
                BigDecimal curProductPrice = new BigDecimal(listInfoProductEntity.getSale_price())
                        .multiply(new BigDecimal(listInfoProductEntity.getNums()));
                finalTotalSale = finalTotalSale.add(curProductPrice);
            }
        }

        String sufP = null;
        String totalExpress = null;
        // A non-empty express fee is added to the total and shown in the suffix. An empty or null
        // fee adds nothing, and the suffix shows a formatted zero.
        if (!TextUtils.isEmpty(finishInfoEntity.getExpress_fee())) {
            finalTotalSale = finalTotalSale.add(new BigDecimal(finishInfoEntity.getExpress_fee()));
            totalExpress = DataFormatUtil.formatYuan(finishInfoEntity.getExpress_fee());
            sufP = MessageFormat.format(totalSuffixFormat, totalExpress);
        } else {
            totalExpress = DataFormatUtil.formatYuan("0");
            sufP = MessageFormat.format(totalSuffixFormat, totalExpress);
        }
        String preP = MessageFormat.format(totalPrefixFormat, finalTotalNums);
        // Joins the prefix, the mid text, the total in red and the suffix into one styled string.
        SpannableStringBuilder itemSum = SpannableUtil.concatAll(new SpannableString(preP),
                new SpannableString(totalMidText),
                SpannableUtil.colorText(DataFormatUtil.formatYuanDecimal(finalTotalSale),
                        getResources().getColor(R.color.txt_red)),
                new SpannableString(sufP));
        tvItemSum.setText(itemSum);
        //boss币抵扣
        String discount=finishInfoEntity.getBoss_coin_price();
        // The boss coin price string is inserted as it comes, without formatting.
        tvItemBossDiscount.setText(MessageFormat.format(bossDiscountFormat, discount));

        //订单编号
        tvShopOrderNo.setText(orderInfo.getShop_order_no());
        //支付时间
        tvShopOrderPayTime.setText(orderInfo.getPay_time());
        //支付方式
        String payMethod= PayMethod.getPayName(Integer.parseInt(orderInfo.getPay_type()));
        // The order number, time and payment fields read orderInfo, not finishInfoEntity. Both
        // callers assign orderInfo to the passed object first, so the two agree. pay_type must be
        // an integer string for PayMethod.
        tvShopOrderPayMethod.setText(payMethod);
        //发货日期
        tvShopOrderExpressTime.setText(orderInfo.getDeliver_date());
        //成功日期
        llShopOrderFinishTime.setVisibility(View.VISIBLE);
        // The finish-date row is made visible on every bind and filled from receipt_date.
        tvShopOrderFinishTime.setText(orderInfo.getReceipt_date());
    }

    private View inflateItemView(ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached; addProductRows adds
        // it itself.
        return LayoutInflater.from(this).inflate(R.layout.item_shop_order_finish, parent, false);
    }

    /**
     * Adds one inflated row per product in list order; a null list adds none.
     */
    private void addProductRows(LinearLayout parent, ShopOrderListInfoEntity entity) {
        List<ShopOrderListInfoProductEntity> productListEntities = entity.getProduct_list();
        if (productListEntities != null) {
            for (int i = 0; i < productListEntities.size(); i++) {
                View itemRoot = inflateItemView(parent);
                parent.addView(itemRoot);
                OrderProductViewHolder orderProductViewHolder = new OrderProductViewHolder(itemRoot);

                TextView tv_shop_order_apply_server= itemRoot.findViewById(R.id.tv_shop_order_apply_server);
                // The product is stored on the apply-service button's tag under R.id.item_tag, and
                // the activity is the click listener, so onClick can tell which product was
                // tapped.
                tv_shop_order_apply_server.setTag(R.id.item_tag,productListEntities.get(i));
                tv_shop_order_apply_server.setOnClickListener(this);
                orderProductViewHolder.bind(productListEntities.get(i));
            }

        }
    }

    @OnClick({R.id.tv_shop_order_express, R.id.tv_shop_order_remark})
    public void OnBottomclick(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_order_express:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Entity",orderInfo);
                ActivityNavigator.startActivityWithBundle(this, ExpressPreActivity.class, bundle);
                break;
            case R.id.tv_shop_order_remark:
                bundle = new Bundle();
                bundle.putString("id", orderInfo.getId());
                // is_eval "1" opens the existing review by id. Any other value, null included,
                // opens the remark form with the id under both "id" and "orderId".
                if("1".equals(orderInfo.getIs_eval())) {
                    ActivityNavigator.startActivityWithBundle(this, RemarkReviewActivity.class, bundle);
                }else{
                    bundle.putString("orderId", orderInfo.getId());
                    ActivityNavigator.startActivityWithBundle(this, ShopOrderRemarkActivity.class, bundle);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConirmReceivedProduct(ShopOrderEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRemarkEvent(ShopOrderRemarkEvent event) {
        //判断是否当前订单
        if (TextUtils.equals(event.getOrderId(), orderInfo.getId())) {
            // TextUtils.equals accepts null ids; only an event for this order triggers a reload.
            onAction();
        }
    }


    @Override
    public void onClick(View v) {
        //通过tag存储技巧将数据传递到intent
        ShopOrderListInfoProductEntity productEntity= (ShopOrderListInfoProductEntity) v.getTag(R.id.item_tag);
        // Only the service buttons registered in addProductRows use this listener, so the tag
        // holds a product. The refund screen gets the order id and that product and is started
        // with request code 11.
        Bundle bundle = new Bundle();
        bundle.putString("id", orderInfo.getId());
        bundle.putSerializable("entity", productEntity);
        ActivityNavigator.startActivityForResultWithBundle(this,ShopRefundActivity.class,bundle, 11);
    }

    /**
     * result返回数据刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK reloads the order, whatever the request code; the
        // refund flow does this after a successful submission.
        if(resultCode==RESULT_OK){
            onAction();
        }
    }
}
