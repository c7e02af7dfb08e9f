/*
 * Lists the logged-in user's bank cards in a RecyclerView framed by a hint header and a footer
 * with add actions, and lets cards be added or deleted. initData builds the list once and then
 * fetches the cards; onAction and a RESULT_OK from the add-card screen fetch them again. Each
 * request uses an ApiCallback whose handleResponse only records success and errorMessage from the
 * reply, while applyDefaultError reads those fields to update the screen and skips all UI work
 * once the activity is finishing. Every change to bankList is followed by notifyDataSetChanged so
 * the adapter redraws.
 */
package com.landario.laobanmeng.user.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BankCardAdapter;
import com.landario.laobanmeng.user.entity.BankListEntity;
import com.landario.laobanmeng.user.entity.BankListResEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserAccountActivity extends BaseEventActivity implements View.OnClickListener,
        BankCardAdapter.BankDeleteListener {

    @BindView(R.id.rv_user_account) RecyclerView rv_user_account;

    /**
     * Cards shown by the adapter; loadBankList appends to it without clearing, deleteBank removes
     * one entry and onActivityResult empties it before a reload.
     */
    private List<BankListEntity> bankList = new ArrayList<>();
    private BankCardAdapter adapter;
    private LinearLayoutManager layoutManager;

    private View footerView;
    private TextView alipayText;
    private TextView addBankText;
    private View hintView;
    private HeaderView headerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_account);
    }

    @Override public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_account_info);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * setUpList must run before loadBankList, since the fetch callback calls
     * adapter.notifyDataSetChanged and would hit a null adapter otherwise.
     */
    @Override public void initData() {
        setUpList();
        showState(true, false, false);
        loadBankList();
    }

    /**
     * Repeats the initial load sequence; bankList is not cleared here, so any rows already held
     * remain and the new rows are appended after them.
     */
    @Override public void onAction() {
        super.onAction();
        showState(true, false, false);
        loadBankList();
    }

    private void setUpList() {
        // The delete listener is this activity, so delete taps in the adapter reach onDelete and
        // then deleteBank.
        adapter = new BankCardAdapter(bankList);
        adapter.setDeleteListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_user_account.setLayoutManager(layoutManager);
        rv_user_account.setAdapter(adapter);

        // The footer carries the click listeners for the add actions; the hint header is inflated
        // without a parent and handed to the adapter.
        addFooter();
        addHintHeader();
    }

    private void addHintHeader() {
        hintView = LayoutInflater.from(this).inflate(R.layout.item_bank_hint, null);
        adapter.addHeaderView(hintView);
    }

    // 添加底部视图
    private void addFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.item_bank_footer, null);
        adapter.addFooterView(footerView);
        alipayText = (TextView) footerView.findViewById(R.id.tv_item_alipay);
        addBankText = (TextView) footerView.findViewById(R.id.tv_item_add_bank);

        alipayText.setOnClickListener(this);
        addBankText.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_add_bank:
                openAddBank();
                break;
        }
    }

    // 打开添加银行卡
    private void openAddBank() {
        // Request code 101 is passed, but onActivityResult reacts to any RESULT_OK regardless of
        // request code.
        ActivityNavigator.startActivityForResult(this, UserBankAddActivity.class, 101);
    }

    // 获取银行列表
    private void loadBankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        RetrofitClient.getInstance()
                .getApiService()
                .getBankList(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<BankListResEntity>() {

                    // Kept on the callback so applyDefaultError can read the rows after
                    // handleResponse has stored the body.
                    private BankListResEntity result;

                    @Override public void handleResponse(Call<BankListResEntity> call,
                            Response<BankListResEntity> response) {
                        try {
                            result = response.body();
                            // Only status 1 counts as success, and only then is desc taken as the
                            // message, so a non-1 reply falls back to the generic network error
                            // text below.
                            if (result.getStatus() == 1) {
                                success = true;
                                errorMessage = result.getDesc();
                            }
                        } catch (Exception e) {
                            // A null body throws inside the try and lands here, leaving success
                            // false.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BankListResEntity> call, Throwable t) {

                    }

                    @Override public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            if (success) {
                                showState(false, true, false);
                                List<BankListEntity> banks = result.getRows();
                                if (banks != null) {
                                    // Rows are appended, not replaced; a null rows list leaves
                                    // bankList as it was but the adapter is still refreshed.
                                    bankList.addAll(banks);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or null message is replaced by the common_net_error
                                // string before the error state is shown.
                                errorMessage = TextUtils.isEmpty(errorMessage)
                                        ? getString(R.string.common_net_error)
                                        : errorMessage;
                                showState(false, false, true);
                            }
                            // Toasts on both paths: the server's desc after a success, the error
                            // text after a failure.
                            MainApp.getInstance().showToast(errorMessage);
                        }
                    }
                });
    }

    // 通过适配器
    @Override public void onDelete(BankListEntity bank) {
        // Called by BankCardAdapter with the card to delete; the deletion request starts
        // immediately, with no confirmation step here.
        deleteBank(bank);
    }

    // 删除银行卡
    public void deleteBank(final BankListEntity bank) {
        // Shown before the request and hidden in applyDefaultError unless the activity is
        // finishing.
        showUncancelableLoading(R.string.common_process_ing);

        Map<String, Object> params = new HashMap<>();
        params.put("id", bank.getId());
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());

        RetrofitClient.getInstance()
                .getApiService()
                .delBank(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<BaseResEntity>() {
                    @Override public void handleResponse(Call<BaseResEntity> call,
                            Response<BaseResEntity> response) {
                        try {
                            BaseResEntity result = response.body();
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            // Unlike loadBankList, desc is kept for every reply, so a refusal from
                            // the server still shows the server's own text.
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                        t.printStackTrace();
                    }

                    @Override public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            hideLoading();
                            if (success) {
                                // List.remove matches by equals, so the card passed by the adapter
                                // is dropped locally and the list is not refetched.
                                bankList.remove(bank);
                                adapter.notifyDataSetChanged();
                            }
                            // No toast when the reply carried no desc or the call failed.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                MainApp.getInstance().showToast(errorMessage);
                            }
                        }
                    }
                });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserBankAddActivity sets RESULT_OK after a successful save; the list is cleared and
        // redrawn before onAction appends the fresh rows, so old rows are not repeated.
        if (resultCode == RESULT_OK) {
            bankList.clear();
            adapter.notifyDataSetChanged();
            onAction();
        }
    }
}
