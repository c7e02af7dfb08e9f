/*
 * Shows one design case, whose id comes from the "id" extra. initData fetches the case, and a
 * reply with status 1 fills in the title, address, area, category and style, an image pager with
 * page dots, and a card for the designer. showCaseInfo rebuilds imageViews, which updateDots reads
 * to draw one dot per image each time the pager changes page. Tapping the designer card opens
 * DesignerInfoActivity once a reply has set designerUserId.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.ImagePagerAdapter;
import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.ProjectCaseInfoResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 查看案例详情
 */
public class CaseInfoActivity extends BaseActivity {

    private HeaderView      header;
    private String          caseId;                             // 案例ID
    /**
     * Pages of the image pager; updateDots also draws one dot for each entry.
     */
    private List<View>      imageViews = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;                       // 适配器
    private String          designerUserId = "";                // 设计师ID
    @BindView(R.id.tv_title)
    TextView                tvTitle;
    @BindView(R.id.tv_address)
    TextView                tvAddress;
    @BindView(R.id.tv_area)
    TextView                tvArea;
    @BindView(R.id.tv_category)
    TextView                tvCategory;
    @BindView(R.id.tv_style)
    TextView                tvStyle;
    @BindView(R.id.viewPager_Case)
    ViewPager               viewPagerCase;                      // 房间案例
    @BindView(R.id.ll_dot)
    LinearLayout            ll_dot;
    @BindView(R.id.ll_Designer)
    LinearLayout            llDesigner;
    @BindView(R.id.iv_item_portrait)
    CircleImageView         ivItemPortrait;
    @BindView(R.id.tv_item_name)
    TextView                tvItemName;
    @BindView(R.id.tv_item_score)
    TextView                tvItemScore;
    @BindView(R.id.tv_item_score_key)
    TextView                tvItemScoreKey;
    @BindView(R.id.tv_item_desc)
    TextView                tvItemDesc;                         // 累计加入项目
    @BindView(R.id.flow_item_tag)
    TagFlowLayout           flowItemTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_case_info);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.case_info_title);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    @Override
    public void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                caseId = bundle.getString("id");
            }
            // Without an id, no request is made and no view is filled.
            if (caseId == null || caseId.length() == 0) {
                return;
            }
            loadCaseInfo(caseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取案例详情
     *
     * @param id 案例ID
     */
    private void loadCaseInfo(String id) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getProjectCaseInfo(ParamHelper.formatStringParams(paramMap)).enqueue(new Callback<ProjectCaseInfoResEntity>() {
            @Override
            public void onResponse(Call<ProjectCaseInfoResEntity> call, Response<ProjectCaseInfoResEntity> response) {
                if (response != null) {
                    try {
                        ProjectCaseInfoResEntity body = response.body();
                        Log.e("CaseInfoActivity", "------->response = " + body);
                        if (body != null) {
                            // Replies with any other status are ignored; a failure is only logged.
                            if (body.getStatus() == 1) {
                                showCaseInfo(body);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProjectCaseInfoResEntity> call, Throwable t) {
                Log.e("CaseInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * 显示案例信息
     *
     * @param data 返回数据
     */
    private void showCaseInfo(ProjectCaseInfoResEntity data) {
        // Any exception below, such as a null field being dereferenced, is printed and stops the
        // rest of the method, so the views after that point keep their previous contents.
        try {
            ProjectCaseInfoResEntity.ProjectCaseInfo infos = data.getInfos();
            tvTitle.setText(infos.getTitle());
            String province = infos.getProvince();
            String city = infos.getCity();
            String district = infos.getDistrict();
            // Null or empty parts become "", so the address does not read "null"; address_detail
            // is appended as it is.
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
            if (TextUtils.isEmpty(district)) {
                district = "";
            }
            tvAddress.setText(getString(R.string.case_info_address) + ": " + province + city + district + infos.getAddress_detail());
            tvArea.setText(getString(R.string.case_info_area) + ": " + infos.getArea());
            tvCategory.setText(getString(R.string.case_info_category) + ": " + infos.getCate_name());
            tvStyle.setText(getString(R.string.case_info_style) + ": " + infos.getStyle_name());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // A fresh list on each call, so a second load does not add to the old pages.
            imageViews = new ArrayList<>();
            String rendering_cover_json = infos.getCycle_cover();
            // cycle_cover is a comma-separated list of image sources. Empty entries are skipped,
            // so "a.jpg,,b.jpg" gives two pages.
            String[] split = rendering_cover_json.split(",");
            for (int i = 0; i < split.length; i++) {
                String obj = split[i];
                if (obj == null || obj.length() == 0) {
                    continue;
                }
                ImageView mImageView = new ImageView(this);
                mImageView.setLayoutParams(params);
                MainApp.getInstance().displayImageWithResource(obj, mImageView, R.mipmap.bg_middle);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(mImageView);
            }

            pagerAdapter = new ImagePagerAdapter(imageViews);
            viewPagerCase.setAdapter(pagerAdapter);
            viewPagerCase.addOnPageChangeListener(pageChangeListener);
            // Draws the dots with the first one selected, matching the pager's starting page.
            updateDots(0);


            // 设计师
            designerUserId = infos.getUser_id();

            MainApp.getInstance().displayImageWithDefault(infos.getUser_avatar(), ivItemPortrait);
            tvItemScore.setText(infos.getMulti_score() + "");
            tvItemName.setText(infos.getUser_name());
            // join_project is parsed as an integer before formatting; a non-numeric value throws
            // into the catch.
            tvItemDesc.setText(MessageFormat.format(getString(R.string.already_join_project), Integer.valueOf(infos.getJoin_project())));
            // 获取风格和风格名称
            String styles = infos.getStyles();
            // Tags are built only when styles contains a comma. Each non-empty entry becomes one
            // tag showing the text after its first '|', and an entry without '|' gives a tag whose
            // text is never set.
            if (styles.contains(",")) {
                String[] split1 = styles.split(",");
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < split1.length; i++) {
                    String str = split1[i];
                    if (!TextUtils.isEmpty(str)) {
                        stringList.add(str);
                    }
                }

                final LayoutInflater layoutInflater = getLayoutInflater();
                TagAdapter<String> flowLayoutAdapter = new TagAdapter<String>(stringList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) layoutInflater.inflate(R.layout.item_tag_textview, flowItemTag, false);
                        if (!TextUtils.isEmpty(s) && s.contains("|")) {
                            String[] itemList = s.split("\\|");
                            if (itemList.length > 1 && !TextUtils.isEmpty(itemList[1])) {
                                textView.setText(itemList[1]);
                            }
                        }
                        return textView;
                    }
                };
                flowItemTag.setAdapter(flowLayoutAdapter);
                flowItemTag.setEnabled(false);
            }

            tvItemScoreKey.setText(getString(R.string.appsign_designer_item_point));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * viewpager切换监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Rebuilds the whole row of dots: one 10 by 10 pixel dot per image with 3 pixels of margin on
     * each side, and only the dot at position uses the selected image.
     */
    private void updateDots(int position) {
        if (imageViews != null) {
            ll_dot.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    10, 10);
            layoutParams.setMargins(3, 0, 3, 0);
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView dotImg = new ImageView(this);
                dotImg.setLayoutParams(layoutParams);
                dotImg.setImageResource(R.mipmap.icon_home_indicator_unselected);
                if (i == position) {
                    dotImg.setImageResource(R.mipmap.icon_home_indicator_selected);
                }
                ll_dot.addView(dotImg);
            }
        }
    }


    @OnClick(value = {R.id.rel_user})
    public void onClick() {
        openDesignerInfo();
    }

    private void openDesignerInfo() {
        // designerUserId is "" until a reply sets it, and a reply with a null or empty user id
        // also leaves the tap doing nothing.
        if (!TextUtils.isEmpty(designerUserId)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", designerUserId);
            ActivityNavigator.startActivityWithBundle(this, DesignerInfoActivity.class, bundle);
        }
    }
}
