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
  private MyFragment target;

  private View view2131231562;

  private View view2131231563;

  private View view2131231564;

  private View view2131231565;

  private View view2131231566;

  private View view2131231567;

  private View view2131231568;

  private View view2131231569;

  private View view2131231570;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_my_head, "field 'imMyHead' and method 'onViewClicked'");
    target.imMyHead = Utils.castView(view, R.id.iv_my_head, "field 'imMyHead'", CircleImageView.class);
    view2131231562 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_login, "field 'ivMyLogin' and method 'onViewClicked'");
    target.ivMyLogin = Utils.castView(view, R.id.iv_my_login, "field 'ivMyLogin'", TextView.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.llMyLoginContent = Utils.findRequiredViewAsType(source, R.id.ll_my_login_content, "field 'llMyLoginContent'", LinearLayout.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.llMyLoginNo = Utils.findRequiredViewAsType(source, R.id.ll_my_login_no, "field 'llMyLoginNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_like, "field 'llMyLike' and method 'onViewClicked'");
    target.llMyLike = Utils.castView(view, R.id.ll_my_like, "field 'llMyLike'", LinearLayout.class);
    view2131231564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_download, "field 'llMyDownload' and method 'onViewClicked'");
    target.llMyDownload = Utils.castView(view, R.id.ll_my_download, "field 'llMyDownload'", LinearLayout.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_message, "field 'llMyMessage' and method 'onViewClicked'");
    target.llMyMessage = Utils.castView(view, R.id.ll_my_message, "field 'llMyMessage'", LinearLayout.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_issue, "field 'llMyIssue' and method 'onViewClicked'");
    target.llMyIssue = Utils.castView(view, R.id.ll_my_issue, "field 'llMyIssue'", LinearLayout.class);
    view2131231567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_qq_group, "field 'llMyQqGroup' and method 'onViewClicked'");
    target.llMyQqGroup = Utils.castView(view, R.id.ll_my_qq_group, "field 'llMyQqGroup'", LinearLayout.class);
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_setting, "field 'llMySetting' and method 'onViewClicked'");
    target.llMySetting = Utils.castView(view, R.id.ll_my_setting, "field 'llMySetting'", LinearLayout.class);
    view2131231569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMyV = Utils.findRequiredViewAsType(source, R.id.iv_my_v, "field 'ivMyV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'llMyWallet' and method 'onViewClicked'");
    target.llMyWallet = Utils.castView(view, R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    view2131231570 = view;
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
    this.target = null;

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
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
    view2131231567.setOnClickListener(null);
    view2131231567 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
  }
}
