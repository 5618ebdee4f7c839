/*
 * Finds the views of the password-reset form by resource id, stores them in ForgetActivity's
 * fields and sends clicks on the get-code, next and back views to the activity's single onClick.
 * The constructor must run after the layout is set, because each lookup throws when its id is
 * absent or its view has the wrong type. The binding holds the activity and the three clicked
 * views until unbind, which clears the activity's fields and removes the listeners.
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
import com.norsanex.miaokanvideo.widget.CountdownButton;
import com.norsanex.miaokanvideo.widget.SearchClearEditText;

/**
 * Binds the fields of the password-reset form; back, get-code and next go to onClick.
 */
public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is kept until unbind and cleared there.
   */
  private ForgetActivity target;

  /**
   * This and the next two fields are kept only so unbind can detach the listener each one
   * received.
   */
  private View tvForgetGetCodeView;

  private View tvForgetFinishView;

  private View ivToolbarBackView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.etForgetUser = Utils.findRequiredViewAsType(source, R.id.et_forget_user, "field 'etForgetUser'", SearchClearEditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", SearchClearEditText.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.tv_forget_get_code, "field 'tvForgetGetCode' and method 'onClick'");
    // The get-code view is cast to CountdownButton, so the layout must use that widget under this
    // id or the cast throws.
    target.tvForgetGetCode = Utils.castView(view, R.id.tv_forget_get_code, "field 'tvForgetGetCode'", CountdownButton.class);
    tvForgetGetCodeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three listeners calls the same onClick with the clicked view, so onClick has
        // to branch on it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_finish, "field 'tvForgetFinish' and method 'onClick'");
    target.tvForgetFinish = Utils.castView(view, R.id.tv_forget_finish, "field 'tvForgetFinish'", TextView.class);
    tvForgetFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar, its title and its next text get no listener here. Only their fields are filled
    // and later nulled.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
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
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the activity's fields.
    ForgetActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views of the bound layout after unbind.
    target.etForgetUser = null;
    target.etForgetCode = null;
    target.tvForgetGetCode = null;
    target.tvForgetFinish = null;
    target.toolbar = null;
    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;

    // The listeners are removed so the views stop referring to the activity.
    tvForgetGetCodeView.setOnClickListener(null);
    tvForgetGetCodeView = null;
    tvForgetFinishView.setOnClickListener(null);
    tvForgetFinishView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
