/*
 * Shows one tab of the user's shop orders, chosen by the type passed to newInstance. onCreate
 * turns that type into a comma-separated status filter, and createPageCall sends it with the
 * current user's id for each page. Loaded items take the tab type as their item type. Confirming
 * receipt from a row shows a blocking loader and hands off to CartManager. The result comes back
 * as a ShopOrderEvent, which removes the matching order and closes the loader.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.ShopOrderListAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.enums.ShopOrderStatus;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ShopOrderListFragment extends BaseRefreshFragment<ShopOrderListInfoEntity> {

    /**
     * Tab index from the arguments: 0, 1 or 2. It also becomes the item type of every loaded
     * entity.
     */
    private int orderType;
    /**
     * Status filter sent as order_status. It stays null when orderType is anything other than 0, 1
     * or 2.
     */
    private String orderStatus;

    /**
     * The type goes into the arguments rather than a field, so onCreate can read it back even when
     * the fragment is recreated from its saved arguments.
     */
    public static ShopOrderListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("params_type", type);
        ShopOrderListFragment fragment = new ShopOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getInt("params_type");
        // Tab 0 asks for two statuses at once. If getStatus returned 2 and 3, the filter would be
        // "2,3".
        if (orderType == 0) {
            orderStatus = ShopOrderStatus.PAYED.getStatus() + "," + ShopOrderStatus.SEND.getStatus();
        } else if (orderType == 1) {
            // String concatenation turns the single status into the String the filter field needs.
            orderStatus = ShopOrderStatus.FINISH.getStatus() + "";
        } else if (orderType == 2) {
            orderStatus = ShopOrderStatus.SERVER.getStatus() + "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime. EventBus throws if the same subscriber is registered twice without
        // unregistering between.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // The adapter wraps the same list that getDataList returns, so removing an entity from it
        // later is what the adapter displays after notify.
        setAdapter(new ShopOrderListAdapter(getRecyclerView(), getDataList()));
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.main_bg));

        ((ShopOrderListAdapter) getAdapter()).setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view carries its order entity as a tag under item_tag.
                ShopOrderListInfoEntity entity = (ShopOrderListInfoEntity) view.getTag(R.id.item_tag);
                // This loader is only closed by onConfirmReceivedProduct, so it stays up until a
                // ShopOrderEvent arrives.
                showBlockingLoading(R.string.common_process_ing);
                // The outcome is not returned here; it comes back as a ShopOrderEvent on the
                // EventBus.
                CartManager.getInstance().confirmReceived(UserManager.getInstance().getUser().getUser_id(), entity.getId());
            }
        });
    }

    @Override
    public Call<BasePageResEntity<ShopOrderListInfoEntity>> createPageCall(int page) {
        Map<String,Object> param = new HashMap<>();
        param.put("order_status",orderStatus);
        param.put("user_id", UserManager.getInstance().getUser().getUser_id());
        return RetrofitClient.getInstance().getApiService().shopOrderListGet(ParamHelper.formatObjectParams(param));
    }

    @Override
    protected void onDataLoaded(List<ShopOrderListInfoEntity> datas) {
        super.onDataLoaded(datas);
        // every item is shown in the layout of this tab
        for (ShopOrderListInfoEntity entity : datas) {
            entity.setItemType(orderType);
        }
    }

    /**
     * MAIN delivery lets the handler change the list and the adapter on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmReceivedProduct(ShopOrderEvent event) {
        // only the confirm-received result (type 6) is handled here
        if (event.getType() != ShopOrderEvent.TYPE_RECEIVED) {
            // Other event types return early and leave any loader showing.
            return;
        }
        if (event.getResult() == ShopOrderEvent.RESULT_OK) {
            for (ShopOrderListInfoEntity entity : getDataList()) {
                if (TextUtils.equals(entity.getId(), event.getShopOrderId())) {
                    // Breaking straight after the remove keeps the for-each iterator from
                    // advancing over a modified list, which would throw
                    // ConcurrentModificationException.
                    getDataList().remove(entity);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // The loader is closed on any received result, whether or not it was OK and whether or not
        // a matching order was found.
        dismissLoadingDialog();
    }

}
