/*
 * Shows the full detail of one work order. It requests the order by id and session, then fills in
 * the base info, the payment and status lines, three picture grids, the designer and supervisor
 * cards, and the worker list. initPresenter must run first: it sets the layout, reads orderId from
 * the arguments, looks up the card views and creates the worker adapter that the bind methods
 * depend on. The request runs from lazyLoad, or from initData when dataLoaded is false. Its result
 * goes to the optional OrderDetailCallback, and only while the fragment is added is it stored in
 * orderDetail and bound to the views.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.PicGridAdapter;
import com.landario.laobanmeng.user.adapter.WorkOrderCustomerAdapter;
import com.landario.laobanmeng.user.callback.OrderDetailCallback;
import com.landario.laobanmeng.user.entity.CommentInfoEntity;
import com.landario.laobanmeng.user.entity.CustomerInfoEntity;
import com.landario.laobanmeng.user.entity.OrderBaseInfoEntity;
import com.landario.laobanmeng.user.entity.OrderDetailEntity;
import com.landario.laobanmeng.user.entity.OrderDetailResEntity;
import com.landario.laobanmeng.user.enums.PayStatus;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.ui.view.MeasuredListView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WorkOrderInfoFrag extends BaseFragment {

    @BindView(R.id.ll_work_order_progress_detail)
    LinearLayout llWorkOrderProgressDetail;
    @BindView(R.id.gv_work_order_progress_detail)
    MeasuredGridView gvWorkOrderProgressDetail;
    @BindView(R.id.tv_work_order_finish_work_table)
    TextView tvWorkOrderFinishWorkTable;
    @BindView(R.id.tv_work_order_finish_work_ing)
    TextView tvWorkOrderFinishWorkIng;
    @BindView(R.id.tv_work_order_finish_bill)
    TextView tvWorkOrderFinishBill;
    @BindView(R.id.ll_work_order_finish_bottom)
    LinearLayout llWorkOrderFinishBottom;
    @BindView(R.id.lv_work_order_work_list)
    MeasuredListView lvWorkOrderWorkList;

    @BindView(R.id.tv_item_no)
    TextView tvItemNo;
    @BindView(R.id.tv_item_create_time)
    TextView tvItemCreateTime;
    @BindView(R.id.tv_item_status)
    TextView tvItemStatus;
    @BindView(R.id.tv_item_fee)
    TextView tvItemFee;
    @BindView(R.id.tv_item_pay_dj)
    TextView tvItemPayDj;
    @BindView(R.id.tv_item_pay_kgk)
    TextView tvItemPayKgk;
    @BindView(R.id.tv_item_address)
    TextView tvItemAddress;
    @BindView(R.id.tv_item_area)
    TextView tvItemArea;
    @BindView(R.id.tv_item_style)
    TextView tvItemStyle;
    @BindView(R.id.tv_item_cate)
    TextView tvItemCate;
    @BindView(R.id.tv_item_date)
    TextView tvItemDate;
    @BindView(R.id.tv_item_pay_way)
    TextView tvItemPayWay;
    @BindView(R.id.tv_item_pay_time)
    TextView tvItemPayTime;

    @BindView(R.id.gv_design_order_measure)
    MeasuredGridView gvDesignOrderMeasure;
    @BindView(R.id.gv_design_order_draft)
    MeasuredGridView gvDesignOrderDraft;
    @BindView(R.id.gv_design_order_blue)
    MeasuredGridView gvDesignOrderBlue;

    @BindView(R.id.tv_repair_order_hint)
    TextView tvRepairOrderHint;
    /**
     * Designer card views, filled by initDesignerViews from inside designerLayout. The designer
     * and supervisor cards share the same child ids, so each card must be searched within its own
     * container.
     */
    TextView designerHintText;
    CircleImageView designerAvatar;
    TextView designerName;
    ImageView designerChatButton;
    TextView designerPhone;
    TextView designerRemarkDate;
    RatingBar designerRatingBar;
    TextView designerRemarkContent;
    TextView designerScore;
    LinearLayout designerRemarkContainer;

    /**
     * Supervisor card views, filled by initSupervisorViews from inside supervisorLayout, for the
     * same shared-id reason as the designer card.
     */
    TextView supervisorHint;
    CircleImageView supervisorAvatar;
    TextView supervisorName;
    ImageView supervisorChatButton;
    TextView supervisorPhone;
    TextView supervisorRemarkDate;
    RatingBar supervisorRatingBar;
    TextView supervisorRemarkContent;
    TextView supervisorScore;
    LinearLayout supervisorRemarkContainer;

    @BindView(R.id.ll_work_order_work_list)
    LinearLayout llWorkOrderWorkList;
    @BindView(R.id.ll_design_order_measure)
    LinearLayout llDesignOrderMeasure;
    @BindView(R.id.ll_design_order_draft)
    LinearLayout llDesignOrderDraft;
    @BindView(R.id.ll_design_order_blue)
    LinearLayout llDesignOrderBlue;

    /**
     * Outer containers of the two cards; a card is hidden when its user has no user code.
     */
    LinearLayout designerLayout;
    LinearLayout supervisorLayout;



    /**
     * Optional listener that may stay null; after each load it gets either showOrderDetail or
     * onComplete.
     */
    private OrderDetailCallback callback;

    /**
     * Assigned only after a successful load while the fragment is added. Every bind method below
     * bindOrderDetail reads it without a null check.
     */
    private OrderDetailEntity orderDetail;

    /**
     * Read from the arguments in initPresenter, sent as the "id" request parameter, and passed to
     * the worker adapter.
     */
    private String orderId;

    /**
     * The adapter holds this same list instance, so bindWorkerList refills it in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<CustomerInfoEntity> workerList = new ArrayList<>();
    private WorkOrderCustomerAdapter workerAdapter;

    public void setCallback(OrderDetailCallback callback) {
        this.callback = callback;
    }

    private void initDesignerViews() {
        // Needs rootView, so this must run after setContentLayout. The later lookups search
        // designerLayout, not rootView, because a search from rootView could find the supervisor
        // card's view with the same id.
        designerLayout = rootView.findViewById(R.id.ll_work_order_designer);
        designerHintText = designerLayout.findViewById(R.id.tv_order_user_info_hint);
        designerAvatar = designerLayout.findViewById(R.id.iv_order_user_portrait);
        designerChatButton = designerLayout.findViewById(R.id.iv_order_user_chat);
        designerName = designerLayout.findViewById(R.id.tv_order_user_name);
        designerPhone = designerLayout.findViewById(R.id.tv_order_user_phone);
        designerRemarkContent = designerLayout.findViewById(R.id.tv_order_user_remark_content);
        designerRemarkDate = designerLayout.findViewById(R.id.tv_order_user_remark_date);
        designerScore = designerLayout.findViewById(R.id.tv_order_user_score);
        designerRatingBar = designerLayout.findViewById(R.id.rb_order_user_remark_score);
        designerRemarkContainer = designerLayout.findViewById(R.id.ll_order_user_remark_container);
    }

    private void initSupervisorViews() {
        // Same lookup pattern as the designer card, scoped to the supervisor container.
        supervisorLayout = rootView.findViewById(R.id.ll_work_order_supervisor);
        supervisorHint = supervisorLayout.findViewById(R.id.tv_order_user_info_hint);
        supervisorAvatar = supervisorLayout.findViewById(R.id.iv_order_user_portrait);
        supervisorChatButton = supervisorLayout.findViewById(R.id.iv_order_user_chat);
        supervisorName = supervisorLayout.findViewById(R.id.tv_order_user_name);
        supervisorPhone = supervisorLayout.findViewById(R.id.tv_order_user_phone);
        supervisorRemarkContent = supervisorLayout.findViewById(R.id.tv_order_user_remark_content);
        supervisorRemarkDate = supervisorLayout.findViewById(R.id.tv_order_user_remark_date);
        supervisorScore = supervisorLayout.findViewById(R.id.tv_order_user_score);
        supervisorRatingBar = supervisorLayout.findViewById(R.id.rb_order_user_remark_score);
        supervisorRemarkContainer = supervisorLayout.findViewById(R.id.ll_order_user_remark_container);
    }

    private void initWorkerList() {
        // Requires lvWorkOrderWorkList to be bound already, and orderId to be read before this
        // call so the adapter gets the real id.
        workerAdapter = new WorkOrderCustomerAdapter(getActivity(), workerList, orderId);
        lvWorkOrderWorkList.setAdapter(workerAdapter);
    }

    /**
     * Stores the id under the key "orderId", which initPresenter reads back; a null id is stored
     * and sent as is.
     */
    public static WorkOrderInfoFrag newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        WorkOrderInfoFrag workOrderInfoFrag = new WorkOrderInfoFrag();
        workOrderInfoFrag.setArguments(bundle);
        return workOrderInfoFrag;
    }

    @Override
    public void initPresenter() {
        // The order matters: the layout comes first because the view lookups need rootView, and
        // orderId is read before initWorkerList passes it to the adapter.
        setContentLayout(R.layout.frag_work_order_info);
        orderId = arguments.getString("orderId");
        initDesignerViews();
        initWorkerList();
        initSupervisorViews();
    }

    @Override
    protected void lazyLoad() {
        // Requests the detail on every lazyLoad, with no dataLoaded check, unlike initData.
        super.lazyLoad();
        loadOrderDetail();
    }

    public void initData() {
        // Skips the request when the base class's dataLoaded flag is set.
        if (!dataLoaded) {
            loadOrderDetail();
        }
    }


    /**
     * 加载工单详情
     */
    public void loadOrderDetail() {
        // Request parameters are the order id and the current user's session id, formatted by
        // ParamHelper before the call is queued.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", orderId);
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());

        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getOrderDetailNew(ParamHelper.formatStringParams(map))
                .enqueue(new ApiCallback<OrderDetailResEntity>() {
                    // State shared by the handlers and the completion step: loaded becomes true
                    // only for a response with status 1, detail holds that payload, and
                    // errorMessage holds the server's desc or the network-error text.
                    private String errorMessage;
                    private boolean loaded;
                    private OrderDetailEntity detail;

                    @Override
                    public void handleResponse(Call<OrderDetailResEntity> call, Response<OrderDetailResEntity> response) {
                        // Any exception while reading the body, for example a null body, is caught
                        // and leaves loaded false, so completion takes the error branch.
                        try {
                            OrderDetailResEntity resEntity = response.body();
                            if (resEntity.getStatus() == 1) {
                                detail = resEntity.getOrderFullInfos();
                                loaded = true;
                            }
                            // desc is stored even on success, but it is shown only when loaded is
                            // false.
                            errorMessage = resEntity.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<OrderDetailResEntity> call, Throwable t) {
                        t.printStackTrace();
                        // Replaces the throwable's message with the app's localized network-error
                        // string for the toast.
                        errorMessage = MainApp.getInstance().getString(R.string.common_net_error);
                    }


                    // Completion step: it reads the fields set by handleResponse or handleFailure
                    // and decides between the success and error paths.
                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // The callback receives exactly one of showOrderDetail(detail) or
                        // onComplete(), and this happens whether or not the fragment is still
                        // added.
                        if (loaded) {
                            if (callback != null) {
                                callback.showOrderDetail(detail);
                            }
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        // Views are touched only while the fragment is attached; a response
                        // arriving after detach only reaches the callback and leaves orderDetail
                        // unchanged.
                        if (isAdded()) {
                            if (loaded) {
                                // orderDetail is assigned before bindOrderDetail because every
                                // bind method reads the field, not the local detail.
                                orderDetail = detail;
                                switchLayouts(false, true, false);
                                bindOrderDetail();
                            } else {
                                switchLayouts(false, false, true);
                                MainApp.getInstance().showToast(errorMessage);
                            }
                        }
                    }

                });
    }

    private void bindOrderDetail() {
        // A status 1 response can still carry a null payload, in which case nothing is bound.
        if (orderDetail != null) {
            // Each section is bound on its own; bindBaseInfo also fills the payment and status
            // lines by calling bindPayAndStatus at its end.
            bindFinishLinks();
            bindMeasurePics();
            bindDraftPics();
            bindDesignPics();
            bindBaseInfo();
            bindDesignerInfo();
            bindSupervisorInfo();
            bindWorkerList();
        }
    }

    private void bindFinishLinks() {
        final String feeUrl = orderDetail.getOfferDeatilUrl();
        final String workTableUrl = orderDetail.getWorkDetailUrl();
        // Each link is shown only when its URL is non-empty; a null or empty URL hides the button.
        if (TextUtils.isEmpty(feeUrl)) {
            tvWorkOrderFinishBill.setVisibility(View.GONE);
        } else {
            tvWorkOrderFinishBill.setVisibility(View.VISIBLE);
            tvWorkOrderFinishBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The click reads the URL from orderDetail again rather than from feeUrl, so
                    // after a reload replaces orderDetail the button opens the newer URL.
                    bundle.putString("url_link", orderDetail.getOfferDeatilUrl());
                    bundle.putString("title", getString(R.string.design_order_bill_title));
                    ActivityNavigator.startActivityWithBundle(getActivity(), WebActivity.class, bundle);
                }
            });
        }

        if (TextUtils.isEmpty(workTableUrl)) {
            tvWorkOrderFinishWorkTable.setVisibility(View.GONE);
        } else {
            tvWorkOrderFinishWorkTable.setVisibility(View.VISIBLE);
            tvWorkOrderFinishWorkTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens WebActivity with the work-table URL and title, using the same bundle
                    // keys as the bill link.
                    bundle.putString("url_link", orderDetail.getWorkDetailUrl());
                    bundle.putString("title", getString(R.string.design_order_work_table_title));
                    ActivityNavigator.startActivityWithBundle(getActivity(), WebActivity.class, bundle);
                }
            });
        }
    }



    private void bindMeasurePics() {
        // When getMeasureInfos() is null, the section's visibility is not changed, so it keeps its
        // layout default or the state from an earlier bind.
        if (orderDetail.getMeasureInfos() != null) {
            String measurePics = orderDetail.getMeasureInfos().getPics();
            if (TextUtils.isEmpty(measurePics)) {
                llDesignOrderMeasure.setVisibility(View.GONE);
            } else {
                llDesignOrderMeasure.setVisibility(View.VISIBLE);
                // The list from splitByComma becomes the grid items, and a new PicGridAdapter
                // replaces any earlier one on every bind.
                List<String> targetList = DataFormatUtil.splitByComma(measurePics);
                PicGridAdapter adapter = new PicGridAdapter(getActivity(), targetList);
                gvDesignOrderMeasure.setAdapter(adapter);
            }
        }
    }

    private void bindDraftPics() {
        // Same rules as the measure pictures, applied to the draft design pictures and their
        // section.
        if (orderDetail.getPreDesignInfos() != null) {
            String draftPics = orderDetail.getPreDesignInfos().getPics();
            if (TextUtils.isEmpty(draftPics)) {
                llDesignOrderDraft.setVisibility(View.GONE);
            } else {
                llDesignOrderDraft.setVisibility(View.VISIBLE);
                List<String> targetList = DataFormatUtil.splitByComma(draftPics);
                PicGridAdapter adapter = new PicGridAdapter(getActivity(), targetList);
                gvDesignOrderDraft.setAdapter(adapter);
            }
        }
    }

    private void bindDesignPics() {
        // Same rules again for the detailed design pictures and their section.
        if (orderDetail.getDesignDetailInfos() != null) {
            String bluePics = orderDetail.getDesignDetailInfos().getPics();
            if (TextUtils.isEmpty(bluePics)) {
                llDesignOrderBlue.setVisibility(View.GONE);
            } else {
                llDesignOrderBlue.setVisibility(View.VISIBLE);
                List<String> targetList = DataFormatUtil.splitByComma(bluePics);
                PicGridAdapter adapter = new PicGridAdapter(getActivity(), targetList);
                gvDesignOrderBlue.setAdapter(adapter);
            }
        }
    }


    private void bindBaseInfo() {
        OrderBaseInfoEntity entity = orderDetail.getOrderBaseInfos();
        // Province, city, district and the address detail are joined by DataFormatUtil and then
        // placed into the address format string.
        String address = DataFormatUtil.joinAddress(entity.getProvince(), entity.getCity(), entity.getDistrict(), entity.getAddress_detail());
        String addressText = String.format(getString(R.string.order_address_format), address);
        tvItemAddress.setText(addressText);
        String areaText = String.format(getString(R.string.order_area_format), entity.getArea_size());
        tvItemArea.setText(areaText);
        String styleText = String.format(getString(R.string.order_style_format), entity.getStyle_name());
        tvItemStyle.setText(styleText);
        // The budget text is a plain prefix followed by the min–max range in red, joined into one
        // spannable for tvItemFee.
        SpannableString preSpan = new SpannableString(getString(R.string.order_budget_pre));
        SpannableString suffSpan = SpannableUtil.colorText(String.format(getString(R.string.order_budget_format), entity.getBudget_min_fee(),
                        entity.getBudget_max_fee()),
                getResources().getColor(R.color.txt_red));
        SpannableStringBuilder budgetBuilder = SpannableUtil.concat(preSpan, suffSpan);

        tvItemFee.setText(budgetBuilder);
        String cateText = String.format(getString(R.string.order_type_format), entity.getCate_name());
        tvItemCate.setText(cateText);
        // These lines use MessageFormat, so their string resources need {0}-style placeholders,
        // while the String.format lines above need %-style ones.
        String dateStr = MessageFormat.format(getString(R.string.design_order_info_date_format), entity.getExpend_start_time());
        tvItemDate.setText(dateStr);
        // Both amounts go through formatYuan before being placed into their format strings.
        String djUnit = DataFormatUtil.formatYuan(entity.getDj_pay());
        String dj = MessageFormat.format(getString(R.string.work_order_dj_format), djUnit);
        tvItemPayDj.setText(dj);
        String kgkUnit = DataFormatUtil.formatYuan(entity.getStart_payment());
        String kgk = MessageFormat.format(getString(R.string.work_order_kgk_format), kgkUnit);
        tvItemPayKgk.setText(kgk);

        // Called last, so the order number, create time, payment and status lines are filled in
        // the same pass.
        bindPayAndStatus();
    }

    private void bindDesignerInfo() {
        final CustomerInfoEntity designer = orderDetail.getSjsUserInfos();
        // The card is shown only when the designer has a non-empty user code, which is also the
        // chat target.
        if (designer != null && !TextUtils.isEmpty(designer.getUser_code())) {
            designerLayout.setVisibility(View.VISIBLE);
            MainApp.getInstance().displayPortrait(designer.getUser_avatar(), designerAvatar);
            designerName.setText(designer.getUser_name());
            designerPhone.setText(designer.getUser_phone());
            designerChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a chat with the captured designer's code, name and avatar.
                    ChatHelper.getInstance()
                            .openChat(getActivity(), designer.getUser_code(), designer.getUser_name(), designer.getUser_avatar());
                }
            });


            // The remark block is shown only when the comment exists and has a non-empty id;
            // otherwise it is hidden.
            if (designer.getYzCmt() != null && !TextUtils.isEmpty(designer.getYzCmt().getId())) {
                CommentInfoEntity comment = designer.getYzCmt();
                designerRemarkContainer.setVisibility(View.VISIBLE);
                designerRemarkContent.setText(comment.getContext());
                designerRemarkDate.setText(comment.getCreate_date());
                // The rating bar's maximum is fixed at 5.
                designerRatingBar.setMax(5);
                // The formatted score is split at dots: the part before the first dot is enlarged
                // 1.8 times and joined with the part after it. Reading index 1 needs at least one
                // dot in the formatted text.
                String scoreStr = DataFormatUtil.formatFen(comment.getScore());
                String pre = scoreStr.split("\\.")[0];
                String suf = scoreStr.split("\\.")[1];
                SpannableString p = SpannableUtil.setRelativeSize(new SpannableString(pre), 1.8f);
                SpannableString s = new SpannableString(suf);
                SpannableStringBuilder builder = SpannableUtil.concat(p, s);

                designerScore.setText(builder);
                // The stars use the raw score string, not the formatted one; a non-numeric score
                // throws NumberFormatException.
                designerRatingBar.setRating(Float.parseFloat(comment.getScore()));
            } else {
                designerRemarkContainer.setVisibility(View.GONE);
            }
        } else {
            designerLayout.setVisibility(View.GONE);
        }
    }

    private void bindSupervisorInfo() {
        final CustomerInfoEntity supervisor = orderDetail.getJlUserInfos();
        if (supervisor != null && !TextUtils.isEmpty(supervisor.getUser_code())) {
            supervisorLayout.setVisibility(View.VISIBLE);
            // The card shares its hint view id with the designer card, so the supervisor hint text
            // is set here, while the designer card keeps the layout's own hint.
            supervisorHint.setText(R.string.work_order_supervisor_hint);
            supervisorName.setText(supervisor.getUser_name());
            supervisorPhone.setText(supervisor.getUser_phone());
            supervisorChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a chat with the captured supervisor's code, name and avatar.
                    ChatHelper.getInstance()
                            .openChat(getActivity(), supervisor.getUser_code(), supervisor.getUser_name(), supervisor.getUser_avatar());
                }
            });
        } else {
            supervisorLayout.setVisibility(View.GONE);
        }

    }

    private void bindWorkerList() {
        // Cleared first so a reload replaces the workers instead of adding to them; a null list
        // leaves it empty and hides the section.
        workerList.clear();
        if (orderDetail.getGbUserInfos() != null) {
            workerList.addAll(orderDetail.getGbUserInfos());
        }

        // The adapter already holds workerList, so notifying it is enough to show the new rows.
        workerAdapter.notifyDataSetChanged();
        if (workerList.isEmpty()) {
            llWorkOrderWorkList.setVisibility(View.GONE);
        } else {
            llWorkOrderWorkList.setVisibility(View.VISIBLE);
        }
    }

    private void bindPayAndStatus() {
        OrderBaseInfoEntity entity = orderDetail.getOrderBaseInfos();
        if (entity != null) {
            int payStatus = entity.getPay_status();
            String orderNoText = String.format(getString(R.string.work_repair_prepare_info_no), entity.getOrder_no());
            tvItemNo.setText(orderNoText);
            String createTimeText = String.format(getString(R.string.work_repair_prepare_info_time), entity.getCreate_date());
            tvItemCreateTime.setText(createTimeText);


            // Comparing both values as strings gives the same result as comparing the ints. When
            // the status equals PAYED, the pay way and pay time rows are shown and filled;
            // otherwise both are hidden.
            if (String.valueOf(PayStatus.PAYED.getStatus()).equals(String.valueOf(payStatus))) {
                tvItemPayWay.setVisibility(View.VISIBLE);
                tvItemPayTime.setVisibility(View.VISIBLE);
                String payTime = String.format(getString(R.string.work_repair_prepare_info_pay_time), entity.getDj_pay_time());
                String payWay = String.format(getString(R.string.work_repair_prepare_info_pay_way), entity.getKg_pay_plat());
                tvItemPayWay.setText(payWay);
                tvItemPayTime.setText(payTime);
                tvItemStatus.setText(R.string.work_repair_prepare_info_pay_way);
            } else {
                tvItemPayTime.setVisibility(View.GONE);
                tvItemPayWay.setVisibility(View.GONE);
            }
            // 按设计师状态显示订单状态文字
            String sjsStatustext;
            // Status text comes from sjs_status: 10 gives order_status_2 when is_spec_sj is true
            // and order_status_1 otherwise, 1511 gives designer_order_finish, and any other value
            // gives the wait-pay text. For example, 1511 shows the finish text.
            if (String.valueOf(10).equals(String.valueOf(entity.getSjs_status()))) {
                sjsStatustext = entity.is_spec_sj() ? getString(R.string.order_status_2) : getString(R.string.order_status_1);
            } else if (String.valueOf(1511).equals(String.valueOf(entity.getSjs_status()))) {
                sjsStatustext = getString(R.string.designer_order_finish);
            } else {
                sjsStatustext = getString(R.string.design_order_status_wait_pay);
            }
            // A plain prefix followed by the status word in red.
            SpannableStringBuilder statusBuilder = SpannableUtil.concat(new SpannableString(getString(R.string.design_order_status_pre)),
                    SpannableUtil.setForegroundColor(new SpannableString(sjsStatustext), getResources().getColor(R.color.txt_red)));
            tvItemStatus.setText(statusBuilder);
        }
    }

}
