/*
 * Finds LoginActivity's login entries, its two entry groups, the logo text and the close button by
 * resource id. It fills the activity's fields and sends clicks on ten of the views to one onClick.
 * Every lookup is required and throws on a missing id or a wrong type, so the constructor must run
 * after the layout is set, and the layout must contain both entry groups and all their entries.
 * The binding holds the activity and the ten clicked views until unbind, which nulls the
 * activity's fields and then removes each listener through its saved View field.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the login entries of LoginActivity; every entry and the close button go to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is held until unbind and cleared there.
   */
  private LoginActivity target;

  /**
   * This and the following nine View fields are kept only so unbind can detach the listener set on
   * each view. Each one pairs with one clickable view in the constructor.
   */
  private View rlPhoneView;

  private View rlWxView;

  private View rlWbView;

  private View rlQqView;

  private View rlFacebookView;

  private View rlTwitterView;

  private View rlWx2View;

  private View ivLoginUserForeignView;

  private View ivLoginUserView;

  private View loginCancelView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'onClick'");
    // The rl_ views are cast to ImageView, so under these ids the layout must hold ImageViews or
    // subclasses of ImageView, or the cast throws.
    target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", ImageView.class);
    rlPhoneView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward the clicked view to the same onClick, so the activity must
        // branch on that view. A new clickable view needs a case there as well as a saved View
        // field and a removal in unbind.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onClick'");
    target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", ImageView.class);
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wb, "field 'rl_wb' and method 'onClick'");
    target.rl_wb = Utils.castView(view, R.id.rl_wb, "field 'rl_wb'", ImageView.class);
    rlWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", ImageView.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'rl_facebook' and method 'onClick'");
    target.rl_facebook = Utils.castView(view, R.id.rl_facebook, "field 'rl_facebook'", ImageView.class);
    rlFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'rl_twitter' and method 'onClick'");
    target.rl_twitter = Utils.castView(view, R.id.rl_twitter, "field 'rl_twitter'", ImageView.class);
    rlTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_wx_2 is bound and handled exactly like rl_wx, through its own id and field.
    view = Utils.findRequiredView(source, R.id.rl_wx_2, "field 'rl_wx_2' and method 'onClick'");
    target.rl_wx_2 = Utils.castView(view, R.id.rl_wx_2, "field 'rl_wx_2'", ImageView.class);
    rlWx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.ll_login_inland = Utils.findRequiredViewAsType(source, R.id.ll_login_inland, "field 'll_login_inland'", LinearLayout.class);
    target.ll_login_foreign = Utils.findRequiredViewAsType(source, R.id.ll_login_foreign, "field 'll_login_foreign'", LinearLayout.class);
    // The foreign and domestic user images both go to onClick like the entries above.
    view = Utils.findRequiredView(source, R.id.iv_login_user_foreign, "field 'ivLoginUserForeign' and method 'onClick'");
    target.ivLoginUserForeign = Utils.castView(view, R.id.iv_login_user_foreign, "field 'ivLoginUserForeign'", ImageView.class);
    ivLoginUserForeignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_user, "field 'ivLoginUser' and method 'onClick'");
    target.ivLoginUser = Utils.castView(view, R.id.iv_login_user, "field 'ivLoginUser'", ImageView.class);
    ivLoginUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logo text is bound only for the activity's use and has no handler.
    target.tv_login_logo_content = Utils.findRequiredViewAsType(source, R.id.tv_login_logo_content, "field 'tv_login_logo_content'", TextView.class);
    // The close button is the last clickable view. It shares onClick with the login entries.
    view = Utils.findRequiredView(source, R.id.login_cancel, "field 'login_cancel' and method 'onClick'");
    target.login_cancel = Utils.castView(view, R.id.login_cancel, "field 'login_cancel'", ImageView.class);
    loginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the activity's fields
    // are.
    LoginActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These thirteen fields match the thirteen the constructor filled. Nulling them stops the
    // activity from keeping views of the bound layout.
    target.rl_phone = null;
    target.rl_wx = null;
    target.rl_wb = null;
    target.rl_qq = null;
    target.rl_facebook = null;
    target.rl_twitter = null;
    target.rl_wx_2 = null;
    target.ll_login_inland = null;
    target.ll_login_foreign = null;
    target.ivLoginUserForeign = null;
    target.ivLoginUser = null;
    target.tv_login_logo_content = null;
    target.login_cancel = null;

    // The listeners are removed so the views stop referring to the activity.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlWbView.setOnClickListener(null);
    rlWbView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlFacebookView.setOnClickListener(null);
    rlFacebookView = null;
    rlTwitterView.setOnClickListener(null);
    rlTwitterView = null;
    rlWx2View.setOnClickListener(null);
    rlWx2View = null;
    ivLoginUserForeignView.setOnClickListener(null);
    ivLoginUserForeignView = null;
    ivLoginUserView.setOnClickListener(null);
    ivLoginUserView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
