/*
 * Binds the wallet detail screen's back button, list and empty-state image into a
 * WalletDetailActivity, and routes the back button's clicks to the activity's onViewClicked. The
 * constructor does the lookups and attaches the listener. unbind() must run once to null the
 * fields and detach that listener.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

/**
 * Binds the wallet detail list; the back button goes to onViewClicked.
 */
public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  /**
   * The back button view, kept apart from the activity's field so that unbind can still reach it
   * after the field is nulled.
   */
  private View ivWalletDetailBackView;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_wallet_detail_back, "field 'ivWalletDetailBack' and method 'onViewClicked'");
    target.ivWalletDetailBack = Utils.castView(view, R.id.iv_wallet_detail_back, "field 'ivWalletDetailBack'", ImageView.class);
    ivWalletDetailBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor argument. unbind detaches this listener, so the
        // call cannot run once the binding is cleared.
        target.onViewClicked();
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.rvWalletDetail = Utils.findRequiredViewAsType(source, R.id.rv_wallet_detail, "field 'rvWalletDetail'", XRecyclerView.class);
    target.ivWalletDetailNoData = Utils.findRequiredViewAsType(source, R.id.iv_wallet_detail_no_data, "field 'ivWalletDetailNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWalletDetailBack = null;
    target.rvWalletDetail = null;
    target.ivWalletDetailNoData = null;

    // The listeners are removed so the views stop referring to the activity.
    ivWalletDetailBackView.setOnClickListener(null);
    // Drops the last reference this binding holds to a view.
    ivWalletDetailBackView = null;
  }
}
