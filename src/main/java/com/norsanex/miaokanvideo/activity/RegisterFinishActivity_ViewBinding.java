/*
 * Connects RegisterFinishActivity to the layout of the second register step. The two-argument
 * constructor finds by id the toolbar parts, two SearchClearEditText entries for code and
 * password, a CountdownButton, a finish button and an image view, and stores them in the
 * activity's fields. Four of them get listeners that call onClick with the tapped view: the back
 * icon, the CountdownButton, the finish button and the image view. unbind() clears the nine fields
 * and removes the four listeners; it must follow construction and may run only once.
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
 * Binds the second register step; its four clickable views go to onClick.
 */
public class RegisterFinishActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind() clears it to null.
   */
  private RegisterFinishActivity target;

  /**
   * These four plain View fields mirror the clickable views, so their listeners can be detached in
   * unbind() after the activity's fields are nulled.
   */
  private View ivToolbarBackView;

  private View tvRegisterFinishGetCodeView;

  private View tvRegisterFinishView;

  private View ivLoginPhoneUserRegisterView;

  @UiThread
  public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
    // Stored first; if any lookup throws, construction fails with the earlier fields still set and
    // no binding available to clear them.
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
        // All four listeners call onClick with the clicked view, so that one method must separate
        // back, code request, finish and the image by its argument.
        target.onClick(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRegisterFinishCode = Utils.findRequiredViewAsType(source, R.id.et_register_finish_code, "field 'etRegisterFinishCode'", SearchClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_finish_get_code, "field 'tvRegisterFinishGetCode' and method 'onClick'");
    // Cast to CountdownButton, so the layout must place that widget under this id, or castView
    // throws.
    target.tvRegisterFinishGetCode = Utils.castView(view, R.id.tv_register_finish_get_code, "field 'tvRegisterFinishGetCode'", CountdownButton.class);
    tvRegisterFinishGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterFinishPassword = Utils.findRequiredViewAsType(source, R.id.et_register_finish_password, "field 'etRegisterFinishPassword'", SearchClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_finish, "field 'tvRegisterFinish' and method 'onClick'");
    target.tvRegisterFinish = Utils.castView(view, R.id.tv_register_finish, "field 'tvRegisterFinish'", TextView.class);
    tvRegisterFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text names the activity field as written, so a missing-id error here points at
    // iv_login_phone_user_register.
    view = Utils.findRequiredView(source, R.id.iv_login_phone_user_register, "field 'iv_login_phone_user_register' and method 'onClick'");
    target.iv_login_phone_user_register = Utils.castView(view, R.id.iv_login_phone_user_register, "field 'iv_login_phone_user_register'", ImageView.class);
    ivLoginPhoneUserRegisterView = view;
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
    // Copied locally so the fields stay reachable after this.target is nulled.
    RegisterFinishActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.toolbar = null;
    target.etRegisterFinishCode = null;
    target.tvRegisterFinishGetCode = null;
    target.etRegisterFinishPassword = null;
    target.tvRegisterFinish = null;
    // Clearing this field along with the others leaves the activity holding none of the nine bound
    // views.
    target.iv_login_phone_user_register = null;

    // The listeners are removed so the views stop referring to the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvRegisterFinishGetCodeView.setOnClickListener(null);
    tvRegisterFinishGetCodeView = null;
    tvRegisterFinishView.setOnClickListener(null);
    tvRegisterFinishView = null;
    ivLoginPhoneUserRegisterView.setOnClickListener(null);
    ivLoginPhoneUserRegisterView = null;
  }
}
