/*
 * Income screen. It loads the user's income summary and then shows two tabs over a ViewPager:
 * earnings on the left and boss coins on the right. Tab clicks, page swipes and the first load all
 * go through switchTab, which restyles both tab titles from incomeInfo and shows the withdraw bar
 * only on the left tab. incomeInfo is set only after a successful load, and switchTab and the
 * withdraw click read it. The withdraw click passes the wallet balance as "totalMoney" to
 * UserDrawActivity.
 */
package com.landario.laobanmeng.user.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.MyIncomeResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.CurrencyUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
 用户收益
 */
public class UserIncomeActivity extends BaseActivity {
    @BindView(R.id.ll_user_income_tab)
    LinearLayout llUserIncomeTab;
    @BindView(R.id.tv_user_income_left)
    TextView tvUserIncomeLeft;
    @BindView(R.id.tv_user_income_right)
    TextView tvUserIncomeRight;
    @BindView(R.id.view_user_income_cursor_left)
    View viewUserIncomeCursorLeft;
    @BindView(R.id.view_user_income_cursor_right)
    View viewUserIncomeCursorRight;
    @BindView(R.id.tv_user_earning_earning)
    TextView tvUserEearningEarning;
    @BindView(R.id.fl_user_eearning_bottom)
    FrameLayout flUserEearningBottom;
    @BindView(R.id.vp_user_income)
    ViewPager vpUserIncome;
    private HeaderView headerView;
    private MyIncomeResEntity incomeInfo; // 收入信息
    private String leftTabText;
    private String rightTabText;
    private EarningFragment leftFragment;
    private BossCoinFragment rightFragment;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_income);
        ButterKnife.bind(this);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_my_income);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Prefixes are read before loading because buildTabTitle puts them in front of the
        // numbers.
        leftTabText = getString(R.string.user_income_tab_left_pre);
        rightTabText = getString(R.string.user_income_tab_right_pre);
        showState(true, false, false);
        loadIncome();
    }

    @Override
    public void onAction() {
        super.onAction();
        showState(true, false, false);
        loadIncome();
    }

    // 获取收益信息
    private void loadIncome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getMyIncome(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<MyIncomeResEntity>() {
            private MyIncomeResEntity result;

            @Override
            public void handleResponse(Call<MyIncomeResEntity> call, Response<MyIncomeResEntity> response) {
                try {
                    result = response.body();
                    if (result.getStatus() == 1) {
                        success = true;
                    }
                    // Unlike the status flag, the description is stored for any parsed response.
                    errorMessage = result.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<MyIncomeResEntity> call, Throwable t) {

            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (!isFinishing()) {
                    if (success) {
                        // incomeInfo must be set before setUpPager and switchTab(0) run, because
                        // both tab titles are built from it.
                        incomeInfo = result;
                        showState(false, true, false);
                        setUpPager();
                        switchTab(0);
                    } else {
                        showState(false, false, true);
                    }
                }
            }
        });
    }

    /**
     * Runs after every successful load, including retries from onAction. Page swipes route through
     * switchTab, so the titles follow the visible page.
     */
    private void setUpPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        vpUserIncome.setAdapter(pagerAdapter);
        vpUserIncome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 切换tab
    private void switchTab(int position) {
        // Needs incomeInfo to be loaded. A null infos object leaves both titles unchanged, while
        // the bottom bar still toggles.
        MyIncomeResEntity.MyIncomeInfo infos = incomeInfo.getInfos();
        switch (position) {
            case 0:
                updateLeftTab(infos, true);
                updateRightTab(infos, false);
                // The withdraw bar belongs to the earnings tab only; it is hidden for boss coins.
                flUserEearningBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                updateLeftTab(infos, false);
                updateRightTab(infos, true);
                flUserEearningBottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 更新左标题
    private void updateLeftTab(MyIncomeResEntity.MyIncomeInfo info, boolean selecetd) {
        if (info != null) {
            tvUserIncomeLeft.setText(buildTabTitle(selecetd, true), TextView.BufferType.SPANNABLE);
            if (selecetd) {
                viewUserIncomeCursorLeft.setVisibility(View.VISIBLE);
            } else {
                viewUserIncomeCursorLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 更新右标题
    private void updateRightTab(MyIncomeResEntity.MyIncomeInfo info, boolean selected) {
        if (info != null) {
            tvUserIncomeRight.setText(buildTabTitle(selected, false), TextView.BufferType.SPANNABLE);
            if (selected) {
                viewUserIncomeCursorRight.setVisibility(View.VISIBLE);
            } else {
                viewUserIncomeCursorRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_user_income_left, R.id.tv_user_income_right, R.id.tv_user_earning_earning})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_income_left:
                switchTab(0);
                // switchTab runs before the page animation. onPageSelected then calls it again for
                // the same position, which gives the same result.
                vpUserIncome.setCurrentItem(0, true);
                break;
            case R.id.tv_user_income_right:
                switchTab(1);
                vpUserIncome.setCurrentItem(1, true);
                break;
            case R.id.tv_user_earning_earning:
                Bundle bundle = new Bundle();
                // Sends the wallet balance as a string; UserDrawActivity truncates it to whole
                // units for its input cap.
                bundle.putString("totalMoney", incomeInfo.getInfos().getWallet_cost());
                ActivityNavigator.startActivityWithBundle(UserIncomeActivity.this, UserDrawActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    // 创建选项卡的标题
    private SpannableStringBuilder buildTabTitle(boolean checked, boolean left) {
        SpannableStringBuilder builder;
        int colorText = getResources().getColor(R.color.txt_normal);
        int colorNum = getResources().getColor(R.color.txt_green);
        if (checked) {
            colorText = getResources().getColor(R.color.txt_gray);
        }
        String num;
        int nend;
        if (left) {
            SpannableString text = SpannableUtil.setForegroundColor(new SpannableString(leftTabText), colorText);
            num = CurrencyUtil.formatCurrency(incomeInfo.getInfos().getWallet_cost());
            SpannableString numSpans = new SpannableString(num);
            // The 20dp size covers characters from index 1 up to the last dot, leaving the first
            // character and the decimals at normal size. If num were "¥12.50", nend is 3 and the
            // span covers "12". The formatted string must contain a dot after its first character
            // for these spans to be valid.
            nend = num.lastIndexOf(".");
            numSpans.setSpan(new ForegroundColorSpan(colorNum), 0, numSpans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            numSpans.setSpan(new AbsoluteSizeSpan(20, true), 1, nend, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (checked)
                numSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, nend, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 合并
            builder = SpannableUtil.concat(text, numSpans);
        } else {
            SpannableString text = SpannableUtil.setForegroundColor(new SpannableString(rightTabText), colorText);
            // The score is shown as returned by the server, with no currency formatting.
            num = incomeInfo.getInfos().getUser_score();
            SpannableString numSpans = SpannableUtil.absoluteSizeText(num, 20);
            if (checked)
                numSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, numSpans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 合并
            builder = SpannableUtil.concat(text, numSpans);
        }
        return builder;
    }

    /**
     * Serves the two tab fragments and caches each in an activity field, so repeated getItem calls
     * return the same instance.
     */
    public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            BaseRefreshFragment fragment = null;
            switch (position) {
                case 0: // 左边tab
                    if (leftFragment == null) {
                        leftFragment = EarningFragment.newInstance(0);
                    }
                    fragment = leftFragment;
                    break;
                // Position 1, and any other index, maps to the boss coin tab; getCount keeps
                // positions at 0 and 1.
                case 1: // 右边tab
                default:
                    if (rightFragment == null) {
                        rightFragment = new BossCoinFragment();
                    }
                    fragment = rightFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
