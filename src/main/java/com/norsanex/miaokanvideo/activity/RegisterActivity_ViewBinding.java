/*
 * Connects RegisterActivity to the layout of the first register step. The two-argument constructor
 * finds the toolbar parts, a SearchClearEditText for the user entry and the register button, and
 * assigns them to the activity's fields. It gives the back icon and the button listeners that call
 * onClick with the tapped view. unbind() clears those six fields and removes both listeners, and
 * may run only once.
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
 * Binds the first register step; back and the register button go to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; holding it until unbind() lets its view fields be cleared.
   */
  private RegisterActivity target;

  /**
   * The back icon, and below it the register button, are kept as plain Views so unbind() can
   * detach their listeners.
   */
  private View ivToolbarBackView;

  private View tvRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // Stored first; the back icon is bound before any other view, so a missing back icon stops
    // binding before anything else is assigned.
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onClick'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and register share onClick, which receives the clicked view and must distinguish
        // the two by it.
        target.onClick(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRegisterUser = Utils.findRequiredViewAsType(source, R.id.et_register_user, "field 'etRegisterUser'", SearchClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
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
    // Copied locally so the fields can be cleared after this.target becomes null.
    RegisterActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.toolbar = null;
    target.etRegisterUser = null;
    target.tvRegister = null;

    // The listeners are removed so the views stop referring to the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
