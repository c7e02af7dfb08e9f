package com.landario.laobanmeng.user.adapter;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.MyFellowEntity;

import java.util.List;

/**
 * 我的同行列表
 */
public class FellowAdapter extends com.chad.library.adapter.base.b<MyFellowEntity> {

    public FellowAdapter(List<MyFellowEntity> datas) {
        super(R.layout.item_user_recommend, datas);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c helper, MyFellowEntity item) {
        // Only the user name is bound; the layout is shared with the recommend list.
        helper.a(R.id.tv_item_name, item.getUser_name());
    }
}
