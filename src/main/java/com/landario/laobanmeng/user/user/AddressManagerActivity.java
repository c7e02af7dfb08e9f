/*
 * Lists the user's saved delivery addresses a page at a time, and lets the user either edit one
 * or, when opened with a "type" extra of 1, pick one and return it to the caller. initData sets up
 * the adapter and asks for page 1. loadAddressPage posts a paged request; its callback advances
 * page and appends rows, and the adapter's load-more listener asks for the next page while hasMore
 * is true. Add, update and delete events from EventBus reset page and hasMore and reload from page
 * 1, so the list follows changes made on the add and edit screens.
 */
package com.landario.laobanmeng.user.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AddressEntity;
import com.landario.laobanmeng.user.entity.AddressListResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收货地址管理
 */

public class AddressManagerActivity extends BaseEventActivity {

    private HeaderView header;

    private AddressAdapter adapter;

    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    private List<AddressEntity> addressList = new ArrayList<>();

    /**
     * Next page number to request. It starts at 1, goes up by one after each accepted page, and
     * goes back to 1 when an address event forces a reload.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared once a response shows that page has gone past total_page. While it is false,
     * load-more requests are ignored until an address event sets it back to true.
     */
    private boolean hasMore = true;

    // 1：跳转到选择地址界面 0:管理地址
    private int pickMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_manager);
    }

    @Override
    public void initData() {

        try {
            if (intentExtras != null) {
                // Missing extras or a missing "type" key leave manage mode (0). The click handler
                // treats any value other than 0 as pick mode.
                pickMode = intentExtras.getInt("type", 0);
            }
            rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            adapter = new AddressAdapter(R.layout.item_user_address, addressList);
            adapter.setOnRecyclerViewItemClickListener(itemClickListener);

            // Load-more is switched on with the same page size that is sent as "rows", and
            // loadMoreListener is registered to fetch further pages.
            adapter.openLoadMore(pageSize, true);
            adapter.setOnLoadMoreListener(loadMoreListener);
            rvAddress.setAdapter(adapter);

            // Requests page 1; later pages come through loadMoreListener.
            loadAddressPage();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {

                // position indexes the rows the adapter shows (every page loaded so far).
                if (adapter.getData() != null && adapter.getData().size() != 0) {
                    AddressEntity addressInfo = adapter.getData().get(position);
                    if (addressInfo != null) {

                        // In manage mode a tap opens the edit screen. In pick mode the address
                        // goes into the result under "Address" with RESULT_OK and this screen
                        // closes, so the opener receives it in its activity result.
                        if (pickMode == 0) {
                            addressInfo.getId();

                            openEditAddress(addressInfo);
                        } else {
                            // 返回选中的地址
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Address", addressInfo);
                            Intent data = new Intent();
                            data.putExtras(bundle);
                            setResult(RESULT_OK, data);

                            finish();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {

            Log.e("AddressManagerActivity", "------->onLoadMoreRequested");

            // Without this check, scrolling to the end after the last page would send another
            // request for a page past total_page.
            if (hasMore) {
                loadAddressPage();
            }
        }
    };

    private void loadAddressPage() {

        HashMap<String, String> params = new HashMap<>();
        // The user id and session come from UserManager, so a user must be logged in before this
        // screen loads.
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // page and rows are sent as strings, and ParamHelper formats the map before it reaches
        // getUserAddressList.
        params.put("page", "" + page);
        params.put("rows", "" + pageSize);

        Call<AddressListResEntity> call = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getUserAddressList(ParamHelper.formatStringParams(params));

        call.enqueue(new Callback<AddressListResEntity>() {
            @Override
            public void onResponse(Call<AddressListResEntity> call, Response<AddressListResEntity> response) {
                try {
                    Log.e("AddressManagerActivity", "------->response = " + response.body().toString());

                    AddressListResEntity res = response.body();
                    if (res != null) {
                        int status = res.getStatus();
                        // Any status other than 1 is ignored, and page, hasMore and the adapter
                        // stay as they were.
                        if (status == 1) {
                            // The field holds this page's rows; the adapter accumulates the pages.
                            addressList = res.getRows();

                            String totalPage = res.getTotal_page();
                            // Example with total_page "3": the requests for pages 1, 2 and 3 each
                            // pass this test, append their rows and raise page to 2, 3 and 4. The
                            // next load-more asks for page 4; 4 > 3 holds, so hasMore turns false
                            // and the adapter is told there is no more, without adding that
                            // response's rows. A total_page that is not a number throws here and
                            // is caught below, leaving page unchanged.
                            if (page > Integer.parseInt(totalPage)) {
                                hasMore = false;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                page = page + 1;

                                if (adapter != null) {
                                    adapter.notifyDataChangedAfterLoadMore(addressList, true);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AddressListResEntity> call, Throwable t) {
                // A failed request is only logged. page is not advanced, so the next call to
                // loadAddressPage asks for the same page again.
                Log.e("AddressManagerActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.user_address_manager);
        header.setHeaderActions(new ActivityHeaderListener(this));

        setHeaderLayout(header);
    }

    @OnClick({R.id.btnAddAddress})
    public void onClick() {
        openAddAddress();
    }

    private void openAddAddress() {
        ActivityNavigator.startActivity(this, ManagerAddAddressActivity.class);
    }

    private void openEditAddress(AddressEntity addressEntity) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("address_info", addressEntity);
        ActivityNavigator.startActivityWithBundle(this, ManagerUpdateAddressActivity.class, bundle);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair userPair) {
        Log.e("AddressManagerActivity", "------>onEventMainThread = " + userPair.getFirst());

        if (userPair != null) {
            // Only the three address success keys trigger a reload; any other key does nothing.
            switch (userPair.getFirst()) {
                case "User_Manager_Add_Address_Success":
                case "User_Manager_Delete_Address_Success":
                case "User_Manager_Update_Address_Success":

                    // 刷新列表
                    page = 1;
                    // Resetting page and hasMore before clearing the rows and loading again makes
                    // the list restart from page 1 instead of adding pages to old rows.
                    hasMore = true;
                    if (addressList != null) {
                        addressList.clear();
                    }
                    adapter.setNewData(addressList);
                    adapter.notifyDataSetChanged();

                    loadAddressPage();
                    break;

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class AddressAdapter extends BaseQuickAdapter<AddressEntity> {

        public AddressAdapter(int layoutResId, List<AddressEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AddressEntity item) {
            helper.setText(R.id.txtUserName, item.getReceipt_name());
            helper.setText(R.id.txtPhone, item.getReceipt_mobile());
            helper.setText(R.id.txtAddress, item.getFull_address());

            // 设置默认地址显示
            TextView txtDefault = helper.getView(R.id.txtDefault);
            // An is_default of "0" hides the default marker; every other value shows it.
            if (item.getIs_default().equals("0")) {
                txtDefault.setVisibility(View.GONE);
            } else {
                txtDefault.setVisibility(View.VISIBLE);
            }

        }
    }
}
