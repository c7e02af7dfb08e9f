/*
 * Gives ButterKnife a DesignerFrag_ViewBinding that binds the fragment's @BindView fields and its
 * @OnClick handler from the given source.
 */
package com.landario.laobanmeng.user.designer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignerFrag_ViewBinder implements ViewBinder<DesignerFrag> {
    @Override
    public Unbinder bind(Finder finder, DesignerFrag target, Object source) {
        return new DesignerFrag_ViewBinding<>(target, finder, source);
    }
}
