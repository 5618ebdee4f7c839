/*
 * Connects TagActivity to its layout. The two-argument constructor finds a TagFlowLayout, an enter
 * text, a refresh icon and a refresh container by id, and stores them in the activity's fields. It
 * gives the enter text and the refresh container listeners that call onViewClicked with the tapped
 * view. unbind() clears the four fields and removes both listeners, and may run only once.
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
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the tag picker of TagActivity; enter and refresh go to onViewClicked.
 */
public class TagActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind() sets it to null.
   */
  private TagActivity target;

  /**
   * Plain View copies of the two clickable views, kept so unbind() can detach their listeners.
   */
  private View tvEnterIntoView;

  private View llTagRefreshView;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.tfFlowlayout = Utils.findRequiredViewAsType(source, R.id.tf_flowlayout, "field 'tfFlowlayout'", TagFlowLayout.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.tv_enter_into, "field 'tvEnterInto' and method 'onViewClicked'");
    target.tvEnterInto = Utils.castView(view, R.id.tv_enter_into, "field 'tvEnterInto'", TextView.class);
    tvEnterIntoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Enter and refresh share onViewClicked, which receives the clicked view to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    // The refresh icon gets no listener of its own; only the container below is wired to
    // onViewClicked.
    target.ivTagRefresh = Utils.findRequiredViewAsType(source, R.id.iv_tag_refresh, "field 'ivTagRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tag_refresh, "field 'llTagRefresh' and method 'onViewClicked'");
    target.llTagRefresh = Utils.castView(view, R.id.ll_tag_refresh, "field 'llTagRefresh'", LinearLayout.class);
    llTagRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so the fields can be cleared after this.target is nulled.
    TagActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfFlowlayout = null;
    target.tvEnterInto = null;
    target.ivTagRefresh = null;
    target.llTagRefresh = null;

    // The listeners are removed so the views stop referring to the activity.
    tvEnterIntoView.setOnClickListener(null);
    tvEnterIntoView = null;
    llTagRefreshView.setOnClickListener(null);
    llTagRefreshView = null;
  }
}
