/*
 * Binds each boss-coin record into an item_user_earning row, the row layout the earnings list also
 * uses, and gives it EarningAdapter's staggered entry animation.
 */
package com.landario.laobanmeng.user.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BossCoinEntity;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 老板币明细列表
 */
public class BossCoinAdapter extends BaseXRecyclerAdapter<BossCoinEntity> {

    public BossCoinAdapter(XRecyclerView recyclerView, List<BossCoinEntity> data) {
        super(recyclerView, R.layout.item_user_earning, data);
    }

    /**
     * Both header counts are subtracted so data rows count from their place in the data; a
     * negative index gets no animation, since animateItem returns early.
     */
    @Override
    protected void convert(BaseViewHolder helper, BossCoinEntity item) {
        //添加动画
        EarningAdapter.animateItem(helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount());

        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_time, item.getCreate_date());
        // io_type 1 is coins in, any other value coins out.
        String sign = item.getIo_type() == 1 ? "+" : "-";
        // The cost is appended unformatted: io_type 2 with cost 30 shows "-30".
        helper.setText(R.id.tv_item_money, sign + item.getCost());
    }
}
