/*
 * Connects MainActivity to its layout. The two-argument constructor finds each view by id in the
 * source view and stores it in the activity's fields. It also gives the three bottom-tab
 * containers click listeners that call onViewClicked with the tapped view. unbind() undoes this:
 * it clears those fields, removes the listeners and drops the binding's own references. Binding
 * must happen after a layout holding every one of these ids is in place, and unbind() may run only
 * once per binding.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.widget.NoScrollViewPager;

/**
 * Binds the pager and bottom tabs of MainActivity; the three tabs go to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind() so its view fields can be cleared; null afterwards
   * marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * Kept as a plain View, apart from the activity's field, so the listener can still be removed in
   * unbind() after the activity's fields are cleared.
   */
  private View llMainHomeView;

  private View llMainFollowView;

  private View llMainMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The target is stored first so unbind() can reach it; if a lookup below throws, no binding is
    // returned and the fields assigned so far stay set.
    this.target = target;

    // Reused for each clickable view between its lookup, its cast into the activity's field and
    // its listener setup.
    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
    target.ivMainHome = Utils.findRequiredViewAsType(source, R.id.iv_main_home, "field 'ivMainHome'", ImageView.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'llMainHome' and method 'onViewClicked'");
    target.llMainHome = Utils.castView(view, R.id.ll_main_home, "field 'llMainHome'", LinearLayout.class);
    llMainHomeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs call the same method with the clicked view, so onViewClicked must tell
        // them apart by that argument.
        target.onViewClicked(p0);
      }
    });
    target.ivMainFollow = Utils.findRequiredViewAsType(source, R.id.iv_main_follow, "field 'ivMainFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_follow, "field 'llMainFollow' and method 'onViewClicked'");
    target.llMainFollow = Utils.castView(view, R.id.ll_main_follow, "field 'llMainFollow'", LinearLayout.class);
    llMainFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainMy = Utils.findRequiredViewAsType(source, R.id.iv_main_my, "field 'ivMainMy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_my, "field 'llMainMy' and method 'onViewClicked'");
    target.llMainMy = Utils.castView(view, R.id.ll_main_my, "field 'llMainMy'", LinearLayout.class);
    llMainMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMainBottom = Utils.findRequiredViewAsType(source, R.id.ll_main_bottom, "field 'llMainBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    MainActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.ivMainHome = null;
    target.llMainHome = null;
    target.ivMainFollow = null;
    target.llMainFollow = null;
    target.ivMainMy = null;
    target.llMainMy = null;
    target.llMainBottom = null;

    // The listeners are removed so the views stop referring to the activity.
    llMainHomeView.setOnClickListener(null);
    llMainHomeView = null;
    llMainFollowView.setOnClickListener(null);
    llMainFollowView = null;
    llMainMyView.setOnClickListener(null);
    llMainMyView = null;
  }
}
