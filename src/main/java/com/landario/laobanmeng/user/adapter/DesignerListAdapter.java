/*
 * Fills each designer row from a DesignerListEntity and sends taps to detail screens. convert
 * writes the texts, sets the portrait's VIP flag from the numeric user_level, rebuilds the style
 * tags from the comma-separated styles string and gives the row a fresh horizontal
 * CaseCoverAdapter for its covers. The row view carries its entity as a view tag under
 * R.id.item_tag, and the one shared onClick reads it back to pass user_id on; each cover carries
 * its CaseCover the same way.
 */
package com.landario.laobanmeng.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.enums.VipLevel;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 设计师列表适配器: one designer row (portrait with VIP flag, name, projects, score, style tags
 * and a strip of case covers). A row opens DesignerInfoActivity, a cover opens CaseInfoActivity.
 * The context must be an Activity, since both taps start one.
 */
public class DesignerListAdapter extends BaseXRecyclerAdapter<DesignerListEntity> implements View.OnClickListener {

    /**
     * Used to inflate views and format strings, and cast to Activity on every tap to start the
     * next screen.
     */
    private Context context;

    public DesignerListAdapter(Context context, XRecyclerView recyclerView, List<DesignerListEntity> data) {
        super(recyclerView, R.layout.item_designer_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DesignerListEntity item) {
        helper.setText(R.id.tv_item_name, item.getUser_name());
        helper.setText(R.id.tv_item_desc, MessageFormat.format(context.getString(R.string.already_join_project), item.getJoin_project()));
        helper.setText(R.id.tv_item_score, MessageFormat.format(context.getString(R.string.multi_score_format), item.getMulti_score()));
        // Rows are recycled, so the entity is written onto the row view again on every bind; the
        // one listener shared by all rows reads it to know which designer was tapped.
        helper.setTag(R.id.ll_item_content, R.id.item_tag, item);
        helper.setOnClickListener(R.id.ll_item_content, this);
        // 设计师头像
        CircleImageView portrait = (CircleImageView) helper.getView(R.id.iv_item_portrait);
        // user_level is text: parseInt throws on null or non-numeric values, and the catch only
        // logs, so the flag calls are skipped for that row. A flag resource above 0 shows the
        // flag; 0 or less hides it.
        try {
            int vipLevel = Integer.parseInt(item.getUser_level());
            int flagRes = VipLevel.getFlagRes(vipLevel);
            if (flagRes > 0) {
                portrait.setFlagBitmapRes(flagRes);
                portrait.setShowVFlag(true);
            } else {
                portrait.setShowVFlag(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainApp.getInstance().displayImageWithResource(item.getUser_avatar(), portrait, R.mipmap.profile_img);
        // 风格标签
        String styles = item.getStyles();
        // A single style with no comma is one tag. Empty pieces are dropped; for example "a,,b"
        // gives ["a","b"].
        if (styles != null) {
            // 存在分割符","
            String[] styleArray = styles.split(",");
            List<String> styleList = new ArrayList<>();
            for (int i = 0; i < styleArray.length; i++) {
                String style = styleArray[i];
                if (!TextUtils.isEmpty(style)) {
                    styleList.add(style);
                }
            }
            final TagFlowLayout tagLayout = (TagFlowLayout) helper.getView(R.id.flow_item_tag);
            final LayoutInflater inflater = LayoutInflater.from(context);
            // A new TagAdapter is set on every bind, so a recycled row drops the previous
            // designer's tags.
            tagLayout.setAdapter(new TagAdapter<String>(styleList) {
                @Override
                public View getView(FlowLayout parent, int position, String defaultText) {
                    // Inflated with tagLayout as parent for its layout params, but not attached to
                    // it.
                    TextView textView = (TextView) inflater.inflate(
                            R.layout.item_tag_textview,
                            tagLayout,
                            false);
                    // Only the second "|"-separated part is shown: "3|北欧" reads "北欧". A piece with
                    // no "|" or nothing after it, such as "3|", keeps the inflated view's own
                    // text.
                    if (!TextUtils.isEmpty(defaultText)) {
                        if (defaultText.contains("|")) {
                            String[] array = defaultText.split("\\|");
                            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                                textView.setText(array[1]);
                            }
                        }
                    }
                    return textView;
                }
            });
            // 禁用标签点击
            tagLayout.setEnabled(false);
        } else {
            ((TagFlowLayout) helper.getView(R.id.flow_item_tag)).removeAllViews();
        }
        // 案例封面
        RecyclerView rvImages = (RecyclerView) helper.getView(R.id.rv_images);
        // The cover strip gets a new layout manager and adapter on every bind, so a recycled row
        // never shows another designer's covers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);
        List<DesignerListEntity.CaseCover> cases = item.getCases();
        // A null or empty cases list is handled just below by hiding the strip.
        DesignerListAdapter.CaseCoverAdapter coverAdapter = new CaseCoverAdapter(R.layout.item_image, cases);
        rvImages.setAdapter(coverAdapter);
        // 当无图片时隐藏RecyclerView
        if (cases == null || cases.size() == 0) {
            rvImages.setVisibility(View.GONE);
        } else {
            rvImages.setVisibility(View.VISIBLE);
            coverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tag is read before the id switch, so any view routed here must carry a
     * DesignerListEntity under R.id.item_tag.
     */
    @Override
    public void onClick(View view) {
        DesignerListEntity tag = (DesignerListEntity) view.getTag(R.id.item_tag);
        switch (view.getId()) {
            case R.id.ll_item_content:
                openDesignerInfo(tag.getUser_id());
                break;
            case R.id.rv_images:
                openDesignerInfo(tag.getUser_id());
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到设计师详情页
     */
    private void openDesignerInfo(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // The cast needs the adapter to have been built with an Activity; any other Context throws
        // ClassCastException here.
        ActivityNavigator.startActivityWithBundle((Activity) context, DesignerInfoActivity.class, bundle);
    }

    /**
     * An inner class, not static, so its taps can use the outer adapter's context to start
     * CaseInfoActivity. Each cover image carries its CaseCover under R.id.item_tag, and this
     * adapter is its click listener.
     */
    private class CaseCoverAdapter extends BaseQuickAdapter<DesignerListEntity.CaseCover> implements View.OnClickListener {
        public CaseCoverAdapter(int layoutResId, List<DesignerListEntity.CaseCover> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DesignerListEntity.CaseCover item) {
            ImageView cover = (ImageView) helper.getView(R.id.iv_item);
            MainApp.getInstance().displayImageWithResource(item.getCover(), cover, R.mipmap.bg_middle);
            helper.setTag(R.id.iv_item, R.id.item_tag, item);
            helper.setOnClickListener(R.id.iv_item, this);
        }

        @Override
        public void onClick(View view) {
            // The cover's id goes under the "id" key; the outer context is cast to Activity just
            // as in openDesignerInfo.
            DesignerListEntity.CaseCover tag = (DesignerListEntity.CaseCover) view.getTag(R.id.item_tag);
            Bundle bundle = new Bundle();
            bundle.putString("id", tag.getId());
            ActivityNavigator.startActivityWithBundle((Activity) context, CaseInfoActivity.class, bundle);
        }
    }

}
