/*
 * Lists the customers of one work order, showing name, phone and portrait per row, hiding the
 * divider under the last row, and showing a remark button when remarkChecked is true. Tapping that
 * button opens RemarkActivity with the work order id and the customer's user id.
 */
package com.landario.laobanmeng.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.CustomerInfoEntity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 客户列表
 */
public class WorkOrderCustomerAdapter extends CommonAdapter<CustomerInfoEntity> implements View.OnClickListener {
    private String orderId;


    public WorkOrderCustomerAdapter(Context context, List<CustomerInfoEntity> datas, String orderId) {
        super(context, R.layout.item_work_order_work_list, datas);
        this.orderId = orderId;
    }

    /**
     * Package-visible flag read on every bind; while it is false the remark button is hidden on
     * all rows, and a change shows up only after the rows are bound again.
     */
    boolean remarkChecked = false;

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CustomerInfoEntity item, int position) {
        holder.setText(R.id.tv_item_name, item.getUser_name());
        holder.setText(R.id.tv_item_phone, item.getUser_phone());

        CircleImageView portrait = (CircleImageView) holder.getView(R.id.iv_item_portrait);
        MainApp.getInstance().displayPortrait(item.getUser_avatar(), portrait);
        // 最后一项不显示分隔线
        if (position == mDatas.size() - 1) {
            holder.setVisible(R.id.view_item_line, false);
        } else {
            holder.setVisible(R.id.view_item_line, true);
        }
        //是否评价
        holder.setVisible(R.id.tv_item_remark, remarkChecked);
        //评价
        holder.setTag(R.id.tv_item_remark, R.id.item_tag, item);
        holder.setOnClickListener(R.id.tv_item_remark, this);//监听

    }

    @Override
    public void onClick(View v) {
        // The tag set in convert supplies the customer; the cast of mContext to Activity requires
        // the adapter to be built with an Activity context.
        CustomerInfoEntity item = (CustomerInfoEntity) v.getTag(R.id.item_tag);
        switch (v.getId()) {
            case R.id.tv_item_remark: // 评价
                if (null != item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    // The user id is converted with String.valueOf, so it is sent as text under
                    // the key "evluserId".
                    bundle.putString("evluserId", String.valueOf(item.getUser_id()));
                    ActivityNavigator.startActivityWithBundle((Activity) mContext, RemarkActivity.class, bundle);
                }
                break;
        }

    }
}
