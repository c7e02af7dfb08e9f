/*
 * Full-screen image viewer that pages through a list of maps, each giving an image location under
 * bigPic. onCreate builds one page per entry: http addresses load through MainApp's
 * displayImageWithDefault, and anything else loads as a parsed Uri. The viewer opens at the given
 * position and keeps a current/total label in step with the pager. Tapping an image or the close
 * button dismisses it. The download button hands the current page's address to an ImageFileLoader,
 * which runs on a single-thread executor shared by all instances.
 */
package com.landario.laobanmeng.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.ImagePagerAdapter;
import com.landario.laobanmeng.user.utils.ImageFileLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageScaleDialog extends Dialog {
    private Context context;
    /**
     * Every map needs a non-null bigPic value, because startsWith is called on it.
     */
    private ArrayList<HashMap<String, String>> images;
    /**
     * Zero-based start page, shown to the user as position + 1.
     */
    private int position;
    private ViewPager viewPager;
    private ArrayList<View> imageViews;
    private TextView indexText;
    private ImageButton downloadButton;
    private ImageButton closeButton;
    /**
     * When this is non-empty at onCreate, the close button's parent is hidden.
     */
    private String message;
    /**
     * Static, so one worker thread serves all dialogs and runs downloads one at a time, in the
     * order they were submitted.
     */
    private static ExecutorService executor = null;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The page's image is loaded again each time that page is selected.
            ImageView imageView = (ImageView) imageViews.get(position).findViewById(R.id.iv_big);
            String imageUrl = images.get(position).get("bigPic");
            if (imageUrl.startsWith("http")) {
                MainApp.getInstance().displayImageWithDefault(imageUrl, imageView);
            } else {
                imageView.setImageURI(Uri.parse(imageUrl));
            }
            // The addition runs left to right, so for position 2 of 5 the 2 + 1 gives 3 before the
            // string join, and the label reads 3/5.
            indexText.setText(position + 1 + "/" + images.size());
        }
    };
    /**
     * Set on each page's image, so any tap on a picture closes the viewer.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageScaleDialog.this.dismiss();
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.viewpager_bigimage:
                    ImageScaleDialog.this.dismiss();
                    break;
                case R.id.btn_close:
                    ImageScaleDialog.this.dismiss();
                    break;
                case R.id.btn_download:
                    try {
                        // Downloads the page currently shown; any exception from the lookup or
                        // from starting the task is printed, and the click ends there.
                        String imageUrl = ImageScaleDialog.this.images.get(ImageScaleDialog.this.viewPager.getCurrentItem()).get("bigPic");
                        ImageScaleDialog.this.downloadImage(imageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
            }
        }
    };

    public ImageScaleDialog(Context context, ArrayList<HashMap<String, String>> images, int position) {
        super(context, R.style.MyDialog);
        // Set in the constructor, before onCreate, so outside taps never close the viewer.
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.images = images;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dlg_image_scale);
        // Applied after setContentView so that the window fills the screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager_bigimage);
        this.closeButton = (ImageButton) this.findViewById(R.id.btn_close);
        this.indexText = (TextView) this.findViewById(R.id.tv_bigimage_index);
        this.downloadButton = (ImageButton) this.findViewById(R.id.btn_download);
        this.indexText.setText(this.position + 1 + "/" + this.images.size());
        if (!TextUtils.isEmpty(this.message)) {
            ((View) this.closeButton.getParent()).setVisibility(View.GONE);
        }

        this.imageViews = new ArrayList<>();

        FrameLayout view;
        ImageView imageView;
        String imageUrl;
        // Pages are built for all entries up front and in list order, so page i matches
        // images.get(i).
        for (int i = 0; i < this.images.size(); ++i) {
            view = (FrameLayout) View.inflate(this.context, R.layout.view_touch_image, null);
            imageView = (ImageView) view.findViewById(R.id.iv_big);
            imageUrl = this.images.get(i).get("bigPic");
            if (imageUrl.startsWith("http")) {
                MainApp.getInstance().displayImageWithDefault(imageUrl, imageView);
            } else {
                imageView.setImageURI(Uri.parse(imageUrl));
            }

            this.imageViews.add(i, view);
            imageView.setOnClickListener(this.dismissClickListener);
        }

        this.viewPager.setAdapter(new ImagePagerAdapter(this.imageViews));
        // The current item is set after the adapter, when the pages already exist.
        this.viewPager.setCurrentItem(this.position);
        // Keeps up to three pages on each side of the current one attached.
        this.viewPager.setOffscreenPageLimit(3);
        // Added after setCurrentItem, so the start page does not trigger onPageSelected; the label
        // for it was already set above.
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
        this.downloadButton.setOnClickListener(this.clickListener);
    }

    public void execute(Runnable task) {
        if (executor == null) {
            // Created on first use, then reused by every later download from any dialog.
            executor = Executors.newSingleThreadExecutor();
        }

        executor.submit(task);
    }

    private void downloadImage(String url) {
        ImageFileLoader.ImageLoadCallback callback = new ImageFileLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(File file) {
                // Success only logs the file's path, and failure is ignored.
                Log.e("ScaleImageDlg", "------> " + file.getPath());
            }

            @Override
            public void onLoadFailed() {

            }
        };
        // ImageFileLoader is a Runnable built from the context, the address and the callback.
        this.execute(new ImageFileLoader(this.context, url, callback));
    }
}
