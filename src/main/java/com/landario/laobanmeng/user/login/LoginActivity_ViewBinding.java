/*
 * Connects a LoginActivity instance to its layout: the constructor looks up eight views by id,
 * stores them in the activity's fields and sends the clicks of six of them to the activity's
 * onClick, and unbind undoes all of it. The six clickable views are also kept in this object's own
 * fields, because unbind must still remove their listeners after the activity's fields are already
 * null. The constructor runs first, and unbind may run only once.
 */
package com.landario.laobanmeng.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

/**
 * Binds the login screen's eight views and routes the clicks of register, forget password, login
 * and the three third-party icons to target.onClick.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a second call.
   */
  protected T target;

  private View txtForgetPwdView;

  private View btnLoginView;

  private View btnRegisterView;

  private View imgQQView;

  private View imgWechatView;

  private View imgWeiboView;

  /**
   * Each findRequired call fails with an exception naming the field, and the click method for
   * clickable views, when the id is missing from source, and castView fails the same way when the
   * view is not of the given class, so a layout without one of these views stops here.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtAccount = finder.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.edtPwd = finder.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.txtForgetPwd, "field 'txtForgetPwd' and method 'onClick'");
    target.txtForgetPwd = finder.castView(view, R.id.txtForgetPwd, "field 'txtForgetPwd'", TextView.class);
    txtForgetPwdView = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // run the re-enable it posts, so a fast double tap reaches onClick once.
    txtForgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    // The btnRegister view is a RelativeLayout, not a Button, so it is cast to that class.
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'", RelativeLayout.class);
    btnRegisterView = view;
    btnRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgQQ, "field 'imgQQ' and method 'onClick'");
    target.imgQQ = finder.castView(view, R.id.imgQQ, "field 'imgQQ'", ImageView.class);
    imgQQView = view;
    imgQQView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgWechat, "field 'imgWechat' and method 'onClick'");
    target.imgWechat = finder.castView(view, R.id.imgWechat, "field 'imgWechat'", ImageView.class);
    imgWechatView = view;
    imgWechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgWeibo, "field 'imgWeibo' and method 'onClick'");
    target.imgWeibo = finder.castView(view, R.id.imgWeibo, "field 'imgWeibo'", ImageView.class);
    imgWeiboView = view;
    imgWeiboView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views it has already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtAccount = null;
    target.edtPwd = null;
    target.txtForgetPwd = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.imgQQ = null;
    target.imgWechat = null;
    target.imgWeibo = null;

    // Listeners are removed through the views held here, since the activity's fields were nulled
    // just above; the anonymous listeners hold target, so leaving them would keep the activity
    // reachable from the views.
    txtForgetPwdView.setOnClickListener(null);
    txtForgetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    imgQQView.setOnClickListener(null);
    imgQQView = null;
    imgWechatView.setOnClickListener(null);
    imgWechatView = null;
    imgWeiboView.setOnClickListener(null);
    imgWeiboView = null;

    this.target = null;
  }
}
