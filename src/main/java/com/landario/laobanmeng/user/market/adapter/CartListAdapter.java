/*
 * Binds each cart entry to an item_cart_list row and sends the row's clicks through one shared
 * onClick. convert stores the entry as a tag on the clickable views, so onClick reads it back to
 * open the product detail, open the store, or flip the check icon. The editMode flag drives both
 * methods: in edit mode the check icon shows and toggles the entry's delete mark, otherwise its
 * selection flag. Only selection changes reach the CartCheckListener.
 */
package com.landario.laobanmeng.user.market.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.CartListEntity;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.market.StoreActivity;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CartPlusMinusLayout;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.util.List;

/**
 * 购物车列表适配器
 */
public class CartListAdapter extends BaseQuickAdapter<CartListEntity> implements View.OnClickListener {

    /**
     * Used as the launching context for the product and store screens opened from onClick.
     */
    private BaseActivity activity;
    private boolean editMode;//是否编辑模式
    private CartPlusMinusLayout.CartActionCallback cartActionCallback;
    private CartCheckListener checkListener;

    /**
     * Only stores the flag; rows already bound keep their old check state until the caller makes
     * the adapter rebind them.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCartActionCallback(CartPlusMinusLayout.CartActionCallback cartActionCallback) {
        this.cartActionCallback = cartActionCallback;
    }

    public void setCheckListener(CartCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public CartListAdapter(BaseActivity activity, List<CartListEntity> datas) {
        super(R.layout.item_cart_list, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListEntity item) {
        //设置tag
        helper.setTag(R.id.ll_item_content, R.id.item_tag, item);
        // The same entry is tagged on each of these views under item_tag so whichever view is
        // clicked can recover it; the tags are set again on every bind because rows are recycled.
        helper.setTag(R.id.ll_item_plus, R.id.item_tag, item);
        helper.setTag(R.id.ll_item_shop, R.id.item_tag, item);
        helper.setTag(R.id.iv_item_check, R.id.item_tag, item);
        helper.setTag(R.id.rl_item_click, R.id.item_tag, item);

        helper.setOnClickListener(R.id.iv_item_check, this);
        helper.setOnClickListener(R.id.ll_item_shop, this);
        helper.setOnClickListener(R.id.rl_item_click, this);
        //数量加减
        CartPlusMinusLayout plusMinusLayout = helper.getView(R.id.ll_item_plus);
        // Shows the pending quantity (tempNums), not nums, and hands the shared callback to this
        // row's plus/minus control.
        plusMinusLayout.setNumText(item.getTempNums());
        plusMinusLayout.setCartActionCallback(cartActionCallback);
        //选中
        helper.setOnClickListener(R.id.iv_item_check, this);
        //商家名称
        helper.setText(R.id.tv_item_shop, item.getShop_name());
        //商品名称
        helper.setText(R.id.tv_item_name, item.getName());
        //商家logo
        CircleImageView shopLogo = helper.getView(R.id.iv_item_shop);
        MainApp.getInstance().displayPortrait(item.getShop_logo(), shopLogo);
        //商品图片
        ImageView imageView = helper.getView(R.id.iv_item_cover);
        MainApp.getInstance().displayImageWithDefault(item.getCover(), imageView);
        //商品价格
        TextView tvPriceOri = helper.getView(R.id.tv_item_price_original);
        // setFlags replaces the paint's flags, so anti-aliasing has to be set again alongside the
        // strike-through.
        tvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPriceOri.setText(DataFormatUtil.formatYuan(item.getOrigin_price()));//原价

        helper.setText(R.id.tv_item_price, DataFormatUtil.formatYuan(item.getSale_price()));//当前价格

        ImageView checked = helper.getView(R.id.iv_item_check);
        // Example: an entry with del true and tempSelected 0 shows checked in edit mode and
        // unchecked otherwise.
        if (editMode) {
            checked.setSelected(item.isDel());
        } else {
            checked.setSelected(item.getTempSelected() == 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in convert reach here, and each of them carries
        // the entry under item_tag.
        CartListEntity tag = (CartListEntity) v.getTag(R.id.item_tag);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_item_click://详情
                bundle.putString("id", tag.getProduct_id());
                ActivityNavigator.startActivityWithBundle(activity, GoodsDetailActivity.class, bundle);
                break;
            case R.id.iv_item_check://选中
                // Edit mode toggles only the delete mark and does not notify checkListener.
                if (editMode) {
                    tag.setDel(!tag.isDel());
                    v.setSelected(tag.isDel());
                } else {
                    // Any value other than 1 counts as unselected, so 1 becomes 0 and anything
                    // else becomes 1; the icon is updated directly instead of rebinding the row.
                    int temp = tag.getTempSelected() == 1 ? 0 : 1;
                    tag.setTempSelected(temp);
                    v.setSelected(temp == 1);
                    if (checkListener != null) {
                        // Called after the flag and icon are updated, so the listener sees the new
                        // tempSelected value.
                        checkListener.onCheck(tag);
                    }
                }
                break;
            case R.id.ll_item_shop://商家
                bundle.putString("shop_user_id", tag.getShop_user_id());
                ActivityNavigator.startActivityWithBundle(activity, StoreActivity.class, bundle);
                break;
        }
    }

    /**
     * Implemented by the owner to react when an entry's selection changes outside edit mode.
     */
    public interface CartCheckListener {
        void onCheck(CartListEntity cartListEntity);
    }
}
