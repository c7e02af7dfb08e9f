/*
 * Gives ButterKnife a DesignerInfoActivity_ViewBinding that binds the activity's @BindView field
 * and its @OnClick handler from the given source.
 */
package com.landario.laobanmeng.user.designer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignerInfoActivity_ViewBinder implements ViewBinder<DesignerInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, DesignerInfoActivity target, Object source) {
        return new DesignerInfoActivity_ViewBinding<>(target, finder, source);
    }
}
