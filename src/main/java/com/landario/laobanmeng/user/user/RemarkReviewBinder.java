/*
 * Binds a RemarkReviewActivity's rating bar, score label, content text, avatar, time and name
 * views, plus a point-format string read from resources. Every view is display-only, because no
 * click listener is attached here. unbind nulls the six view fields and leaves the string.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class RemarkReviewBinder<T extends RemarkReviewActivity> implements Unbinder {
  protected T target;

  public RemarkReviewBinder(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
    // Only a TextView is required for edtContent here, so the layout may use any TextView subclass
    // for this id.
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", TextView.class);
    target.ivRemarkAvatar = finder.findRequiredViewAsType(source, R.id.iv_remark_avatar, "field 'ivRemarkAvatar'", CircleImageView.class);
    target.tvRemarkTime = finder.findRequiredViewAsType(source, R.id.tv_remark_time, "field 'tvRemarkTime'", TextView.class);
    target.tvRemarkName = finder.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tvRemarkName'", TextView.class);
    // The string comes from resources, not the layout, and unbind does not reset it.
    target.remark_point_format = res.getString(R.string.remark_point_format);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingbar = null;
    target.txtPoint = null;
    target.edtContent = null;
    target.ivRemarkAvatar = null;
    target.tvRemarkTime = null;
    target.tvRemarkName = null;

    this.target = null;
  }
}
