/*
 * Shows design styles in a two-column grid, loaded a page at a time from the server and filtered
 * by a stored keyword. The base refresh fragment holds the data list and the recycler view. This
 * class supplies the adapter in initData and the request for each page in createPageCall. The
 * adapter stores each entity on its cover image, and a tap on the cover reads it back to open
 * CaseInfoActivity with that entity's id.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BaseXRecyclerAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DesignStyleFragment extends BaseRefreshFragment<DesignStyleEntity> {
    /**
     * Sent as "search_text" with every page request; it is null until search is first called.
     */
    private String searchText;
    private GridLayoutManager layoutManager3;

    @Override
    public void initData() {
        // A span count of 2 puts two items on each row.
        layoutManager3 = new GridLayoutManager(getContext(), 2);
        setLayoutManager(layoutManager3);
        setAdapter(new DesignStyleAdapter(getDataList()));
    }

    @Override
    public Call<BasePageResEntity<DesignStyleEntity>> createPageCall(int page) {
        Map<String, Object> pageParam = ParamHelper.createPageParams(page);
        // The keyword is read each time a page call is built, so after search every later page
        // uses the new keyword.
        pageParam.put("search_text", searchText);
        // Builds the ApiServer proxy anew for each page and returns the call without running it.
        return RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .getDesignStylePageList(ParamHelper.formatObjectParams(pageParam));
    }

    // Stores the keyword and reloads the list with it.
    public void search(String searchText) {
        this.searchText = searchText;
        // An exception from autoRefresh is only printed, so the new keyword stays stored even when
        // the reload fails to start.
        try {
            autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the list and redraws the adapter without sending any request.
     */
    public void clearData() {
        getDataList().clear();
        getAdapter().notifyDataSetChanged();
    }

    private class DesignStyleAdapter extends BaseXRecyclerAdapter<DesignStyleEntity> implements View.OnClickListener{
        public DesignStyleAdapter(List<DesignStyleEntity> list) {
            super(DesignStyleFragment.this.getRecyclerView(), R.layout.item_design_style, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, DesignStyleEntity item) {
            ImageView iv_cover = helper.getView(R.id.iv_item_cover);
            MainApp.getInstance().displayImageWithResource(item.getRemark(), iv_cover, R.mipmap.bg_middle);
            helper.setText(R.id.tv_item_name, item.getItem_name());
            helper.setOnClickListener(R.id.iv_item_cover,this);
            // The entity is stored under R.id.item_tag on the cover view each time a row is bound,
            // so a reused view carries the item it now shows.
            helper.setTag(R.id.iv_item_cover,R.id.item_tag,item);
        }

        @Override
        public void onClick(View v) {
            // Reads back the entity that convert stored on this cover view.
            DesignStyleEntity tag = (DesignStyleEntity) v.getTag(R.id.item_tag);
            openCaseInfo(tag.getId());
        }
    }

    private void openCaseInfo(String id) {
        Bundle bundle = new Bundle();
        // CaseInfoActivity receives the id under the key "id".
        bundle.putString("id",id);
        ActivityNavigator.startActivityWithBundle(getActivity(), CaseInfoActivity.class, bundle);
    }

}
