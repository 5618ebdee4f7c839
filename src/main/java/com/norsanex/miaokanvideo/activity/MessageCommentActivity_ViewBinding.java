/*
 * Connects MessageCommentActivity's view fields to the views in its layout and disconnects them
 * again. Construction looks up each id in a source view, by default the window's decor view, and
 * stores the result in the matching field. unbind nulls those fields and may run only once.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    // The decor view holds the whole content hierarchy, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.rvMessageCommentData = Utils.findRequiredViewAsType(source, R.id.rv_message_comment_data, "field 'rvMessageCommentData'", RecyclerView.class);
    target.ivMessageCommentDataNo = Utils.findRequiredViewAsType(source, R.id.iv_message_comment_data_no, "field 'ivMessageCommentDataNo'", ImageView.class);
    target.rlMessageCommentData = Utils.findRequiredViewAsType(source, R.id.rl_message_comment_data, "field 'rlMessageCommentData'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentActivity target = this.target;
    // A second unbind finds no target and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.rvMessageCommentData = null;
    target.ivMessageCommentDataNo = null;
    target.rlMessageCommentData = null;
    target.toolbar = null;
    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
  }
}
