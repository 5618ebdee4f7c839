/*
 * Connects SettingActivity to its settings layout. The two-argument constructor finds by id the
 * toolbar parts, the cache size text, the wifi auto-play image, the clear-cache row, the quit text
 * and a version text, and assigns them to the activity. The wifi image, the clear-cache row and
 * the quit text get listeners that call onViewClicked with the tapped view. unbind() clears the
 * ten fields and removes the three listeners; it runs once per binding, after construction.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the settings rows; the wifi switch, clear cache and quit go to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind() sets it to null.
   */
  private SettingActivity target;

  /**
   * The three clickable views are also kept as plain Views so unbind() can detach their listeners
   * without the activity's fields.
   */
  private View ivWifiAutoPlayView;

  private View llClearCacheView;

  private View tvQuitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Stored before the lookups; a missing id throws from the constructor and leaves the fields
    // assigned so far in place.
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    // The back container is bound here with no listener, so this binding sends no back clicks to
    // the activity.
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_wifi_auto_play, "field 'ivWifiAutoPlay' and method 'onViewClicked'");
    target.ivWifiAutoPlay = Utils.castView(view, R.id.iv_wifi_auto_play, "field 'ivWifiAutoPlay'", ImageView.class);
    ivWifiAutoPlayView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all three views and receives the clicked one to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setting_version is bound last and gets no listener; it must still exist in the layout, or
    // binding fails here.
    target.setting_version = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'setting_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so the activity's fields can be cleared after this.target is nulled.
    SettingActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.tvCacheSize = null;
    target.ivWifiAutoPlay = null;
    target.llClearCache = null;
    target.tvQuit = null;
    target.setting_version = null;

    // The listeners are removed so the views stop referring to the activity.
    ivWifiAutoPlayView.setOnClickListener(null);
    ivWifiAutoPlayView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
  }
}
