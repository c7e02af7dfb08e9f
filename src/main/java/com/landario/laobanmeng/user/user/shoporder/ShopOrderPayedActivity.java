/*
 * Shows one paid shop order, passed in as a serializable "Entity" extra. initData first loads the
 * format strings and then fills in the receiver, shop, product rows, computed total, order number,
 * payment details, delivery date and status. onAction shows the loading state and requests the
 * order detail by id; the reply only chooses the state to show and is not rendered. The express
 * button opens ExpressPreActivity with the same entity. The confirm button asks CartManager to
 * confirm receipt. The outcome arrives later as a ShopOrderEvent on the main thread, which updates
 * the confirm button and status and ends the blocking loader.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;
import android.text.SpannableString;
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
import com.landario.laobanmeng.user.enums.ShopOrderStatus;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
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

public class ShopOrderPayedActivity extends BaseEventActivity {
    @BindView(R.id.iv_item_shop_logo)
    CircleImageView ivItemShopLogo;
    @BindView(R.id.iv_shop_order_arrow)
    ImageView ivShopOrderArrow;
    @BindView(R.id.ll_item_list_container)
    LinearLayout llItemListContainer;
    @BindView(R.id.ll_shop_order_payed_bottom)
    LinearLayout llShopOrderPayedBottom;
    @BindView(R.id.rl_shop_order_contact)
    RelativeLayout rlShopOrderContact;
    @BindView(R.id.tv_item_boss_discount)
    TextView tvItemBossDiscount;
    @BindView(R.id.tv_item_shop_name)
    TextView tvItemShopName;
    @BindView(R.id.tv_item_sum)
    TextView tvItemSum;
    @BindView(R.id.tv_shop_order_address)
    TextView tvShopOrderAddress;
    @BindView(R.id.tv_shop_order_confirm)
    TextView tvShopOrderConfirm;
    @BindView(R.id.tv_shop_order_express)
    TextView tvShopOrderExpress;
    @BindView(R.id.tv_shop_order_express_time)
    TextView tvShopOrderExpressTime;
    @BindView(R.id.tv_shop_order_hint)
    TextView tvShopOrderHint;
    @BindView(R.id.tv_shop_order_no)
    TextView tvShopOrderNo;
    @BindView(R.id.tv_shop_order_pay_method)
    TextView tvShopOrderPayMethod;
    @BindView(R.id.tv_shop_order_pay_time)
    TextView tvShopOrderPayTime;
    @BindView(R.id.tv_shop_order_phone)
    TextView tvShopOrderPhone;
    @BindView(R.id.tv_shop_order_status)
    TextView tvShopOrderStatus;
    @BindView(R.id.tv_shop_order_username)
    TextView tvShopOrderUsername;
    private HeaderView headerView;
    /**
     * Set once in initData and read later by loadOrderDetail, the click handler and the event
     * filter. It must not be null when those run.
     */
    private ShopOrderListInfoEntity orderEntity;
    /**
     * Format strings loaded in initData before bindOrderInfo runs, which needs them to build the
     * total line and the discount line.
     */
    private String totalPreFormat;
    private String totalSufFormat;
    private String totalMidText;
    private String bossDiscountFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_order_payed);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        headerView.setTitleText(R.string.shop_order_payed_title);
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Key "Entity" must match the key used by whoever starts this activity. The same key is
        // used again when forwarding to ExpressPreActivity.
        orderEntity = (ShopOrderListInfoEntity) intentExtras.getSerializable("Entity");
        totalPreFormat = getString(R.string.shop_order_item_total_pre_format);
        totalSufFormat = getString(R.string.shop_order_item_total_suf_format);
        totalMidText = getString(R.string.shop_order_item_total_mid);
        bossDiscountFormat = getString(R.string.shop_order_boss_discount_format);
        bindOrderInfo(orderEntity);
    }

    @Override
    public void onAction() {
        super.onAction();
        // Sets the first of three state flags before the request. applyDefaultError later sets the
        // second flag on success or the third on any other outcome.
        showState(true, false, false);
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderEntity.getId());
        Call<ShopOrderDetailResEntity> call = RetrofitClient.getInstance().getService().shopOrderDetailInfo(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<ShopOrderDetailResEntity>() {
            // Fields on the callback carry the outcome from handleResponse to applyDefaultError.
            private boolean succeeded;
            private String desc;
            private ShopOrderDetailResEntity detail;

            @Override
            public void handleResponse(Call<ShopOrderDetailResEntity> call, Response<ShopOrderDetailResEntity> response) {
                // A null body throws inside the try and is caught, so succeeded stays false and
                // the failure state is shown.
                try {
                    detail = response.body();
                    // Only status 1 counts as success; any other value leaves succeeded false.
                    if (detail.getStatus() == 1) {
                        succeeded = true;
                    }
                    desc = detail.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Does nothing, so succeeded keeps its default false.
            @Override
            public void handleFailure(Call<ShopOrderDetailResEntity> call, Throwable t) {
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Once the activity is finishing, its views are not touched.
                if (isFinishing()) {
                    return;
                }
                if (succeeded) {
                    showState(false, true, false);
                } else {
                    showState(false, false, true);
                }
            }
        });
    }

    private void bindOrderInfo(ShopOrderListInfoEntity entity) {
        tvShopOrderAddress.setText(entity.getReceipt_address());
        tvShopOrderPhone.setText(entity.getReceipt_mobile());
        tvShopOrderUsername.setText(entity.getReceipt_name());
        tvShopOrderHint.setVisibility(View.GONE);
        ivShopOrderArrow.setVisibility(View.GONE);
        tvItemShopName.setText(entity.getShop_name());
        MainApp.getInstance().displayPortrait(entity.getShop_logo(), ivItemShopLogo);
        // Rows are appended without clearing the container, so calling bindOrderInfo again would
        // duplicate them.
        addProductViews(llItemListContainer, entity);
        // Total is the sum of price times quantity, plus the express fee when present.
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        if (entity.getProduct_list() != null) {
            for (ShopOrderListInfoProductEntity product : entity.getProduct_list()) {
                // Example: items (nums "2", price "12.50") and (nums "1", price "3") give count 3
                // and sum 28.00, and an express fee "5" raises the sum to 33.00. A value that is
                // not numeric makes parseInt or BigDecimal throw.
                count += Integer.parseInt(product.getNums());
                sum = sum.add(new BigDecimal(product.getSale_price()).multiply(new BigDecimal(product.getNums())));
            }
        }
        String suffixText;
        // A null or empty fee leaves the sum unchanged and shows a zero fee in the suffix.
        if (!TextUtils.isEmpty(entity.getExpress_fee())) {
            sum = sum.add(new BigDecimal(entity.getExpress_fee()));
            suffixText = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan(entity.getExpress_fee()));
        } else {
            suffixText = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan("0"));
        }
        String prefixText = MessageFormat.format(totalPreFormat, count);
        // Joins the count prefix, the middle text, the sum in red and the fee suffix into one
        // styled text.
        tvItemSum.setText(SpannableUtil.concatAll(new SpannableString(prefixText), new SpannableString(totalMidText), SpannableUtil.colorText(DataFormatUtil.formatYuanDecimal(sum), getResources().getColor(R.color.txt_red)), new SpannableString(suffixText)));
        tvItemBossDiscount.setText(MessageFormat.format(bossDiscountFormat, entity.getBoss_coin_price()));
        // From here on the code reads orderEntity instead of entity; the only caller passes
        // orderEntity, so both are the same object.
        tvShopOrderNo.setText(orderEntity.getShop_order_no());
        tvShopOrderPayTime.setText(orderEntity.getPay_time());
        // pay_type must be numeric text, or parseInt throws before the rest of the order is bound.
        tvShopOrderPayMethod.setText(PayMethod.getPayName(Integer.parseInt(orderEntity.getPay_type())));
        tvShopOrderExpressTime.setText(orderEntity.getDeliver_date());
        tvShopOrderStatus.setText(ShopOrderStatus.findDescByStatus(orderEntity.getOrder_status()));
        // The status arrives as text, so PAYED's numeric code is compared in its decimal string
        // form. A match hides the bottom action bar, and any other status shows it.
        if (String.valueOf(ShopOrderStatus.PAYED.getStatus()).equals(orderEntity.getOrder_status())) {
            llShopOrderPayedBottom.setVisibility(View.GONE);
        } else {
            llShopOrderPayedBottom.setVisibility(View.VISIBLE);
        }
    }

    private View createItemView(ViewGroup viewGroup) {
        // The parent is passed only to resolve layout params; false stops the inflater from
        // attaching the view, because addProductViews adds it itself.
        return LayoutInflater.from(this).inflate(R.layout.item_shop_order_item, viewGroup, false);
    }

    private void addProductViews(LinearLayout container, ShopOrderListInfoEntity entity) {
        List<ShopOrderListInfoProductEntity> productList = entity.getProduct_list();
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                View view = createItemView(container);
                container.addView(view);
                new OrderProductViewHolder(view).bind(productList.get(i));
            }
        }
    }

    @OnClick({R.id.tv_shop_order_express, R.id.tv_shop_order_confirm})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_order_express:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Entity", orderEntity);
                ActivityNavigator.startActivityWithBundle(this, ExpressPreActivity.class, bundle);
                break;
            case R.id.tv_shop_order_confirm:
                // The uncancelable loader stays up until a matching ShopOrderEvent arrives in
                // onConirmReceivedProduct.
                showUncancelableLoading(R.string.common_process_ing);
                CartManager.getInstance().confirmReceived(UserManager.getInstance().getUser().getUser_id(), orderEntity.getId());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConirmReceivedProduct(ShopOrderEvent event) {
        // Events of another type or for another order id are ignored, and the loader stays up for
        // those.
        if (event.getType() == ShopOrderEvent.TYPE_RECEIVED && TextUtils.equals(event.getShopOrderId(), orderEntity.getId())) {
            if (event.getResult() == ShopOrderEvent.RESULT_OK) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift.
                tvShopOrderConfirm.setVisibility(View.INVISIBLE);
                // Status text becomes the second tab's title string.
                tvShopOrderStatus.setText(R.string.shop_order_list_tab_2);
            }
            // The event message is shown whatever the result, then the loader is hidden.
            MainApp.getInstance().showToast(event.getMessage());
            hideLoading();
        }
    }
}
