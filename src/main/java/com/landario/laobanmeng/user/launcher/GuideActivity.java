/*
 * Runs a skippable walkthrough of five full-screen guide images. GuidePagerAdapter turns each
 * image into a GuideFragment page and flags only the last page to show a start button. The skip
 * button and that start button both open MainActivity and finish this activity, so Back does not
 * return to the guide.
 */
package com.landario.laobanmeng.user.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btnSkip)
    TextView btnSkip;


    @Override
    public void initData() {
        // The pager needs bound views, so this runs in initData rather than in the constructor.
        setUpPager();

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(GuideActivity.this, MainActivity.class);
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity leaves the app instead of reopening the guide.
                finish();
            }
        });
    }

    private void setUpPager() {
        // Uses the activity's support fragment manager, which keeps the page fragments it has
        // created and reuses them when pages are revisited.
        viewpager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
    }

    public class GuidePagerAdapter extends FragmentPagerAdapter {

        /**
         * The array's order is the page order, and its length sets both the page count and which
         * page is last.
         */
        private int[] pageImages = {R.mipmap.guide_1,
                R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4, R.mipmap.guide_5};

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the last page shows the start button.
            if (position == pageImages.length - 1) {
                // With five images, only position 4 passes true, which makes that page show its
                // start button.
                return GuideFragment.newInstance(true, pageImages[position]);
            } else {
                return GuideFragment.newInstance(false, pageImages[position]);
            }
        }

        @Override
        public int getCount() {
            return pageImages.length;
        }
    }
}
