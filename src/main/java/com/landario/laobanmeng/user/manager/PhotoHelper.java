/*
 * Opens the GalleryFinal picker and the system camera for an Activity or a Fragment. The single
 * instance is created when the class loads, and its constructor sets the GalleryFinal theme, so
 * the picker is configured before any open call. The camera methods point the camera at a new
 * random file and return that path for the caller to read after the result comes back.
 */
package com.landario.laobanmeng.user.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.finalteam.galleryfinal.GalleryConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.listenerImpl.GlideImageLoader;
import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 图片选择与拍照的辅助类
 */

public class PhotoHelper {

    /**
     * Eager creation means the first use of this class runs GalleryFinal.init, which needs the
     * MainApp instance and its resources.
     */
    private static PhotoHelper instance = new PhotoHelper();

    public static PhotoHelper getInstance(){
        return instance;
    }

    private PhotoHelper(){
        // 初始化图片选择控件
        initGalleryFinal();
    }


    /**
     * 初始化图片选择控件
     */
    private void initGalleryFinal(){
        GalleryFinal.init(new cn.finalteam.galleryfinal.GalleryTheme.Builder()
                .setTitleBarBgColor(MainApp.getInstance().getResources().getColor(R.color.main_white))//toolbar背景颜色
                .setTitleBarTextColor(MainApp.getInstance().getResources().getColor(R.color.txt_dark))//toolbar标题
                .setIconBack(R.mipmap.icon_arrow_left_black)//返回按钮
                .build());
    }

    /**
     * 不是单选的图片选择框
     *
     * @param activity
     * @param size
     * @param imagePaths
     */
    public void openGallery(Activity activity, int size, ArrayList<String> imagePaths) {
        // Multi-select capped at size, with imagePaths preselected; images load through
        // GlideImageLoader.
        GalleryFinal.open(new GalleryConfig.Builder(activity).mutiSelectMaxSize(size).mutiSelect()
                .selected(imagePaths).imageloader(new GlideImageLoader()).build());
    }

    /**
     * Same as openGallery, but the result is delivered to the fragment.
     */
    public void openGalleryInFragment(Fragment fragment, int size, ArrayList<String> imagePaths) {
        GalleryFinal.open(fragment, new GalleryConfig.Builder(fragment.getActivity()).mutiSelect().mutiSelectMaxSize(size).selected(imagePaths).imageloader(new GlideImageLoader()).build());
    }

    /**
     * 用相机拍照的图片，放到FileUtil的目录下
     *
     * @param context     界面的上下文
     * @param requestCode 请求的返回标识
     * @return 返回文件路径
     */
    public String takePhoto(Activity context, int requestCode) {

        // 启动拍照
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID name gives each shot its own file, so earlier photos are not overwritten.
        UUID imageUUID = UUID.randomUUID();
        File path = new File(FileUtil.getPicturesDir(), imageUUID.toString() + ".jpg");
        if (path != null) {
            // With EXTRA_OUTPUT set the camera writes the image to this file, so the returned
            // path, not the result intent, locates the photo.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
            context.startActivityForResult(openCameraIntent, requestCode);
        }

        // The file exists only once the camera has saved a photo, so callers keep this path until
        // the result arrives.
        return path.getPath();
    }

    public String takePhotoInFragment(Fragment fragment, int requestCode) {

        // 启动拍照
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        UUID imageUUID = UUID.randomUUID();
        // Uses FileUtil.getImageDir rather than the getPicturesDir of takePhoto, and the result
        // goes to the fragment.
        File path = new File(FileUtil.getImageDir(), imageUUID.toString() + ".jpg");
        if (path != null) {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
            fragment.startActivityForResult(openCameraIntent, requestCode);
        }

        return path.getPath();
    }

}
