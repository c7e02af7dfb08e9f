/*
 * Shows one guide page, an image plus an optional start button. newInstance stores both in the
 * argument bundle, and initPresenter reads them back, sets the layout and then fills in the views.
 * On the last page the start button opens MainActivity and finishes the host activity.
 */
package com.landario.laobanmeng.user.launcher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DrawableUtils;

public class GuideFragment extends BaseFragment {
    private boolean isEnd;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_guide_start)
    TextView tvGuideStart;
    private int imageRes;

    /**
     * Passing values through arguments rather than constructor fields lets them survive when the
     * system re-creates the fragment.
     */
    public static GuideFragment newInstance(boolean isEnd, int imageRes) {
        Bundle args = new Bundle();
        args.putBoolean("IsEnd", isEnd);
        args.putInt("imageRes", imageRes);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // Reads the arguments through the base class's field. If a key is missing, the page has no
        // start button and shows guide_1.
        if (arguments != null) {
            isEnd = arguments.getBoolean("IsEnd", false);
            imageRes = arguments.getInt("imageRes", R.mipmap.guide_1);
        }
    }

    @Override
    public void initPresenter() {
        // The order matters: setUpPage reads isEnd and imageRes and uses the views, so it comes
        // after initData and setContentLayout.
        initData();
        setContentLayout(R.layout.frag_guide);
        setUpPage();
    }

    private void setUpPage() {

        if (isEnd) {
            tvGuideStart.setVisibility(View.VISIBLE);
            tvGuideStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(getActivity(), MainActivity.class);
                    // Finishes the guide activity that hosts this page, so Back does not return to
                    // the guide.
                    getActivity().finish();
                }
            });
        } else {
            tvGuideStart.setVisibility(View.GONE);
        }

        // Sets the image on every page, whether or not it shows the start button.
        ivGuide.setImageDrawable(DrawableUtils.getDrawable(getContext(), imageRes));
    }
}
