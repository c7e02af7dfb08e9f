/*
 * Binds the RecyclerView of a WorkOrderPlanActivity and loads four schedule format strings into
 * its fields, one each for the planned and actual start and end. unbind() sets those five fields
 * to null and then forgets the activity, throwing IllegalStateException if it is called again.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class WorkOrderPlanActivityBinder<T extends WorkOrderPlanActivity> implements Unbinder {
    protected T target;

    public WorkOrderPlanActivityBinder(T target, Finder finder, Object source, Resources resources) {
        this.target = target;

        target.rvWorkOrderPlan = finder.findRequiredViewAsType(source, R.id.rv_work_order_plan, "field 'rvWorkOrderPlan'", RecyclerView.class);
        // planStartForamt is the field's actual name on the activity and must be used as spelled.
        // The same name is cleared in unbind().
        target.planStartForamt = resources.getString(R.string.schedule_point_plan_start_format);
        target.planEndFormat = resources.getString(R.string.schedule_point_plan_end_format);
        target.actualStartFormat = resources.getString(R.string.schedule_point_actual_start_format);
        target.actualEndFormat = resources.getString(R.string.schedule_point_actual_end_format);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvWorkOrderPlan = null;
        target.planStartForamt = null;
        target.planEndFormat = null;
        target.actualStartFormat = null;
        target.actualEndFormat = null;
        this.target = null;
    }
}
