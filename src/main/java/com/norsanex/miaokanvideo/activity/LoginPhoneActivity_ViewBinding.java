/*
 * Finds the views of the phone login form by resource id, stores them in LoginPhoneActivity's
 * fields and sends clicks on five of them to the activity's onClick. The constructor must run
 * after the layout is set, because each required lookup throws on a missing id or a view of the
 * wrong type. The binding holds the activity and the five clicked views until unbind, which nulls
 * the activity's fields and removes the listeners through the saved views.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;

/**
 * Binds the phone login form; its five clickable views go to onClick.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is held until unbind, which clears it.
   */
  private LoginPhoneActivity target;

  /**
   * This and the next four View fields exist only so unbind can detach the listener each view
   * received.
   */
  private View tvLoginPhoneForgetPasswordView;

  private View tvLoginPhoneView;

  private View ivToolbarBackView;

  private View tvToolbarNextView;

  private View ivLoginPhoneUserView;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.etLoginPhoneUser = Utils.findRequiredViewAsType(source, R.id.et_login_phone_user, "field 'etLoginPhoneUser'", SearchClearEditText.class);
    target.etLoginPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_login_phone_password, "field 'etLoginPhonePassword'", SearchClearEditText.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.tv_login_phone_forget_password, "field 'tv_login_phone_forget_password' and method 'onClick'");
    target.tv_login_phone_forget_password = Utils.castView(view, R.id.tv_login_phone_forget_password, "field 'tv_login_phone_forget_password'", TextView.class);
    tvLoginPhoneForgetPasswordView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward the clicked view to the same onClick, so the activity has to
        // branch on it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone' and method 'onClick'");
    target.tvLoginPhone = Utils.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onClick'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Unlike the title, the toolbar's next text is clickable here and gets its own saved View
    // field.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_next, "field 'tvToolbarNext' and method 'onClick'");
    target.tvToolbarNext = Utils.castView(view, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    tvToolbarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar itself is bound without a listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The last clickable view follows the same pattern: it is found, cast to ImageView, saved for
    // unbind and wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_login_phone_user, "field 'ivLoginPhoneUser' and method 'onClick'");
    target.ivLoginPhoneUser = Utils.castView(view, R.id.iv_login_phone_user, "field 'ivLoginPhoneUser'", ImageView.class);
    ivLoginPhoneUserView = view;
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
    LoginPhoneActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all nine fields the constructor filled drops the activity's references to views of
    // the bound layout.
    target.etLoginPhoneUser = null;
    target.etLoginPhonePassword = null;
    target.tv_login_phone_forget_password = null;
    target.tvLoginPhone = null;
    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.toolbar = null;
    target.ivLoginPhoneUser = null;

    // The listeners are removed so the views stop referring to the activity.
    tvLoginPhoneForgetPasswordView.setOnClickListener(null);
    tvLoginPhoneForgetPasswordView = null;
    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvToolbarNextView.setOnClickListener(null);
    tvToolbarNextView = null;
    ivLoginPhoneUserView.setOnClickListener(null);
    ivLoginPhoneUserView = null;
  }
}
