package com.landario.laobanmeng.user.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.EarningEntity;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;
import com.landario.laobanmeng.user.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细列表
 */
public class EarningAdapter extends BaseXRecyclerAdapter<EarningEntity> {

    /**
     * Row entry animations still running; stopAnimation ends them all.
     */
    private static final List<Animator> runningAnimators = new ArrayList<>();

    public EarningAdapter(XRecyclerView recyclerView, List<EarningEntity> data) {
        super(recyclerView, R.layout.item_user_earning, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarningEntity item) {
        //添加动画
        animateItem(helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount() - recyclerView.getHeaderCount());

        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_time, item.getCreate_date());
        // io_type 1 is money in, any other value money out.
        String sign = item.getIo_type() == 1 ? "+" : "-";
        // The cost is turned into a string before it is formatted as currency.
        helper.setText(R.id.tv_item_money, sign + CurrencyUtil.formatCurrency(String.valueOf(item.getCost())));
    }

    /**
     * Fades the row in and slides it up; rows further down the list start a little later, so a
     * new page comes in one row after another.
     */
    public static void animateItem(final View view, int position) {
        // Header rows come in with a negative position and are not animated.
        if (view == null || position < 0) {
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        // Starts 20dp below its place, in pixels; at density 3 that is 60px.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", view.getResources().getDisplayMetrics().density * 20, 0f);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, translate);
        set.setDuration(300);
        // The delay is capped at ten rows: row 3 waits 120 ms, and row 10 and every later row
        // waits 400 ms.
        set.setStartDelay(Math.min(position, 10) * 40L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls this on cancel and on end(), so the list never keeps a
                // finished set.
                runningAnimators.remove(animation);
            }
        });
        runningAnimators.add(set);
        set.start();
    }

    /**
     * Ends every running row animation at once, leaving the rows fully shown in place.
     */
    public static void stopAnimation() {
        // A copy is iterated because end() fires onAnimationEnd, which removes the set from
        // runningAnimators; looping over the live list would throw
        // ConcurrentModificationException.
        List<Animator> animators = new ArrayList<>(runningAnimators);
        runningAnimators.clear();
        for (Animator animator : animators) {
            animator.end();
        }
    }
}
