/*
 * Application object that keeps a static reference to itself and offers app-wide helpers. These
 * include lazily created toast and thread-pool helpers, Glide image loading with placeholders,
 * login and user lookups through UserManager, and the database session from ContactStore. onCreate
 * initialises Paper, Logger and FIR in every process. It starts the chat helper and periodic
 * location updates only in the main process, found by comparing the package name with the current
 * process name.
 */
package com.landario.laobanmeng.user;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.ContactStore;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import im.fir.sdk.FIR;

import io.paperdb.Paper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApp extends MultiDexApplication {

    private static final String TAG = MainApp.class.getSimpleName();
    private ToastUtil utils;
    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static MainApp instance;
    private UserEntity userEntity;
    private Boolean isValid;
    //线程池
    private ExecutorService executorService;

    public ExecutorService getExecutorService() {
        if (executorService == null) {
            // Created on the first call; a cached pool reuses idle threads and adds new ones as
            // demand grows.
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        Paper.init(this);
        Logger.init(TAG);
        // Other processes of the app skip chat and location setup; getProcessName may block here
        // until the current process is listed.
        if (isMainProcess()){
            ChatHelper.getInstance().init(this);
            initLocation();
        }

        FIR.init(this);

    }

    public DaoSession getDaoSession() {
        return ContactStore.getInstance().getDaoSession();
    }

    public static MainApp getInstance() {
        return instance;
    }

    public synchronized ToastUtil getUtils() {
        if (utils == null) {
            utils = new ToastUtil(this);
        }
        return utils;
    }

    public void showToast(String text) {
        // Makes sure utils exists before the next line uses the field directly.
        getUtils();
        utils.showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(@StringRes int s) {
        getUtils();
        utils.showToast(s, Toast.LENGTH_SHORT);
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.default_image);
    }

    public void displayImage(String url, ImageView imageView, int resId) {
        // Glide center-crops into the view, cross-fades the image in, caches on disk and shows
        // resId until loading completes.
        Glide.with(this).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(resId).into(imageView);
    }

    public void displayImageWithResource(String url, ImageView imageView,int resID) {
        Glide.with(this).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(resID).into(imageView);
    }

    public void displayImageWithDefault(String url, ImageView imageView) {
        displayImageWithResource(url,imageView,R.drawable.default_image);
    }

    public void displayPortrait(String url, ImageView imageView) {

        displayImageWithResource(url,imageView,R.mipmap.icon_default_portrait);
    }

    public boolean isLoggedIn() {
        UserEntity user = UserManager.getInstance().getUser();
        // Logged in only when a stored user has both a non-empty user id and a non-empty session
        // id.
        return user != null && !TextUtils.isEmpty(user.getUser_id()) && !TextUtils.isEmpty(user.getSessionid());
    }

    public synchronized UserEntity getUserEntity() {
        // While isValid is null or no user is cached, each call reloads the user from UserManager;
        // a cached user is dropped only when isValid is false.
        if (isValid == null || userEntity == null) {
            userEntity = UserManager.getInstance().getUser();
        } else if (!isValid) {
            userEntity = null;
        }
        return userEntity;
    }


    public boolean isMainProcess(){
        // True when the current process's name equals the package name, which is the name of the
        // app's default process.
        return getPackageName().equals(getProcessName(this));
    }

    //初始化定位
    public void initLocation(){
        // Initialises MapHelper, then requests a location every 2000 ms; the callbacks below
        // ignore every result.
        MapHelper.getInstance().init(this);
        // 启动定位，每2000毫秒回调一次位置
        MapHelper.getInstance().requestLocation(2000, new MapHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(MapLocationEntity locationEntity) {

            }

            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLocationTick() {

            }
        });
    }

    public final String getProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        String processName = null;
        // Scans the running processes for this pid; if none matches it sleeps 100 ms and scans
        // again, so the call returns only once a non-empty name is found.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                //take a rest and again
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interruption is only logged, and the loop keeps scanning.
                e.printStackTrace();
            }
        }
    }

}
