/*
 * Shows a profile fetched by the id passed in the intent. It fills a header row with avatar, level
 * flag, name, score, chat button and category tags, and lists that person's cases below it.
 * initData starts the asynchronous request first and then builds the header view and adapter. The
 * response callback fills the header and replaces the case list. The select button asks for
 * confirmation before opening FindDecorationActivity, and tapping a case opens CaseInfoActivity
 * with that case's id.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DesignerInfoEntity;
import com.landario.laobanmeng.user.enums.VipLevel;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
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

public class SupervisionInfoActivity extends BaseActivity {

    @BindView(R.id.rv_designer_info)
    RecyclerView rvDesignerInfo;
    @BindView(R.id.relBottom)
    RelativeLayout relBottom;
    @BindView(R.id.btnSelect)
    Button btnSelect;
    /**
     * Read from the "id" extra and sent as self_user_id. It stays null when the intent has no
     * extras, and the request is still made.
     */
    private String designerId;
    private HeaderView headerView;

    /**
     * Holds the last response body, and the chat button reads it at click time.
     */
    private DesignerInfoEntity designerInfo;
    /**
     * Starts empty and is replaced by the response's case list. The item click listener indexes
     * whichever list is current.
     */
    private List<DesignerInfoEntity.CategoryInfo> caseList = new ArrayList<>();
    private CaseAdapter adapter;
    /**
     * The inflated profile header, added as the adapter's header row; bindDesignerInfo finds its
     * child views through it.
     */
    private View headerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_designer_detail);
    }

    @Override
    public void initData() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                designerId = extras.getString("id");
            // The request starts before headerView2 and the adapter exist. Retrofit on Android
            // delivers enqueue callbacks on the main thread, so they run only after initData has
            // returned and both are set.
            loadDesignerInfo(designerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerView2 = LayoutInflater.from(this).inflate(R.layout.include_user_info_head, null);

        btnSelect.setBackgroundResource(R.drawable.corner_button_gray);

        rvDesignerInfo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CaseAdapter(R.layout.item_finished_project, caseList);
        // The profile header becomes the first row of the list, above the cases.
        adapter.addHeaderView(headerView2);
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);
        rvDesignerInfo.setAdapter(adapter);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.supervision_info_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    private void loadDesignerInfo(String designerId) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries the designer id and the logged-in user's session id, so UserManager
        // must already hold a user.
        params.put("self_user_id", designerId);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        ApiServer service = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
        Call<DesignerInfoEntity> call = service.getDesignerInfo(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<DesignerInfoEntity>() {
            @Override
            public void onResponse(Call<DesignerInfoEntity> call, Response<DesignerInfoEntity> response) {
                // A null body or missing infos leaves the header and list unfilled; no retry is
                // made.
                if (response != null) {
                    try {
                        designerInfo = response.body();
                        if (designerInfo != null) {
                            DesignerInfoEntity.Infos infos = designerInfo.getInfos();
                            if (infos != null)
                                bindDesignerInfo(infos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DesignerInfoEntity> call, Throwable t) {
                // A failure is only logged, and the screen keeps its empty header and case list.
                Log.e("SupervisionInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    private void bindDesignerInfo(DesignerInfoEntity.Infos infos) {
        CircleImageView imgHeader = (CircleImageView) headerView2.findViewById(R.id.imgHeader);

        try {
            // user_level is parsed as an int. For example, a level that maps to a positive flag
            // resource shows the V flag with that image, and 0 or below hides it. A non-numeric
            // level throws, which is caught here so the rest of the header still binds.
            int imgRes = VipLevel.getFlagRes(Integer.parseInt(infos.getUser_level()));
            if (imgRes > 0) {
                imgHeader.setShowVFlag(true);
                imgHeader.setFlagBitmapRes(imgRes);
            } else {
                imgHeader.setShowVFlag(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar is shown whether or not the level flag was set.
        MainApp.getInstance().displayPortrait(infos.getUser_avatar(), imgHeader);
        TextView tvName = (TextView) headerView2.findViewById(R.id.txtName);
        tvName.setText(infos.getUser_name());
        TextView tvPoint = (TextView) headerView2.findViewById(R.id.txtPoint);
        // Concatenating with "" turns the score into a String, so the text overload of setText is
        // used even when the score is numeric.
        tvPoint.setText(infos.getMulti_score() + "");
        ImageView imgChat = (ImageView) headerView2.findViewById(R.id.imgChat);
        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads designerInfo at click time and opens a chat with that user's code, name
                // and avatar.
                if (designerInfo != null)
                    ChatHelper.getInstance().openChat(SupervisionInfoActivity.this, designerInfo.getInfos().getUser_code(), designerInfo.getInfos().getUser_name(), designerInfo.getInfos().getUser_avatar());
            }
        });
        // Each history category name becomes one tag, in list order. getHistoryCateNames must not
        // return null, or the loop throws outside any catch.
        List<String> flowItems = new ArrayList<>();
        List<DesignerInfoEntity.HistoryCate> cates = infos.getHistoryCateNames();
        for (int i = 0; i < cates.size(); i++) {
            flowItems.add(cates.get(i).getCate_name());
        }
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) headerView2.findViewById(R.id.flow_item_tag);
        final LayoutInflater inflater = getLayoutInflater();
        TagAdapter<String> tagAdapter = new TagAdapter<String>(flowItems) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against tagFlowLayout with attachToRoot false applies the tag layout's
                // XML layout params while leaving the adding of the view to the flow layout.
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_style,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setEnabled(false);

        // caseList is reassigned so the click listener indexes the new cases, and the adapter is
        // given the same list.
        caseList = infos.getCaseList();
        adapter.setNewData(caseList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Butter Knife routes clicks on btnSelect here.
     */
    @OnClick(R.id.btnSelect)
    public void onClick() {
        showSelectConfirmDialog();
    }

    private void showSelectConfirmDialog() {
        final ConfirmCancelDialog dialog = new ConfirmCancelDialog(this);
        dialog.setCancelBackground(R.drawable.corner_button_red);
        dialog.setConfirmBackground(R.drawable.corner_button_green);
        dialog.setCancelTextColor(getResources().getColor(R.color.white));
        dialog.setConfirmTextColor(getResources().getColor(R.color.white));
        dialog.setTitleVisibility(View.GONE);
        dialog.setContent(getString(R.string.tips_supervisioner_select));
        dialog.setListener(new ConfirmCancelDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming opens FindDecorationActivity without finishing this screen, and
                // cancelling does nothing here.
                ActivityNavigator.startActivity(SupervisionInfoActivity.this, FindDecorationActivity.class);
            }
        });
        dialog.show();
    }

    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                // The position is used directly as an index into caseList; any exception is caught
                // and printed.
                DesignerInfoEntity.CategoryInfo info = caseList.get(position);
                if (info != null){
                    // The case id is converted to a string because openCaseInfo passes it in a
                    // bundle under "id".
                    openCaseInfo(info.getId()+"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * CaseInfoActivity receives the id under the key "id".
     */
    private void openCaseInfo(String id){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        ActivityNavigator.startActivityWithBundle(this, CaseInfoActivity.class,bundle);
    }

    /**
     * Each row shows the case title, address and detail text, plus the cover image loaded with a
     * default placeholder.
     */
    private class CaseAdapter extends BaseQuickAdapter<DesignerInfoEntity.CategoryInfo> {
        public CaseAdapter(int layoutResId, List<DesignerInfoEntity.CategoryInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DesignerInfoEntity.CategoryInfo item) {
            helper.setText(R.id.tvCase, item.getTitle());
            helper.setText(R.id.tvAddress, item.getAddress_detail());
            helper.setText(R.id.tvDesc, item.getItem_detail());
            ImageView imgCase = (ImageView) helper.getView(R.id.imgCase);
            MainApp.getInstance().displayImageWithDefault(item.getCover(), imgCase);
        }
    }
}
