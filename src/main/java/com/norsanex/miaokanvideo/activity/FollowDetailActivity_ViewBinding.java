/*
 * Fills the two BindView fields of FollowDetailActivity from its view tree, and nulls them again
 * on unbind.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

public class FollowDetailActivity_ViewBinding implements Unbinder {
  private FollowDetailActivity target;

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
    // Given only the activity, views are searched for in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.rvFollowDetailData = Utils.findRequiredViewAsType(source, R.id.rv_follow_detail_data, "field 'rvFollowDetailData'", XRecyclerView.class);
    target.ivFollowDetailNodata = Utils.findRequiredViewAsType(source, R.id.iv_follow_detail_nodata, "field 'ivFollowDetailNodata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollowDetailData = null;
    target.ivFollowDetailNodata = null;
  }
}
