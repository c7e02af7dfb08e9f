/*
 * Collects a new bank card with holder name, card number and phone, and saves it for the logged-in
 * user. When the card-number field loses focus with more than 10 characters, the number is sent to
 * the server to look up bank name and card type. Results are cached per card number in
 * bankInfoCache, and the text watcher shows or hides the type row from that cache as the number is
 * edited. submitBankCard checks the fields in order and, when no bank info is known yet, starts a
 * lookup that calls submitBankCard again once it succeeds; a successful save returns RESULT_OK and
 * finishes.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BankInfoEntity;
import com.landario.laobanmeng.user.entity.BankInfoResEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 添加银行界面
 */
public class UserBankAddActivity extends BaseEventActivity {
    /**
     * Message codes handled by onMessage; both lead to the same showCountdown call.
     */
    private static final int COUNT_DOWN         = 0x0b;
    private static final int COUNT_DOWN_DELAY   = 0x0c;

    private HeaderView headerView;

    @BindView(R.id.et_bank_account_input)   EditText etBankAccountInput;
    @BindView(R.id.tv_bank_account_left)    TextView tvBankAccountLeft;
    @BindView(R.id.ll_user_bank_type)       LinearLayout llUserBankType;
    @BindView(R.id.tv_bank_type_left)       TextView tvBankTypeLeft;
    @BindView(R.id.tv_bank_type_value)      TextView tvBankTypeValue;
    @BindView(R.id.et_bank_name_input)      EditText etBankNameInput;
    @BindView(R.id.tv_bank_name_left)       TextView tvBankNameLeft;
    @BindView(R.id.et_bank_phone_input)     EditText etBankPhoneInput;
    @BindView(R.id.tv_bank_phone_left)      TextView tvBankPhoneLeft;
    @BindView(R.id.et_bank_pin)             EditText etBankPin;
    @BindView(R.id.tv_bank_pin)             TextView tvBankPin;
    @BindView(R.id.tv_bank_pin_hint)        TextView tvBankPinHint;
    @BindView(R.id.tv_bank_commit)          TextView tvBankCommit;

    /**
     * Format string taking the seconds left; showCountdown fills it.
     */
    @BindString(R.string.login_code_count_down) String codeCountDownString;

    /**
     * Bank lookup results keyed by the exact card-number text; queryBankInfo treats a key mapped
     * to null as a miss and asks the server again.
     */
    private android.support.v4.util.ArrayMap<String, BankInfoEntity> bankInfoCache = new android.support.v4.util.ArrayMap<>();

    /**
     * Info for the number currently in the field; the text watcher resets it to null for any
     * uncached text, and submitBankCard will not save while it is null.
     */
    private BankInfoEntity bankInfo;
    /**
     * Set before the request completes, so refocusing with the same number after a failed lookup
     * does not query again; the lookup started by submitBankCard is then the remaining retry.
     */
    private String          lastQueriedCardNo;
    private boolean         isCountingDown   = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_bank_add);
    }

    @Override public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_bank_add_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override public void initData() {
        setUpCardNumberInput();
    }

    private void setUpCardNumberInput() {
        etBankAccountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Lookup only on leaving the field, and only past 10 characters: a 16-digit number
                // is queried, a 10-digit one is not.
                if (!hasFocus) {
                    String cardNo = etBankAccountInput.getText().toString();
                    if (cardNo.length() > 10) {
                        if (TextUtils.equals(cardNo, lastQueriedCardNo)) {
                        } else {
                            lastQueriedCardNo = cardNo;
                            queryBankInfo(lastQueriedCardNo, false);
                        }
                    }
                }
            }
        });

        etBankAccountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Every edit compares the whole text with the cache, so adding one digit to an
                // already looked-up number clears bankInfo and hides the type row until a new
                // lookup.
                if (bankInfoCache.containsKey(s.toString())) {
                    bankInfo = bankInfoCache.get(s.toString());
                    // The cached bankInfo may be null when a lookup returned no info; the type row
                    // is then hidden.
                    if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getBank_name())) {
                        llUserBankType.setVisibility(View.VISIBLE);
                        tvBankTypeValue.setText(
                                bankInfo.getBank_name() + bankInfo.getCard_type()
                        );
                    } else {
                        llUserBankType.setVisibility(View.GONE);
                    }
                } else {
                    llUserBankType.setVisibility(View.GONE);
                    bankInfo = null;
                }
            }
        });
    }

    private void queryBankInfo(final String cardNo, final boolean afterToCommit) {
        // On a cache hit only bankInfo is set: the type row is not redrawn and afterToCommit has
        // no effect, so no submission follows.
        if (bankInfoCache.containsKey(cardNo) && bankInfoCache.get(cardNo) != null) {
            bankInfo = bankInfoCache.get(cardNo);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("card_no", cardNo);

            RetrofitClient.getInstance().getApiService().getBankInfo(ParamHelper.formatObjectParams(params))
                    .enqueue(new ApiCallback<BankInfoResEntity>() {
                        private BankInfoResEntity result;
                        private String            desc;
                        // Becomes true only for a status 1 reply; it gates every UI step in
                        // applyDefaultError.
                        private boolean           hasInfo;

                        @Override public void handleResponse(Call<BankInfoResEntity> call,
                                Response<BankInfoResEntity> response) {
                            try {
                                result = response.body();
                                if (result.getStatus() == 1) {
                                    desc = result.getDesc();
                                    hasInfo = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override public void handleFailure(Call<BankInfoResEntity> call, Throwable t) {
                            t.printStackTrace();
                        }

                        @Override public void applyDefaultError() {
                            super.applyDefaultError();
                            // A failed call or a non-1 status leaves bankInfo, the cache and the
                            // type row untouched, with no message to the user.
                            if (!isFinishing() && hasInfo) {
                                bankInfo = result.getInfos();
                                // Cached even when getInfos is null; bankInfo then stays null and
                                // showBankType hides the row.
                                bankInfoCache.put(cardNo, result.getInfos());
                                showBankType();
                                if (afterToCommit) {
                                    // Resumes the save that was waiting for the lookup;
                                    // submitBankCard runs all its checks again from the start.
                                    submitBankCard();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows bank name and card type joined with no separator, the same text the watcher writes
     * from the cache.
     */
    private void showBankType() {
        if(bankInfo != null) {
            llUserBankType.setVisibility(View.VISIBLE);
            tvBankTypeValue.setText(
                    bankInfo.getBank_name() + bankInfo.getCard_type()
            );
        } else {
            llUserBankType.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_bank_pin_hint, R.id.tv_bank_commit}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_pin_hint:
                if (isCountingDown) {

                }
                break;
            case R.id.tv_bank_commit:
                submitBankCard();
                break;
        }
    }

    // -1 表示倒计时结束
    private void showCountdown(int secondsLeft) {
        // At -1 the label returns to the get-code text and becomes clickable again.
        if (secondsLeft == -1) {
            tvBankPin.setText(getResources().getString(R.string.forget_get_check_code));
            tvBankPin.setClickable(true);
            return;
        }

        // The local shadows the field, so this. is needed to reach the pattern; with 59 seconds
        // left the pattern is formatted with 59 and the label is made unclickable.
        String codeCountDownString = String.format(this.codeCountDownString, secondsLeft);
        tvBankPin.setText(codeCountDownString);
        tvBankPin.setClickable(false);
    }

    private void submitBankCard() {
        // Checks run in the order name, card number, bank info, phone, and only the first failure
        // is reported; the verification-code field is not checked.
        if (TextUtils.isEmpty(etBankNameInput.getText())) {
            MainApp.getInstance().showToast(R.string.user_bank_add_name_empty);
        } else if (TextUtils.isEmpty(etBankAccountInput.getText())) {
            MainApp.getInstance().showToast(R.string.user_bank_add_card_empty);
        } else if (TextUtils.isEmpty(tvBankTypeValue.getText()) || bankInfo == null) {
            MainApp.getInstance().showToast(R.string.user_bank_add_type_empty);
            queryBankInfo(etBankAccountInput.getText().toString(), true);
        } else if (TextUtils.isEmpty(etBankPhoneInput.getText())) {
            MainApp.getInstance().showToast(R.string.user_bank_add_phone_empty);
        } else {
            showUncancelableLoading(R.string.common_process_ing);

            Map<String, Object> params = new HashMap<>();
            // Bank name and card type come from bankInfo rather than from the displayed label.
            params.put("bank_name", bankInfo.getBank_name());
            params.put("card_man", etBankNameInput.getText().toString());
            params.put("card_no", etBankAccountInput.getText().toString());
            params.put("card_type", bankInfo.getCard_type());
            params.put("mobile", etBankPhoneInput.getText().toString());
            params.put("user_id", UserManager.getInstance().getUser().getUser_id());
            params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
            RetrofitClient.getInstance()
                    .getApiService()
                    .modifyBankInfo(ParamHelper.formatObjectParams(params))
                    .enqueue(new ApiCallback<BaseResEntity>() {
                        @Override public void handleResponse(Call<BaseResEntity> call,
                                Response<BaseResEntity> response) {
                            BaseResEntity result = response.body();
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            // desc is kept for any reply and shown as a toast in
                            // applyDefaultError.
                            errorMessage = result.getDesc();
                        }

                        @Override public void handleFailure(Call<BaseResEntity> call, Throwable t) {

                        }

                        @Override public void applyDefaultError() {
                            super.applyDefaultError();
                            if (!isFinishing()) {
                                hideLoading();
                                if (success) {
                                    // UserAccountActivity receives this RESULT_OK in
                                    // onActivityResult and reloads its card list.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                MainApp.getInstance().showToast(errorMessage);
                            }
                        }
                    });
        }
    }

    @Override public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case COUNT_DOWN:
            case COUNT_DOWN_DELAY:
                // Both codes need msg.obj to hold an Integer seconds count, since it is unboxed to
                // int here; -1 ends the countdown.
                showCountdown((int) msg.obj);
                break;
        }
    }
}
