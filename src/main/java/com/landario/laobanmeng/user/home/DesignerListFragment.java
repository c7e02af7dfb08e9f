/*
 * Lists designers a page at a time from the server, filtered by a keyword that search stores
 * before reloading. Each page request also carries the current user's session id and empty
 * category, district and style filters.
 */
package com.landario.laobanmeng.user.home;

import com.landario.laobanmeng.user.adapter.DesignerListAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;

import java.util.Map;

import retrofit2.Call;

public class DesignerListFragment extends BaseRefreshFragment<DesignerListEntity> {

    private String searchText;

    @Override
    public void initData() {
        setAdapter(new DesignerListAdapter(getActivity(), getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<DesignerListEntity>> createPageCall(int page) {
        Map<String, Object> pageParam = ParamHelper.createPageParams(page);
        // Category, district and style filters are always sent empty; only the keyword changes
        // between searches.
        pageParam.put("cate_id", "");
        pageParam.put("district_id", "");
        // The session id is read from the current user each time a page is requested.
        pageParam.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        pageParam.put("style_id", "");
        pageParam.put("search_text", searchText);
        return RetrofitClient.getInstance().getApiService().getDesignerPageList(ParamHelper.formatObjectParams(pageParam));
    }

    // Stores the keyword and reloads the list with it.
    public void search(String searchText) {
        this.searchText = searchText;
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
}
