/*
 * Finds the six toolbar and list views of a TopicHotRecommendActivity when constructed and writes
 * them into the activity's fields. unbind() later nulls those same fields and the held target, so
 * each binding serves exactly one bind-and-unbind cycle.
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
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

/**
 * Binds the toolbar and the list of TopicHotRecommendActivity. No click handlers are bound.
 */
public class TopicHotRecommendActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private TopicHotRecommendActivity target;

  @UiThread
  public TopicHotRecommendActivity_ViewBinding(TopicHotRecommendActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicHotRecommendActivity_ViewBinding(TopicHotRecommendActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not of the field's type.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvTopicHotList = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot_list, "field 'rvTopicHotList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHotRecommendActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views after
    // unbind.
    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.toolbar = null;
    target.rvTopicHotList = null;
  }
}
