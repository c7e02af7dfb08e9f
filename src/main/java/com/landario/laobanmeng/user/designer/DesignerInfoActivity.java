/*
 * Shows one designer's profile in a list header above that designer's cases. onCreate ties the
 * header and adapter to the case list. initData takes the userId extra set by DesignerFrag and
 * requests the designer's info, and the reply fills the header and swaps in the returned cases.
 * infoEntity keeps the last reply for the chat icon, and caseList is the list that both the
 * adapter and the click listener use. Tapping a case opens CaseInfoActivity with its id, and the
 * select button opens FindDecorationActivity for this designer.
 */
package com.landario.laobanmeng.user.designer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity.CategoryInfo;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity.HistoryCate;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity.Infos;
import com.landario.laobanmeng.user.enums.VipLevel;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.home.FindDecorationActivity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignerInfoActivity extends BaseActivity {
    private View headerLayout;
    private DesignerInfoAdapter adapter;
    /**
     * Empty until a reply arrives; bindDesignerInfo then replaces it with the reply's list, which
     * the click listener indexes.
     */
    private List<DesignerInfoEntity.CategoryInfo> caseList = new ArrayList<>();
    private HeaderView headerView;
    /**
     * The whole last reply, read by the chat icon at the moment it is tapped.
     */
    private DesignerInfoEntity infoEntity;

    private String userId;
    @BindView(R.id.rv_designer_info)
    RecyclerView rvDesignerInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_designer_detail);
        // Inflated without a parent and added as the adapter's header, so the profile scrolls
        // together with the cases.
        headerLayout = LayoutInflater.from(this).inflate(R.layout.include_user_info_head, null);

        rvDesignerInfo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DesignerInfoAdapter(R.layout.item_finished_project, caseList);
        adapter.addHeaderView(headerLayout);
        adapter.setOnRecyclerViewItemClickListener(caseClickListener);
        rvDesignerInfo.setAdapter(adapter);
    }

    @Override
    public void initData() {
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // Without extras userId stays null, and the request is still sent with it.
                userId = b.getString("userId");
            }
            loadDesignerInfo(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.designer_detail);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @OnClick(R.id.btnSelect)
    public void onClick() {
        Bundle b = new Bundle();
        // The designer's id goes along as spec_user_id.
        b.putString("spec_user_id", userId);
        b.putString("from", "DesignerInfoActivity");    // To tell the next page this is from DesignerInfo.
        ActivityNavigator.startActivityWithBundle(this, FindDecorationActivity.class, b);
    }

    /**
     * Case item click inner class.
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener caseClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            CategoryInfo categoryInfo;
            try {
                // Looks up the tapped case in caseList; any exception, such as an out-of-range
                // index, is only printed.
                categoryInfo = caseList.get(position);
                if (categoryInfo != null) {
                    // The numeric id is turned into a string for the extra that CaseInfoActivity
                    // is started with.
                    openCaseInfo(categoryInfo.getId() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Open case info page.
     * @param id - Case id.
     */
    private void openCaseInfo(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        ActivityNavigator.startActivityWithBundle(this, CaseInfoActivity.class, b);
    }

    private void loadDesignerInfo(String userId) {
        HashMap<String, String> map = new HashMap<>();
        // self_user_id carries the id of the designer being shown, alongside the session id.
        map.put("self_user_id", userId);
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());

        Call<DesignerInfoEntity> call =
                RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                        .getDesignerInfo(ParamHelper.formatStringParams(map));
        call.enqueue(new Callback<DesignerInfoEntity>() {
            @Override
            public void onResponse(Call<DesignerInfoEntity> call, Response<DesignerInfoEntity> response) {
                if (response == null) {
                    return;
                }
                try {
                    // Stored before binding so the chat icon can read it later; a reply without
                    // infos leaves the page unfilled.
                    infoEntity = response.body();
                    if (infoEntity != null) {
                        Infos infos = infoEntity.getInfos();
                        if (infos != null) {
                            bindDesignerInfo(infos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DesignerInfoEntity> call, Throwable t) {
                Log.e("DesignerInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Bind designer info.
     * @param infos - Designer info.
     */
    private void bindDesignerInfo(Infos infos) {
        CircleImageView headView = (CircleImageView)headerLayout.findViewById(R.id.imgHeader);
        try{
            // A non-numeric user_level throws here and only skips the flag, and the rest of the
            // header still binds. A positive flag resource from VipLevel shows the flag; zero or
            // less hides it.
            int vip = Integer.parseInt(infos.getUser_level());
            int flagRes = VipLevel.getFlagRes(vip);
            if (flagRes > 0) {
                headView.setShowVFlag(true);
                headView.setFlagBitmapRes(flagRes);
            } else {
                headView.setShowVFlag(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Portrait.
        MainApp.getInstance().displayPortrait(infos.getUser_avatar(), headView);
        // User name.
        TextView name = (TextView)headerLayout.findViewById(R.id.txtName);
        name.setText(infos.getUser_name());
        // Score.
        TextView score = (TextView)headerLayout.findViewById(R.id.txtPoint);
        // Concatenating with an empty string turns the score into text.
        score.setText(infos.getMulti_score() + "");
        // Chat image view.
        ImageView imageView = (ImageView)headerLayout.findViewById(R.id.imgChat);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored reply at tap time rather than the infos passed in here.
                if (infoEntity != null) {
                    ChatHelper.getInstance().openChat(DesignerInfoActivity.this,
                            infoEntity.getInfos().getUser_code(),
                            infoEntity.getInfos().getUser_name(),
                            infoEntity.getInfos().getUser_avatar());
                }
            }
        });
        // Category names.
        List<String> cateNames = new ArrayList<>();
        List<HistoryCate> historyCates = infos.getHistoryCateNames();
        // getHistoryCateNames must return a list; a throw here reaches onResponse's catch, and the
        // case list below is then not set.
        for (int i = 0; i < historyCates.size(); i++) {
            HistoryCate historyCate = historyCates.get(i);
            cateNames.add(historyCate.getCate_name());
        }
        TagFlowLayout flowLayout = (TagFlowLayout)headerLayout.findViewById(R.id.flow_item_tag);
        LayoutInflater inflater = getLayoutInflater();
        flowLayout.setAdapter(new TagAdapter<String>(cateNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_style,
                        flowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        flowLayout.setEnabled(false);

        // The field is replaced rather than filled, so the adapter and caseClickListener both work
        // on the reply's list.
        caseList = infos.getCaseList();
        adapter.setNewData(caseList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Designer info recycler view adapter.
     */
    private class DesignerInfoAdapter extends BaseQuickAdapter<CategoryInfo> {
        public DesignerInfoAdapter(int layoutResId, List<CategoryInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryInfo categoryInfo) {
            helper.setText(R.id.tvCase, categoryInfo.getTitle());  // Case title.
            helper.setText(R.id.tvAddress, categoryInfo.getAddress_detail());  // Address detail
            helper.setText(R.id.tvDesc, categoryInfo.getItem_detail());
            ImageView imageView = helper.getView(R.id.imgCase);
            // The cover loads through the app's default-image helper.
            MainApp.getInstance().displayImageWithDefault(categoryInfo.getCover(), imageView);
        }
    }
}
