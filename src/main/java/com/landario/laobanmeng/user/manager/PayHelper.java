/*
 * Starts Alipay or WeChat payments from server-supplied payment info and reports results as
 * PayEvent posts on the default EventBus. pay picks the channel from the entity's type string,
 * payByMethod from an explicit method code, and both hand off to payAlipay or payWechat. The
 * Alipay flow runs on the app executor and always posts one event. The WeChat flow posts an event
 * only when WeChat is missing or the request fails to build; otherwise it just sends the request
 * to WeChat.
 */
package com.landario.laobanmeng.user.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.PayEntity;
import com.landario.laobanmeng.user.entity.PayInfoEntity;
import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.PayWechatSignEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付工具类辅助
 */
public class PayHelper {

    /**
     * Created eagerly when the class loads.
     */
    private static PayHelper instance= new PayHelper();

    /**
     * Recreated for each WeChat payment with that payment's app id.
     */
    private IWXAPI wxApi;

    public static PayHelper getInstance(){
        return instance;
    }

    private PayHelper(){

    }

    /**
     * 根据支付信息中的类型调用支付
     * @param activity
     * @param payInfoEntity
     */
    public void pay(Activity activity,PayEntity payInfoEntity){
        // The type is a string, so each method code is compared in its string form; a type
        // matching neither channel does nothing and posts no event.
        if(String.valueOf(PayMethod.ALIPAY.getMethod()).equals(payInfoEntity.getType())) {

            payAlipay(activity, payInfoEntity.getPayInfos().getAsString());

        }else if(String.valueOf(PayMethod.WECHAT.getMethod()).equals(payInfoEntity.getType())){

            // For WeChat the payInfos JSON is parsed with Gson into the signed request fields.
            payWechat(activity,new com.google.gson.Gson().fromJson(payInfoEntity.getPayInfos(),PayWechatSignEntity.class));
        }
    }

    /**
     * 选择支付方式去支付
     * @param activity
     * @param payInfoEntity
     * @param payMethod
     */
    public void payByMethod(Activity activity,PayInfoResEntity payInfoEntity, int payMethod){
        PayInfoEntity.Payment payment = payInfoEntity.getInfo().getPayment();
        // No payment block means no pay info was generated; a FAIL event with type UNKNOW is
        // posted and no channel is opened.
        if(payment==null){
            // 未生成支付信息
            PayEvent payEvent = new PayEvent();
            payEvent.setType(PayMethod.UNKNOW.getMethod());
            payEvent.setResult(PayEvent.RESULT_FAIL); // 失败
            org.greenrobot.eventbus.EventBus.getDefault().post(payEvent);
            return;
        }

        // The channel comes from payMethod, not from any type stored in the payment info.
        if(payMethod==PayMethod.ALIPAY.getMethod()) {
            // 支付宝支付

            payAlipay(activity, payment.getPayInfos().toString());

        }else if(payMethod==PayMethod.WECHAT.getMethod()){
            // 微信支付
            payWechat(activity,new com.google.gson.Gson().fromJson(payment.getPayInfos(),PayWechatSignEntity.class));

        }else if(payMethod==PayMethod.UNION.getMethod()){
            // 网银支付

        }else if(payMethod==PayMethod.ACCOUNT.getMethod()){
            // 账户支付
        }
    }

    /**
     * 阿里支付的实现方法
     * @param info
     */
    private void payAlipay(Activity activity, final String info) {
        // 新建任务
        final PayTask task = new PayTask(activity);

        // PayTask.pay blocks until the Alipay flow ends, so this runs on the app executor and
        // posts its event from that worker thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayEvent payEvent = new PayEvent();
                // The event id is the full order info string handed to Alipay.
                payEvent.setId(info);
                payEvent.setType(PayMethod.ALIPAY.getMethod());
                // 调起支付宝支付
                String temp = task.pay(info, true);
                com.orhanobut.logger.Logger.d(temp);
                if(!TextUtils.isEmpty(temp)) {
                    try {
                        Map<String, String> resultMap = DataFormatUtil.parseMap(temp);
                        // A missing resultStatus makes parseInt throw, and the catch turns that
                        // into RESULT_UNKNOW.
                        int resStatus = Integer.parseInt(resultMap.get("resultStatus"));
                        String resResult = resultMap.get("result");

                        // 9000 maps to success, 4000 to failure and 6001 to cancel; any other
                        // status becomes unknown.
                        if (resStatus== 9000) {
                            payEvent.setResult(PayEvent.RESULT_OK); // 成功
                            payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_success));
                        } else if (resStatus== 4000) {
                            payEvent.setResult(PayEvent.RESULT_FAIL); // 失败
                            payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_fail));
                        } else if (resStatus== 6001) {
                            payEvent.setResult(PayEvent.RESULT_CANCEL); // 取消
                            payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_cancel));
                        } else {
                            payEvent.setResult(PayEvent.RESULT_UNKNOW); // 未知
                            payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_unknow));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        payEvent.setResult(PayEvent.RESULT_UNKNOW); // 未知
                        payEvent.setMessage(MainApp.getInstance().getString(R.string.common_pay_unknow));
                    }
                }else{
                    // An empty result gets RESULT_UNKNOW with no message set.
                    payEvent.setResult(PayEvent.RESULT_UNKNOW); // 未知
                }

                // 发送事件
                org.greenrobot.eventbus.EventBus.getDefault().post(payEvent);
            }
        };

        // 在线程池中异步调用
        MainApp.getInstance().getExecutorService().submit(payRunnable);

    }


    /**
     * 微信支付的实现方法
     */
    private void payWechat(Activity activity,PayWechatSignEntity payWechatSignEntity){
        // createWXAPI gets the payment's app id, and registerApp below registers the same id
        // before the request is sent.
        wxApi= WXAPIFactory.createWXAPI(activity,payWechatSignEntity.getAppid(),true);
        // 判断是否有安装微信
        if(!wxApi.isWXAppInstalled()){
            PayEvent payEvent = new PayEvent();
            payEvent.setId(payWechatSignEntity.getPrepayid());
            payEvent.setType(PayMethod.WECHAT.getMethod());
            payEvent.setResult(PayEvent.RESULT_FAIL); // 失败
            payEvent.setMessage("没有安装微信");

            org.greenrobot.eventbus.EventBus.getDefault().post(payEvent);
            return;
        }

        // 设置微信的AppId
        wxApi.registerApp(payWechatSignEntity.getAppid());
        // 构建并发送微信支付请求
        final PayReq req = buildWechatRequest(payWechatSignEntity);
        if(req!=null) {
            // Only launches WeChat; no event is posted on this path.
            wxApi.sendReq(req);
        }else{
            // A request that fails checks or throws while being built posts a FAIL event without a
            // message.
            PayEvent payEvent = new PayEvent();
            payEvent.setId(payWechatSignEntity.getPrepayid());
            payEvent.setType(PayMethod.WECHAT.getMethod());
            payEvent.setResult(PayEvent.RESULT_FAIL); // 失败

            org.greenrobot.eventbus.EventBus.getDefault().post(payEvent);
        }
    }

    /**
     * 构建微信支付请求，校验不通过或出错时返回null
     * @param entity
     * @return
     */
    private PayReq buildWechatRequest(PayWechatSignEntity entity){
        // Copies the server-signed fields unchanged; the signature is not computed here.
        PayReq request = new PayReq();
        try {

            request.appId = entity.getAppid(); // 微信的AppId
            request.partnerId = entity.getPartnerid();
            request.prepayId = entity.getPrepayid();// 预支付ID
            request.packageValue = entity.getPackagx();
            request.nonceStr = entity.getNoncestr();
            request.timeStamp = entity.getTimestamp();

            request.sign = entity.getPaySign(); //服务端生成的签名

            // A checkArgs failure or any exception while copying yields null, which payWechat
            // reports as failure.
            if(!request.checkArgs()){
                request=null;
            }
        }catch (Exception e){
            e.printStackTrace();
            request=null;
        }
        return request;
    }
}
