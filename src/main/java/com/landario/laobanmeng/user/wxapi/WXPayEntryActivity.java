/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to an IWXAPI,
 * which calls back onReq or onResp on this activity. For a pay response, onResp builds a PayEvent
 * holding the WeChat pay method, the prepay id and a result code with a localized message, and
 * posts it on the default EventBus. The activity then finishes. It also finishes at once when the
 * SDK cannot handle the intent it was given.
 */
package com.landario.laobanmeng.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调: WeChat opens this activity with the result of a payment that PayHelper sent;
 * the result is posted as a PayEvent (1 ok, 2 fail, 3 cancel, 4 unknown) and the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id is passed; in this class the instance is only used for handleIntent.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent() returns this result rather than the
        // one the activity was first created with.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of any other type posts nothing but still reaches finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEvent payEvent = new PayEvent();
            payEvent.setType(PayMethod.WECHAT.getMethod());
            // Only a PayResp carries a prepay id; for other response classes the event's id stays
            // unset.
            if (resp instanceof PayResp) {
                payEvent.setId(((PayResp) resp).prepayId);
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payEvent.setResult(PayEvent.RESULT_OK);
                payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_success));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payEvent.setResult(PayEvent.RESULT_CANCEL);
                payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_cancel));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                payEvent.setResult(PayEvent.RESULT_FAIL);
                payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_fail));
            } else {
                payEvent.setResult(PayEvent.RESULT_UNKNOW);
                payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_unknow));
            }
            // This is a plain post, not a sticky one, so only subscribers registered at this
            // moment receive the result.
            EventBus.getDefault().post(payEvent);
        }
        // Finishing on every response keeps the activity from staying open after the SDK has
        // delivered its callback.
        finish();
    }
}
