package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderReDesignActivity_ViewBinder implements ViewBinder<DesignOrderReDesignActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignOrderReDesignActivity target, Object source) {
    return new DesignOrderReDesignBinder<>(target, finder, source);
  }
}
