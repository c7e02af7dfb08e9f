/*
 * Runs the withdrawal screen. The available balance arrives as the "totalMoney" extra, and its
 * whole-number part caps what can be typed into the amount field. The bank card list is loaded
 * from the server into a single-choice list. Submitting opens a password dialog whose
 * onInputFinish callback calls submitDraw, which posts the selected card, the amount and the
 * encrypted password, then closes the screen on success. bankList is shared by the adapter, the
 * loader and submitDraw, so every reload clears it and refreshes the list before new rows arrive.
 */
package com.landario.laobanmeng.user.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BankListEntity;
import com.landario.laobanmeng.user.entity.BankListResEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.dialog.DrawPasswordDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.CryptoUtils;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserDrawActivity extends BaseEventActivity implements GridPasswordView.OnPasswordChangedListener {
    @BindView(R.id.lv_user_draw)
    ListView lvUserDraw;
    @BindView(R.id.et_user_draw)
    EditText etUserDraw;
    @BindView(R.id.fl_user_draw_bottom)
    LinearLayout flUserDrawBottom;
    /**
     * Card list backing the adapter; the same instance is cleared and refilled on each reload so
     * the adapter keeps seeing it.
     */
    private HeaderView headerView;
    @BindString(R.string.user_draw_money_hint)
    String moneyFormat;
    private BankListAdapter adapter;
    private String totalMoney; // 总金额
    private int maxMoney; // 当前用户最多可提取的金额
    private DrawPasswordDialog dialog;
    @BindView(R.id.tv_user_draw_add_bank)
    TextView tvUserDrawAddBank;
    @BindView(R.id.tv_user_draw_submit)
    TextView tvUserDrawSubmit;
    // 数据列表
    private List<BankListEntity> bankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so maxMoney and totalMoney are already set when initData
        // later reads them for the hint and the input cap.
        initIntent();
        setContentView(R.layout.act_user_draw);
    }

    /**
     * When intentExtras is null, totalMoney stays null and maxMoney stays 0, so initData shows no
     * hint and any positive amount is cut back to 0.
     */
    private void initIntent() {
        if (intentExtras != null) {
            totalMoney = intentExtras.getString("totalMoney");
            if (TextUtils.isEmpty(totalMoney)) {
                totalMoney = "0";
            }
            // The cast truncates toward zero: a balance of "123.45" gives maxMoney 123, so only
            // whole amounts up to 123 pass the cap.
            maxMoney = (int) Double.parseDouble(totalMoney);
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_draw_num_hint);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        initAdapter();
        reloadBankList();
        if (!TextUtils.isEmpty(totalMoney)) {
            String hint = MessageFormat.format(moneyFormat, DataFormatUtil.formatAmount(totalMoney));
            etUserDraw.setHint(hint);
        }
        etUserDraw.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "150" with maxMoney 123 replaces the text with "123". That setText fires
                // this callback again, but 123 is not greater than 123, so it stops there. The
                // cursor moves to the end so typing can continue.
                if (!s.toString().isEmpty() && Integer.parseInt(s.toString()) > maxMoney) {
                    etUserDraw.setText(String.valueOf(maxMoney));
                    etUserDraw.setSelection(etUserDraw.getText().length());
                    MainApp.getInstance().showToast("提现金额不能超过收益。");
                }
            }
        });
    }

    @Override
    public void onAction() {
        super.onAction();
        // Retry action from the state views; reloads the cards from scratch.
        reloadBankList();
    }

    // 清空并重新加载银行卡列表
    private void reloadBankList() {
        // Clearing and notifying first keeps stale cards off screen while the loading state shows.
        bankList.clear();
        adapter.notifyDataSetChanged();
        showState(true, false, false);
        loadBankList();
    }

    private void showAddBankButton(boolean show) {
        if (show) {
            tvUserDrawAddBank.setVisibility(View.VISIBLE);
            tvUserDrawSubmit.setVisibility(View.GONE);
        } else {
            tvUserDrawAddBank.setVisibility(View.GONE);
            tvUserDrawSubmit.setVisibility(View.VISIBLE);
        }
    }

    // 获取银行卡列表
    private void loadBankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        RetrofitClient.getInstance().getApiService().getBankList(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<BankListResEntity>() {
            // Holds the body from handleResponse so applyDefaultError can read its rows
            // afterwards.
            private BankListResEntity result;

            @Override
            public void handleResponse(Call<BankListResEntity> call, Response<BankListResEntity> response) {
                try {
                    result = response.body();
                    // success and errorMessage are set only for status 1; any other status or an
                    // exception leaves success false, which applyDefaultError turns into the error
                    // state.
                    if (result.getStatus() == 1) {
                        success = true;
                        errorMessage = result.getDesc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BankListResEntity> call, Throwable t) {

            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // View work is skipped once the activity is finishing, since the request can
                // complete after the screen is closed.
                if (!isFinishing()) {
                    if (success) {
                        showState(false, true, false);
                        // 给列表设置数据
                        List<BankListEntity> list = result.getRows();
                        if (list != null) {
                            bankList.addAll(list);
                        }
                        // With no cards, the bottom button becomes "add bank card" instead of
                        // submit, so a withdrawal can't be started without a card.
                        if (bankList.isEmpty()) {
                            showAddBankButton(true);
                        } else {
                            showAddBankButton(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showState(false, false, true);
                    }
                    MainApp.getInstance().showToast(errorMessage);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new BankListAdapter(this, R.layout.item_bank_draw, bankList);
        // The footer is added before setAdapter because ListView on older Android versions rejects
        // footers added after the adapter is set.
        View view = LayoutInflater.from(this).inflate(R.layout.view_bank_draw_footer, lvUserDraw, false);
        lvUserDraw.addFooterView(view);
        TextView tvAddBank = (TextView) view.findViewById(R.id.tv_item_add_bank);
        tvAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request code as onAddBank; onActivityResult does not check it and reloads
                // on any RESULT_OK.
                ActivityNavigator.startActivityForResult(UserDrawActivity.this, UserBankAddActivity.class, 13);
            }
        });
        lvUserDraw.setAdapter(adapter);
    }

    @OnClick(R.id.tv_user_draw_add_bank)
    public void onAddBank() {
        ActivityNavigator.startActivityForResult(this, UserBankAddActivity.class, 13);
    }

    @OnClick(R.id.tv_user_draw_submit)
    public void onSubmit() {
        String amount = etUserDraw.getText().toString().trim();
        // Empty and zero amounts are rejected here; the dialog's listener is this activity, so the
        // finished password comes back through onInputFinish.
        if (!TextUtils.isEmpty(amount) && Integer.parseInt(amount) != 0) {
            dialog = new DrawPasswordDialog(this);
            dialog.setPasswordListener(this);
            dialog.showWithAmount(amount);
        } else {
            MainApp.getInstance().showToast("请先输入金额！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result OK, such as a newly added card, triggers a full reload of the list.
        if (resultCode == Activity.RESULT_OK) {
            reloadBankList();
        }
    }

    /**
     * Sends the withdrawal with the first selected card. bid stays null if no card is selected.
     * The amount is the raw field text, and the password is encrypted with CryptoUtils before it
     * is sent.
     */
    public void submitDraw(String password) {
        String bid = null;
        for (BankListEntity bank : bankList) {
            if (bank.isSelceted()) {
                bid = bank.getId();
                break;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bankId", bid);
        params.put("money", etUserDraw.getText().toString());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("reflectpwd", CryptoUtils.encrypt(password));
        RetrofitClient.getInstance().getApiService().applyDraw(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<BaseResEntity>() {
            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity result = response.body();
                    if (result.getStatus() == 1) {
                        success = true;
                    }
                    // The server description is stored whatever the status, so the toast in
                    // applyDefaultError reports both success and refusal.
                    errorMessage = result.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {

            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                MainApp.getInstance().showToast(errorMessage);
                if (!isFinishing()) {
                    // Hides the loading shown by onInputFinish. On success the password dialog is
                    // dismissed before finish so it is not left attached to a closed activity.
                    hideLoading();
                    if (success) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // The loading indicator cannot be cancelled, which blocks a second submit while the
        // request is in flight; submitDraw hides it.
        showUncancelableLoading(R.string.common_process_ing);
        submitDraw(psw);
    }

    /**
     * Binds each card row and keeps exactly one card selected through row clicks. The adapter is
     * the shared click listener for every row.
     */
    public class BankListAdapter extends com.zhy.adapter.abslistview.CommonAdapter<BankListEntity> implements View.OnClickListener {
        private String cardTailFormat = "尾号{0} {1}";

        public BankListAdapter(Context context, int layoutId, List<BankListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, BankListEntity item, int position) {
            // The row carries its own item as a tag, so onClick can tell which card was tapped
            // without positions.
            holder.setOnClickListener(R.id.rl_item_content, this);
            holder.setTag(R.id.rl_item_content, R.id.item_tag, item);
            holder.setText(R.id.tv_item_bank, item.getBank_name());
            holder.setText(R.id.tv_item_hint, formatCardTail(item));
            MainApp.getInstance().displayImageWithDefault(item.getBank_logo(), holder.getView(R.id.iv_item_bank));
            holder.getView(R.id.iv_item_check).setSelected(item.isSelceted());
        }

        /**
         * Shows the last four digits with the card type. For card_no "1234567890123456" the text
         * is "尾号3456" followed by the type. A null card number, or one shorter than four
         * characters, gives an empty string.
         */
        private String formatCardTail(BankListEntity bank) {
            String cardTail = "";
            if (bank.getCard_no() != null && bank.getCard_no().length() >= 4) {
                String card = bank.getCard_no().substring(bank.getCard_no().length() - 4, bank.getCard_no().length());
                cardTail = MessageFormat.format(cardTailFormat, card, bank.getCard_type());
            }
            return cardTail;
        }

        @Override
        public void onClick(View v) {
            BankListEntity bank = (BankListEntity) v.getTag(R.id.item_tag);
            // 设置勾选效果
            for (BankListEntity entity : bankList) {
                // Compares by reference, so only the tapped instance is selected and every other
                // card is cleared, giving single selection.
                if (entity == bank) {
                    entity.setSelceted(true);
                } else {
                    entity.setSelceted(false);
                }
            }
            // Refreshes through the activity's adapter field, which refers to this same adapter,
            // so the check icons redraw.
            adapter.notifyDataSetChanged();
        }
    }
}
