/*
 * Base Retrofit callback that runs both outcomes in one order: the subclass handler sets success
 * and errorMessage, a shared network error text fills in a missing message on failure, then
 * onFinish runs as the common end hook.
 */
package com.landario.laobanmeng.user.net;

import android.text.TextUtils;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    protected boolean success;              //接口调用是否成功
    protected String errorMessage;        //错误信息，如“系统繁忙”，可在获取到该对象后修改该信息

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
        // Runs after the handler, so a message the handler set is kept; only an unsuccessful
        // result with an empty message gets the common string.
        applyDefaultError();
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
        applyDefaultError();
        onFinish();
    }

    /**
     * 出错是统一设置底下错误信息
     */
    public void applyDefaultError() {
        if (!success) {
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = MainApp.getInstance().getString(R.string.common_net_error);
        }
    }

    /**
     * 接口调用结束时调用(成功或失败之后), after success and errorMessage are final.
     */
    public void onFinish() {
    }

    /**
     * 接口调用未失败时调用
     *
     * @param call
     * @param response
     */
    public abstract void handleResponse(Call<T> call, Response<T> response);

    /**
     * 接口调用失败时调用
     *
     * @param call
     * @param t
     */
    public abstract void handleFailure(Call<T> call, Throwable t);
}
