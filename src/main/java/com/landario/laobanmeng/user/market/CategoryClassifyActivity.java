/*
 * Two-pane category browser. The left list holds the parent categories passed in the intent, and
 * the right two-column grid holds the subcategories loaded from the server for the selected
 * parent. selectedIndex is shared state: it is set from the intent, changed by taps on the left
 * list, read by CategoryAdapter to highlight a row, and read by the load callback to drop replies
 * for a parent that is no longer selected. Tapping a subcategory opens GoodsListActivity with that
 * subcategory's id. Exceptions are caught and printed, which leaves the screen as it was.
 */
package com.landario.laobanmeng.user.market;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.GoodCategoryResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryClassifyActivity extends BaseActivity
{
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_subcategory)
    RecyclerView rvSubCatrgory;
    /**
     * Index into categories of the highlighted parent; an out-of-range value makes get throw, and
     * that exception is caught and printed.
     */
    private int selectedIndex;
    private List<GoodCategoryResEntity.GoodCategory> categories;
    /**
     * Replaced by each accepted reply's rows and cleared when the parent changes; grid clicks
     * index into this list.
     */
    private List<GoodCategoryResEntity.GoodCategory> subCategories;
    private CategoryAdapter categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_category_classify);
    }

    @Override
    public void initData()
    {
        try
        {
            Bundle extras = getIntent().getExtras();
            // Bundle.getInt returns 0 when "position" is missing, which selects the first
            // category; missing extras throw and are caught below.
            selectedIndex = extras.getInt("position");
            // The cast is unchecked, so a wrong element type fails later, when an element is read.
            categories = (List<GoodCategoryResEntity.GoodCategory>)extras.getSerializable("categorys");
            subCategories = new ArrayList<>();

            categoryAdapter = new CategoryAdapter(R.layout.item_market_classify_category, categories);
            rvCategory.setAdapter(categoryAdapter);
            rvCategory.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
            categoryAdapter.setOnRecyclerViewItemClickListener(categoryClickListener);

            subCategoryAdapter = new SubCategoryAdapter(R.layout.item_market_classify_subcategory, subCategories);
            // Subcategories are laid out in two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            rvSubCatrgory.setLayoutManager(gridLayoutManager);
            rvSubCatrgory.setAdapter(subCategoryAdapter);
            subCategoryAdapter.setOnRecyclerViewItemClickListener(subCategoryClickListener);

            // The id is turned into a string by concatenation, the same form the reply check in
            // loadSubCategories compares against.
            loadSubCategories(categories.get(selectedIndex).getId()+"");
        }
        catch (Exception e)
        {
            // A failure here skips the remaining setup steps, and the screen stays partly built.
            e.printStackTrace();
        }


    }

    /**
     * Requests the children of categoryId, passed as "pid". On success they replace the grid data
     * if categoryId is still the selected parent; any other status, or a null body caught below,
     * keeps the current grid.
     */
    private void loadSubCategories(final String categoryId)
    {
        Map<String,String> params = new HashMap<>();
        params.put("pid",categoryId);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread.
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getGoodCategoryList(ParamHelper.formatStringParams(params))
                .enqueue(new retrofit2.Callback<GoodCategoryResEntity>()
        {
            @Override
            public void onResponse(Call<GoodCategoryResEntity> call, Response<GoodCategoryResEntity> response)
            {
                try
                {
                    GoodCategoryResEntity goodCategoryResEntity = response.body();
                    Log.e("CategoryClassifyActivity","------->response = "+goodCategoryResEntity);
                    // For example, if the user taps parent 7 and then parent 9 before 7's reply
                    // arrives, the selected id is already "9", so 7's rows are discarded.
                    if(goodCategoryResEntity.getStatus() == 1 && categoryId.equals(categories.get(selectedIndex).getId()+""))
                    {
                        // The field is swapped for the reply's list so that grid clicks index into
                        // the same list the adapter shows.
                        subCategories = goodCategoryResEntity.getRows();
                        if(subCategoryAdapter != null)
                        {
                            subCategoryAdapter.setNewData(subCategories);
                            subCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<GoodCategoryResEntity> call, Throwable t)
            {
                // A failure is only logged; the grid keeps what it had, which is empty if the
                // parent just changed.
                Log.e("CategoryClassifyActivity","------->Message = "+t.getMessage());
            }
        });
    }

    @Override
    public void initHeader()
    {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.market_category_classify);

        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    private BaseQuickAdapter.OnRecyclerViewItemClickListener categoryClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener()
    {
        @Override
        public void onItemClick(View adapter, int position)
        {
            try
            {
                // Updated before redrawing and loading, so both the highlight and the reply check
                // use the new parent.
                selectedIndex = position;
                categoryAdapter.notifyDataSetChanged();

                String parentId = categories.get(position).getId()+"";
                if(subCategories != null)
                {
                    // The grid is emptied at once so the old parent's children are not shown while
                    // the new ones load.
                    subCategories.clear();
                }
                subCategoryAdapter.setNewData(subCategories);
                subCategoryAdapter.notifyDataSetChanged();

                loadSubCategories(parentId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };

    private BaseQuickAdapter.OnRecyclerViewItemClickListener subCategoryClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener()
    {
        @Override
        public void onItemClick(View adapter, int position)
        {
            try
            {
                // The position indexes subCategories, the list the grid currently shows.
                String subCateGoryId = subCategories.get(position).getId()+"";
                openGoodsList(subCateGoryId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };

    private void openGoodsList(String categoryId)
    {
        Bundle bundle = new Bundle();
        // GoodsListActivity receives the subcategory id under the key "id".
        bundle.putString("id",categoryId);
        ActivityNavigator.startActivityWithBundle(this,GoodsListActivity.class,bundle);
    }

    private class SubCategoryAdapter extends BaseQuickAdapter<GoodCategoryResEntity.GoodCategory> {
        public SubCategoryAdapter(int layoutResId, List<GoodCategoryResEntity.GoodCategory> data)
        {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodCategoryResEntity.GoodCategory item)
        {
            try
            {
                MainApp.getInstance().displayImageWithResource(item.getCate_icon(), (ImageView)helper.getView(R.id.iv_classify), R.mipmap.album);
                helper.setText(R.id.tv_classify,item.getCate_name());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private class CategoryAdapter extends BaseQuickAdapter<GoodCategoryResEntity.GoodCategory> {
        public CategoryAdapter(int layoutResId, List<GoodCategoryResEntity.GoodCategory> data)
        {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodCategoryResEntity.GoodCategory item)
        {
            try
            {
                ImageView ivChecked = (ImageView)helper.getView(R.id.iv_checked);
                TextView tvCategory = (TextView) helper.getView(R.id.tv_category);
                tvCategory.setText(item.getCate_name());
                int categoryId = item.getId();

                // Highlighting compares ids with the selected category rather than positions, so
                // any row with the same id as the selected one is highlighted too.
                GoodCategoryResEntity.GoodCategory selectedCategory = categories.get(selectedIndex);
                int selectedId = selectedCategory.getId();
                // The selected row gets a green marker, green text and a white background; other
                // rows get a transparent marker, black text and a transparent background.
                if (selectedId == categoryId)
                {
                    ivChecked.setBackgroundColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.bg_green));
                    tvCategory.setTextColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.txt_green));
                    tvCategory.setBackgroundColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.white));
                } else{
                    ivChecked.setBackgroundColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.transparent));
                    tvCategory.setTextColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.txt_black));
                    tvCategory.setBackgroundColor(ContextCompat.getColor(CategoryClassifyActivity.this,R.color.transparent));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
