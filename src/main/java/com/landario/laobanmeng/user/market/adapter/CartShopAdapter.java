/*
 * Shows one card per shop in the cart, each listing that shop's products above a summary line.
 * convert fills the card's nested LinearLayout with one inflated item view per product through
 * CartItemHolder. It then totals the item count and each sale price times quantity, adds any
 * express fee, and builds a spannable summary of prefix, middle text, red total and fee suffix.
 * Each product view is tagged with its entry and shares the adapter's onClick, which opens the
 * product detail screen. The format strings are read once in the constructor and reused on every
 * bind.
 */
package com.landario.laobanmeng.user.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.CartListEntity;
import com.landario.laobanmeng.user.entity.CartShopEntity;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 购物车列表
 */
@SuppressWarnings("all")
public class CartShopAdapter extends BaseQuickAdapter<CartShopEntity> implements View.OnClickListener {
    /**
     * Used for inflating item views, reading resources and, cast to Activity, for navigation, so
     * it must be an Activity.
     */
    private Context context;
    private String specFormat;//规格
    private String totalPreFormat;//总计前缀
    private String totalSufFormat;//总计后缀
    private String totalMid;//总计中间
    private String quantityFormat;//数量

    public CartShopAdapter(Context context, List<CartShopEntity> cartList) {
        super(R.layout.item_shop_order_list, cartList);
        this.context = context;
        specFormat = context.getString(R.string.shop_order_item_spec_format);
        totalPreFormat = context.getString(R.string.shop_order_item_total_pre_format);
        totalSufFormat = context.getString(R.string.shop_order_item_total_suf_format);
        totalMid = context.getString(R.string.shop_order_item_total_mid);
        // MessageFormat pattern, so a quantity of 3 renders as X3; larger numbers get locale
        // grouping, such as X1,000.
        quantityFormat = "X{0}";
    }

    @Override
    protected void convert(BaseViewHolder helper, CartShopEntity shop) {
        //商品组装
        View includeProduct = helper.getView(R.id.ll_item_shop_item);
        // Rebuilds the product rows on every bind before the summary is computed.
        fillItems((LinearLayout) includeProduct, shop);
        //商家logo
        ImageView logoView = helper.getView(R.id.iv_item_shop);
        MainApp.getInstance().displayPortrait(shop.getShop_logo(), logoView);

        //商家名称shop_info
        helper.setText(R.id.tv_item_shop_name, shop.getShop_info().getName());
        //合计
        //商品件数
        int count = 0;
        // Sums in BigDecimal to keep exact cents: items at 12.50 x 2 and 3.00 x 1 give count 3 and
        // total 28.00.
        BigDecimal decimal = BigDecimal.ZERO;
        if (shop.getItem_list() != null) {
            for (CartListEntity product : shop.getItem_list()) {
                count += product.getNums();
                BigDecimal p = new BigDecimal(product.getSale_price());
                BigDecimal c = new BigDecimal(product.getNums());
                decimal = decimal.add(p.multiply(c));
            }
        }
        //总计内容
        String shopTotal = "";
        // A non-empty express fee is added to the total and shown in the suffix; a null or empty
        // fee adds nothing and the suffix shows zero. A fee string that is not a number makes the
        // BigDecimal constructor throw.
        if (!TextUtils.isEmpty(shop.getExpress_fee())) {
            decimal = decimal.add(new BigDecimal(shop.getExpress_fee()));
            shopTotal = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan(shop.getExpress_fee()));
        } else {
            shopTotal = MessageFormat.format(totalSufFormat, DataFormatUtil.formatYuan("0"));
        }
        SpannableString shopTotalPre = new SpannableString(MessageFormat.format(totalPreFormat, count));
        SpannableString shopTotalSu = new SpannableString(shopTotal);
        Resources res = context.getResources();
        int red = res.getColor(R.color.txt_red);
        SpannableString builSS = SpannableUtil.colorText(DataFormatUtil.formatYuanDecimal(decimal), red);
        // Example: 3 items totalling 28.00 with fee 5 give prefix(3), then the middle text, then a
        // red 33.00, then suffix(5); the wording comes from the string resources.
        SpannableStringBuilder shopTotalSS = SpannableUtil.concatAll(shopTotalPre, new SpannableString(totalMid), builSS, shopTotalSu);
        helper.setText(R.id.tv_item_shop_sum, shopTotalSS);
    }

    /**
     * 填充 item
     */
    private View inflateItemView(ViewGroup root) {
        // Passing root with attachToRoot false gives the view the LinearLayout's layout params
        // while leaving fillItems to add it.
        return LayoutInflater.from(context).inflate(R.layout.item_shop_order_item, root, false);
    }


    /**
     * 填充商品
     */
    private void fillItems(LinearLayout sGoods, CartShopEntity shop) {
        // A null item list is treated as empty, leaving the card with no product rows.
        List<CartListEntity> products = shop.getItem_list();
        if (products == null) {
            products = new ArrayList<CartListEntity>();
        }
        // Row views are recycled, so children from the previously bound shop must be cleared or
        // items would pile up.
        sGoods.removeAllViews();
        //填充items
        for (int i = 0; i < products.size(); i++) {
            View child = inflateItemView(sGoods);
            sGoods.addView(child);
            // A fresh holder is made per item on each bind; it is not cached on the view.
            CartItemHolder shopOrderItem = new CartItemHolder(child);
            shopOrderItem.bind(products.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_shop_list_item://跳转至商品详情
                CartListEntity item = (CartListEntity) v.getTag(R.id.item_tag);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getProduct_id());
                // Throws ClassCastException if the adapter was built with a non-Activity context.
                ActivityNavigator.startActivityWithBundle((Activity) context, GoodsDetailActivity.class, bundle);
                break;
        }
    }


    /**
     * 商品条目
     */
    public class CartItemHolder {
        LinearLayout itemLayout;
        ImageView coverView;
        TextView titleView;
        TextView specView;
        TextView priceView;
        TextView numView;

        /**
         * Looks up the item's views once; these ids must exist in item_shop_order_item.
         */
        public CartItemHolder(View convertView) {
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_shop_list_item);
            coverView = (ImageView) convertView.findViewById(R.id.iv_item_cover);
            titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            specView = (TextView) convertView.findViewById(R.id.tv_item_spec);
            priceView = (TextView) convertView.findViewById(R.id.tv_item_price);
            numView = (TextView) convertView.findViewById(R.id.tv_item_num);
        }

        public void bind(CartListEntity item) {
            //图片
            MainApp.getInstance().displayImageWithDefault(item.getCover(), coverView);
            //标题
            titleView.setText(item.getName());
            //规格
            String spec = MessageFormat.format(specFormat, item.getProd_spec_id());
            specView.setText(spec);
            //数量
            numView.setText(MessageFormat.format(quantityFormat, item.getNums()));
            //原价
            SpannableString shopOriPrice = new SpannableString(DataFormatUtil.formatYuan(item.getOrigin_price()));
            // The original price is drawn at 80% size and struck through across its whole length,
            // then placed after the sale price and a space, e.g. 9.90 followed by a smaller,
            // struck 12.00.
            shopOriPrice = SpannableUtil.setRelativeSize(shopOriPrice, 0.80f);
            shopOriPrice.setSpan(new StrikethroughSpan(), 0, shopOriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //销售
            SpannableString salePrice = new SpannableString(DataFormatUtil.formatYuan(item.getSale_price()) + " ");
            SpannableStringBuilder ssb = SpannableUtil.concat(salePrice, shopOriPrice);
            priceView.setText(ssb);
            //设置点击
            itemLayout.setTag(R.id.item_tag, item);
            itemLayout.setOnClickListener(CartShopAdapter.this);
        }
    }
}
