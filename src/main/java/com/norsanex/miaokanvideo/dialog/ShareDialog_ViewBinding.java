/*
 * Binds ShareDialog's layout. Three follow-header views are found as typed views with no listener.
 * Then twelve rows (follow, unlike, the social targets, download, link, cancel, Facebook, Twitter)
 * are each found, stored in the dialog and given a debounced listener that calls onClick with the
 * view. unbind nulls all fifteen dialog fields, then uses its own kept references to detach and
 * drop the twelve listeners, and refuses a second call.
 */
package com.norsanex.miaokanvideo.dialog;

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

/**
 * Binds the rows of ShareDialog; every row except the follow header goes to onClick.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as spent.
   */
  private ShareDialog target;

  /**
   * One kept view per clickable row, so unbind can detach listeners after the dialog's fields are
   * nulled. The three header views need none, because they never get a listener.
   */
  private View shareFollowAuthorView;

  private View shareUnlikeView;

  private View shareQqView;

  private View shareQqSpaceView;

  private View shareWechatView;

  private View shareWechatCircleView;

  private View shareSinaView;

  private View shareDownloadView;

  private View shareLinkView;

  private View shareCancelView;

  private View shareFacebookView;

  private View shareTwitterView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.img_share_follow_author = Utils.findRequiredViewAsType(source, R.id.img_share_follow_author, "field 'img_share_follow_author'", ImageView.class);
    // Display-only, like the image above it. The dialog can change its text, but a tap on it
    // reaches no handler here.
    target.title_share_follow_author = Utils.findRequiredViewAsType(source, R.id.title_share_follow_author, "field 'title_share_follow_author'", TextView.class);
    // Typed as LinearLayout. A layout that uses another view class for this id fails the cast
    // while binding.
    target.ll_share_follow = Utils.findRequiredViewAsType(source, R.id.ll_share_follow, "field 'll_share_follow'", LinearLayout.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.share_follow_author, "field 'share_follow_author' and method 'onClick'");
    target.share_follow_author = Utils.castView(view, R.id.share_follow_author, "field 'share_follow_author'", LinearLayout.class);
    shareFollowAuthorView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped row itself. onClick has to tell the twelve rows apart from this view
        // alone.
        target.onClick(p0);
      }
    });
    // From here every row follows the same three steps: find, store in the dialog, attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.share_unlike, "field 'share_unlike' and method 'onClick'");
    target.share_unlike = Utils.castView(view, R.id.share_unlike, "field 'share_unlike'", LinearLayout.class);
    shareUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'share_qq' and method 'onClick'");
    target.share_qq = Utils.castView(view, R.id.share_qq, "field 'share_qq'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_space, "field 'share_qq_space' and method 'onClick'");
    target.share_qq_space = Utils.castView(view, R.id.share_qq_space, "field 'share_qq_space'", LinearLayout.class);
    shareQqSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'share_wechat' and method 'onClick'");
    target.share_wechat = Utils.castView(view, R.id.share_wechat, "field 'share_wechat'", LinearLayout.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_circle, "field 'share_wechat_circle' and method 'onClick'");
    target.share_wechat_circle = Utils.castView(view, R.id.share_wechat_circle, "field 'share_wechat_circle'", LinearLayout.class);
    shareWechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'share_sina' and method 'onClick'");
    target.share_sina = Utils.castView(view, R.id.share_sina, "field 'share_sina'", LinearLayout.class);
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As an example of the debounce, a double tap on download within one frame reaches onClick
    // once: the first tap clears the shared flag, and the second finds it still cleared.
    view = Utils.findRequiredView(source, R.id.share_download, "field 'share_download' and method 'onClick'");
    target.share_download = Utils.castView(view, R.id.share_download, "field 'share_download'", LinearLayout.class);
    shareDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "field 'share_link' and method 'onClick'");
    target.share_link = Utils.castView(view, R.id.share_link, "field 'share_link'", LinearLayout.class);
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is the only clickable row typed as a TextView; the others are LinearLayouts. Changing
    // its tag in the layout means changing this type too.
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'share_cancel' and method 'onClick'");
    target.share_cancel = Utils.castView(view, R.id.share_cancel, "field 'share_cancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws if the view found is not a LinearLayout, and the message names
    // share_facebook.
    view = Utils.findRequiredView(source, R.id.share_facebook, "field 'share_facebook' and method 'onClick'");
    target.share_facebook = Utils.castView(view, R.id.share_facebook, "field 'share_facebook'", LinearLayout.class);
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_twitter, "field 'share_twitter' and method 'onClick'");
    target.share_twitter = Utils.castView(view, R.id.share_twitter, "field 'share_twitter'", LinearLayout.class);
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the fields can be cleared after this.target is nulled.
    ShareDialog target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here every view field of the dialog is null, header views included. Dialog code that
    // runs after unbind and touches any of them throws NullPointerException.
    target.img_share_follow_author = null;
    target.title_share_follow_author = null;
    target.ll_share_follow = null;
    target.share_follow_author = null;
    target.share_unlike = null;
    target.share_qq = null;
    target.share_qq_space = null;
    target.share_wechat = null;
    target.share_wechat_circle = null;
    target.share_sina = null;
    target.share_download = null;
    target.share_link = null;
    target.share_cancel = null;
    target.share_facebook = null;
    target.share_twitter = null;

    // The listeners are removed so the views stop referring to the dialog.
    shareFollowAuthorView.setOnClickListener(null);
    // Each kept view is nulled right after its listener is removed, so the binding holds no layout
    // views once this finishes.
    shareFollowAuthorView = null;
    shareUnlikeView.setOnClickListener(null);
    shareUnlikeView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQqSpaceView.setOnClickListener(null);
    shareQqSpaceView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWechatCircleView.setOnClickListener(null);
    shareWechatCircleView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareDownloadView.setOnClickListener(null);
    shareDownloadView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    // The last of the twelve rows is released here.
    shareTwitterView = null;
  }
}
