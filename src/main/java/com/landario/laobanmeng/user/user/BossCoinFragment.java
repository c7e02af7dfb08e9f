/*
 * Builds a refreshable list of the current user's boss-coin entries. initData attaches a
 * BossCoinAdapter over the base class's data list. createPageCall returns the Retrofit call for
 * one page: the page parameters plus the user's id and session id.
 */
package com.landario.laobanmeng.user.user;

import com.landario.laobanmeng.user.adapter.BossCoinAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.BossCoinEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BossCoinFragment extends BaseRefreshFragment<BossCoinEntity> {

    @Override
    public void initPresenter() {
        super.initPresenter();

    }

    @Override
    public void initData() {
        // The adapter reads getDataList(), the list the base class exposes, and is tied to the
        // fragment's RecyclerView.
        setAdapter(new BossCoinAdapter(getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<BossCoinEntity>> createPageCall(int currentPage) {
        Map<String,Object> obj = ParamHelper.createPageParams(currentPage);
        // The identity fields go into the same map that createPageParams returned, after the page
        // entries are set.
        obj.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        obj.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // The map is formatted before it is handed to the service. The returned Call has not run
        // yet; it executes only when the caller enqueues or executes it.
        return RetrofitClient.getInstance().getService().getListBossCoins(ParamHelper.formatObjectParams(obj));
    }

    @Override
    protected void onDataLoaded(List<BossCoinEntity> data) {
        super.onDataLoaded(data);

    }

}
