/*
 * Shows each fellow entity as an item_user_recommend row whose only bound field is the user name.
 */
package com.landario.laobanmeng.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.MyFellowEntity;

import java.util.List;

/**
 * 我的同行列表
 */
public class FellowAdapter extends BaseQuickAdapter<MyFellowEntity> {

    public FellowAdapter(List<MyFellowEntity> datas) {
        super(R.layout.item_user_recommend, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFellowEntity item) {
        // A null user name is passed straight to setText; no placeholder is substituted.
        helper.setText(R.id.tv_item_name, item.getUser_name());
    }
}
