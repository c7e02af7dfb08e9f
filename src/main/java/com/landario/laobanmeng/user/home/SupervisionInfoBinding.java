/*
 * ButterKnife binder for SupervisionInfoActivity: it stores the list, the bottom layout and the
 * select button, and sends taps on the button to the activity's onClick() without arguments.
 */
package com.landario.laobanmeng.user.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class SupervisionInfoBinding<T extends SupervisionInfoActivity> implements Unbinder {
    protected T target;
    private View selectButton;

    public SupervisionInfoBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.rvDesignerInfo = finder.findRequiredViewAsType(source, R.id.rv_designer_info, "field 'rvDesignerInfo'", RecyclerView.class);
        target.relBottom = finder.findRequiredViewAsType(source, R.id.relBottom, "field 'relBottom'", RelativeLayout.class);
        View view;
        // The button is found once and used twice: castView checks that it is a Button for the
        // field, and the same view gets the click listener.
        view = finder.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onClick'");
        target.btnSelect = finder.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
        selectButton = view;
        selectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The tapped view is not passed on, because the activity's onClick takes no
                // argument.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvDesignerInfo = null;
        target.relBottom = null;
        target.btnSelect = null;
        this.target = null;
    }
}
