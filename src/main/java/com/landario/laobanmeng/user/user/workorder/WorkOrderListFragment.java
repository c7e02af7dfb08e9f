package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BaseXRecyclerAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.OrderEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 施工单列表: one tab of WorkOrderActivity; the "type" argument (1 new, 2 in progress, 3 finished)
 * picks the list endpoint.
 */
public class WorkOrderListFragment extends BaseRefreshFragment<OrderEntity> {

    /**
     * These formats are filled from resources when the fragment is bound. convert reads them, so
     * rows can be built only after binding.
     */
    @BindString(R.string.work_repair_prepare_info_no)
    String work_repair_prepare_info_no;
    @BindString(R.string.order_address_format)
    String order_address_format;
    @BindString(R.string.order_cate_area_format)
    String order_cate_area_format;
    @BindString(R.string.order_budget_format)
    String order_budget_format;

    private int orderType;

    /**
     * The type goes into the arguments rather than a field. That way initData can read it back
     * after the fragment is re-created.
     */
    public static WorkOrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        WorkOrderListFragment fragment = new WorkOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // When no "type" argument is present, the list falls back to 1, new orders.
        orderType = arguments.getInt("type", 1);
        setAdapter(new WorkOrderListAdapter(getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<OrderEntity>> createPageCall(int page) {
        // Every page request carries the current user's session and user id. getUser() is
        // dereferenced, so a user must be set.
        Map<String, Object> params = ParamHelper.createPageParams(page);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        switch (orderType) {
            case 1:// 新订单
                return RetrofitClient.getInstance().getApi().getWorkOrderListPrepare(ParamHelper.formatObjectParams(params));
            case 2:// 施工中
                return RetrofitClient.getInstance().getApi().getWorkOrderListIng(ParamHelper.formatObjectParams(params));
            case 3:// 已完成
            // Any type other than 1 or 2 lands here and loads the finished list.
            default:
                return RetrofitClient.getInstance().getApi().getWorkOrderListFinish(ParamHelper.formatObjectParams(params));
        }
    }

    public class WorkOrderListAdapter extends BaseXRecyclerAdapter<OrderEntity> implements View.OnClickListener {

        public WorkOrderListAdapter(XRecyclerView recyclerView, List<OrderEntity> data) {
            super(recyclerView, R.layout.item_work_order, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderEntity item) {
            baseViewHolder.setText(R.id.tv_item_name, String.format(work_repair_prepare_info_no, item.getOrder_no()));
            String address = DataFormatUtil.joinAddress(item.getProvince(), item.getCity(), item.getDistrict(), item.getAddress_detail());
            baseViewHolder.setText(R.id.tv_item_address, String.format(order_address_format, address));
            // Both branches set the visibility because rows are reused. A view hidden for one
            // order would otherwise stay hidden for the next order shown in that row.
            if (TextUtils.isEmpty(item.getStyle_name())) {
                baseViewHolder.getView(R.id.tv_item_style).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_item_style).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_item_style, item.getStyle_name());
            }
            baseViewHolder.setText(R.id.tv_item_area, String.format(order_cate_area_format, item.getCate_name(), item.getArea_size()));
            baseViewHolder.setText(R.id.tv_item_budget, String.format(order_budget_format, item.getBudget_min_fee(), item.getBudget_max_fee()));
            // The whole row is one click target for a shared listener. The order travels on the
            // view's tag under item_tag, so onClick knows which row was tapped.
            baseViewHolder.setOnClickListener(R.id.ll_item_content, this);
            baseViewHolder.setTag(R.id.ll_item_content, R.id.item_tag, item);
        }

        @Override
        public void onClick(View v) {
            // This is the order that convert stored on this view.
            OrderEntity tag = (OrderEntity) v.getTag(R.id.item_tag);
            switch (v.getId()) {
                case R.id.ll_item_content: {// 跳转到详情
                    Bundle bundle = new Bundle();
                    // The id goes out as a string, and this list's type is passed on to the detail
                    // screen.
                    bundle.putString("orderId", tag.getId() + "");
                    bundle.putInt("type", orderType);
                    ActivityNavigator.startActivityWithBundle(getActivity(), WorkOrderInfoNewActivity.class, bundle);
                    break;
                }
            }
        }
    }
}
