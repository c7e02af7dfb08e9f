/*
 * Shows the full details of one past order. onCreate reads the order id from the launching intent,
 * and loadOrderDetail posts it with the current user's session id to the getOrderDetail endpoint.
 * When a non-null OrderFullInfos arrives, showOrderInfo fills in the address, area, style, budget
 * and payment fields; the sjsUserInfos and jlUserInfos blocks with their chat buttons and owner
 * comments; one inflated row per GongBanInfo entry; and the order number and status. Clicks on the
 * price and plan rows open WebActivity with a URL from the same response, and design case pictures
 * are listed horizontally through ImagePreviewAdapter.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotated fields are assigned through OrderHistoryInfoActivity_ViewBinder, which passes this
 * activity to an OrderHistoryInfoBinding; showOrderInfo is the only method in this class that
 * changes their content afterwards.
 */
public class OrderHistoryInfoActivity extends BaseEventActivity {
    @BindView(R.id.relHeader)
    RelativeLayout relHeader;
    @BindView(R.id.imgHeader)
    CircleImageView imgHeader;
    @BindView(R.id.imgLevel)
    ImageView imgLevel;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtCommentDate)
    TextView txtCommentDate;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.txtPoint)
    TextView txtPoint;
    @BindView(R.id.txtTitlePoint)
    TextView txtTitlePoint;
    @BindView(R.id.relJlHeader)
    RelativeLayout relJlHeader;
    @BindView(R.id.ll_Sjs_Comment)
    LinearLayout llSjsComment;
    //下面为我的监理
    @BindView(R.id.imgSupervisionHeader)
    CircleImageView imgSupervisionHeader;
    @BindView(R.id.imgSupervisionLevel)
    ImageView imgSupervisionLevel;
    @BindView(R.id.txtSupervisionUserName)
    TextView txtSupervisionUserName;
    @BindView(R.id.txtSupervisionPhone)
    TextView txtSupervisionPhone;
    //下面为业主评论我的监理
    @BindView(R.id.ll_Jl_Comment)
    LinearLayout llJlComment;
    @BindView(R.id.txtJlComment)
    TextView txtJlComment;
    @BindView(R.id.txtJlCommentDate)
    TextView txtJlCommentDate;
    @BindView(R.id.ratingbar_Jl)
    RatingBar ratingbarJl;
    @BindView(R.id.txtJlPoint)
    TextView txtJlPoint;

    //下面为我的工班
    @BindView(R.id.ll_GongBanList)
    LinearLayout llGongBanList;
    @BindView(R.id.ll_GongBan)
    LinearLayout llGongBan;



    @BindView(R.id.linearDesignInfo)
    LinearLayout linearDesignInfo;
    @BindView(R.id.linearSupervisionInfo)
    LinearLayout linearSupervisionInfo;
    @BindView(R.id.linearDecorationInfo)
    LinearLayout linearDecorationInfo;
    @BindView(R.id.linearOrderInfo)
    LinearLayout linearOrderInfo;
    @BindView(R.id.ll_order_detail_info)
    LinearLayout llOrderDetailInfo;
    @BindView(R.id.ll_order_designer_info)
    LinearLayout llOrderDesignerInfo;
    @BindView(R.id.ll_order_supervision_info)
    LinearLayout llOrderSupervisionInfo;
    @BindView(R.id.ll_order_decoration_info)
    LinearLayout llOrderDecorationInfo;
    @BindString(R.string.order_area_format)
    String order_area_format;
    @BindString(R.string.order_style_format)
    String order_style_format;
    @BindString(R.string.order_type_format)
    String order_type_format;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtStartDate)
    TextView txtStartDate;
    @BindView(R.id.txtArea)
    TextView txtArea;
    @BindView(R.id.txtStyle)
    TextView txtStyle;
    @BindView(R.id.txtBudgetValue)
    TextView txtBudgetValue;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.txtDeposit)
    TextView txtDeposit;
    @BindView(R.id.txtStartWorkMoney)
    TextView txtStartWorkMoney;
    @BindView(R.id.rv_design_case_pic)
    RecyclerView rvDesignCasePic;
    @BindView(R.id.ll_design_detail_case)
    LinearLayout llDesignDetailCase;
    @BindView(R.id.txtBudget)
    TextView txtBudget;
    @BindView(R.id.imgArrowPlan)
    ImageView imgArrowPlan;
    @BindView(R.id.relCheckConstructionPlan)
    RelativeLayout relCheckConstructionPlan;
    @BindView(R.id.relActualWorkProcess)
    RelativeLayout relActualWorkProcess;
    @BindView(R.id.relActualPrice)
    RelativeLayout relActualPrice;
    @BindView(R.id.relOrderNum)
    RelativeLayout relOrderNum;
    @BindView(R.id.relCreateTime)
    RelativeLayout relCreateTime;
    @BindView(R.id.relPayMethod)
    RelativeLayout relPayMethod;
    @BindView(R.id.relPayTime)
    RelativeLayout relPayTime;
    @BindView(R.id.relStatus)
    RelativeLayout relStatus;
    @BindView(R.id.btnChat)
    ImageView btnChat;
    @BindView(R.id.btnSupervisionChat)
    ImageView btnSupervisionChat;
    @BindView(R.id.txtOrderNum)
    TextView txtOrderNum;
    @BindView(R.id.txtCreateTime)
    TextView txtCreateTime;
    @BindView(R.id.txtPayMethod)
    TextView txtPayMethod;
    @BindView(R.id.txtPayTime)
    TextView txtPayTime;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    //title
    @BindView(R.id.txtTitleOrderNum)
    TextView txtTitleOrderNum;
    @BindView(R.id.txtTitleCreateTime)
    TextView txtTitleCreateTime;
    @BindView(R.id.txtTitlePayMethod)
    TextView txtTitlePayMethod;
    @BindView(R.id.txtTitlePayTime)
    TextView txtTitlePayTime;
    @BindView(R.id.txtTitleStatus)
    TextView txtTitleStatus;
    /**
     * Created in initHeader with the history-order title and an ActivityHeaderListener bound to
     * this activity.
     */
    private HeaderView headerView;
    /**
     * Taken from the "id" extra in onCreate; it stays null when the intent carries no extras and
     * is sent as the "id" request parameter either way.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_history_detail);
        // All start-up work sits in one try, so an exception while reading extras or building the
        // request is printed and the screen keeps its layout defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                orderId = bundle.getString("id");
            }
            // Called even when orderId is still null.
            loadOrderDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The header's actions are routed to ActivityHeaderListener before setHeaderLayout installs
     * it, so the title bar is fully set up once attached.
     */
    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.home_history_order);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * Sends one asynchronous getOrderDetail request; the map with id and sessionid passes through
     * ParamHelper.formatStringParams before reaching ApiServer. Reading the session id
     * dereferences getUser(), so with no user an exception is thrown here, caught by onCreate's
     * try, and no request goes out.
     */
    private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which lets showOrderInfo change views directly.
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getOrderDetail(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignOrderResEntity>() {
            @Override
            public void onResponse(Call<DesignOrderResEntity> call, Response<DesignOrderResEntity> response) {
                // Retrofit's body() is null for a non-2xx response, so the wrapper and
                // OrderFullInfos checks below filter out error replies, and in those cases nothing
                // on screen changes.
                if (response != null) {
                    try {
                        DesignOrderResEntity wrapper = response.body();
                        if (wrapper != null) {
                            DesignOrderResEntity.OrderFullInfos responseEntity = wrapper.getOrderFullInfos();
                            if (responseEntity != null) {
                                showOrderInfo(responseEntity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network or parsing failure ends here with no message, so the screen keeps its
            // layout defaults.
            @Override
            public void onFailure(Call<DesignOrderResEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the screen from one OrderFullInfos in a fixed order: click targets and pictures first,
     * then base order fields, the sjsUserInfos and jlUserInfos blocks, the GongBanInfo rows, and
     * last the number, time and status. Everything runs in one try, so the first exception (for
     * example a null getOrderBaseInfos(), first dereferenced at the address line) skips the later
     * steps while the earlier ones stay applied.
     */
    private void showOrderInfo(DesignOrderResEntity.OrderFullInfos infos) {
        try {
            DesignOrderResEntity.OrderBaseInfo base = infos.getOrderBaseInfos();
            // Read once and captured by the listener, so a click uses the URL from this response;
            // a null value is still put under url_link.
            final String offerUrl = infos.getOfferDeatilUrl();
            relActualPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", offerUrl);
                    ActivityNavigator.startActivityWithBundle(OrderHistoryInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // Same pattern as the offer URL: captured at render time and passed to WebActivity as
            // url_link.
            final String workDetailUrl = infos.getWorkDetailUrl();
            relCheckConstructionPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", workDetailUrl);
                    ActivityNavigator.startActivityWithBundle(OrderHistoryInfoActivity.this, WebActivity.class, bundle);
                }
            });
            DesignOrderResEntity.PreDesignInfo preDesignInfo = infos.getPreDesignInfos();
            if (preDesignInfo != null) {
                // getPics() holds a comma-separated list: "a.jpg,b.jpg" splits into two entries
                // and two images. String.split drops trailing empty parts, so "a.jpg," yields one
                // entry, while "a.jpg,,b.jpg" yields three with an empty middle one. A null or
                // empty string sets no adapter at all.
                String str = preDesignInfo.getPics();
                if (!TextUtils.isEmpty(str)) {
                    List<String> pics = new ArrayList<>();
                    String[] arr = str.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        pics.add(arr[i]);
                    }
                    // Horizontal and not reversed, so pictures run left to right in the order they
                    // appear in the string.
                    rvDesignCasePic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    rvDesignCasePic.setAdapter(new ImagePreviewAdapter(R.layout.item_image, pics));
                }
            }
            // This row is made visible unconditionally, and its click opens WebActivity with an
            // empty url_link, unlike the two rows above, which take their URL from the response.
            relActualWorkProcess.setVisibility(View.VISIBLE);
            relActualWorkProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_link", "");
                    ActivityNavigator.startActivityWithBundle(OrderHistoryInfoActivity.this, WebActivity.class, bundle);
                }
            });
            // Plain concatenation: a null province, city, district or detail appears as the text
            // "null" between the single spaces.
            String ADDRESS = getString(R.string.user_address_manager_detail_address) + ": " + base.getProvince() + " " + base.getCity()
                    + " " + base.getDistrict() + " "
                    + base.getAddress_detail();
            txtAddress.setText(ADDRESS);
            txtStartDate.setText(getString(R.string.user_design_order_start_time) + " " + base.getExpend_start_time());
            // The three format strings come from resources through @BindString, and each receives
            // one value from the base info, such as the area size for order_area_format.
            String area = String.format(order_area_format, base.getArea_size());
            txtArea.setText(area);
            String styleName = String.format(order_style_format, base.getStyle_name());
            txtStyle.setText(styleName);
            // Joined as min-max without formatting, so a minimum of 5 and a maximum of 10 shows as
            // 5-10.
            txtBudgetValue.setText(base.getBudget_min_fee() + "-" + base.getBudget_max_fee());
            String workType = String.format(order_type_format, base.getCate_name());
            txtType.setText(workType);
            // These two labels are fixed text in the code rather than resource strings, each
            // followed by the amount as returned.
            txtDeposit.setText("已支付订金: " + base.getDj_pay());
            txtStartWorkMoney.setText("已支付开工款: " + base.getStart_payment());
            // When sjsUserInfos is null this block is skipped, so the avatar, name, phone and chat
            // button keep whatever the layout declares.
            final DesignOrderResEntity.DesignerInfo sjsUserInfos = infos.getSjsUserInfos();
            if (sjsUserInfos != null) {
                MainApp.getInstance().displayImageWithDefault(sjsUserInfos.getUser_avatar(), imgHeader);
                txtUserName.setText(sjsUserInfos.getUser_name());
                txtPhone.setText(sjsUserInfos.getUser_phone());
                // Whenever sjsUserInfos exists, the chat button is shown and the rating bar
                // hidden; any score appears only as text in txtPoint.
                btnChat.setVisibility(View.VISIBLE);
                ratingbar.setVisibility(View.GONE);
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens a chat using the user code, name and avatar read from the captured
                        // sjsUserInfos at click time.
                        ChatHelper.getInstance().openChat(OrderHistoryInfoActivity.this, sjsUserInfos.getUser_code(), sjsUserInfos.getUser_name(), sjsUserInfos.getUser_avatar());
                    }
                });
                //业主已评论设计师
                DesignOrderResEntity.YzCommentInfo sjsComment = sjsUserInfos.getYzCmt();
                // The comment panel is shown only when getYzCmt() is non-null; concatenating with
                // "" shows the score in its string form.
                if (sjsComment != null) {
                    llSjsComment.setVisibility(View.VISIBLE);
                    txtComment.setText(sjsComment.getContext());
                    txtPoint.setText("" + sjsComment.getScore());
                } else {
                    llSjsComment.setVisibility(View.GONE);
                }
            }

            // Mirrors the sjsUserInfos block for the jlUserInfos views, including leaving them
            // untouched when the object is null.
            final DesignOrderResEntity.SupervisionInfo jlUserInfos = infos.getJlUserInfos();
            if (jlUserInfos != null) {
                MainApp.getInstance().displayImageWithDefault(jlUserInfos.getUser_avatar(), imgSupervisionHeader);
                txtSupervisionUserName.setText(jlUserInfos.getUser_name());
                txtSupervisionPhone.setText(jlUserInfos.getUser_phone());
                btnSupervisionChat.setVisibility(View.VISIBLE);
                btnSupervisionChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatHelper.getInstance().openChat(OrderHistoryInfoActivity.this, jlUserInfos.getUser_code(), jlUserInfos.getUser_name(), jlUserInfos.getUser_avatar());
                    }
                });
                // As with ratingbar above, this rating bar is hidden and any score is shown only
                // as text in txtJlPoint.
                ratingbarJl.setVisibility(View.GONE);
                //业主已评论监理
                DesignOrderResEntity.YzCommentInfo jlComment = jlUserInfos.getYzCmt();
                if (jlComment != null) {
                    llJlComment.setVisibility(View.VISIBLE);
                    txtJlComment.setText(jlComment.getContext());
                    txtJlPoint.setText("" + jlComment.getScore());
                } else {
                    llJlComment.setVisibility(View.GONE);
                }
            }
            //显示工班列表
            LayoutInflater inflater = getLayoutInflater();
            // A null list and an empty list both hide the whole llGongBan section.
            List<DesignOrderResEntity.GongBanInfo> mGBList = infos.getGbUserInfos();
            if (mGBList != null) {
                //隐藏工班
                if (mGBList.size() == 0) {
                    llGongBan.setVisibility(View.GONE);
                } else {
                    llGongBan.setVisibility(View.VISIBLE);
                    // Removes rows from any earlier call, so a second response does not append
                    // duplicates.
                    llGongBanList.removeAllViews();
                    for (int i = 0; i < mGBList.size(); i++) {
                        DesignOrderResEntity.GongBanInfo info = mGBList.get(i);
                        // Null entries get no row, but the divider check below still compares
                        // against the full list size, so if the last entry is null the last drawn
                        // row keeps its divider.
                        if (info != null) {
                            // Inflated without a parent, so the row's root layout attributes are
                            // not applied, and addView gives it the container's default layout
                            // params.
                            View view = inflater.inflate(R.layout.item_order_user_info, null);
                            // These locals share names with the activity's bound fields but refer
                            // to views inside this row, so the activity's own imgHeader,
                            // txtUserName and the rest stay unchanged.
                            CircleImageView imgHeader = (CircleImageView) view.findViewById(R.id.imgHeader);
                            //加载图片
                            MainApp.getInstance().displayImageWithDefault(info.getUser_avatar(), imgHeader);
                            TextView txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                            txtUserName.setText(info.getUser_name());
                            TextView txtPhone = (TextView) view.findViewById(R.id.txtPhone);
                            txtPhone.setText(info.getUser_phone());
                            // In these rows the chat button, comment date and rating bar are
                            // always hidden; only the comment text and score can appear.
                            ImageView btnChat = (ImageView) view.findViewById(R.id.btnChat);
                            btnChat.setVisibility(View.GONE);
                            TextView txtCommentDate = (TextView) view.findViewById(R.id.txtCommentDate);
                            txtCommentDate.setVisibility(View.GONE);
                            RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
                            ratingbar.setVisibility(View.GONE);
                            LinearLayout llSjsComment = (LinearLayout) view.findViewById(R.id.ll_Sjs_Comment);
                            DesignOrderResEntity.YzCommentInfo sjsComment = info.getYzCmt();
                            if (sjsComment != null) {
                                llSjsComment.setVisibility(View.VISIBLE);
                                TextView txtComment = (TextView) view.findViewById(R.id.txtComment);
                                txtComment.setText(sjsComment.getContext());
                                TextView txtPoint = (TextView) view.findViewById(R.id.txtPoint);
                                txtPoint.setText("" + sjsComment.getScore());
                            } else {
                                llSjsComment.setVisibility(View.GONE);
                            }
                            ImageView imgLine = (ImageView) view.findViewById(R.id.img_line);
                            // The divider is hidden only under the final index: with three
                            // entries, rows 0 and 1 show img_line and row 2 does not.
                            if (i == mGBList.size() - 1) {
                                imgLine.setVisibility(View.GONE);
                            } else {
                                imgLine.setVisibility(View.VISIBLE);
                            }
                            llGongBanList.addView(view);
                        }
                    }

                }
            } else {
                //隐藏工班
                llGongBan.setVisibility(View.GONE);
            }
            // CommonUtil.getOrderStatusText turns the raw status value into display text, using
            // this activity as the context.
            String status = base.getStatus();
            txtStatus.setText(CommonUtil.getOrderStatusText(this, status));
            txtOrderNum.setText(base.getOrder_no());
            txtCreateTime.setText(base.getCreate_date());
            // Both values come from the dj_ fields, the same group whose getDj_pay value fills
            // txtDeposit.
            txtPayMethod.setText(base.getDj_pay_plat());
            txtPayTime.setText(base.getDj_pay_time());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the design case picture row: each item is one string from the split getPics()
     * list, and BaseQuickAdapter calls convert for each bound item to load it into the item_image
     * layout.
     */
    private class ImagePreviewAdapter extends BaseQuickAdapter<String> {

        public ImagePreviewAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            // The string is passed unchanged to displayImageWithDefault, including an empty entry
            // produced by the split.
            ImageView ivImage = helper.getView(R.id.iv_item);
            MainApp.getInstance().displayImageWithDefault(s, ivImage);
        }
    }
}
