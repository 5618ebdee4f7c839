/*
 * Looks up six views of a follow screen by resource id in a given root view and stores them into
 * the fragment's fields, and unbind() later clears those same fields. The constructor is meant to
 * run once after the layout is inflated, and unbind() once when those views go away.
 */
package com.norsanex.miaokanvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

/**
 * Binds the toolbar and the two lists of FollowFragment from its root view. No click handlers
 * are bound.
 */
public class FollowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is kept until unbind() so that method knows which
   * fields to clear.
   */
  private FollowFragment target;

  /**
   * Lookups run in order, so a missing id stops the constructor part way, leaving the fields
   * assigned before it already set.
   */
  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not of the field's type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarNext = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_next, "field 'ivToolbarNext'", ImageView.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.rvFollowVideoData = Utils.findRequiredViewAsType(source, R.id.rv_follow_video_data, "field 'rvFollowVideoData'", XRecyclerView.class);
    target.rvNoFollowVideoData = Utils.findRequiredViewAsType(source, R.id.rv_no_follow_video_data, "field 'rvNoFollowVideoData'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so afterwards this binding keeps no reference to the
    // fragment.
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivToolbarNext = null;
    target.ivToolbarBack = null;
    target.rvFollowVideoData = null;
    target.rvNoFollowVideoData = null;
  }
}
