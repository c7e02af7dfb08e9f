/*
 * Keeps one Retrofit client and its ApiServer for the server address in BASE_URL, and prepares
 * image uploads. getInstance builds the client on first use and again whenever BASE_URL has
 * changed, and every call made through the client reports back on the main thread. Uploads send
 * the file as a multipart form part: either as a call the caller enqueues, or, with progress,
 * enqueued here with its results routed to an UploadCallback.
 */
package com.landario.laobanmeng.user.net;

import android.os.Handler;
import android.os.Looper;

import com.landario.laobanmeng.user.entity.UploadResEntity;

import java.io.File;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口: one Retrofit (Gson, OkHttp) for the app's server, whose answers are delivered on the
 * main thread.
 */
public class RetrofitClient {

    /**
     * The server's address: the system property laobanmeng.server.url, or a server on this machine.
     * getInstance() builds its client for the value this holds when it is called.
     */
    public static String BASE_URL = System.getProperty("laobanmeng.server.url", "http://127.0.0.1:8808/");

    /**
     * The form field name of an uploaded file.
     */
    private static final String UPLOAD_PART_NAME = "file1";

    /**
     * Replaced by getInstance when the normalized BASE_URL no longer equals its baseUrl; read and
     * written under the class lock.
     */
    private static RetrofitClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;
    private final ApiServer apiServer;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Retrofit hands its callbacks to this executor, so posting to the main looper makes every
        // enqueued call answer on the UI thread, where screens may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        apiServer = retrofit.create(ApiServer.class);
    }

    public static synchronized RetrofitClient getInstance() {
        String url = BASE_URL.endsWith("/") ? BASE_URL : BASE_URL + "/";
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitClient(url);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public ApiServer getApiServer() {
        return apiServer;
    }

    /**
     * getApiServer, getApi, getApiService and getService all return the same ApiServer.
     */
    public ApiServer getApi() {
        return apiServer;
    }

    public ApiServer getApiService() {
        return apiServer;
    }

    public ApiServer getService() {
        return apiServer;
    }

    /**
     * 上传图片; the caller enqueues the returned call.
     */
    public Call<UploadResEntity> uploadImage(File file) {
        return apiServer.uploadFile(createFilePart(file, createFileBody(file)));
    }

    /**
     * 上传图片且监听进度; the upload starts at once and reports to the callback.
     */
    public Call<UploadResEntity> uploadImageWithProgress(File file, final UploadCallback<UploadResEntity> callback) {
        // The file body is wrapped so that the callback's onProgress is told as bytes are written.
        RequestBody body = new ProgressRequestBody<UploadResEntity>(createFileBody(file), callback);
        Call<UploadResEntity> call = apiServer.uploadFile(createFilePart(file, body));
        call.enqueue(new Callback<UploadResEntity>() {
            @Override
            public void onResponse(Call<UploadResEntity> call, Response<UploadResEntity> response) {
                // onFinish sits in finally, so it still runs when onResult or onFailure throws.
                try {
                    callback.onResult(call, response);
                } finally {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Call<UploadResEntity> call, Throwable t) {
                try {
                    callback.onFailure(call, t);
                } finally {
                    callback.onFinish();
                }
            }
        });
        return call;
    }

    private static RequestBody createFileBody(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // Only image types are kept: a name with no known extension gives null and a non-image
        // type is replaced, both falling back to image/png, while "photo.jpg" stays image/jpeg.
        if (type == null || !type.startsWith("image/")) {
            type = "image/png";
        }
        return RequestBody.create(MediaType.parse(type), file);
    }

    private static MultipartBody.Part createFilePart(File file, RequestBody body) {
        return MultipartBody.Part.createFormData(UPLOAD_PART_NAME, file.getName(), body);
    }
}
