/*
 * ButterKnife binder for UrgentRepairActivity: it stores the commit text, the photo grid and the
 * note box, and gathers four row layouts into one array field; unbind nulls all four fields and
 * target.
 */
package com.landario.laobanmeng.user.home;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

public class UrgentRepairBinding<T extends UrgentRepairActivity> implements Unbinder {
    protected T target;

    public UrgentRepairBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.commitText = finder.findRequiredViewAsType(source, R.id.tv_urgent_repair_commit, "field 'commitText'", TextView.class);
        // The photo grid must be the project's MeasuredGridView, since the lookup checks the view
        // against that class.
        target.gv_photo = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", MeasuredGridView.class);
        target.et_urgent_repair_note = finder.findRequiredViewAsType(source, R.id.et_urgent_repair_note, "field 'et_urgent_repair_note'", EditText.class);
        // This line fixes the array order: index 0 is the phone row, 1 the loc row, 2 the address
        // row and 3 the fee row, so code that indexes itemLayouts depends on it. Each lookup
        // reports 'itemLayouts' if its id is missing.
        target.itemLayouts = butterknife.internal.Utils.arrayOf(new LinearLayout[]{finder.findRequiredViewAsType(source, R.id.ll_urgent_repair_phone, "field 'itemLayouts'", LinearLayout.class), finder.findRequiredViewAsType(source, R.id.ll_urgent_repair_loc, "field 'itemLayouts'", LinearLayout.class), finder.findRequiredViewAsType(source, R.id.ll_urgent_repair_address, "field 'itemLayouts'", LinearLayout.class), finder.findRequiredViewAsType(source, R.id.ll_urgent_repair_fee, "field 'itemLayouts'", LinearLayout.class)});
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.commitText = null;
        target.gv_photo = null;
        target.et_urgent_repair_note = null;
        target.itemLayouts = null;
        this.target = null;
    }
}
