package com.landario.laobanmeng.user.net;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 带进度的上传回调. RetrofitClient.uploadImageWithProgress calls onProgress while the file is being
 * written (on the upload thread, through ProgressRequestBody), then onResult or onFailure, and
 * onFinish after either of them (those three on the main thread).
 *
 * @param <T> the response entity
 */
public abstract class UploadCallback<T> {

    /**
     * @param total   total bytes of the request body (-1 when unknown)
     * @param current bytes written so far
     */
    public void onProgress(long total, long current) {
    }

    /**
     * The server answered (any HTTP status); the body may be null.
     */
    public abstract void onResult(Call<T> call, Response<T> response);

    /**
     * The request could not be sent or its answer could not be read.
     */
    public abstract void onFailure(Call<T> call, Throwable t);

    /**
     * Called once after onResult or onFailure.
     */
    public void onFinish() {
    }
}
