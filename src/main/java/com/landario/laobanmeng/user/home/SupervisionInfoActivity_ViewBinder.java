/*
 * Wires SupervisionInfoActivity into Butter Knife: bind hands the target, finder and source to a
 * new SupervisionInfoBinding and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupervisionInfoActivity_ViewBinder implements ViewBinder<SupervisionInfoActivity> {

    @Override
    public Unbinder bind(Finder finder, SupervisionInfoActivity target, Object source) {
        return new SupervisionInfoBinding<>(target, finder, source);
    }

}
