/*
 * Binds shop order entities into rows that show the shop, the order number, one inflated view per
 * product, an item count with a red computed total, and the order status, then routes taps by
 * order status. Item types 0, 1 and 2 share one layout; type 1 also swaps the status label and
 * sets the confirm button text by rating state. convert fills the views and tags the clickable
 * ones with the entity, and onClick reads that tag back to open a detail screen or the rating
 * screen, or to hand the tap to an outer listener.
 */
package com.landario.laobanmeng.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.enums.ShopOrderStatus;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderFinishInfoActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderPayedActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderRemarkActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderServerInfoActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单列表适配器
 */
public class ShopOrderListAdapter extends MultiItemXRecyclerAdapter<ShopOrderListInfoEntity> implements View.OnClickListener {

    /**
     * Taken from the XRecyclerView in the constructor; onClick casts it to Activity, so the list
     * must live in an Activity.
     */
    private Context context;

    /**
     * Receives confirm-button taps for orders not in FINISH status; the tapped view still carries
     * the order entity under R.id.item_tag.
     */
    private View.OnClickListener outerClickListener;

    /**
     * Read once in the constructor and reused on every bind; the format strings are MessageFormat
     * patterns.
     */
    private String totalPreFormat;
    private String totalMidText;
    private String totalSufFormat;
    private String orderNoFormat;

    private String statusTabText;
    private String remarkText;
    private String readRemarkText;


    /**
     * 确认收货事件针对
     *
     * @param outerClickListener
     */
    public void setOuterClickListener(View.OnClickListener outerClickListener) {
        this.outerClickListener = outerClickListener;
    }

    public ShopOrderListAdapter(XRecyclerView recyclerView, List<ShopOrderListInfoEntity> datas) {
        super(recyclerView, datas);
        context = recyclerView.getContext();
        // All three types use the same layout; only convert tells them apart.
        registerItemType(0, R.layout.item_shop_order_tab_1);
        registerItemType(1, R.layout.item_shop_order_tab_1);
        registerItemType(2, R.layout.item_shop_order_tab_1);

        totalPreFormat = context.getString(R.string.shop_order_item_total_pre_format);
        totalSufFormat = context.getString(R.string.shop_order_item_total_suf_format);
        totalMidText = context.getString(R.string.shop_order_item_total_mid);
        orderNoFormat = context.getResources().getString(R.string.shop_order_list_no_format);
        statusTabText = context.getResources().getString(R.string.shop_order_list_tab_2); //订单状态
        remarkText = context.getResources().getString(R.string.common_remark);
        readRemarkText = context.getResources().getString(R.string.common_read_remark);

    }

    @Override
    protected void convert(BaseViewHolder holder, ShopOrderListInfoEntity data) {
        switch (data.getItemType()) {
            case 0:
                bindOrderHeader(holder, data);
                break;
            case 1:
                bindOrderHeader(holder, data);
                // This runs after bindOrderHeader, which sets the status text itself, so type 1
                // rows end up showing statusTabText instead of the status description.
                holder.setText(R.id.tv_item_shop_order_status, statusTabText);
                // TextUtils.equals treats a null is_eval as not rated.
                if (TextUtils.equals(data.getIs_eval(), "1")) {
                    holder.setText(R.id.tv_item_shop_order_confirm, readRemarkText); //已评 查看评价

                } else {
                    holder.setText(R.id.tv_item_shop_order_confirm, remarkText); //未评
                }

                break;
            case 2:
                bindOrderHeader(holder, data);
                break;
        }
    }

    /**
     * bind order header info
     *
     * @param holder
     * @param data
     */
    private void bindOrderHeader(BaseViewHolder holder, ShopOrderListInfoEntity data) {
        CircleImageView shopIcon = (CircleImageView) holder.getView(R.id.iv_item_shop);
        MainApp.getInstance().displayPortrait(data.getShop_logo(), shopIcon);
        holder.setText(R.id.tv_item_shop_name, data.getShop_name());
        holder.setText(R.id.tv_item_shop_order_no, MessageFormat.format(orderNoFormat, data.getShop_order_no()));
        LinearLayout itemContainer = (LinearLayout) holder.getView(R.id.ll_item_shop_item);
        fillProducts(itemContainer, data);
        holder.setOnClickListener(R.id.tv_item_shop_order_confirm, this);
        holder.setOnClickListener(R.id.ll_item_shop_order_container, this);
        holder.setTag(R.id.ll_item_shop_order_container, R.id.item_tag, data);
        holder.setTag(R.id.tv_item_shop_order_confirm, R.id.item_tag, data); // 确认收货

        //数量 + 总金额
        BigDecimal totalAccount = BigDecimal.ZERO;
        // Precondition: each product's nums must parse as an integer, and its sale_price and nums
        // as BigDecimal, or the bind throws. Example: prices 12.50 x 2 and 3 x 1 give nums 3 and a
        // total of 28.00, and an express fee of 5 raises it to 33.00.
        int nums = 0;
        if (null != data.getProduct_list()) {
            for (ShopOrderListInfoProductEntity item : data.getProduct_list()) {
                nums = nums + Integer.parseInt(item.getNums());
                totalAccount = totalAccount.add(
                        new BigDecimal(item.getSale_price())
                                .multiply(new BigDecimal(item.getNums()))
                );
            }
        }
        String shopOrderExp;
        // The fee joins the total only when it is non-empty; an empty or null fee is shown as a
        // zero fee and leaves the total unchanged.
        if (!TextUtils.isEmpty(data.getExpress_fee())) {
            totalAccount = totalAccount.add(new BigDecimal(data.getExpress_fee()));
            shopOrderExp = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan(data.getExpress_fee()));
        } else {
            shopOrderExp = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan("0"));
        }


        // MessageFormat formats the int with locale grouping, so a count of 1234 shows as 1,234.
        String shopOrderTotal = MessageFormat.format(totalPreFormat, nums);
        holder.setText(R.id.tv_item_shop_sum,
                SpannableUtil.concatAll(
                        new SpannableString(shopOrderTotal),
                        new SpannableString(totalMidText),
                        SpannableUtil.colorText(DataFormatUtil.formatYuanDecimal(totalAccount), context.getResources().getColor(R.color.txt_red)),
                        new SpannableString(shopOrderExp)
                ));

        // 订单状态
        LinearLayout confirmLayout = (LinearLayout) holder.getView(R.id.ll_item_shop_order_confirm);

        // Only orders in PAYED status hide the confirm area; every other status, including an
        // unknown one, shows it.
        if (String.valueOf(ShopOrderStatus.PAYED.getStatus()).equals(data.getOrder_status())) {
            confirmLayout.setVisibility(View.GONE);
        } else {
            confirmLayout.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_item_shop_order_status, ShopOrderStatus.findDescByStatus(data.getOrder_status()));


    }

    private View inflateProductView(ViewGroup parent) {
        // Inflated with the container as parent so it gets layout params, but not attached,
        // because fillProducts adds it itself.
        return LayoutInflater.from(context).inflate(R.layout.item_shop_order_item, parent, false);
    }

    /**
     * 填充商品
     *
     * @param productContainer
     * @param data
     */
    private void fillProducts(LinearLayout productContainer, ShopOrderListInfoEntity data) {
        List<ShopOrderListInfoProductEntity> products = data.getProduct_list();
        // A null product list leaves the container empty.
        if (products == null) {
            products = new ArrayList<>();
        }
        // The container belongs to a recycled row, so old product views are cleared first;
        // otherwise products from an earlier order would stay above the new ones.
        productContainer.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            View view = inflateProductView(productContainer);
            productContainer.addView(view);
            OrderProductViewHolder holder = new OrderProductViewHolder(view);
            holder.bind(products.get(i));
        }
    }


    @Override
    public void onClick(View v) {
        // Both handled views are tagged in bindOrderHeader, so data is non-null for them.
        ShopOrderListInfoEntity data = (ShopOrderListInfoEntity) v.getTag(R.id.item_tag);
        switch (v.getId()) {
            case R.id.ll_item_shop_order_container: { // 跳转至 订单详情
                String orderStatus = data.getOrder_status();
                //传递实体
                Bundle bundle = new Bundle();
                bundle.putSerializable("Entity", data);

                // PAYED and SEND open the same screen, while FINISH and SERVER each open their
                // own; any other status does nothing. The whole entity is passed under the key
                // "Entity".
                if (String.valueOf(ShopOrderStatus.PAYED.getStatus()).equals(orderStatus)
                        || String.valueOf(ShopOrderStatus.SEND.getStatus()).equals(orderStatus)) {

                    ActivityNavigator.startActivityWithBundle((Activity) context, ShopOrderPayedActivity.class, bundle);

                } else if (String.valueOf(ShopOrderStatus.FINISH.getStatus()).equals(orderStatus)) {

                    ActivityNavigator.startActivityWithBundle((Activity) context, ShopOrderFinishInfoActivity.class, bundle);

                } else if (String.valueOf(ShopOrderStatus.SERVER.getStatus()).equals(orderStatus)) {

                    ActivityNavigator.startActivityWithBundle((Activity) context, ShopOrderServerInfoActivity.class, bundle);

                }

                break;
            }

            case R.id.tv_item_shop_order_confirm: // 订单确认收货
                // A FINISH order (status "4") opens the rating screen only when not yet rated;
                // tapping after rating does nothing here.
                if (TextUtils.equals(data.getOrder_status(), String.valueOf(ShopOrderStatus.FINISH.getStatus()))) {
                    if (!"1".equals(data.getIs_eval())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", data.getId());
                        ActivityNavigator.startActivityWithBundle((Activity) context, ShopOrderRemarkActivity.class, bundle);

                    }

                } else {
                    // Any status other than FINISH, including an unknown one, goes to the outer
                    // listener if one is set.
                    if (null != outerClickListener) {
                        outerClickListener.onClick(v);
                    }
                }


                break;
        }

    }
}
