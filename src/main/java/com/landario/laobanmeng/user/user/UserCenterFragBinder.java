/*
 * Binds a UserCenterFrag's avatar, income label, eight section dots, message dot, title and top
 * bar. Click listeners go on ten views: the avatar and nine buttons. Every listener passes the
 * tapped view to the same onClick(View), so the fragment tells them apart by view. Each clickable
 * view is kept in a field of its own here so that unbind can detach its listener after the
 * fragment's fields are nulled. A second unbind throws.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class UserCenterFragBinder<T extends UserCenterFrag> implements Unbinder {
  protected T target;

  /**
   * Same view as target.imgHeader, which unbind nulls before it removes this listener.
   */
  private View headerView;

  /**
   * The fragment has no fields for the nine button views declared from here on, so these are the
   * binder's only references to them.
   */
  private View myIncomeView;

  private View urgentOrderView;

  private View designOrderView;

  private View constructionOrderView;

  private View materialOrderView;

  private View accountView;

  private View recommendView;

  private View moreView;

  private View msgView;

  public UserCenterFragBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is fetched once untyped and then cast
    // to CircleImageView.
    view = finder.findRequiredView(source, R.id.imgHeader, "field 'imgHeader' and method 'onClick'");
    target.imgHeader = finder.castView(view, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
    headerView = view;
    headerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Passes the avatar view itself to the fragment's shared onClick.
        target.onClick(view);
      }
    });
    target.txtIncome = finder.findRequiredViewAsType(source, R.id.txt_Income, "field 'txtIncome'", TextView.class);
    // The eight imgDot views are display-only. No listener is attached to any of them.
    target.imgDotIncome = finder.findRequiredViewAsType(source, R.id.imgDot_income, "field 'imgDotIncome'", ImageView.class);
    target.imgDotUrgentOrder = finder.findRequiredViewAsType(source, R.id.imgDot_UrgentOrder, "field 'imgDotUrgentOrder'", ImageView.class);
    target.imgDotDesignOrder = finder.findRequiredViewAsType(source, R.id.imgDot_DesignOrder, "field 'imgDotDesignOrder'", ImageView.class);
    target.imgDotConstruction = finder.findRequiredViewAsType(source, R.id.imgDot_Construction, "field 'imgDotConstruction'", ImageView.class);
    target.imgDotMaterial = finder.findRequiredViewAsType(source, R.id.imgDot_Material, "field 'imgDotMaterial'", ImageView.class);
    target.imgDotAcount = finder.findRequiredViewAsType(source, R.id.imgDot_Acount, "field 'imgDotAcount'", ImageView.class);
    target.imgDotRecommend = finder.findRequiredViewAsType(source, R.id.imgDot_Recommend, "field 'imgDotRecommend'", ImageView.class);
    target.imgDotSetting = finder.findRequiredViewAsType(source, R.id.imgDot_Setting, "field 'imgDotSetting'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // imgMsgDot stands apart from the imgDot_ ids and is also display-only.
    target.imgMsgDot = finder.findRequiredViewAsType(source, R.id.imgMsgDot, "field 'imgMsgDot'", ImageView.class);
    target.relTopBar = finder.findRequiredViewAsType(source, R.id.relTopBar, "field 'relTopBar'", RelativeLayout.class);
    // From here on, each button is fetched untyped and never cast, because the fragment has a
    // click handler for it but no field.
    view = finder.findRequiredView(source, R.id.btnMyIncome, "method 'onClick'");
    myIncomeView = view;
    myIncomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnUrgentOrder, "method 'onClick'");
    urgentOrderView = view;
    urgentOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDesignOrder, "method 'onClick'");
    designOrderView = view;
    designOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConstructionOrder, "method 'onClick'");
    constructionOrderView = view;
    constructionOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMaterialOrder, "method 'onClick'");
    materialOrderView = view;
    materialOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAccount, "method 'onClick'");
    accountView = view;
    accountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRecommend, "method 'onClick'");
    recommendView = view;
    recommendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMore, "method 'onClick'");
    moreView = view;
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This is the last lookup. If btnMsg is missing, the exception comes after the earlier
    // listeners are already attached and the target's fields already set.
    view = finder.findRequiredView(source, R.id.btnMsg, "method 'onClick'");
    msgView = view;
    msgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Same handler as every other click here. btnMsg is told apart only by the view argument.
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at the end, so a null target here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These fields are nulled so the fragment drops its view references. The binder's own copies
    // are handled below.
    target.imgHeader = null;
    target.txtIncome = null;
    target.imgDotIncome = null;
    target.imgDotUrgentOrder = null;
    target.imgDotDesignOrder = null;
    target.imgDotConstruction = null;
    target.imgDotMaterial = null;
    target.imgDotAcount = null;
    target.imgDotRecommend = null;
    target.imgDotSetting = null;
    target.txtTitle = null;
    target.imgMsgDot = null;
    target.relTopBar = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the fragment.
    headerView.setOnClickListener(null);
    headerView = null;

    myIncomeView.setOnClickListener(null);
    myIncomeView = null;

    urgentOrderView.setOnClickListener(null);
    urgentOrderView = null;

    designOrderView.setOnClickListener(null);
    designOrderView = null;

    constructionOrderView.setOnClickListener(null);
    constructionOrderView = null;

    materialOrderView.setOnClickListener(null);
    materialOrderView = null;

    accountView.setOnClickListener(null);
    accountView = null;

    recommendView.setOnClickListener(null);
    recommendView = null;

    moreView.setOnClickListener(null);
    moreView = null;

    msgView.setOnClickListener(null);
    msgView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
