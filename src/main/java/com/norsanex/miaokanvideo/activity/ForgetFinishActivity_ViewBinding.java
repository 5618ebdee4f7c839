/*
 * Finds the views of the new-password form by resource id, stores them in ForgetFinishActivity's
 * fields and sends clicks on the confirm button, the toolbar back image and
 * iv_login_phone_user_forget to the activity's onClick. The constructor must run after the layout
 * exists, because each required lookup throws on a missing id or a wrong type. unbind nulls the
 * activity's view fields and then detaches the three listeners, using the View fields kept for
 * that purpose.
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
 * Binds the new-password form of ForgetFinishActivity; its three clickable views go to onClick.
 */
public class ForgetFinishActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is held until unbind, which clears it.
   */
  private ForgetFinishActivity target;

  /**
   * This and the next two fields are kept only so unbind can remove the listener set on each one.
   */
  private View tvForgetFinishConfirmView;

  private View ivToolbarBackView;

  private View ivLoginPhoneUserForgetView;

  @UiThread
  public ForgetFinishActivity_ViewBinding(ForgetFinishActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetFinishActivity_ViewBinding(final ForgetFinishActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.etForgetFinishPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_finish_password, "field 'etForgetFinishPassword'", SearchClearEditText.class);
    // The field name et_forgetFinishPasswordConfirm appears here and in the error text exactly as
    // the activity declares it. The binding and the activity must keep the same name.
    target.et_forgetFinishPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_forget_finish_password_confirm, "field 'et_forgetFinishPasswordConfirm'", SearchClearEditText.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.tv_forget_finish_confirm, "field 'tvForgetFinishConfirm' and method 'onClick'");
    target.tvForgetFinishConfirm = Utils.castView(view, R.id.tv_forget_finish_confirm, "field 'tvForgetFinishConfirm'", TextView.class);
    tvForgetFinishConfirmView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to one onClick with the clicked view, which is how the
        // activity tells confirm, back and iv_login_phone_user_forget apart.
        target.onClick(p0);
      }
    });
    // The toolbar, its title and its next text are bound without listeners.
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
    // The id, the field and the error text all use iv_login_phone_user_forget as written, so a
    // rename in the activity or the layout has to be made here as well.
    view = Utils.findRequiredView(source, R.id.iv_login_phone_user_forget, "field 'iv_login_phone_user_forget' and method 'onClick'");
    target.iv_login_phone_user_forget = Utils.castView(view, R.id.iv_login_phone_user_forget, "field 'iv_login_phone_user_forget'", ImageView.class);
    ivLoginPhoneUserForgetView = view;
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
    ForgetFinishActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views of the bound layout once unbind
    // has run.
    target.etForgetFinishPassword = null;
    target.et_forgetFinishPasswordConfirm = null;
    target.tvForgetFinishConfirm = null;
    target.toolbar = null;
    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.iv_login_phone_user_forget = null;

    // The listeners are removed so the views stop referring to the activity.
    tvForgetFinishConfirmView.setOnClickListener(null);
    tvForgetFinishConfirmView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    ivLoginPhoneUserForgetView.setOnClickListener(null);
    ivLoginPhoneUserForgetView = null;
  }
}
