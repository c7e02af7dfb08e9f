/*
 * First refund step: the fragment offers two choices and passes the chosen one to its host
 * activity, with 0 for refund and 1 for exchange.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseFragment;

public class RefundStep1Frag extends BaseFragment {

    @BindView(R.id.relRefund)
    RelativeLayout relRefund;
    @BindView(R.id.relExchange)
    RelativeLayout relExchange;

    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_refund);
    }

    @OnClick({R.id.relRefund, R.id.relExchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relRefund:
                ((ShopRefundActivity)getActivity()).showStep2(0);
                break;
            case R.id.relExchange:
                ((ShopRefundActivity)getActivity()).showStep2(1);
                break;
            default:
                break;
        }
    }
}
