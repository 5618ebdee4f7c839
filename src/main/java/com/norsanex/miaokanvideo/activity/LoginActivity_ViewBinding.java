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
  private LoginActivity target;

  private View view2131231509;

  private View view2131231510;

  private View view2131231511;

  private View view2131231512;

  private View view2131231513;

  private View view2131231514;

  private View view2131231515;

  private View view2131231516;

  private View view2131231517;

  private View view2131231518;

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
    target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", ImageView.class);
    view2131231509 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onClick'");
    target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", ImageView.class);
    view2131231510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wb, "field 'rl_wb' and method 'onClick'");
    target.rl_wb = Utils.castView(view, R.id.rl_wb, "field 'rl_wb'", ImageView.class);
    view2131231511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", ImageView.class);
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'rl_facebook' and method 'onClick'");
    target.rl_facebook = Utils.castView(view, R.id.rl_facebook, "field 'rl_facebook'", ImageView.class);
    view2131231513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'rl_twitter' and method 'onClick'");
    target.rl_twitter = Utils.castView(view, R.id.rl_twitter, "field 'rl_twitter'", ImageView.class);
    view2131231514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_2, "field 'rl_wx_2' and method 'onClick'");
    target.rl_wx_2 = Utils.castView(view, R.id.rl_wx_2, "field 'rl_wx_2'", ImageView.class);
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.ll_login_inland = Utils.findRequiredViewAsType(source, R.id.ll_login_inland, "field 'll_login_inland'", LinearLayout.class);
    target.ll_login_foreign = Utils.findRequiredViewAsType(source, R.id.ll_login_foreign, "field 'll_login_foreign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login_user_foreign, "field 'ivLoginUserForeign' and method 'onClick'");
    target.ivLoginUserForeign = Utils.castView(view, R.id.iv_login_user_foreign, "field 'ivLoginUserForeign'", ImageView.class);
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_user, "field 'ivLoginUser' and method 'onClick'");
    target.ivLoginUser = Utils.castView(view, R.id.iv_login_user, "field 'ivLoginUser'", ImageView.class);
    view2131231517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_login_logo_content = Utils.findRequiredViewAsType(source, R.id.tv_login_logo_content, "field 'tv_login_logo_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_cancel, "field 'login_cancel' and method 'onClick'");
    target.login_cancel = Utils.castView(view, R.id.login_cancel, "field 'login_cancel'", ImageView.class);
    view2131231518 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    view2131231509.setOnClickListener(null);
    view2131231509 = null;
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
    view2131231511.setOnClickListener(null);
    view2131231511 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231514.setOnClickListener(null);
    view2131231514 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131231518.setOnClickListener(null);
    view2131231518 = null;
  }
}
