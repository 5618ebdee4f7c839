/*
 * Connects MessageActivity to its layout. The two-argument constructor finds the toolbar parts,
 * the comment list, the empty-state views, a refresh layout and the comment row by id in the
 * source view, and assigns them to the activity's fields. Only the comment row gets a click
 * listener, which forwards the tapped view to onClick. unbind() clears every field and removes
 * that listener; it must follow construction and may run only once.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the toolbar and message list of MessageActivity; the comment row goes to onClick.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind() so its fields can be cleared; null afterwards marks
   * the binding as cleared.
   */
  private MessageActivity target;

  /**
   * The comment row as a plain View, so unbind() can detach its listener independently of the
   * activity's field.
   */
  private View rlMessageCommentView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    // Stored before any lookup; if a required view is missing, the constructor throws and no
    // binding exists to undo the fields already assigned.
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.llToolbarBack = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvMessageComment = Utils.findRequiredViewAsType(source, R.id.rv_message_comment, "field 'rvMessageComment'", RecyclerView.class);
    target.rlMessageData = Utils.findRequiredViewAsType(source, R.id.rl_message_data, "field 'rlMessageData'", RelativeLayout.class);
    target.ivMessageNoData = Utils.findRequiredViewAsType(source, R.id.iv_message_no_data, "field 'ivMessageNoData'", ImageView.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.rl_message_comment, "field 'rlMessageComment' and method 'onClick'");
    target.rlMessageComment = Utils.castView(view, R.id.rl_message_comment, "field 'rlMessageComment'", RelativeLayout.class);
    rlMessageCommentView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The row view itself is passed on, so onClick receives the same object that
        // target.rlMessageComment holds.
        target.onClick(p0);
      }
    });
    // Looked up last, so every id above must also be present; any one missing stops binding before
    // this field is set.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    MessageActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.toolbar = null;
    target.rvMessageComment = null;
    target.rlMessageData = null;
    target.ivMessageNoData = null;
    target.rlMessageComment = null;
    target.swipeLayout = null;

    // The listeners are removed so the views stop referring to the activity.
    rlMessageCommentView.setOnClickListener(null);
    rlMessageCommentView = null;
  }
}
