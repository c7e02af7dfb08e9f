/*
 * Shows a paged list of earnings: a factory puts the requested type into the fragment's arguments,
 * initData attaches an EarningAdapter over the inherited list and data, and createPageCall builds
 * each page's request from the current user's session.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;

import com.landario.laobanmeng.user.adapter.EarningAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.EarningEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;

import java.util.Map;

import retrofit2.Call;

public class EarningFragment extends BaseRefreshFragment<EarningEntity> {
    public static EarningFragment newInstance(int currType) {
        Bundle bundle = new Bundle();
        // Stored under key "type" in the arguments, so it survives the fragment being recreated
        // from saved state.
        bundle.putInt("type",currType);
        EarningFragment earningListFragment = new EarningFragment();
        earningListFragment.setArguments(bundle);
        return earningListFragment;
    }

    @Override
    public void initData() {
        setAdapter(new EarningAdapter(getRecyclerView(),getDataList()));
    }

    @Override
    public Call<BasePageResEntity<EarningEntity>> createPageCall(int pageNum) {
        Map<String, Object> param = ParamHelper.createPageParams(pageNum);
        // Both values are read from the user held by UserManager, so a user must be loaded before
        // any page is requested; the returned Call is not yet run.
        param.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        param.put("user_id", UserManager.getInstance().getUser().getUser_id());
        return RetrofitClient.getInstance().getApiService().getListEarning(ParamHelper.formatObjectParams(param));
    }
}
