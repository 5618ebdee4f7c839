/*
 * Connects MyFragment's profile and menu views to its fields and routes clicks on nine of them to
 * one handler, onViewClicked, which receives the clicked view. The constructor runs once with the
 * inflated root view, and unbind() reverses it by nulling the fragment fields and detaching the
 * listeners. The binding keeps its own references to the clickable views. It needs them because
 * unbind() clears the fragment fields first and still has to reach those views afterwards to
 * remove their listeners.
 */
package com.norsanex.miaokanvideo.fragment;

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
import com.norsanex.miaokanvideo.widget.CircleImageView;

/**
 * Binds the profile panel and menu rows of MyFragment from its root view; the head, login
 * text and every row go to onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in and whose onViewClicked receives the clicks; it is
   * held until unbind().
   */
  private MyFragment target;

  /**
   * Each of these fields holds the same object as the matching fragment field, kept so unbind()
   * can still reach the view after the fragment fields are nulled.
   */
  private View ivMyHeadView;

  private View ivMyLoginView;

  private View llMyLikeView;

  private View llMyDownloadView;

  private View llMyMessageView;

  private View llMyIssueView;

  private View llMyQqGroupView;

  private View llMySettingView;

  private View llMyWalletView;

  /**
   * target is final because each anonymous listener below captures it to forward clicks. A missing
   * or mistyped view throws at its own lookup, leaving the views bound before it already set and
   * their listeners attached.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_my_head, "field 'imMyHead' and method 'onViewClicked'");
    target.imMyHead = Utils.castView(view, R.id.iv_my_head, "field 'imMyHead'", CircleImageView.class);
    ivMyHeadView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view to the same onViewClicked, so that one method
        // serves all nine clickable views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_login, "field 'ivMyLogin' and method 'onViewClicked'");
    target.ivMyLogin = Utils.castView(view, R.id.iv_my_login, "field 'ivMyLogin'", TextView.class);
    ivMyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.llMyLoginContent = Utils.findRequiredViewAsType(source, R.id.ll_my_login_content, "field 'llMyLoginContent'", LinearLayout.class);
    // The login content, name and not-logged-in layouts are bound only as fields, with no click
    // handler and no kept view.
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.llMyLoginNo = Utils.findRequiredViewAsType(source, R.id.ll_my_login_no, "field 'llMyLoginNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_like, "field 'llMyLike' and method 'onViewClicked'");
    target.llMyLike = Utils.castView(view, R.id.ll_my_like, "field 'llMyLike'", LinearLayout.class);
    llMyLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_download, "field 'llMyDownload' and method 'onViewClicked'");
    target.llMyDownload = Utils.castView(view, R.id.ll_my_download, "field 'llMyDownload'", LinearLayout.class);
    llMyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_message, "field 'llMyMessage' and method 'onViewClicked'");
    target.llMyMessage = Utils.castView(view, R.id.ll_my_message, "field 'llMyMessage'", LinearLayout.class);
    llMyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_issue, "field 'llMyIssue' and method 'onViewClicked'");
    target.llMyIssue = Utils.castView(view, R.id.ll_my_issue, "field 'llMyIssue'", LinearLayout.class);
    llMyIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_qq_group, "field 'llMyQqGroup' and method 'onViewClicked'");
    target.llMyQqGroup = Utils.castView(view, R.id.ll_my_qq_group, "field 'llMyQqGroup'", LinearLayout.class);
    llMyQqGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_setting, "field 'llMySetting' and method 'onViewClicked'");
    target.llMySetting = Utils.castView(view, R.id.ll_my_setting, "field 'llMySetting'", LinearLayout.class);
    llMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivMyV sits among the menu rows but gets no listener, so it has no kept view and no entry in
    // the listener cleanup below.
    target.ivMyV = Utils.findRequiredViewAsType(source, R.id.iv_my_v, "field 'ivMyV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'llMyWallet' and method 'onViewClicked'");
    target.llMyWallet = Utils.castView(view, R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    llMyWalletView = view;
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
    MyFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding itself no longer refers to the fragment.
    this.target = null;

    // Fragment fields are cleared first; the kept view fields below still point at the same views,
    // so listener removal works afterwards.
    target.imMyHead = null;
    target.ivMyLogin = null;
    target.llMyLoginContent = null;
    target.tvMyName = null;
    target.llMyLoginNo = null;
    target.llMyLike = null;
    target.llMyDownload = null;
    target.llMyMessage = null;
    target.llMyIssue = null;
    target.llMyQqGroup = null;
    target.llMySetting = null;
    target.ivMyV = null;
    target.llMyWallet = null;

    // The listeners are removed so the views stop referring to the fragment.
    ivMyHeadView.setOnClickListener(null);
    // Each kept view is nulled right after its listener is removed, so the binding lets go of the
    // views as well.
    ivMyHeadView = null;
    ivMyLoginView.setOnClickListener(null);
    ivMyLoginView = null;
    llMyLikeView.setOnClickListener(null);
    llMyLikeView = null;
    llMyDownloadView.setOnClickListener(null);
    llMyDownloadView = null;
    llMyMessageView.setOnClickListener(null);
    llMyMessageView = null;
    llMyIssueView.setOnClickListener(null);
    llMyIssueView = null;
    llMyQqGroupView.setOnClickListener(null);
    llMyQqGroupView = null;
    llMySettingView.setOnClickListener(null);
    llMySettingView = null;
    llMyWalletView.setOnClickListener(null);
    llMyWalletView = null;
  }
}
