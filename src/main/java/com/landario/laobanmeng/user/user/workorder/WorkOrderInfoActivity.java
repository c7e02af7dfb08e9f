/*
 * Shows the details of one work order, choosing one of three layouts from an integer order state
 * passed in the launching intent. onCreate reads the order id and state from the intent extras,
 * retitles the header, then sends one asynchronous detail request with the id and the current
 * session id. When the response carries full order data, dispatchOrderInfo sends it to the binder
 * for that state, and the binder fills the shared views section by section. orderId and orderType
 * are shared between the request, the state dispatch and the comment button. All three binders
 * fill the same view fields, so only one of them runs per response.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DesignOrderResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.dialog.ImageScaleDialog;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 施工报价信息页面
 */
@Deprecated
public class WorkOrderInfoActivity extends BaseEventActivity {
    /**
     * Created in initHeader with a generic title. initIntent later replaces that title with a
     * state-specific one, so this field must already exist when initIntent runs.
     */
    private HeaderView headerView;

    /**
     * Section containers from act_work_order_detail. ButterKnife fills these annotated fields once
     * the activity is bound, and every bind method assumes that binding has already happened.
     */
    @BindView(R.id.linearDesignInfo)
    LinearLayout linearDesignInfo;
    @BindView(R.id.ll_order_designer_info)
    LinearLayout llOrderDesignerInfo;
    @BindView(R.id.ll_order_supervision_info)
    LinearLayout llOrderSupervisionInfo;
    @BindView(R.id.ll_order_detail_info)
    LinearLayout llOrderDetailInfo;
    @BindView(R.id.ll_order_decoration_info)
    LinearLayout llOrderDecorationInfo;
    @BindView(R.id.linearSupervisionInfo)
    LinearLayout linearSupervisionInfo;
    @BindView(R.id.linearDecorationInfo)
    LinearLayout linearDecorationInfo;
    @BindView(R.id.linearOrderInfo)
    LinearLayout linearOrderInfo;
    /**
     * Bottom action bar. bindPrepareInfo hides it. bindWorkingInfo shows it together with btnPay,
     * and bindFinishedInfo shows it together with btnComment.
     */
    @BindView(R.id.relBottom)
    RelativeLayout relBottom;
    /**
     * Label and value pairs for creation time, payment method, payment time, status and order
     * number. The last section of each bind method writes the values; the title views are never
     * changed here.
     */
    @BindView(R.id.relCreateTime)
    RelativeLayout relCreateTime;
    @BindView(R.id.txtTitleCreateTime)
    TextView txtTitleCreateTime;
    @BindView(R.id.txtCreateTime)
    TextView txtCreateTime;
    @BindView(R.id.relPayMethod)
    RelativeLayout relPayMethod;
    @BindView(R.id.txtTitlePayMethod)
    TextView txtTitlePayMethod;
    @BindView(R.id.txtPayMethod)
    TextView txtPayMethod;
    @BindView(R.id.relPayTime)
    RelativeLayout relPayTime;
    @BindView(R.id.txtTitlePayTime)
    TextView txtTitlePayTime;
    @BindView(R.id.txtPayTime)
    TextView txtPayTime;
    @BindView(R.id.relStatus)
    RelativeLayout relStatus;
    @BindView(R.id.txtTitleStatus)
    TextView txtTitleStatus;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.relOrderNum)
    RelativeLayout relOrderNum;
    @BindView(R.id.txtTitleOrderNum)
    TextView txtTitleOrderNum;
    @BindView(R.id.txtOrderNum)
    TextView txtOrderNum;
    //方案预览
    @BindView(R.id.relCheckPriceList)
    RelativeLayout relCheckPriceList;// 查看报价清单
    @BindView(R.id.imgArrow_PriceList)
    ImageView imgArrowPriceList;
    @BindView(R.id.relCheckConstructionPlan)
    RelativeLayout relCheckConstructionPlan;// 查看施工方案
    @BindView(R.id.imgArrowPlan)
    ImageView imgArrowPlan;
    @BindView(R.id.relChuBuBaoJia)
    RelativeLayout relChuBuBaoJia;// 初步报价
    @BindView(R.id.tv_ChubuBaojia)
    TextView tvChubuBaojia;
    @BindView(R.id.ll_ChuBu_Design_Case)
    LinearLayout llChuBuDesignCase;
    @BindView(R.id.rv_ChuBu_Design_Case)
    RecyclerView rvChuBuDesignCase;// 设计图片
    @BindView(R.id.ll_ChuBu_PinMian_BuJu)
    LinearLayout llChuBuPinMianBuJu;
    @BindView(R.id.rv_ChuBu_PinMian_BuJu)
    RecyclerView rvChuBuPinMianBuJu;// 平面布局

    /**
     * Format patterns loaded from string resources. Each is passed to String.format with a single
     * value from the order base info to build the type, area and style lines.
     */
    @BindString(R.string.order_type_format)
    String order_type_format;
    @BindString(R.string.order_area_format)
    String order_area_format;
    @BindString(R.string.order_style_format)
    String order_style_format;

    /**
     * Views for the designer block. These are filled from getSjsUserInfos() in all three states,
     * with the chat button and rating bar always hidden.
     */
    @BindView(R.id.imgHeader)
    CircleImageView imgHeader;
    @BindView(R.id.imgLevel)
    ImageView imgLevel;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.btnChat)
    ImageView btnChat;//咨询按钮，
    @BindView(R.id.txtCommentDate)
    TextView txtCommentDate;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.ll_Sjs_Comment)
    LinearLayout llSjsComment;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.txtTitlePoint)
    TextView txtTitlePoint;
    @BindView(R.id.txtPoint)
    TextView txtPoint;

    /**
     * Views for the supervision block, filled from getJlUserInfos(). They follow the same rules as
     * the designer block but use their own view ids.
     */
    @BindView(R.id.imgSupervisionHeader)
    CircleImageView imgSupervisionHeader;
    @BindView(R.id.imgSupervisionLevel)
    ImageView imgSupervisionLevel;
    @BindView(R.id.txtSupervisionUserName)
    TextView txtSupervisionUserName;
    @BindView(R.id.txtSupervisionPhone)
    TextView txtSupervisionPhone;
    @BindView(R.id.btnSupervisionChat)
    ImageView btnSupervisionChat;//咨询按钮，
    @BindView(R.id.txtJlCommentDate)
    TextView txtJlCommentDate;
    @BindView(R.id.ratingbar_Jl)
    RatingBar ratingbarJl;
    @BindView(R.id.ll_Jl_Comment)
    LinearLayout llJlComment;
    @BindView(R.id.txtJlComment)
    TextView txtJlComment;
    @BindView(R.id.txtJlPoint)
    TextView txtJlPoint;

    /**
     * Shown in the working and finished states. Tapping it opens WebActivity.
     */
    @BindView(R.id.relActualWorkProcess)
    RelativeLayout relActualWorkProcess;//实际施工流程
    @BindView(R.id.imgArrowActualWorkProcess)
    ImageView imgArrowActualWorkProcess;
    @BindView(R.id.relActualWorkDesc)
    RelativeLayout relActualWorkDesc;//实际施工进度说明  ---只有 已完成才有
    @BindView(R.id.imgArrowActualWorkDesc)
    ImageView imgArrowActualWorkDesc;

    /**
     * Base-info text views. All three binders fill them with the same code and the same
     * formatting, so a change to one binder's formatting should be mirrored in the other two.
     */
    @BindView(R.id.relHeader)
    RelativeLayout relHeader;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtStartDate)
    TextView txtStartDate;
    @BindView(R.id.txtArea)
    TextView txtArea;
    @BindView(R.id.txtStyle)
    TextView txtStyle;
    @BindView(R.id.txtBudget)
    TextView txtBudget;
    @BindView(R.id.txtBudgetValue)
    TextView txtBudgetValue;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.txtDeposit)
    TextView txtDeposit;
    @BindView(R.id.txtStartWorkMoney)
    TextView txtStartWorkMoney;
    /**
     * Design picture strip. rvDesignCasePic gets a horizontal LinearLayoutManager and a new
     * PicAdapter each time a bind method finds a non-empty pics string.
     */
    @BindView(R.id.ll_design_detail_case)
    LinearLayout llDesignDetailCase;
    @BindView(R.id.rv_design_case_pic)
    RecyclerView rvDesignCasePic;
    /**
     * llGongBan is the crew section shown or hidden as a whole. llGongBanList is the container
     * that receives one inflated row per crew entry.
     */
    @BindView(R.id.ll_GongBan)
    LinearLayout llGongBan;
    @BindView(R.id.ll_GongBanList)
    LinearLayout llGongBanList;

    @BindView(R.id.relJlHeader)
    RelativeLayout relJlHeader;
    /**
     * Action buttons in the bottom bar. btnPay is made visible only in the working state, and
     * btnComment only in the finished state.
     */
    @BindView(R.id.btn_Pay)
    Button btnPay;
    @BindView(R.id.btn_Comment)
    Button btnComment;

    /**
     * Order state read from the "type" extra. Values 1, 2 and 3 pick the prepare, working and
     * finished binders. Any other value, including the default 0 when the extra is missing, binds
     * nothing and leaves the header title unchanged.
     */
    private int orderType;
    /**
     * Order id read from the "id" extra. It is sent as the "id" request parameter and later passed
     * to RemarkActivity. It stays null if the activity was started without extras.
     */
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the request goes out, so the bound views exist by the time the
        // asynchronous response reaches a bind method.
        setContentView(R.layout.act_work_order_detail);
        // The intent is read before the request is sent because loadOrderDetail sends orderId, and
        // the response handler branches on orderType.
        initIntent();
        // Returns at once. The screen stays unfilled until the Retrofit callback runs.
        loadOrderDetail();
    }

    @Override
    public void initHeader() {
        // The base class's header setup runs first; the HeaderView built here is then installed in
        // place of any default header.
        super.initHeader();
        headerView = new HeaderView(this);
        // Default title, shown when orderType is not 1, 2 or 3.
        headerView.setTitleText(R.string.user_work_order);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
    }

    /**
     * 获取intent
     */
    private void initIntent() {
        // Any exception while reading the extras or setting the title is printed and swallowed,
        // and onCreate still goes on to send the request with whatever orderId holds.
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras bundle, orderId stays null and orderType stays 0. Bundle.getInt also
            // returns 0 when the "type" key is absent.
            if (bundle != null) {
                this.orderId = bundle.getString("id");
                this.orderType = bundle.getInt("type");
            }
            // Picks a state-specific title prefix. For orderType 2, the title is the
            // designer_order_ing string directly followed by order_detail_title, with no separator
            // between them.
            switch (orderType) {
                case 1:// 准备中
                    headerView.setTitleText(getString(R.string.designer_order_prepare) + getString(R.string.order_detail_title));
                    break;
                case 2:// 进行中
                    headerView.setTitleText(getString(R.string.designer_order_ing) + getString(R.string.order_detail_title));
                    break;
                case 3:// 已完成
                    headerView.setTitleText(getString(R.string.designer_order_finish) + getString(R.string.order_detail_title));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a two-entry parameter map, formats it through ParamHelper, and enqueues
     * getOrderDetail on an ApiServer proxy. The callback hands a non-null OrderFullInfos to
     * dispatchOrderInfo.
     */
    private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        // orderId is read at call time, so initIntent must run first; otherwise a null id is sent.
        params.put("id", orderId);
        // The session id comes from the logged-in user held by UserManager at the moment the
        // request is built.
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // A new ApiServer proxy is created from the shared Retrofit instance on every call to this
        // method.
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).
                getOrderDetail(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignOrderResEntity>() {
            @Override
            public void onResponse(Call<DesignOrderResEntity> call, Response<DesignOrderResEntity> response) {
                try {
                    if (response != null) {
                        // Retrofit's body() is null for non-2xx responses, which the null check
                        // below turns into a silent no-op.
                        DesignOrderResEntity returnBean = response.body();
                        Log.e("WorkOrderInfoActivity", "------->response = " + returnBean);
                        if (returnBean != null) {
                            DesignOrderResEntity.OrderFullInfos orderFullInfos = returnBean.getOrderFullInfos();
                            // A response without full order infos leaves every section in its
                            // layout default state.
                            if (orderFullInfos != null) {
                                dispatchOrderInfo(orderFullInfos);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Guards only the unpacking of the body. The bind methods catch their own
                    // exceptions, so a failure inside one binder does not reach this handler.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DesignOrderResEntity> call, Throwable t) {
                // Network or conversion failures are only logged. There is no retry and no
                // user-facing message, so the screen stays unfilled.
                Log.e("WorkOrderInfoActivity", "------->Message = " + t.getMessage());
            }
        });

    }

    /**
     * Uses the orderType captured from the intent, not anything in the response. The same payload
     * is therefore rendered differently depending on how the activity was launched.
     */
    private void dispatchOrderInfo(DesignOrderResEntity.OrderFullInfos fullInfos) {
        switch (orderType) {
            case 1:// 准备中
                bindPrepareInfo(fullInfos);
                break;
            case 2:// 进行中
                bindWorkingInfo(fullInfos);
                break;
            case 3:// 已完成
                bindFinishedInfo(fullInfos);
                break;
        }
    }

    /**
     * 准备中
     */
    private void bindPrepareInfo(DesignOrderResEntity.OrderFullInfos fullInfos) {
        // The whole body sits in one try block. An exception at any step stops every later step,
        // while views already set keep their new values. For example, a null getOrderBaseInfos()
        // throws at the first getter and leaves every section unfilled.
        try {
            // =============1、=============基本信息
            DesignOrderResEntity.OrderBaseInfo baseInfo = fullInfos.getOrderBaseInfos();
            // Joins the address label and four address parts with single spaces. For province "P",
            // city "C", district "D" and detail "X", the text becomes label + ": P C D X". A null
            // part is printed as the text "null" by Java string concatenation.
            String strAddress = getString(R.string.user_address_manager_detail_address) + ": ";
            String address = strAddress + baseInfo.getProvince() + " " + baseInfo.getCity() + " " + baseInfo.getDistrict() + " " + baseInfo.getAddress_detail();
            txtAddress.setText(address);
            // Start time is appended after one space. There is no date formatting here; the
            // server's string is shown as is.
            String date = getString(R.string.user_design_order_start_time) + " " + baseInfo.getExpend_start_time();
            txtStartDate.setText(date);
            String area = String.format(order_area_format, baseInfo.getArea_size());
            txtArea.setText(area);
            String style = String.format(order_style_format, baseInfo.getStyle_name());
            txtStyle.setText(style);
            // Budget is shown as min-max. For example, min "5" and max "10" give "5-10".
            txtBudgetValue.setText(baseInfo.getBudget_min_fee() + "-" + baseInfo.getBudget_max_fee());
            String type = String.format(order_type_format, baseInfo.getCate_name());
            txtType.setText(type);

            // These two labels are inline literals rather than string resources, so they are not
            // localized with the rest of the screen.
            txtDeposit.setText("已支付订金: " + baseInfo.getDj_pay());
            txtStartWorkMoney.setText("已支付开工款: " + baseInfo.getStart_payment());

            // =============2、=============查看报价清单
            relCheckPriceList.setVisibility(View.VISIBLE);
            // Copied into a final local so the anonymous listener can capture it. A tap opens the
            // URL the response held at bind time.
            final String offerDetailUrl = fullInfos.getOfferDeatilUrl();
            relCheckPriceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // WebActivity receives the address under the "url_link" key. The
                    // construction-plan row below uses the same key.
                    bundle.putString("url_link", offerDetailUrl);
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // =============3、=============查看施工方案
            relCheckConstructionPlan.setVisibility(View.VISIBLE);
            final String workDetailUrl = fullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // =============4、=============设计图片
            DesignOrderResEntity.PreDesignInfo preDesignInfos = fullInfos.getPreDesignInfos();
            if (preDesignInfos != null) {
                // A null or empty pics string leaves the picture strip without an adapter, so no
                // images are shown.
                String pics = preDesignInfos.getPics();
                if (!TextUtils.isEmpty(pics)) {
                    List<String> picList = new ArrayList<>();
                    final ArrayList<HashMap<String, String>> picMaps = new ArrayList<>();
                    // pics is a comma-separated list. String.split drops trailing empty entries,
                    // so "a,b," yields two items, but a leading comma yields an empty first item.
                    String[] pic = pics.split(",");
                    // Builds two lists in the same order: plain URLs for the adapter and
                    // single-entry maps under "bigPic" for the zoom dialog. A tap position
                    // therefore indexes the matching map. For "a,b", position 1 opens the dialog
                    // at {bigPic=b}.
                    for (int i = 0; i < pic.length; i++) {
                        picList.add(pic[i]);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("bigPic", pic[i]);
                        picMaps.add(map);
                    }

                    // A fresh layout manager and adapter are set on every bind. Rebinding replaces
                    // the strip's contents instead of appending to them.
                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    PicAdapter picAdapter = new PicAdapter(R.layout.item_image, picList);
                    picAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImageScaleDialog imageScaleDialog = new ImageScaleDialog(WorkOrderInfoActivity.this, picMaps, position);
                            imageScaleDialog.show();
                        }
                    });
                    rvDesignCasePic.setAdapter(picAdapter);
                }
            }

            // =============5、=============设计师信息
            DesignOrderResEntity.DesignerInfo sjsUserInfos = fullInfos.getSjsUserInfos();
            // When the designer info is null, the whole block keeps its layout defaults; nothing
            // is hidden explicitly.
            if (sjsUserInfos != null) {
                MainApp.getInstance().displayImageWithDefault(sjsUserInfos.getUser_avatar(), imgHeader);
                txtUserName.setText(sjsUserInfos.getUser_name());
                txtPhone.setText(sjsUserInfos.getUser_phone());
                // Chat and rating are hidden for the designer in every state; only the comment
                // text and score are shown.
                btnChat.setVisibility(View.GONE);
                ratingbar.setVisibility(View.GONE);

                // The comment box is shown only when a YzCmt object exists, and is hidden
                // explicitly otherwise. The score is converted with String.valueOf before it is
                // displayed.
                DesignOrderResEntity.YzCommentInfo yzCommentInfo = sjsUserInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llSjsComment.setVisibility(View.VISIBLE);
                    txtComment.setText(yzCommentInfo.getContext());
                    txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llSjsComment.setVisibility(View.GONE);
                }

            }
            // =============6、=============监理信息
            DesignOrderResEntity.SupervisionInfo jl_userInfos = fullInfos.getJlUserInfos();
            // Same rules as the designer block, but writing to the supervision views.
            if (jl_userInfos != null) {
                MainApp.getInstance().displayImageWithDefault(jl_userInfos.getUser_avatar(), imgSupervisionHeader);
                txtSupervisionUserName.setText(jl_userInfos.getUser_name());
                txtSupervisionPhone.setText(jl_userInfos.getUser_phone());
                btnSupervisionChat.setVisibility(View.GONE);
                ratingbarJl.setVisibility(View.GONE);
                DesignOrderResEntity.YzCommentInfo yzCommentInfo = jl_userInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llJlComment.setVisibility(View.VISIBLE);
                    txtJlComment.setText(yzCommentInfo.getContext());
                    txtJlPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llJlComment.setVisibility(View.GONE);
                }
            }
            // =============7、=============工班信息
            LayoutInflater layoutInflater = getLayoutInflater();
            // Crew rows are built by hand rather than with an adapter. A null list and an empty
            // list both hide the whole crew section.
            List<DesignOrderResEntity.GongBanInfo> gbList = fullInfos.getGbUserInfos();
            if (gbList != null) {
                if (gbList.size() != 0) {
                    llGongBan.setVisibility(View.VISIBLE);
                    // Clears earlier rows first so that a second bind does not duplicate the crew
                    // list.
                    llGongBanList.removeAllViews();
                    for (int i = 0; i < gbList.size(); i++) {
                        DesignOrderResEntity.GongBanInfo gongBanInfo = gbList.get(i);
                        // Null entries are skipped, so they produce no row and no divider.
                        if (gongBanInfo != null) {
                            // Each row is a new item_order_user_info view inflated with no parent,
                            // then added to llGongBanList below.
                            View itemView = layoutInflater.inflate(R.layout.item_order_user_info, null);
                            // These locals share names with the activity's bound fields but are
                            // looked up inside the row view. Editing them changes only this row,
                            // never the designer block.
                            CircleImageView imgHeader = itemView.findViewById(R.id.imgHeader);
                            MainApp.getInstance().displayImageWithDefault(gongBanInfo.getUser_avatar(), imgHeader);
                            TextView txtUserName = itemView.findViewById(R.id.txtUserName);
                            txtUserName.setText(gongBanInfo.getUser_name());
                            TextView txtPhone = itemView.findViewById(R.id.txtPhone);
                            txtPhone.setText(gongBanInfo.getUser_phone());

                            ImageView btnChat = itemView.findViewById(R.id.btnChat);
                            btnChat.setVisibility(View.GONE);
                            TextView txtCommentDate = itemView.findViewById(R.id.txtCommentDate);
                            // Crew rows hide the comment date as well as the chat button and
                            // rating bar. The designer and supervision blocks leave their date
                            // views untouched.
                            txtCommentDate.setVisibility(View.GONE);
                            RatingBar ratingbar = itemView.findViewById(R.id.ratingbar);
                            ratingbar.setVisibility(View.GONE);

                            // The row layout reuses the ll_Sjs_Comment, txtComment and txtPoint
                            // ids for its own comment box.
                            LinearLayout ll_Sjs_Comment = itemView.findViewById(R.id.ll_Sjs_Comment);
                            DesignOrderResEntity.YzCommentInfo yzCommentInfo = gongBanInfo.getYzCmt();
                            if (yzCommentInfo != null) {
                                ll_Sjs_Comment.setVisibility(View.VISIBLE);
                                TextView txtComment = itemView.findViewById(R.id.txtComment);
                                txtComment.setText(yzCommentInfo.getContext());
                                TextView txtPoint = itemView.findViewById(R.id.txtPoint);
                                txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                            } else {
                                ll_Sjs_Comment.setVisibility(View.GONE);
                            }

                            ImageView img_line = itemView.findViewById(R.id.img_line);
                            // Only the row at the last list index hides its divider. With three
                            // entries, rows 0 and 1 show the divider and row 2 does not.
                            if (i == gbList.size() - 1) {
                                img_line.setVisibility(View.GONE);
                            } else {
                                img_line.setVisibility(View.VISIBLE);
                            }
                            llGongBanList.addView(itemView);
                        }
                    }
                } else {
                    llGongBan.setVisibility(View.GONE);
                }
            } else {
                llGongBan.setVisibility(View.GONE);
            }

            //=============8、=============更新订单状态信息
            String status = getString(R.string.order_status_1);
            // jl_status arrives as a string and is parsed as an int. A null or non-numeric value
            // throws here, which skips the status and the whole bottom section.
            int jlStatus = Integer.parseInt(baseInfo.getJl_status());
            String isSpecJl = baseInfo.getIs_spec_jl();

            // A null is_spec_jl throws at this equals call. Any value other than "0", including an
            // empty string, takes the second branch.
            if (isSpecJl.equals("0")) {
                // Four outcomes from two inputs. is_spec_jl "0" with status 20 gives
                // order_status_1, and "0" with any other status gives order_status_4. A non-"0"
                // flag with 20 gives order_status_2, and with any other status gives
                // order_status_3. The starting value is always overwritten.
                switch (jlStatus) {
                    case 20:
                        status = getString(R.string.order_status_1);
                        break;
                    default:
                        status = getString(R.string.order_status_4);
                        break;
                }
            } else {
                switch (jlStatus) {
                    case 20:
                        status = getString(R.string.order_status_2);
                        break;
                    default:
                        status = getString(R.string.order_status_3);
                        break;
                }
            }
            // The prepare state offers no bottom action, so the bar is hidden before the info rows
            // are written.
            relBottom.setVisibility(View.GONE);

            // =============9、=============底部信息
            txtStatus.setText(status);
            // Order number, creation date, deposit payment platform and payment time are copied
            // from the base info unformatted.
            txtOrderNum.setText(baseInfo.getOrder_no());
            txtCreateTime.setText(baseInfo.getCreate_date());
            txtPayMethod.setText(baseInfo.getDj_pay_plat());
            txtPayTime.setText(baseInfo.getDj_pay_time());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行中
     */
    private void bindWorkingInfo(DesignOrderResEntity.OrderFullInfos fullInfos) {
        // Repeats the prepare state's base info, price list, construction plan, pictures,
        // designer, supervision and crew steps. It differs by showing the actual work process row,
        // using a fixed status text, and showing the bottom bar with the pay button. Everything
        // sits in one try block, as in bindPrepareInfo.
        try {
            // =============1、=============基本信息
            DesignOrderResEntity.OrderBaseInfo baseInfo = fullInfos.getOrderBaseInfos();
            String strAddress = getString(R.string.user_address_manager_detail_address) + ": ";
            String address = strAddress + baseInfo.getProvince() + " " + baseInfo.getCity() + " " + baseInfo.getDistrict() + " " + baseInfo.getAddress_detail();
            txtAddress.setText(address);
            String date = getString(R.string.user_design_order_start_time) + " " + baseInfo.getExpend_start_time();
            txtStartDate.setText(date);
            String area = String.format(order_area_format, baseInfo.getArea_size());
            txtArea.setText(area);
            String style = String.format(order_style_format, baseInfo.getStyle_name());
            txtStyle.setText(style);
            txtBudgetValue.setText(baseInfo.getBudget_min_fee() + "-" + baseInfo.getBudget_max_fee());
            String type = String.format(order_type_format, baseInfo.getCate_name());
            txtType.setText(type);

            txtDeposit.setText("已支付订金: " + baseInfo.getDj_pay());
            txtStartWorkMoney.setText("已支付开工款: " + baseInfo.getStart_payment());

            // =============2、=============查看报价清单
            relCheckPriceList.setVisibility(View.VISIBLE);
            // Captured as a final local for the click listener, as in the prepare state.
            final String offerDetailUrl = fullInfos.getOfferDeatilUrl();
            relCheckPriceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", offerDetailUrl);
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // =============3、=============查看施工方案
            relCheckConstructionPlan.setVisibility(View.VISIBLE);
            final String workDetailUrl = fullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });

            // =============4、=============设计图片
            DesignOrderResEntity.PreDesignInfo preDesignInfos = fullInfos.getPreDesignInfos();
            // Same picture parsing as the prepare state: comma split, one URL list for the adapter
            // and one "bigPic" map list for the zoom dialog, indexed by tap position.
            if (preDesignInfos != null) {
                String pics = preDesignInfos.getPics();
                if (!TextUtils.isEmpty(pics)) {
                    List<String> picList = new ArrayList<>();
                    final ArrayList<HashMap<String, String>> picMaps = new ArrayList<>();
                    String[] pic = pics.split(",");
                    for (int i = 0; i < pic.length; i++) {
                        picList.add(pic[i]);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("bigPic", pic[i]);
                        picMaps.add(map);
                    }

                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    PicAdapter picAdapter = new PicAdapter(R.layout.item_image, picList);
                    picAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImageScaleDialog imageScaleDialog = new ImageScaleDialog(WorkOrderInfoActivity.this, picMaps, position);
                            imageScaleDialog.show();
                        }
                    });
                    rvDesignCasePic.setAdapter(picAdapter);
                }
            }
            // =============5、=============实际施工流程
            relActualWorkProcess.setVisibility(View.VISIBLE);
            relActualWorkProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", "");
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);

                }
            });


            // =============7、=============设计师信息
            DesignOrderResEntity.DesignerInfo sjsUserInfos = fullInfos.getSjsUserInfos();
            // Designer block filled exactly as in the prepare state.
            if (sjsUserInfos != null) {
                MainApp.getInstance().displayImageWithDefault(sjsUserInfos.getUser_avatar(), imgHeader);
                txtUserName.setText(sjsUserInfos.getUser_name());
                txtPhone.setText(sjsUserInfos.getUser_phone());
                btnChat.setVisibility(View.GONE);
                ratingbar.setVisibility(View.GONE);

                DesignOrderResEntity.YzCommentInfo yzCommentInfo = sjsUserInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llSjsComment.setVisibility(View.VISIBLE);
                    txtComment.setText(yzCommentInfo.getContext());
                    txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llSjsComment.setVisibility(View.GONE);
                }

            }
            // =============8、=============监理信息
            DesignOrderResEntity.SupervisionInfo jl_userInfos = fullInfos.getJlUserInfos();
            // Supervision block filled exactly as in the prepare state.
            if (jl_userInfos != null) {
                MainApp.getInstance().displayImageWithDefault(jl_userInfos.getUser_avatar(), imgSupervisionHeader);
                txtSupervisionUserName.setText(jl_userInfos.getUser_name());
                txtSupervisionPhone.setText(jl_userInfos.getUser_phone());
                btnSupervisionChat.setVisibility(View.GONE);
                ratingbarJl.setVisibility(View.GONE);
                DesignOrderResEntity.YzCommentInfo yzCommentInfo = jl_userInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llJlComment.setVisibility(View.VISIBLE);
                    txtJlComment.setText(yzCommentInfo.getContext());
                    txtJlPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llJlComment.setVisibility(View.GONE);
                }
            }
            // =============9、=============工班信息
            LayoutInflater layoutInflater = getLayoutInflater();
            // Crew rows built exactly as in the prepare state, with the old rows cleared first.
            List<DesignOrderResEntity.GongBanInfo> gbList = fullInfos.getGbUserInfos();
            if (gbList != null) {
                if (gbList.size() != 0) {
                    llGongBan.setVisibility(View.VISIBLE);
                    llGongBanList.removeAllViews();
                    for (int i = 0; i < gbList.size(); i++) {
                        DesignOrderResEntity.GongBanInfo gongBanInfo = gbList.get(i);
                        if (gongBanInfo != null) {
                            View itemView = layoutInflater.inflate(R.layout.item_order_user_info, null);
                            CircleImageView imgHeader = itemView.findViewById(R.id.imgHeader);
                            MainApp.getInstance().displayImageWithDefault(gongBanInfo.getUser_avatar(), imgHeader);
                            TextView txtUserName = itemView.findViewById(R.id.txtUserName);
                            txtUserName.setText(gongBanInfo.getUser_name());
                            TextView txtPhone = itemView.findViewById(R.id.txtPhone);
                            txtPhone.setText(gongBanInfo.getUser_phone());

                            ImageView btnChat = itemView.findViewById(R.id.btnChat);
                            btnChat.setVisibility(View.GONE);
                            TextView txtCommentDate = itemView.findViewById(R.id.txtCommentDate);
                            txtCommentDate.setVisibility(View.GONE);
                            RatingBar ratingbar = itemView.findViewById(R.id.ratingbar);
                            ratingbar.setVisibility(View.GONE);

                            LinearLayout ll_Sjs_Comment = itemView.findViewById(R.id.ll_Sjs_Comment);
                            DesignOrderResEntity.YzCommentInfo yzCommentInfo = gongBanInfo.getYzCmt();
                            if (yzCommentInfo != null) {
                                ll_Sjs_Comment.setVisibility(View.VISIBLE);
                                TextView txtComment = itemView.findViewById(R.id.txtComment);
                                txtComment.setText(yzCommentInfo.getContext());
                                TextView txtPoint = itemView.findViewById(R.id.txtPoint);
                                txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                            } else {
                                ll_Sjs_Comment.setVisibility(View.GONE);
                            }

                            ImageView img_line = itemView.findViewById(R.id.img_line);
                            if (i == gbList.size() - 1) {
                                img_line.setVisibility(View.GONE);
                            } else {
                                img_line.setVisibility(View.VISIBLE);
                            }
                            llGongBanList.addView(itemView);
                        }
                    }
                } else {
                    llGongBan.setVisibility(View.GONE);
                }
            } else {
                llGongBan.setVisibility(View.GONE);
            }

            //=============10、===========底部信息
            String status = getString(R.string.work_order_wait);
            // The status text is fixed for this state; jl_status and is_spec_jl are not read here.
            txtStatus.setText(status);
            txtOrderNum.setText(baseInfo.getOrder_no());
            txtCreateTime.setText(baseInfo.getCreate_date());
            txtPayMethod.setText(baseInfo.getDj_pay_plat());
            txtPayTime.setText(baseInfo.getDj_pay_time());
            // The bar and btnPay are made visible here. btnComment's visibility is not changed by
            // this method.
            relBottom.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已完成
     */
    private void bindFinishedInfo(final DesignOrderResEntity.OrderFullInfos fullInfos) {
        // Shares the base info, pictures, designer, supervision and crew steps with the other
        // binders. It differs by hiding the price-list row, showing the progress description and
        // work process rows, using a fixed finished status, and showing the comment button. All of
        // it sits in one try block.
        try {
            // =============1、=============基本信息
            final DesignOrderResEntity.OrderBaseInfo baseInfo = fullInfos.getOrderBaseInfos();
            // Same address text as the other states. baseInfo is final in this method so the
            // comment button's listener can read the supervision user id at click time.
            String strAddress = getString(R.string.user_address_manager_detail_address) + ": ";
            String address = strAddress + baseInfo.getProvince() + " " + baseInfo.getCity() + " " + baseInfo.getDistrict() + " " + baseInfo.getAddress_detail();
            txtAddress.setText(address);
            String date = getString(R.string.user_design_order_start_time) + " " + baseInfo.getExpend_start_time();
            txtStartDate.setText(date);
            String area = String.format(order_area_format, baseInfo.getArea_size());
            txtArea.setText(area);
            String style = String.format(order_style_format, baseInfo.getStyle_name());
            txtStyle.setText(style);
            txtBudgetValue.setText(baseInfo.getBudget_min_fee() + "-" + baseInfo.getBudget_max_fee());
            String type = String.format(order_type_format, baseInfo.getCate_name());
            txtType.setText(type);

            txtDeposit.setText("已支付订金: " + baseInfo.getDj_pay());
            txtStartWorkMoney.setText("已支付开工款: " + baseInfo.getStart_payment());
            // =============2、=============实际施工进度说明
            relActualWorkDesc.setVisibility(View.VISIBLE);
            relActualWorkDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // =============3、=============查看报价清单
            relCheckPriceList.setVisibility(View.GONE);
            // =============4、=============查看施工方案
            relCheckConstructionPlan.setVisibility(View.VISIBLE);
            // The construction plan stays available in this state; only the price list is hidden.
            final String workDetailUrl = fullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // =============5、=============设计图片
            DesignOrderResEntity.PreDesignInfo preDesignInfos = fullInfos.getPreDesignInfos();
            // Same comma-separated picture handling as the other states.
            if (preDesignInfos != null) {
                String pics = preDesignInfos.getPics();
                if (!TextUtils.isEmpty(pics)) {
                    List<String> picList = new ArrayList<>();
                    final ArrayList<HashMap<String, String>> picMaps = new ArrayList<>();
                    String[] pic = pics.split(",");
                    for (int i = 0; i < pic.length; i++) {
                        picList.add(pic[i]);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("bigPic", pic[i]);
                        picMaps.add(map);
                    }

                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    PicAdapter picAdapter = new PicAdapter(R.layout.item_image, picList);
                    picAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImageScaleDialog imageScaleDialog = new ImageScaleDialog(WorkOrderInfoActivity.this, picMaps, position);
                            imageScaleDialog.show();
                        }
                    });
                    rvDesignCasePic.setAdapter(picAdapter);
                }
            }
            // =============6、=============实际施工流程
            relActualWorkProcess.setVisibility(View.VISIBLE);
            relActualWorkProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", "");
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, WebActivity.class, bundle);

                }
            });
            // =============7、=============设计师信息
            DesignOrderResEntity.DesignerInfo sjsUserInfos = fullInfos.getSjsUserInfos();
            // Designer block filled exactly as in the other states.
            if (sjsUserInfos != null) {
                MainApp.getInstance().displayImageWithDefault(sjsUserInfos.getUser_avatar(), imgHeader);
                txtUserName.setText(sjsUserInfos.getUser_name());
                txtPhone.setText(sjsUserInfos.getUser_phone());
                btnChat.setVisibility(View.GONE);
                ratingbar.setVisibility(View.GONE);

                DesignOrderResEntity.YzCommentInfo yzCommentInfo = sjsUserInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llSjsComment.setVisibility(View.VISIBLE);
                    txtComment.setText(yzCommentInfo.getContext());
                    txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llSjsComment.setVisibility(View.GONE);
                }

            }
            // =============8、=============监理信息
            DesignOrderResEntity.SupervisionInfo jl_userInfos = fullInfos.getJlUserInfos();
            // Supervision block filled exactly as in the other states.
            if (jl_userInfos != null) {
                MainApp.getInstance().displayImageWithDefault(jl_userInfos.getUser_avatar(), imgSupervisionHeader);
                txtSupervisionUserName.setText(jl_userInfos.getUser_name());
                txtSupervisionPhone.setText(jl_userInfos.getUser_phone());
                btnSupervisionChat.setVisibility(View.GONE);
                ratingbarJl.setVisibility(View.GONE);

                DesignOrderResEntity.YzCommentInfo yzCommentInfo = jl_userInfos.getYzCmt();
                if (yzCommentInfo != null) {
                    llJlComment.setVisibility(View.VISIBLE);
                    txtJlComment.setText(yzCommentInfo.getContext());
                    txtJlPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                } else {
                    llJlComment.setVisibility(View.GONE);
                }
            }

            // =============9、=============工班信息
            LayoutInflater layoutInflater = getLayoutInflater();
            // Crew rows built exactly as in the other states, including the divider rule that
            // hides the divider on the row at the last index.
            List<DesignOrderResEntity.GongBanInfo> gbList = fullInfos.getGbUserInfos();
            if (gbList != null) {
                if (gbList.size() != 0) {
                    llGongBan.setVisibility(View.VISIBLE);
                    llGongBanList.removeAllViews();
                    for (int i = 0; i < gbList.size(); i++) {
                        DesignOrderResEntity.GongBanInfo gongBanInfo = gbList.get(i);
                        if (gongBanInfo != null) {
                            View itemView = layoutInflater.inflate(R.layout.item_order_user_info, null);
                            CircleImageView imgHeader = itemView.findViewById(R.id.imgHeader);
                            MainApp.getInstance().displayImageWithDefault(gongBanInfo.getUser_avatar(), imgHeader);
                            TextView txtUserName = itemView.findViewById(R.id.txtUserName);
                            txtUserName.setText(gongBanInfo.getUser_name());
                            TextView txtPhone = itemView.findViewById(R.id.txtPhone);
                            txtPhone.setText(gongBanInfo.getUser_phone());

                            ImageView btnChat = itemView.findViewById(R.id.btnChat);
                            btnChat.setVisibility(View.GONE);
                            TextView txtCommentDate = itemView.findViewById(R.id.txtCommentDate);
                            txtCommentDate.setVisibility(View.GONE);
                            RatingBar ratingbar = itemView.findViewById(R.id.ratingbar);
                            ratingbar.setVisibility(View.GONE);

                            LinearLayout ll_Sjs_Comment = itemView.findViewById(R.id.ll_Sjs_Comment);
                            DesignOrderResEntity.YzCommentInfo yzCommentInfo = gongBanInfo.getYzCmt();
                            if (yzCommentInfo != null) {
                                ll_Sjs_Comment.setVisibility(View.VISIBLE);
                                TextView txtComment = itemView.findViewById(R.id.txtComment);
                                txtComment.setText(yzCommentInfo.getContext());
                                TextView txtPoint = itemView.findViewById(R.id.txtPoint);
                                txtPoint.setText(String.valueOf(yzCommentInfo.getScore()));

                            } else {
                                ll_Sjs_Comment.setVisibility(View.GONE);
                            }

                            ImageView img_line = itemView.findViewById(R.id.img_line);
                            if (i == gbList.size() - 1) {
                                img_line.setVisibility(View.GONE);
                            } else {
                                img_line.setVisibility(View.VISIBLE);
                            }
                            llGongBanList.addView(itemView);
                        }
                    }
                } else {
                    llGongBan.setVisibility(View.GONE);
                }
            } else {
                llGongBan.setVisibility(View.GONE);
            }

            //=============10、===========底部信息
            String status = getString(R.string.designer_order_finish);
            // The finished label doubles as the status text here, independent of jl_status.
            txtStatus.setText(status);
            txtOrderNum.setText(baseInfo.getOrder_no());
            txtCreateTime.setText(baseInfo.getCreate_date());
            txtPayMethod.setText(baseInfo.getDj_pay_plat());
            txtPayTime.setText(baseInfo.getDj_pay_time());
            // The bar and btnComment are made visible here. btnPay's visibility is not changed by
            // this method.
            relBottom.setVisibility(View.VISIBLE);
            btnComment.setVisibility(View.VISIBLE);
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RemarkActivity receives the order id from the intent under "id" and the
                    // supervision user id under "evluserId". Both are read when the button is
                    // tapped, not when the screen is bound.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    bundle.putString("evluserId", baseInfo.getJl_user_id());
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoActivity.this, RemarkActivity.class, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the horizontal picture strip. Each item is one URL string from the comma-split
     * pics field.
     */
    private class PicAdapter extends BaseQuickAdapter<String> {
        public PicAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            // Looks up iv_item in the item_image row and passes the URL to MainApp's
            // displayImageWithDefault for loading.
            ImageView ivItem = baseViewHolder.getView(R.id.iv_item);
            MainApp.getInstance().displayImageWithDefault(item, ivItem);
        }
    }
}
