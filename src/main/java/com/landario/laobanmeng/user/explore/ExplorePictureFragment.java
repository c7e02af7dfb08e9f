/*
 * Displays one image in a zoomable view with a loading indicator. newInstance stores the source in
 * the arguments; initPresenter reads it back, sets the content layout and then starts the load, in
 * that order. Glide shows a placeholder while loading and hides the indicator once the image is
 * ready.
 */
package com.landario.laobanmeng.user.explore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.senab.photoview.PhotoView;

public class ExplorePictureFragment extends BaseFragment {

    @BindView(R.id.iv_explore_pic)
    PhotoView iv_explore_pic;

    @BindView(R.id.pb_explore_loading)
    AVLoadingIndicatorView pb_explore_loading;

    private String path;

    /**
     * Builds a fragment whose "path" argument holds the image to load.
     */
    public static ExplorePictureFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        ExplorePictureFragment fragment = new ExplorePictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        initData();
        setContentLayout(R.layout.frag_explore_pic);
        loadImage(path);
    }

    public void initData() {
        // The arguments field comes from the base fragment; a missing "path" key yields null.
        path = arguments.getString("path");
    }

    private void loadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            iv_explore_pic.setImageResource(R.drawable.ic_gf_default_photo);
        }
        Glide.with(getActivity())
                .load(path)
                .placeholder(R.drawable.default_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The callback can arrive after the fragment is detached, so the indicator
                        // is touched only while the fragment is still added.
                        if (isAdded())
                            pb_explore_loading.setVisibility(View.INVISIBLE);
                        // Returning false, here and in onException, leaves Glide to handle the
                        // result on its target view as usual.
                        return false;
                    }
                })
                .dontAnimate()
                .into(iv_explore_pic);
    }
}
