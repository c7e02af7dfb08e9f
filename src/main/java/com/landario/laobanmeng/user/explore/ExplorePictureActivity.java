/*
 * Full-screen image viewer: the launching intent's extras choose a source list and a starting
 * page, and a pager shows one zoomable picture fragment per entry. initData reads the extras into
 * one of two lists and only then builds the adapter, whose page count and items both switch on the
 * same type value. Type 1 means a list of path strings; any other type uses upload entities,
 * preferring the local original file and falling back to the entity's message string.
 */
package com.landario.laobanmeng.user.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorePictureActivity extends BaseActivity {

    @BindView(R.id.vp_explore_pic)
    HackyViewPager vp_explore_pic;

    private List<ImageUploadEntity> entities = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    private int position;
    private int type;

    /**
     * Type 1 reads a string list and type 2 a serialized entity list; any other type, or missing
     * extras, leaves both lists empty, so the pager shows no pages.
     */
    private void initIntent() {
        if (intentExtras != null) {
            type = intentExtras.getInt("type");
            position = intentExtras.getInt("position");
            switch (type) {
                case 1:
                    ArrayList<String> pics = intentExtras.getStringArrayList("list");
                    if (pics != null) paths.addAll(pics);
                    break;
                case 2:
                    List<ImageUploadEntity> list = (List<ImageUploadEntity>) intentExtras.getSerializable("list");
                    if (list != null) entities.addAll(list);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_explore_pic);
    }

    @Override
    public void initData() {
        initIntent();
        setUpPager();
    }

    private void setUpPager() {
        vp_explore_pic.setAdapter(new PictureAdapter(getSupportFragmentManager()));
        // Jumps to the requested page without animation; position is 0 when the extra is absent.
        vp_explore_pic.setCurrentItem(position, false);
    }

    @OnClick({R.id.iv_explore_pic_back})
    public void onClick(View view) {
        onBackPressed();
    }

    public class PictureAdapter extends FragmentPagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (type) {
                case 1:
                    return ExplorePictureFragment.newInstance(paths.get(position));
                default:
                    ImageUploadEntity entity = entities.get(position);
                    // The local file is used only when its path is set and exists on disk;
                    // otherwise the message field is passed as the image source.
                    if (entity.getOriginPath() != null &&
                            new File(entity.getOriginPath()).exists()) {
                        return ExplorePictureFragment.newInstance(entities.get(position).getOriginPath());
                    } else {
                        return ExplorePictureFragment.newInstance(entities.get(position).getMessage());
                    }
            }
        }

        @Override
        public int getCount() {
            switch (type) {
                case 1:
                    return paths.size();
                default:
                    return entities.size();
            }
        }
    }
}
