/*
 * Store page: shows a shop's name, address, phone and logo above a two-column grid of its goods.
 * initViews reads "shop_user_id" from the intent and sets up the app bar fade and the grid, then
 * starts two Retrofit requests whose callbacks fill the header and the adapter. The grid must be
 * set up before loadGoodsList, so that the adapter exists when the response arrives. Tapping the
 * address opens a route map to it. Tapping a goods cell opens its detail by the id at that
 * position in goodsList. The left icon closes the page.
 */
package com.landario.laobanmeng.user.market;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.GoodsAdapter;
import com.landario.laobanmeng.user.amap.MapRouterActivity;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.entity.SearchGoodsListResEntity;
import com.landario.laobanmeng.user.entity.StoreInfoResEntity;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StoreActivity extends BaseActivity {

    @BindView(R.id.tv_market_store_name)
    TextView tvName;
    @BindView(R.id.tv_market_store_address)
    TextView tvAddress;
    @BindView(R.id.tv_market_store_phone)
    TextView tvPhone;
    @BindView(R.id.ll_market_store_top)
    LinearLayout ll_market_store_top;
    @BindView(R.id.civ_market_store)
    CircleImageView ivHeader;
    @BindView(R.id.rv_market_store)
    RecyclerView rvGoods;
    @BindView(R.id.bl_market_store_top)
    AppBarLayout bl_market_store_top;

    private GoodsAdapter goodsAdapter;
    /**
     * Shared by the adapter and the click handler, so positions in the grid index this list; it is
     * replaced by the server's rows on a successful load.
     */
    private List<ProductEntity> goodsList = new ArrayList<>();
    private String shopUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_store);
    }

    @Override
    public void initViews() {
        // 到店路线: the store's address is the destination of the route map
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("param_dest_address", tvAddress.getText().toString());
                ActivityNavigator.startActivityWithBundle(StoreActivity.this, MapRouterActivity.class, bundle);
            }
        });
        try{
            // If the intent has no extras, this line throws, and none of the setup or loading
            // below runs.
            shopUserId = this.getIntent().getExtras().getString("shop_user_id");
            initAppBar();
            initGoodsList();
            loadStoreInfo();
            loadGoodsList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initAppBar() {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses, so
        // the top bar fades from transparent to opaque as the user scrolls.
        bl_market_store_top.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.i("StoreActivity", "onOffsetChanged: i=" + i);
                if (i == 0) {//实现渐变，当title完全消失时，透明度为完全透明
                    ll_market_store_top.getBackground().setAlpha(0);

                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    ll_market_store_top.getBackground().setAlpha(255);

                } else {//可以实现渐变
                    // Integer arithmetic before the float conversion, for example offset -50 with
                    // a scroll range of 200 gives 255 × 50 / 200 = 63.
                    float alpha = (255 * Math.abs(i) / appBarLayout.getTotalScrollRange()); //计算当前的渐变比例，并等到对应的透明度
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    Log.i("StoreActivity", "onOffsetChanged: ratio=" + alpha + "||totoal=" + appBarLayout.getTotalScrollRange());
                    ll_market_store_top.getBackground().setAlpha((int) alpha);
                }
            }
        });
        // Starts transparent to match the expanded state before any offset callback fires.
        ll_market_store_top.getBackground().setAlpha(0);

    }
    private void loadStoreInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_user_id", shopUserId);
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        retrofit.create(ApiServer.class).getStoreInfo(ParamHelper.formatStringParams(params)).
                enqueue(new Callback<StoreInfoResEntity>() {
                    @Override
                    public void onResponse(Call<StoreInfoResEntity> call, Response<StoreInfoResEntity> response) {
                        if (response != null) {
                            try {
                                StoreInfoResEntity mResponse = response.body();
                                Log.e("StoreActivity", "------->response = " + mResponse);
                                 if (mResponse != null) {
                                    // Only a status of 1 updates the header; any other status or a
                                    // failure leaves the views as they were.
                                    if (mResponse.getStatus() == 1) {
                                        showStoreInfo(mResponse);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StoreInfoResEntity> call, Throwable t) {
                        Log.e("StoreActivity", "------->Message = " + t.getMessage());
                    }
                });
    }
    private void showStoreInfo(StoreInfoResEntity mResponse) {
        try{
            StoreInfoResEntity.StoreInfo info= mResponse.getInfos();
            if (info!=null) {
                tvName.setText(info.getName());
                tvAddress.setText(info.getAddress_detail());
                tvPhone.setText(info.getShop_phone());
                MainApp.getInstance().displayImage(info.getLogo(), ivHeader, R.mipmap.profile_img);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initGoodsList() {
        goodsAdapter = new GoodsAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        rvGoods.setLayoutManager(manager);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnGoodsItemClickListener(new GoodsAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("StoreActivity","------>position = "+position);
                try{
                    // A position outside goodsList throws, and the exception is caught, so nothing
                    // opens.
                    ProductEntity entity = goodsList.get(position);
                    if(entity != null) {
                        String id = entity.getId();
                        openGoodsDetail(id);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * The shop's goods come from a single request, and the result replaces goodsList as a whole.
     */
    private void loadGoodsList() {
        HashMap<String,String> params = new HashMap<>();
        params.put("shop_user_id",shopUserId);
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        retrofit.create(ApiServer.class).getSellerGoodsList(ParamHelper.formatStringParams(params)).
                enqueue(new Callback<SearchGoodsListResEntity>() {
                    @Override
                    public void onResponse(Call<SearchGoodsListResEntity> call, Response<SearchGoodsListResEntity> response) {
                        if(response != null) {
                            try {
                                SearchGoodsListResEntity data = response.body();
                                Log.e("StoreActivity", "------->response = " + data);
                                if(data != null ){
                                    if(data.getStatus() == 1){

                                        goodsList = data.getRows();

                                    }
                                }
                                // When the status is not 1, the previous list, empty at first, is
                                // pushed to the adapter again.
                                if (goodsList != null) {
                                    goodsAdapter.setData(goodsList);
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchGoodsListResEntity> call, Throwable t) {
                        Log.e("StoreActivity","------->Message = "+t.getMessage());
                    }
                });
    }
    /*商品详情*/
    private void openGoodsDetail(String id) {

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(StoreActivity.this, GoodsDetailActivity.class, bundle);

    }

    @OnClick({R.id.iv_market_store_left, R.id.iv_market_store_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_market_store_left:
                this.finish();
                break;
            case R.id.iv_market_store_right:
                onShareClick();
                break;
        }
    }

    private void onShareClick() {

    }

}
