/*
 * Binds each bank card entity into an item_user_bank row showing the bank name, logo and a masked
 * card hint, and passes delete taps to a registered listener. During convert the entity is stored
 * as a tag on the clickable views so the shared onClick can read it back later. On delete, onClick
 * stops the item animation before calling the listener.
 */
package com.landario.laobanmeng.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BankListEntity;

import java.text.MessageFormat;
import java.util.List;

/**
 * 我的银行卡适配器
 */
public class BankCardAdapter extends BaseListAdapter<BankListEntity> implements View.OnClickListener {

    private BankDeleteListener deleteListener;

    public void setDeleteListener(BankDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * MessageFormat pattern set in the constructor: {0} takes the last four card digits and {1}
     * the card type.
     */
    private String hintFormat;

    public BankCardAdapter(List<BankListEntity> datas) {
        super(R.layout.item_user_bank, datas);
        hintFormat = "尾号{0} {1}";
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListEntity item) {
        // The row body and the delete view both use this adapter as their listener, but only the
        // delete view has a case in onClick.
        helper.setOnClickListener(R.id.rl_item_content, this);
        helper.setTag(R.id.rl_item_content, R.id.item_tag, item);
        helper.setOnClickListener(R.id.tv_item_del, this);
        helper.setTag(R.id.tv_item_del, R.id.item_tag, item);

        //添加动画
        EarningAdapter.animateItem(helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());

        helper.setText(R.id.tv_item_bank, item.getBank_name());
        String cardHint = buildCardHint(item);
        helper.setText(R.id.tv_item_hint, cardHint);
        MainApp.getInstance().displayImageWithDefault(item.getBank_logo(), (ImageView) helper.getView(R.id.iv_item_bank));
    }

    /**
     * 显示卡号
     *
     * @param bank
     * @return
     */
    private String buildCardHint(BankListEntity bank) {
        // A card number that is null or shorter than four characters gives an empty hint; for
        // "6222001234567890" the suffix is "7890", which goes into {0} of hintFormat.
        String cardHint = "";
        if (bank.getCard_no() != null && bank.getCard_no().length() >= 4) {
            String suffix = bank.getCard_no().substring(bank.getCard_no().length() - 4, bank.getCard_no().length());
            cardHint = MessageFormat.format(hintFormat, suffix, bank.getCard_type());
        }
        return cardHint;
    }

    @Override
    public void onClick(View v) {
        BankListEntity bank = (BankListEntity) v.getTag(R.id.item_tag);
        switch (v.getId()) {
            case R.id.tv_item_del: // 点击删除
                EarningAdapter.stopAnimation(); //停止动画
                if (null != deleteListener) {
                    deleteListener.onDelete(bank);
                }
                break;
        }

    }

    public interface BankDeleteListener {
        void onDelete(BankListEntity bank); // 删除
    }
}
