/*
 * Binds an AssignDesignerListActivity's views by id through a Finder and routes taps on btnAll,
 * btnRecommend and btnSelect to the target's onClick(View). Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps are dropped. The constructor looks up each
 * required view and fills the typed fields on the target. It keeps the three clickable views so
 * unbind can detach their listeners. unbind nulls every field it set, and a second call throws
 * IllegalStateException.
 */
package com.landario.laobanmeng.user.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class AssignDesignerListActivityBinding<T extends AssignDesignerListActivity> implements Unbinder {
  protected T target;

  private View viewBtnAll;

  private View viewBtnRecommend;

  private View viewBtnSelect;

  public AssignDesignerListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.btnAll, "field 'btnAll' and method 'onClick'");
    target.btnAll = finder.castView(view, R.id.btnAll, "field 'btnAll'", TextView.class);
    viewBtnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRecommend, "field 'btnRecommend' and method 'onClick'");
    target.btnRecommend = finder.castView(view, R.id.btnRecommend, "field 'btnRecommend'", TextView.class);
    viewBtnRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLineAll = finder.findRequiredViewAsType(source, R.id.imgLineAll, "field 'imgLineAll'", ImageView.class);
    target.imgLineRecommend = finder.findRequiredViewAsType(source, R.id.imgLineRecommend, "field 'imgLineRecommend'", ImageView.class);
    target.rvDesignerList = finder.findRequiredViewAsType(source, R.id.rv_designer_list, "field 'rvDesignerList'", RecyclerView.class);
    // btnSelect only gets a click handler; no field on the target is assigned for it.
    view = finder.findRequiredView(source, R.id.btnSelect, "method 'onClick'");
    viewBtnSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a null here means the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAll = null;
    target.btnRecommend = null;
    target.imgLineAll = null;
    target.imgLineRecommend = null;
    target.rvDesignerList = null;

    // Detaching the listeners drops the anonymous classes that reference the target, so the views
    // no longer keep the activity reachable.
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnRecommend.setOnClickListener(null);
    viewBtnRecommend = null;
    viewBtnSelect.setOnClickListener(null);
    viewBtnSelect = null;

    this.target = null;
  }
}
