/*
 * Connects FollowUserMoreActivity's annotated fields to views in its layout and later disconnects
 * them. Each field is looked up by its id under a root view and cast to its declared type. unbind
 * nulls every field again and may only be called once per binding.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

public class FollowUserMoreActivity_ViewBinding implements Unbinder {
  private FollowUserMoreActivity target;

  @UiThread
  public FollowUserMoreActivity_ViewBinding(FollowUserMoreActivity target) {
    // With no root given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUserMoreActivity_ViewBinding(FollowUserMoreActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.rvFollowUserMore = Utils.findRequiredViewAsType(source, R.id.rv_follow_user_more, "field 'rvFollowUserMore'", XRecyclerView.class);
    target.llFollowUserMore = Utils.findRequiredViewAsType(source, R.id.ll_follow_user_more, "field 'llFollowUserMore'", RelativeLayout.class);
    target.ivFollowUserNoData = Utils.findRequiredViewAsType(source, R.id.iv_follow_user_no_data, "field 'ivFollowUserNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserMoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.toolbar = null;
    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.rvFollowUserMore = null;
    target.llFollowUserMore = null;
    target.ivFollowUserNoData = null;
  }
}
