/*
 * Binds the feedback screen's two input fields and commit button onto its activity, following
 * ButterKnife's Unbinder contract. The commit button forwards debounced clicks to
 * target.onClick(View), and unbind clears the three fields and may be called only once.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserFeedbackBinder<T extends UserFeedbackActivity> implements Unbinder {
  protected T target;

  private View commitView;

  public UserFeedbackBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etUserFeedbackContent = finder.findRequiredViewAsType(source, R.id.et_user_feedback_content, "field 'etUserFeedbackContent'", EditText.class);
    target.etUserFeedbackPhone = finder.findRequiredViewAsType(source, R.id.et_user_feedback_phone, "field 'etUserFeedbackPhone'", EditText.class);
    // The commit button is found once untyped, then cast to TextView for the field, so the field
    // and the listener share one view; a missing id or wrong type throws.
    View view = finder.findRequiredView(source, R.id.tv_user_feedback_commit, "field 'tvUserFeedbackCommit' and method 'onClick'");
    target.tvUserFeedbackCommit = finder.castView(view, R.id.tv_user_feedback_commit, "field 'tvUserFeedbackCommit'", TextView.class);
    commitView = view;
    commitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etUserFeedbackContent = null;
    target.etUserFeedbackPhone = null;
    target.tvUserFeedbackCommit = null;
    this.target = null;
  }
}
