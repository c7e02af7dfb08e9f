/*
 * Binds three views of a WorkOrderInfoNewActivity (a TextView, a LinearLayout and a FrameLayout)
 * from source into its fields. unbind() then clears only the binder's own reference and throws
 * IllegalStateException on a second call.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class WorkOrderInfoNewActivityBinder<T extends WorkOrderInfoNewActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so the layout must already be on source. A missing id, or a view
     * of the wrong class, makes findRequiredViewAsType throw IllegalStateException.
     */
    public WorkOrderInfoNewActivityBinder(T project, Finder finder, Object source) {
        this.target = project;

        project.tvWorkOrderInfoBottom = finder.findRequiredViewAsType(source, R.id.tv_work_order_info_bottom, "field 'tvWorkOrderInfoBottom'", TextView.class);
        project.llWorkOrderInfoBottom = finder.findRequiredViewAsType(source, R.id.ll_work_order_info_bottom, "field 'llWorkOrderInfoBottom'", LinearLayout.class);
        project.flWorkOrderContainer = finder.findRequiredViewAsType(source, R.id.fl_work_order_container, "field 'flWorkOrderContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
