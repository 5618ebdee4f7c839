/*
 * Assigns the activity's view fields from the views with matching ids, and clears them again on
 * unbind. Each view is looked up once when the binding is constructed.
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

public class FollowRecommendActivity_ViewBinding implements Unbinder {
  private FollowRecommendActivity target;

  @UiThread
  public FollowRecommendActivity_ViewBinding(FollowRecommendActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowRecommendActivity_ViewBinding(FollowRecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The message names
    // the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.rvFollowRecommend = Utils.findRequiredViewAsType(source, R.id.rv_follow_recommend, "field 'rvFollowRecommend'", XRecyclerView.class);
    target.ivFollowRecommendNoData = Utils.findRequiredViewAsType(source, R.id.iv_follow_recommend_no_data, "field 'ivFollowRecommendNoData'", ImageView.class);
    target.llFollowRecommend = Utils.findRequiredViewAsType(source, R.id.ll_follow_recommend, "field 'llFollowRecommend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRecommendActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity no longer holds its views after unbinding.
    target.toolbar = null;
    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.rvFollowRecommend = null;
    target.ivFollowRecommendNoData = null;
    target.llFollowRecommend = null;
  }
}
