/*
 * Holds the views of one product row and fills them from a ShopOrderListInfoProductEntity in bind.
 * The constructor looks up the views and reads the spec format once, so one holder serves an
 * inflated row and bind can be called on it again for other data.
 */
package com.landario.laobanmeng.user.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.text.MessageFormat;

/**
 * One product row (item_shop_order_item) of a shop order, used by the order list and the order
 * detail screens. The spec and quantity formats come from the row's own context.
 */
public class OrderProductViewHolder {
    LinearLayout layout;
    ImageView cover;
    TextView title;
    TextView spec;
    TextView price;
    TextView num;

    private String specFormat;
    private String numFormat;

    public OrderProductViewHolder(View view) {
        layout = (LinearLayout) view.findViewById(R.id.ll_item_shop_list_item);
        cover = (ImageView) view.findViewById(R.id.iv_item_cover);
        title = (TextView) view.findViewById(R.id.tv_item_title);
        spec = (TextView) view.findViewById(R.id.tv_item_spec);
        price = (TextView) view.findViewById(R.id.tv_item_price);
        num = (TextView) view.findViewById(R.id.tv_item_num);
        specFormat = view.getContext().getString(R.string.shop_order_item_spec_format);
        // The quantity format is fixed text rather than a resource: 3 units show "X3".
        numFormat = "X{0}";
    }

    public void bind(ShopOrderListInfoProductEntity data) {
        MainApp.getInstance().displayImageWithDefault(data.getProd_cover(), cover);
        title.setText(data.getProd_name());
        String specString = MessageFormat.format(specFormat, data.getProd_spec());
        spec.setText(specString);
        String numString = MessageFormat.format(numFormat, data.getNums());
        num.setText(numString);
        // The original price is shrunk with a relative size of 0.8, struck through, then appended
        // after the sale price and a space; sale 99 and original 129 show 99 formatted, a space,
        // then 129 formatted smaller and crossed out.
        SpannableString originPrice = SpannableUtil.setRelativeSize(new SpannableString(DataFormatUtil.formatYuan(data.getOrigin_price())), 0.8f);
        // The strike spans the whole original price string; EXCLUSIVE_EXCLUSIVE keeps it from
        // spreading onto text added at either end.
        originPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder salePrice = SpannableUtil.concat(
                new SpannableString(DataFormatUtil.formatYuan(data.getSale_price()) + " "),
                originPrice);
        price.setText(salePrice);
    }
}
