/*
 * Shows the detail screen of one design order at one of four stages, picked by an int passed in
 * the intent. onCreate reads the order id and stage into fields, then sends an asynchronous detail
 * request. Its callback passes the order data to showOrderInfo, which calls one of four bind
 * methods. Those methods fill the same bound views and show or hide blocks according to status
 * codes from the server. The buttons they wire open other screens or send payment and supervisor
 * requests. EventBus UserPair messages, received on the main thread, either reload the order or
 * assign a supervisor, using the orderId field shared by all of these paths.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.DesignOrderDingjinResEntity;
import com.landario.laobanmeng.user.entity.DesignOrderResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AssignDesignerListActivity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
import com.landario.laobanmeng.user.ui.popup.SupervisorPopup;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.user.UpdateDecorationOrderActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设计订单详情（4种）
 */
@Deprecated
public class DesignOrderInfoActivity extends BaseEventActivity {

    /**
     * Format templates used with String.format and one argument each by every bind method: the
     * category name for type, the area size for area and the style name for style.
     */
    @BindString(R.string.order_type_format)
    String order_type_format;
    @BindString(R.string.order_area_format)
    String order_area_format;
    @BindString(R.string.order_style_format)
    String order_style_format;

    /**
     * The views below are filled by ButterKnife from their ids. The bind methods change only their
     * text, visibility and click listeners and never reassign the fields.
     */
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
    @BindView(R.id.btnResignDesigner)
    Button btnResignDesigner;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.txtOrderNum)
    TextView txtOrderNum;
    @BindView(R.id.txtCreateTime)
    TextView txtCreateTime;
    @BindView(R.id.txtPayTime)
    TextView txtPayTime;
    @BindView(R.id.txtPayMethod)
    TextView txtPayMethod;
    /**
     * Section containers. Within them, each bind method decides which rows and blocks appear for
     * its stage.
     */
    @BindView(R.id.linearDesignInfo)
    LinearLayout linearDesignInfo;
    @BindView(R.id.linearDecorationInfo)
    LinearLayout linearDecorationInfo;
    @BindView(R.id.linearOrderInfo)
    LinearLayout linearOrderInfo;

    //设计订单专属部分
    @BindView(R.id.imgHeader)
    CircleImageView imgHeader;
    @BindView(R.id.imgLevel)
    ImageView imgLevel;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.btnChat)
    ImageView btnChat;
    @BindView(R.id.llOrderDesignerInfo)
    LinearLayout llOrderDesignerInfo;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.txtPoint)
    TextView txtPoint;
    @BindView(R.id.txtCommentDate)
    TextView txtCommentDate;
    @BindView(R.id.llSjsComment)
    LinearLayout llSjsComment;
    /**
     * Rows that open the construction plan and price list web pages. The stage 2, 3 and 4 bind
     * methods set their visibility and attach listeners that pass a URL from the order data.
     */
    @BindView(R.id.relCheckPriceList)
    RelativeLayout relCheckPriceList;
    @BindView(R.id.relCheckConstructionPlan)
    RelativeLayout relCheckConstructionPlan;

    //前置设计
    @BindView(R.id.llChuBuPinMianBuJu)
    LinearLayout llChuBuPinMianBuJu;
    @BindView(R.id.rvChuBuPinMianBuJu)
    RecyclerView rvChuBuPinMianBuJu;
    @BindView(R.id.relChuBuBaoJia)
    RelativeLayout relChuBuBaoJia;
    @BindView(R.id.tvChubuBaojia)
    TextView tvChubuBaojia;

    /**
     * Preliminary design-case block. Its picture list is filled from PreDesignInfo.getPics().
     */
    @BindView(R.id.llChuBuDesignCase)
    LinearLayout llChuBuDesignCase;
    @BindView(R.id.rvChuBuDesignCase)
    RecyclerView rvChuBuDesignCase;
    /**
     * btnPay, btnReSendDesign, btnReDesign and btnPayDingjin are wired by bindBeforeOrder.
     * bindBeforeOrder toggles btnPay directly and toggles the others through relButton1.
     */
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.btnReSendDesign)
    Button btnReSendDesign;
    @BindView(R.id.btnReDesign)
    Button btnReDesign;
    @BindView(R.id.btnPayDingjin)
    Button btnPayDingjin;

    /**
     * Bottom action bar. bindPrepareOrder, bindBeforeOrder and bindFinishOrder toggle it together
     * with the button group they use. Within each method, later settings override earlier ones.
     */
    @BindView(R.id.relBottom)
    RelativeLayout relBottom;

    /**
     * Button group shown by bindIngOrder: design again, or pay the construction fee through
     * payConstructionFee.
     */
    @BindView(R.id.relButton1)
    RelativeLayout relButton1;
    @BindView(R.id.btnReDesign2)
    Button btnReDesign2;
    @BindView(R.id.btnPayKaiGongKuan)
    Button btnPayKaiGongKuan;

    /**
     * Button group shown by bindIngOrder through setVisibility. bindIngOrder does not change
     * relBottom.
     */
    @BindView(R.id.relButton2)
    RelativeLayout relButton2;
    /**
     * Detailed design-case pictures. bindIngOrder and bindFinishOrder fill them from the same
     * PreDesignInfo pictures used for the preliminary case list.
     */
    @BindView(R.id.llDesignDetailCase)
    LinearLayout llDesignDetailCase;
    @BindView(R.id.rvDesignCasePic)
    RecyclerView rvDesignCasePic;
    /**
     * Button group shown by bindFinishOrder: the supervisor popup and the comment screen.
     */
    @BindView(R.id.relButton3)
    RelativeLayout relButton3;
    @BindView(R.id.btnFindJianli)
    Button btnFindJianli;
    @BindView(R.id.btnComment)
    Button btnComment;
    @BindView(R.id.llOrderDecorationInfo)
    LinearLayout llOrderDecorationInfo;
    @BindView(R.id.llOrderDetailInfo)
    LinearLayout llOrderDetailInfo;

    /**
     * 预定时间
     */
    @BindView(R.id.relPayTime)
    RelativeLayout relPayTime;
    /**
     * 支付方式
     */
    @BindView(R.id.relPayMethod)
    RelativeLayout relPayMethod;

    /**
     * 订单编号
     */
    @BindView(R.id.relOrderNum)
    RelativeLayout relOrderNum;
    /**
     * 创建时间
     */
    @BindView(R.id.relCreateTime)
    RelativeLayout relCreateTime;
    /**
     * 订单状态
     */
    @BindView(R.id.relStatus)
    RelativeLayout relStatus;
    /**
     * Title labels of the order-info rows. No code in this class changes them.
     */
    @BindView(R.id.relHeader)
    RelativeLayout relHeader;
    @BindView(R.id.txtTitleOrderNum)
    TextView txtTitleOrderNum;
    @BindView(R.id.txtTitleCreateTime)
    TextView txtTitleCreateTime;
    @BindView(R.id.txtTitlePayTime)
    TextView txtTitlePayTime;
    @BindView(R.id.txtTitleStatus)
    TextView txtTitleStatus;
    @BindView(R.id.txtTitlePayMethod)
    TextView txtTitlePayMethod;
    @BindView(R.id.txtTitlePoint)
    TextView txtTitlePoint;


    /**
     * Order id from the "id" extra. Every request here sends it as the "id" parameter, and every
     * order screen opened from here receives it under "id". It stays null when the intent has no
     * extras.
     */
    private String orderId;
    /**
     * Stage from the "type" extra, expected to be 1 to 4. It picks the title in initIntent and the
     * bind method in showOrderInfo. With no extras it stays 0, which matches neither switch, so
     * the title stays the default and no order data is bound.
     */
    private int orderType;
    /**
     * Header created in initHeader. initIntent later changes its title, so initIntent depends on
     * initHeader having set this field.
     */
    private HeaderView header;

    /**
     * Extras must be read before the request, because loadOrderDetail sends orderId and the response
     * binder switches on orderType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate and setContentView come first so that the views exist before
        // initIntent and the response callback touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_design_order_detail);
        initIntent();
        loadOrderDetail();
    }


    /**
     * Builds the header with the generic design-order title and the activity header listener.
     * initIntent replaces that title with a stage-specific one when the type is 1 to 4.
     */
    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.user_design_order);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    /**
     * Nothing is loaded here. Loading starts in onCreate through loadOrderDetail.
     */
    @Override
    public void initData() {


    }


    /**
     * Copies the "id" and "type" extras into fields and sets the stage title. Any exception,
     * including a null header, is printed and swallowed, leaving the default title in place.
     */
    private void initIntent() {
        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras both fields keep their defaults (null id, type 0), and the request in
            // onCreate still goes out with a null id.
            if (bundle != null) {
                orderId = bundle.getString("id");
                orderType = bundle.getInt("type");
            }
            // The title is the stage prefix joined to the detail suffix. For example, type 3 gives
            // the designer_order_ing text followed directly by the order_detail_title text, with
            // no separator.
            switch (orderType) {
                case 1:
                    header.setTitleText(getString(R.string.designer_order_prepare) + getString(R.string.order_detail_title));
                    break;
                case 2:
                    header.setTitleText(getString(R.string.designer_order_before) + getString(R.string.order_detail_title));
                    break;
                case 3:
                    header.setTitleText(getString(R.string.designer_order_ing) + getString(R.string.order_detail_title));
                    break;
                case 4:
                    header.setTitleText(getString(R.string.designer_order_finish) + getString(R.string.order_detail_title));
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the full order by id and session id, then binds it on response. It runs from
     * onCreate and again when an "Update_Decoration_Order_Success" event arrives, so each reload
     * rebinds every view and replaces the picture adapters.
     */
    private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // Needs a logged-in user. getUser() is dereferenced outside any try, so a null user throws
        // in the caller.
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // The call is queued asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, which lets them touch views directly.
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getOrderDetail(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignOrderResEntity>() {
            @Override
            public void onResponse(Call<DesignOrderResEntity> call, Response<DesignOrderResEntity> response) {
                // Retrofit returns a null body for non-2xx responses, so both the body check and
                // the OrderFullInfos check guard the bind call. When either is null, the screen
                // keeps its layout defaults.
                if (response != null) {
                    try {
                        DesignOrderResEntity responseData = response.body();
                        Log.e("DesignOrderInfoActivity", "------->response = " + responseData);
                        if (null != responseData) {
                            DesignOrderResEntity.OrderFullInfos orderFullInfos = responseData.getOrderFullInfos();
                            if (orderFullInfos != null) {
                                showOrderInfo(orderFullInfos);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DesignOrderResEntity> call, Throwable t) {
                Log.e("DesignOrderInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }


    /**
     * Chooses the bind method with the same orderType mapping as the title switch in initIntent.
     * Any type outside 1 to 4 binds nothing.
     */
    private void showOrderInfo(DesignOrderResEntity.OrderFullInfos orderFullInfos) {
        switch (orderType) {
            case 1:
                bindPrepareOrder(orderFullInfos);
                break;
            case 2:
                bindBeforeOrder(orderFullInfos);
                break;
            case 3:
                bindIngOrder(orderFullInfos);
                break;
            case 4:
                bindFinishOrder(orderFullInfos);
                break;
        }
    }

    //待预约订单
    private void bindPrepareOrder(DesignOrderResEntity.OrderFullInfos orderFullInfos) {
        // Binds a stage-1 order awaiting appointment. The header fields are filled first, then
        // status text and buttons come from is_spec_sj and sjs_status, and the designer block and
        // the sjs_status "151" check override those button settings in turn.
        try {
            DesignOrderResEntity.OrderBaseInfo orderBaseInfo = orderFullInfos.getOrderBaseInfos();
            // Parts are joined with spaces after the address label. String concatenation turns a
            // null part into the text "null" instead of throwing.
            String address = getString(R.string.user_address_manager_detail_address) + ": " + orderBaseInfo.getProvince() + " " + orderBaseInfo.getCity() + " " + orderBaseInfo.getDistrict() + " " + orderBaseInfo.getAddress_detail();
            txtAddress.setText(address);
            String startDate = getString(R.string.user_design_order_start_time) + " " + orderBaseInfo.getExpend_start_time();
            txtStartDate.setText(startDate);
            String areaSize = String.format(order_area_format, orderBaseInfo.getArea_size());
            txtArea.setText(areaSize);
            String styleName = String.format(order_style_format, orderBaseInfo.getStyle_name());
            txtStyle.setText(styleName);
            // Budget shown as min and max joined by a hyphen. For example, 5 and 10 give "5-10".
            // tvChubuBaojia repeats the same range below.
            String budget = orderBaseInfo.getBudget_min_fee() + "-" + orderBaseInfo.getBudget_max_fee();
            txtBudgetValue.setText(budget);
            String cate = String.format(order_type_format, orderBaseInfo.getCate_name());
            txtType.setText(cate);
            txtDeposit.setVisibility(View.GONE);//设计定金
            txtStartWorkMoney.setVisibility(View.GONE);//开工款
            relChuBuBaoJia.setVisibility(View.VISIBLE);
            tvChubuBaojia.setText(orderBaseInfo.getBudget_min_fee() + "-" + orderBaseInfo.getBudget_max_fee());
            DesignOrderResEntity.MeasureInfo measureInfo = orderFullInfos.getMeasureInfos();
            if (measureInfo != null) {//平面布局图
                llChuBuPinMianBuJu.setVisibility(View.VISIBLE);
                String pics = measureInfo.getPics();
                // Splits the comma-separated URLs into list items. For example, "a.jpg,b.jpg"
                // gives two pictures. String.split drops trailing empty pieces, so "a.jpg," gives
                // one, while "a.jpg,,b.jpg" keeps an empty middle item.
                if (!TextUtils.isEmpty(pics)) {
                    List<String> pp = new ArrayList<String>();
                    String[] paths = pics.split(",");
                    for (int j = 0; j < paths.length; j++) {
                        pp.add(paths[j]);
                    }
                    rvChuBuPinMianBuJu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuPinMianBuJu.setAdapter(new PicAdapter(R.layout.item_image, pp));
                }
            } else {
                llChuBuPinMianBuJu.setVisibility(View.GONE);
            }
            DesignOrderResEntity.PreDesignInfo preDesignInfo = orderFullInfos.getPreDesignInfos();//前置设计
            if (preDesignInfo != null) {
                llChuBuDesignCase.setVisibility(View.VISIBLE);
                String prePics = preDesignInfo.getPics();
                if (!TextUtils.isEmpty(prePics)) {
                    List<String> ppp = new ArrayList<String>();
                    String[] paths = prePics.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        ppp.add(paths[i]);
                    }
                    rvChuBuDesignCase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuDesignCase.setAdapter(new PicAdapter(R.layout.item_image, ppp));
                }
            } else {
                llChuBuDesignCase.setVisibility(View.VISIBLE);
            }
            // Default label, kept when sjs_status is neither "10" nor "11".
            String status = getString(R.string.order_status_1);
            String sjs_status = orderBaseInfo.getSjs_status();
            String is_spec_sj = orderBaseInfo.getIs_spec_sj();
            // Status matrix: is_spec_sj "0" with "10" gives order_status_1 and "11" gives
            // order_status_4; any other is_spec_sj with "10" gives order_status_2 and "11" gives
            // order_status_3. A null value throws here, and the catch below stops binding for the
            // rest of the method.
            if (is_spec_sj.equals("0")) {
                if (sjs_status.equals("10")) {
                    status = getString(R.string.order_status_1);
                    relBottom.setVisibility(View.VISIBLE);
                    btnResignDesigner.setVisibility(View.VISIBLE);
                } else if (sjs_status.equals("11")) {
                    status = getString(R.string.order_status_4);
                    relBottom.setVisibility(View.GONE);
                    btnResignDesigner.setVisibility(View.GONE);
                }
            } else {
                if (sjs_status.equals("10")) {
                    status = getString(R.string.order_status_2);
                    relBottom.setVisibility(View.VISIBLE);
                    btnResignDesigner.setVisibility(View.VISIBLE);
                } else if (sjs_status.equals("11")) {
                    status = getString(R.string.order_status_3);
                    relBottom.setVisibility(View.GONE);
                    btnResignDesigner.setVisibility(View.GONE);
                }
            }
            // The listener is attached whether or not the button ends up visible.
            btnResignDesigner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//指定设计师
                    openDesignerList();
                }
            });
            txtStatus.setText(status);
            String ordderNum = orderBaseInfo.getOrder_no();//订单编号
            txtOrderNum.setText(ordderNum);
            String createTime = orderBaseInfo.getCreate_date();
            txtCreateTime.setText(createTime);
            relPayTime.setVisibility(View.GONE);//预约时间
            relPayMethod.setVisibility(View.GONE);//支付方式
            llDesignDetailCase.setVisibility(View.GONE);//设计师详细方案
            //设计师信息
            DesignOrderResEntity.DesignerInfo designerInfo = orderFullInfos.getSjsUserInfos();
            // Runs after the status block and overrides its button settings. With a designer, the
            // bar and the reassign button show even for sjs_status "11". Without one, the bar
            // shows and the button hides. For example, is_spec_sj "0", sjs_status "11" and a
            // designer give the order_status_4 text with the button visible.
            if (designerInfo != null) {
                llOrderDesignerInfo.setVisibility(View.VISIBLE);
                relBottom.setVisibility(View.VISIBLE);
                btnResignDesigner.setVisibility(View.VISIBLE);

                String headerUrl = designerInfo.getUser_avatar();
                MainApp.getInstance().displayImageWithDefault(headerUrl, imgHeader);
                String userName = designerInfo.getUser_name();
                txtUserName.setText(userName);
                String phone = designerInfo.getUser_phone();
                txtPhone.setText(phone);
                DesignOrderResEntity.YzCommentInfo yzCommentInfo = designerInfo.getYzCmt();
                if (yzCommentInfo != null) {
                    llSjsComment.setVisibility(View.VISIBLE);
                    txtComment.setText(yzCommentInfo.getContext());
                    // Appending "" builds a String, so a numeric score is never read by setText as
                    // a string resource id.
                    txtPoint.setText(yzCommentInfo.getScore() + "");
                } else {
                    llSjsComment.setVisibility(View.GONE);
                }
            } else {
                llOrderDesignerInfo.setVisibility(View.GONE);
                relBottom.setVisibility(View.VISIBLE);
                btnResignDesigner.setVisibility(View.GONE);
            }
            // Last override. For sjs_status "151", the bar stays visible and the reassign button
            // hides, whatever the designer block set.
            if (sjs_status.equals("151")) {
                relBottom.setVisibility(View.VISIBLE);
                btnResignDesigner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //指定设计师
    private void openDesignerList() {//指定设计师
        // Opens the designer list without extras. A chosen designer comes back as an
        // "Assign_Designer_Success" event, which onEventMainThread only logs.
        ActivityNavigator.startActivity(this, AssignDesignerListActivity.class);

    }

    //前置设计
    private void bindBeforeOrder(DesignOrderResEntity.OrderFullInfos orderFullInfos) {
        // Binds a stage-2 order in pre-design. Visibility follows numeric sjs_status thresholds
        // checked in sequence (131, 141, yz_status, then 151), each able to override the previous
        // step, so moving a block changes the final screen.
        try {
            DesignOrderResEntity.OrderBaseInfo orderBaseInfo = orderFullInfos.getOrderBaseInfos();
            String address = getString(R.string.user_address_manager_detail_address) + ": " + orderBaseInfo.getProvince() + " " + orderBaseInfo.getCity() + " " + orderBaseInfo.getDistrict() + " " + orderBaseInfo.getAddress_detail();
            txtAddress.setText(address);
            String startDate = getString(R.string.user_design_order_start_time) + " " + orderBaseInfo.getExpend_start_time();
            txtStartDate.setText(startDate);
            String areaSize = String.format(order_area_format, orderBaseInfo.getArea_size());
            txtArea.setText(areaSize);
            String styleName = String.format(order_style_format, orderBaseInfo.getStyle_name());
            txtStyle.setText(styleName);
            String budget = orderBaseInfo.getBudget_min_fee() + "-" + orderBaseInfo.getBudget_max_fee();
            txtBudgetValue.setText(budget);
            String cate = String.format(order_type_format, orderBaseInfo.getCate_name());
            txtType.setText(cate);
            txtDeposit.setVisibility(View.GONE);//设计定金
            txtStartWorkMoney.setVisibility(View.GONE);//开工款
            String status = getString(R.string.order_status_1);
            String sjs_status = orderBaseInfo.getSjs_status();
            String is_spec_sj = orderBaseInfo.getIs_spec_sj();
            // Unlike bindPrepareOrder, any sjs_status other than "10" gives the second label of
            // each pair, so "11" and "151" both show order_status_4 when is_spec_sj is "0".
            if (is_spec_sj.equals("0")) {
                if (sjs_status.equals("10")) {
                    status = getString(R.string.order_status_1);
                } else {
                    status = getString(R.string.order_status_4);
                }
            } else {
                if (sjs_status.equals("10")) {
                    status = getString(R.string.order_status_2);
                } else {
                    status = getString(R.string.order_status_3);
                }
            }
            txtStatus.setText(status);
            String ordderNum = orderBaseInfo.getOrder_no();//订单编号
            txtOrderNum.setText(ordderNum);
            String createTime = orderBaseInfo.getCreate_date();
            txtCreateTime.setText(createTime);
            relPayTime.setVisibility(View.GONE);//预约时间
            relPayMethod.setVisibility(View.GONE);//支付方式
            //设计师信息
            DesignOrderResEntity.DesignerInfo designerInfo = orderFullInfos.getSjsUserInfos();
            if (designerInfo != null) {
                llOrderDesignerInfo.setVisibility(View.VISIBLE);

                String headerUrl = designerInfo.getUser_avatar();
                MainApp.getInstance().displayImageWithDefault(headerUrl, imgHeader);
                String userName = designerInfo.getUser_name();
                txtUserName.setText(userName);
                String phone = designerInfo.getUser_phone();
                txtPhone.setText(phone);
            } else {
                llOrderDesignerInfo.setVisibility(View.GONE);
            }
            //设计师评论
            llSjsComment.setVisibility(View.GONE);

            //前置设计平面布局图
            DesignOrderResEntity.MeasureInfo measureInfo = orderFullInfos.getMeasureInfos();
            // The floor-plan list is filled whenever MeasureInfo has pictures. Whether its block
            // appears is decided below by the state threshold.
            if (measureInfo != null) {
                String pics = measureInfo.getPics();
                if (!TextUtils.isEmpty(pics)) {
                    List<String> pp = new ArrayList<String>();
                    String[] paths = pics.split(",");
                    for (int j = 0; j < paths.length; j++) {
                        pp.add(paths[j]);
                    }
                    rvChuBuPinMianBuJu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuPinMianBuJu.setAdapter(new PicAdapter(R.layout.item_image, pp));
                }
            }

            //前置设计报价
            int state = Integer.parseInt(sjs_status);
            // Quote row and floor plan show from 131 upward except exactly 132. For example, 131
            // and 140 show them and 132 hides them.
            if (state >= 131 && state != 132) {
                relChuBuBaoJia.setVisibility(View.VISIBLE);
                llChuBuPinMianBuJu.setVisibility(View.VISIBLE);
            } else {
                relChuBuBaoJia.setVisibility(View.GONE);
                llChuBuPinMianBuJu.setVisibility(View.GONE);
            }

            DesignOrderResEntity.PreDesignInfo preDesignInfo = orderFullInfos.getPreDesignInfos();//前置设计
            if (preDesignInfo != null) {
                String prePics = preDesignInfo.getPics();
                if (!TextUtils.isEmpty(prePics)) {
                    List<String> ppp = new ArrayList<String>();
                    String[] paths = prePics.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        ppp.add(paths[i]);
                    }
                    rvChuBuDesignCase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuDesignCase.setAdapter(new PicAdapter(R.layout.item_image, ppp));
                }
            }
            // Design cases and the relButton1 group show from 141 upward except 142. The yz_status
            // check below can still hide relBottom afterwards.
            if (state >= 141 && state != 142) {
                llChuBuDesignCase.setVisibility(View.VISIBLE);
                relBottom.setVisibility(View.VISIBLE);
                relButton1.setVisibility(View.VISIBLE);
            } else {
                llChuBuDesignCase.setVisibility(View.GONE);
                relBottom.setVisibility(View.GONE);
                relButton1.setVisibility(View.GONE);
            }
            // Opens the order edit screen with this order's id. An
            // "Update_Decoration_Order_Success" event received later makes onEventMainThread
            // reload the order.
            btnReSendDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, UpdateDecorationOrderActivity.class, bundle);
                }
            });
            btnReDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, DesignOrderReDesignActivity.class, bundle);
                }
            });

            // Requests the design deposit for this order. On server status 1 the fee dialog opens.
            btnPayDingjin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDesignDeposit(orderId);
                }
            });


            // Runs after the 141 check, so its relBottom setting wins. For example, state 145 with
            // yz_status "1" ends with relBottom gone although relButton1 was set visible.
            // "2".equals also tolerates a null yz_status.
            String payStatus = orderBaseInfo.getYz_status();
            if ("2".equals(payStatus)) {
                relBottom.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                relButton1.setVisibility(View.GONE);
            } else {
                relBottom.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //设计方案详情
            if (state >= 151 && state != 152) {
                relCheckConstructionPlan.setVisibility(View.VISIBLE);
                relCheckPriceList.setVisibility(View.VISIBLE);
                relChuBuBaoJia.setVisibility(View.GONE);
            } else {
                relCheckConstructionPlan.setVisibility(View.GONE);
                relCheckPriceList.setVisibility(View.GONE);
            }
            // The URLs are read once and captured as finals for the listeners, so a click opens
            // the URL from the last bind, even if it is null.
            final String workDetailUrl = orderFullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            final String offerDeatilUrl = orderFullInfos.getOfferDeatilUrl();
            relCheckPriceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", offerDeatilUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the order id, user id and session id to the deposit endpoint. Only a response with
     * status 1 opens the fee dialog. Other statuses, empty bodies and failures just log or do
     * nothing visible.
     */
    private void payDesignDeposit(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).paySjiDingjin(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignOrderDingjinResEntity>() {
            @Override
            public void onResponse(Call<DesignOrderDingjinResEntity> call, Response<DesignOrderDingjinResEntity> response) {
                if (response != null) {
                    try {
                        DesignOrderDingjinResEntity responseData = response.body();
                        Log.e("DesignOrderInfoActivity", "------->response = " + responseData);
                        if (null != responseData) {
                            int status = responseData.getStatus();
                            if (status == 1) {
                                showPayDialog(responseData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                Log.e("DesignOrderInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Builds a confirm/cancel dialog whose content is a fixed label plus the fee from
     * entity.getInfos(). A null infos throws, and the caller's try catches it. Both pay paths use
     * this dialog and its user_pay_dingjin title.
     */
    private void showPayDialog(DesignOrderDingjinResEntity entity) {
        ConfirmCancelDialog confirmCancelDialog = new ConfirmCancelDialog(this);
        confirmCancelDialog.setCancelBackground(R.drawable.corner_button_red);
        confirmCancelDialog.setConfirmBackground(R.drawable.corner_button_green);
        confirmCancelDialog.setCancelTextColor(getResources().getColor(R.color.white));
        confirmCancelDialog.setTitle(getString(R.string.user_pay_dingjin));
        confirmCancelDialog.setConfirmTextColor(getResources().getColor(R.color.white));
        confirmCancelDialog.setTitleVisibility(View.VISIBLE);
        confirmCancelDialog.setContent("需支付订金金额: " + entity.getInfos().getFee());
        confirmCancelDialog.setListener(new ConfirmCancelDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        confirmCancelDialog.show();
    }


    //进行中订单
    private void bindIngOrder(DesignOrderResEntity.OrderFullInfos orderFullInfos) {
        // Binds a stage-3 order in progress. Unlike the earlier stages, most blocks are shown or
        // hidden without status checks, and the status text comes from pay_status.
        try {
            DesignOrderResEntity.OrderBaseInfo orderBaseInfo = orderFullInfos.getOrderBaseInfos();
            String address = getString(R.string.user_address_manager_detail_address) + ": " + orderBaseInfo.getProvince() + " " + orderBaseInfo.getCity() + " " + orderBaseInfo.getDistrict() + " " + orderBaseInfo.getAddress_detail();
            txtAddress.setText(address);
            String startDate = getString(R.string.user_design_order_start_time) + " " + orderBaseInfo.getExpend_start_time();
            txtStartDate.setText(startDate);
            String areaSize = String.format(order_area_format, orderBaseInfo.getArea_size());
            txtArea.setText(areaSize);
            String styleName = String.format(order_style_format, orderBaseInfo.getStyle_name());
            txtStyle.setText(styleName);
            String budget = orderBaseInfo.getBudget_min_fee() + "-" + orderBaseInfo.getBudget_max_fee();
            txtBudgetValue.setText(budget);
            String cate = String.format(order_type_format, orderBaseInfo.getCate_name());
            txtType.setText(cate);
            txtDeposit.setVisibility(View.GONE);//设计定金
            txtStartWorkMoney.setVisibility(View.GONE);//开工款
            String pay_status = orderBaseInfo.getPay_status();
            // "0" shows pending payment and any other value shows paid. A null pay_status throws,
            // which ends binding through the catch.
            if (pay_status.equals("0")) {//待支付
                txtStatus.setText("待支付");
            } else {
                txtStatus.setText("已支付");
            }
            String ordderNum = orderBaseInfo.getOrder_no();//订单编号
            txtOrderNum.setText(ordderNum);
            String createTime = orderBaseInfo.getCreate_date();
            txtCreateTime.setText(createTime);
            relPayTime.setVisibility(View.GONE);//预约时间
            relPayMethod.setVisibility(View.GONE);//支付方式

            //设计师信息
            DesignOrderResEntity.DesignerInfo designerInfo = orderFullInfos.getSjsUserInfos();
            if (designerInfo != null) {
                llOrderDesignerInfo.setVisibility(View.VISIBLE);
                String headerUrl = designerInfo.getUser_avatar();
                MainApp.getInstance().displayImageWithDefault(headerUrl, imgHeader);
                String userName = designerInfo.getUser_name();
                txtUserName.setText(userName);
                String phone = designerInfo.getUser_phone();
                txtPhone.setText(phone);
            } else {
                llOrderDesignerInfo.setVisibility(View.GONE);
            }
            //设计师评论
            llSjsComment.setVisibility(View.GONE);
            //前置设计平面布局图
            DesignOrderResEntity.MeasureInfo measureInfo = orderFullInfos.getMeasureInfos();
            if (measureInfo != null) {
                String workFee = measureInfo.getWork_fee();
                // The work fee is written into the quote text, but the quote row is hidden further
                // down in this method.
                tvChubuBaojia.setText(workFee);
                String pics = measureInfo.getPics();
                if (!TextUtils.isEmpty(pics)) {
                    List<String> pp = new ArrayList<String>();
                    String[] paths = pics.split(",");
                    for (int j = 0; j < paths.length; j++) {
                        pp.add(paths[j]);
                    }
                    rvChuBuPinMianBuJu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuPinMianBuJu.setAdapter(new PicAdapter(R.layout.item_image, pp));
                }
            }
            //前置设计图
            DesignOrderResEntity.PreDesignInfo preDesignInfo = orderFullInfos.getPreDesignInfos();//前置设计
            if (preDesignInfo != null) {
                String prePics = preDesignInfo.getPics();
                if (!TextUtils.isEmpty(prePics)) {
                    List<String> ppp = new ArrayList<String>();
                    String[] paths = prePics.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        ppp.add(paths[i]);
                    }
                    rvChuBuDesignCase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvChuBuDesignCase.setAdapter(new PicAdapter(R.layout.item_image, ppp));
                }
            }
            // Set unconditionally, so these blocks appear even when their picture lists were left
            // unfilled.
            llChuBuDesignCase.setVisibility(View.VISIBLE);
            relCheckConstructionPlan.setVisibility(View.VISIBLE);
            relCheckPriceList.setVisibility(View.VISIBLE);
            //前置设计报价
            relChuBuBaoJia.setVisibility(View.GONE);

            //设计师详细方案
            DesignOrderResEntity.PreDesignInfo pre = orderFullInfos.getPreDesignInfos();
            if (pre != null) {
                String prePics = pre.getPics();
                if (!TextUtils.isEmpty(prePics)) {
                    List<String> ppp = new ArrayList<String>();
                    String[] paths = prePics.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        ppp.add(paths[i]);
                    }
                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvDesignCasePic.setAdapter(new PicAdapter(R.layout.item_image, ppp));
                }
            }
            llDesignDetailCase.setVisibility(View.VISIBLE);

            //查看方案按钮
            final String workDetailUrl = orderFullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            //查看报价按钮
            final String offerDeatilUrl = orderFullInfos.getOfferDeatilUrl();
            relCheckPriceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", offerDeatilUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            //再次设计，支付开工款
            relButton2.setVisibility(View.VISIBLE);
            btnPayKaiGongKuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payConstructionFee(orderId);
                }
            });
            btnReDesign2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, DesignOrderReDesignActivity.class, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same flow as payDesignDeposit but against the construction-fee endpoint. The response type
     * is shared, so status 1 opens the same fee dialog.
     */
    private void payConstructionFee(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).payKaiGongKuan(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignOrderDingjinResEntity>() {
            @Override
            public void onResponse(Call<DesignOrderDingjinResEntity> call, Response<DesignOrderDingjinResEntity> response) {
                if (response != null) {
                    try {
                        DesignOrderDingjinResEntity responseData = response.body();
                        Log.e("DesignOrderInfoActivity", "------->response = " + responseData);
                        if (null != responseData) {
                            int status = responseData.getStatus();
                            if (status == 1) {
                                showPayDialog(responseData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                Log.e("DesignOrderInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }


    /**
     * Binds a stage-4 finished order with a fixed status text. The floor-plan, preliminary-case
     * and quote blocks are not touched here and keep their layout visibility.
     */
    private void bindFinishOrder(DesignOrderResEntity.OrderFullInfos orderFullInfos) {
        try {
            DesignOrderResEntity.OrderBaseInfo orderBaseInfo = orderFullInfos.getOrderBaseInfos();
            String address = getString(R.string.user_address_manager_detail_address) + ": " + orderBaseInfo.getProvince() + " " + orderBaseInfo.getCity() + " " + orderBaseInfo.getDistrict() + " " + orderBaseInfo.getAddress_detail();
            txtAddress.setText(address);
            String startDate = getString(R.string.user_design_order_start_time) + " " + orderBaseInfo.getExpend_start_time();
            txtStartDate.setText(startDate);
            String areaSize = String.format(order_area_format, orderBaseInfo.getArea_size());
            txtArea.setText(areaSize);
            String styleName = String.format(order_style_format, orderBaseInfo.getStyle_name());
            txtStyle.setText(styleName);
            String budget = orderBaseInfo.getBudget_min_fee() + "-" + orderBaseInfo.getBudget_max_fee();
            txtBudgetValue.setText(budget);
            String cate = String.format(order_type_format, orderBaseInfo.getCate_name());
            txtType.setText(cate);
            txtDeposit.setVisibility(View.GONE);//设计定金
            txtStartWorkMoney.setVisibility(View.GONE);//开工款
            txtStatus.setText("已完成");
            String ordderNum = orderBaseInfo.getOrder_no();//订单编号
            txtOrderNum.setText(ordderNum);
            String createTime = orderBaseInfo.getCreate_date();
            txtCreateTime.setText(createTime);
            relPayTime.setVisibility(View.GONE);//预约时间
            relPayMethod.setVisibility(View.GONE);//支付方式

            //设计师信息
            DesignOrderResEntity.DesignerInfo designerInfo = orderFullInfos.getSjsUserInfos();
            if (designerInfo != null) {
                llOrderDesignerInfo.setVisibility(View.VISIBLE);
                String headerUrl = designerInfo.getUser_avatar();
                MainApp.getInstance().displayImageWithDefault(headerUrl, imgHeader);
                String userName = designerInfo.getUser_name();
                txtUserName.setText(userName);
                String phone = designerInfo.getUser_phone();
                txtPhone.setText(phone);
            } else {
                llOrderDesignerInfo.setVisibility(View.GONE);
            }
            //设计师评论
            llSjsComment.setVisibility(View.GONE);

            //设计师详细方案
            relCheckConstructionPlan.setVisibility(View.VISIBLE);
            relCheckPriceList.setVisibility(View.VISIBLE);
            // Detailed design-case pictures come from PreDesignInfo, as in bindIngOrder.
            DesignOrderResEntity.PreDesignInfo pre = orderFullInfos.getPreDesignInfos();
            if (pre != null) {
                String prePics = pre.getPics();
                if (!TextUtils.isEmpty(prePics)) {
                    List<String> ppp = new ArrayList<String>();
                    String[] paths = prePics.split(",");
                    for (int i = 0; i < paths.length; i++) {
                        ppp.add(paths[i]);
                    }
                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvDesignCasePic.setAdapter(new PicAdapter(R.layout.item_image, ppp));
                }
            }
            llDesignDetailCase.setVisibility(View.VISIBLE);

            //查看方案按钮
            final String workDetailUrl = orderFullInfos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            //查看报价按钮
            final String offerDeatilUrl = orderFullInfos.getOfferDeatilUrl();
            relCheckPriceList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", offerDeatilUrl);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // The bottom bar shows the supervisor and comment buttons for a finished order.
            relBottom.setVisibility(View.VISIBLE);
            relButton3.setVisibility(View.VISIBLE);
            btnFindJianli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGrabOrderDialog();
                }
            });
            //点评
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    ActivityNavigator.startActivityWithBundle(DesignOrderInfoActivity.this, RemarkActivity.class, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the supervisor popup centred over linearContent. Setting its listener after showing
     * works because the callbacks fire only on later clicks. Either choice dismisses the popup
     * first.
     */
    private void showGrabOrderDialog() {
        final SupervisorPopup supervisorPopup = new SupervisorPopup(this);
        supervisorPopup.showAtLocation(findViewById(R.id.linearContent), Gravity.CENTER, 0, 0);
        supervisorPopup.setListener(new SupervisorPopup.SupervisorListener() {
            @Override
            public void onFlashOrder() {//让监理抢单
                Log.e("DesignOrderInfoActivity", "-------->让监理抢单");
                supervisorPopup.dismiss();
                // Sends the supervisor request directly, with an empty jl_user_id instead of a
                // chosen id.
                assignSupervisor("");
            }

            @Override
            public void onAssignSupervision() {//指定监理
                Log.e("DesignOrderInfoActivity", "-------->指定监理");
                supervisorPopup.dismiss();
                // Opens the supervisor list. The chosen id returns as an
                // "Assign_Supervision_Success" event, which calls assignSupervisor with that id.
                openSupervisionList();
            }
        });

    }

    //指定监理
    private void assignSupervisor(String supervisorId) {
        // Posts the order id, supervisor id, user id and session id to the supervision endpoint.
        // The server's desc text is shown as a toast whenever a body arrives. Failures are only
        // logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("jl_user_id", supervisorId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).findSupervision(ParamHelper.formatStringParams(params)).enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                if (response != null) {
                    try {
                        BaseResEntity responseData = response.body();
                        Log.e("DesignOrderInfoActivity", "------->response = " + responseData);
                        if (null != responseData) {
                            MainApp.getInstance().showToast(responseData.getDesc());
                            int status = responseData.getStatus();
                            if (status == 1) {

                            }
                            MainApp.getInstance().showToast(responseData.getDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                Log.e("DesignOrderInfoActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Starts the supervisor list without extras. The result returns through onEventMainThread.
     */
    private void openSupervisionList() {//指定监理列表
        ActivityNavigator.startActivity(this, AssignSupervisionListActivity.class);
    }


    /**
     * Adapter for the horizontal picture lists. Each item is an image URL loaded into iv_item of
     * item_image with the app's default-image loader. Every bind creates a new instance with a
     * fresh list.
     */
    private class PicAdapter extends BaseQuickAdapter<String> {

        public PicAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_item);
            MainApp.getInstance().displayImageWithDefault(item, imageView);
        }
    }


    /**
     * Runs on the main thread for UserPair events. A designer assignment is only logged, an order
     * update reloads the details, and a supervisor assignment sends the supervisor request with
     * the returned id. Other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair pair) {
        Log.e("DesignOrderInfoActivity", "------>onEventMainThread = " + pair.getFirst());
        if (null != pair) {
            // A Java string switch calls equals on the key, so a null first value would throw.
            switch (pair.getFirst()) {
                case "Assign_Designer_Success"://指定设计师成功
                    String designerId = pair.getSecond();
                    Log.e("DesignOrderInfoActivity", "------>设计师ID = " + designerId);
                    break;
                case "Update_Decoration_Order_Success":
                    loadOrderDetail();
                    break;
                case "Assign_Supervision_Success"://指定监理成功
                    String supervisor = pair.getSecond();
                    Log.e("DesignOrderInfoActivity", "------>监理ID = " + supervisor);
                    assignSupervisor(supervisor);
                    break;
            }
        }
    }

}
