/*
 * Connects AnswerShareDialog's layout to its fields. The constructor finds the card-code text and
 * seven share rows by id, writes them into the dialog's fields, and routes every row's click to
 * onViewClicked with the clicked view. unbind undoes all of this once: it nulls the dialog's
 * fields and detaches the listeners. Every lookup is required, so a layout missing any of these
 * ids fails when binding, not at the first click.
 */
package com.norsanex.miaokanvideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the share targets of AnswerShareDialog; each one goes to onViewClicked.
 */
public class AnswerShareDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as spent.
   */
  private AnswerShareDialog target;

  /**
   * unbind nulls the dialog's own fields before it detaches the listeners, so it needs this
   * separate reference to reach the row.
   */
  private View llShareWechatView;

  private View llShareWechatCircleView;

  private View llShareQqView;

  private View llShareQqSpaceView;

  private View llShareSinaView;

  private View llShareFacebookView;

  private View llShareTwitterView;

  @UiThread
  public AnswerShareDialog_ViewBinding(AnswerShareDialog target) {
    // Views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerShareDialog_ViewBinding(final AnswerShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.tvCardCode = Utils.findRequiredViewAsType(source, R.id.tv_card_code, "field 'tvCardCode'", TextView.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, and the message names
    // llShareWechat.
    target.llShareWechat = Utils.castView(view, R.id.ll_share_wechat, "field 'llShareWechat'", LinearLayout.class);
    llShareWechatView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged. All seven rows share this one handler, so the
        // view is the only thing that tells them apart.
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each row. DebouncingOnClickListener keeps its enabled flag
    // across all instances, so a tap on one row also drops a tap on another row made before the
    // flag is reset.
    view = Utils.findRequiredView(source, R.id.ll_share_wechat_circle, "field 'llShareWechatCircle' and method 'onViewClicked'");
    target.llShareWechatCircle = Utils.castView(view, R.id.ll_share_wechat_circle, "field 'llShareWechatCircle'", LinearLayout.class);
    llShareWechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If R.id.ll_share_qq is missing, findRequiredView throws with a message that includes this
    // field-and-method text.
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onViewClicked'");
    target.llShareQq = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    llShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq_space, "field 'llShareQqSpace' and method 'onViewClicked'");
    target.llShareQqSpace = Utils.castView(view, R.id.ll_share_qq_space, "field 'llShareQqSpace'", LinearLayout.class);
    llShareQqSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_sina, "field 'llShareSina' and method 'onViewClicked'");
    target.llShareSina = Utils.castView(view, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    llShareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Facebook and Twitter rows are bound the same way and are just as required as the others.
    view = Utils.findRequiredView(source, R.id.ll_share_facebook, "field 'llShareFacebook' and method 'onViewClicked'");
    target.llShareFacebook = Utils.castView(view, R.id.ll_share_facebook, "field 'llShareFacebook'", LinearLayout.class);
    llShareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_twitter, "field 'llShareTwitter' and method 'onViewClicked'");
    target.llShareTwitter = Utils.castView(view, R.id.ll_share_twitter, "field 'llShareTwitter'", LinearLayout.class);
    llShareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The annotation means an extending binding must call this method from its own unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the dialog's fields can still be cleared after this.target is nulled.
    AnswerShareDialog target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the dialog's view fields are null, so any dialog code that touches them
    // after unbind throws NullPointerException.
    target.tvCardCode = null;
    target.llShareWechat = null;
    target.llShareWechatCircle = null;
    target.llShareQq = null;
    target.llShareQqSpace = null;
    target.llShareSina = null;
    target.llShareFacebook = null;
    target.llShareTwitter = null;

    // The listeners are removed so the views stop referring to the dialog.
    llShareWechatView.setOnClickListener(null);
    // Dropping the binding's own reference lets the row view be collected along with the dialog.
    llShareWechatView = null;
    llShareWechatCircleView.setOnClickListener(null);
    llShareWechatCircleView = null;
    llShareQqView.setOnClickListener(null);
    llShareQqView = null;
    llShareQqSpaceView.setOnClickListener(null);
    llShareQqSpaceView = null;
    llShareSinaView.setOnClickListener(null);
    llShareSinaView = null;
    llShareFacebookView.setOnClickListener(null);
    llShareFacebookView = null;
    llShareTwitterView.setOnClickListener(null);
    // The last row cleared. Every kept view is nulled once its listener is detached.
    llShareTwitterView = null;
  }
}
