/*
 * Searches goods as the user types and shows the hits in a two-column grid. Each non-blank text
 * change clears the current list and sends a new request, cancelling the previous one, and only
 * the reply to the latest request is applied. The goods field is what the adapter is given and
 * what the click handler indexes, so the two stay in step. A tap opens goods detail by id, the
 * cancel button clears the text and the grid, and back closes the screen.
 */
package com.landario.laobanmeng.user.market;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.GoodsAdapter;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.entity.SearchGoodsListResEntity;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    /**
     * Replaced by the rows of each successful reply; item clicks index this list, so it must be
     * the list the adapter was last given.
     */
    private List<ProductEntity> goods = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * The latest search request; a reply from any other call is dropped in onResponse.
     */
    private Call<SearchGoodsListResEntity> searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_search_goods);
    }

    @Override
    public void initData() {
        edtSearch.addTextChangedListener(searchWatcher);
        setUpGoodsGrid();
    }

    private void setUpGoodsGrid() {
        adapter = new GoodsAdapter(this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setAdapter(adapter);
        adapter.setOnGoodsItemClickListener(new GoodsAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("SearchGoodsActivity", "------>position = " + position);
                try {
                    // A tap after goods was cleared for a new search, but before its reply, throws
                    // out of range; the catch drops the tap.
                    ProductEntity entity = goods.get(position);
                    if (entity != null) {
                        String id = entity.getId();
                        openGoodsDetail(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @OnClick({R.id.iv_market_back, R.id.txt_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_market_back:
                finish();
                break;
            case R.id.txt_cancel:
                // Setting "" fires onTextChanged with an empty string, which sends no request; the
                // list is then emptied here.
                edtSearch.setText("");
                if (goods != null) {
                    goods.clear();
                    adapter.setData(goods);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so a query of only spaces sends nothing and leaves the grid as
            // it is.
            String search = s.toString().trim();
            if (search.length() > 0) {
                if (goods != null) {
                    // Clearing here means a reply with a null body or a status other than 1 pushes
                    // this empty list, so the grid ends empty.
                    goods.clear();
                }
                // One request goes out per keystroke; the previous one is cancelled and any
                // reply other than the latest request's is ignored.
                searchGoods(search);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void searchGoods(String search) {
        HashMap<String, String> params = new HashMap<>();
        params.put("search_text", search);
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        Call<SearchGoodsListResEntity> call = retrofit.create(ApiServer.class)
                .getGoodsList(ParamHelper.formatStringParams(params));
        // Retrofit reports a cancelled call through onFailure, so only a log line comes from it.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = call;
        call.enqueue(new Callback<SearchGoodsListResEntity>() {
            @Override
            public void onResponse(Call<SearchGoodsListResEntity> call, Response<SearchGoodsListResEntity> response) {
                // Compares the call identity, so a reply that arrives after a newer search has
                // started is ignored.
                if (call != searchCall) {
                    return;
                }
                if (response != null) {
                    try {
                        SearchGoodsListResEntity entity = response.body();
                        Log.e("SearchGoodsActivity", "------->response = " + entity);
                        if (entity != null) {
                            if (entity.getStatus() == 1) {
                                goods = entity.getRows();
                            }
                        }
                        if (goods != null) {
                            adapter.setData(goods);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchGoodsListResEntity> call, Throwable t) {
                Log.e("SearchGoodsActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * GoodsDetailActivity gets the product id under the key "id".
     */
    private void openGoodsDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(this, GoodsDetailActivity.class, bundle);
    }
}
