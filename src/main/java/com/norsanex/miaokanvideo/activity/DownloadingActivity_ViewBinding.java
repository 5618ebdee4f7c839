/*
 * Finds the downloading screen's views by resource id, stores them in the activity's fields and
 * sends clicks on four of them to the activity's onViewClicked. unbind undoes all of this. Every
 * lookup is required, so the constructor must run after the activity's layout is in place. The
 * binding keeps the activity and each clicked view in its own fields, so unbind can clear the
 * activity's view fields and detach every listener it set. After unbind the activity's view fields
 * are null and this binding cannot be unbound again.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Binds the toolbar, the downloading list and the edit bar of DownloadingActivity; the four
 * clickable views go to onViewClicked.
 */
public class DownloadingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose onViewClicked receives clicks. It is held until
   * unbind, which reads it and then clears it.
   */
  private DownloadingActivity target;

  /**
   * This and the next three View fields exist only so unbind can reach each view it gave a
   * listener. Views without a listener get no such field.
   */
  private View llToolbarBackView;

  private View tvToolbarNextView;

  private View tvDownloadingAllSelectView;

  private View llDownloadingDeleteView;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    // The target is final so the anonymous listeners below can capture it.
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_back, "field 'llToolbarBack' and method 'onViewClicked'");
    target.llToolbarBack = Utils.castView(view, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    llToolbarBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked with the clicked view. The activity
        // must tell them apart by that view, so a new clickable view needs a case there too.
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_next, "field 'tvToolbarNext' and method 'onViewClicked'");
    target.tvToolbarNext = Utils.castView(view, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    tvToolbarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound for the activity's own use and gets no listener here, so it has no saved
    // View field.
    target.rvDownloading = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'rvDownloading'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_downloading_all_select, "field 'tvDownloadingAllSelect' and method 'onViewClicked'");
    target.tvDownloadingAllSelect = Utils.castView(view, R.id.tv_downloading_all_select, "field 'tvDownloadingAllSelect'", TextView.class);
    tvDownloadingAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownloadingDelete = Utils.findRequiredViewAsType(source, R.id.tv_downloading_delete, "field 'tvDownloadingDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_downloading_delete, "field 'llDownloadingDelete' and method 'onViewClicked'");
    target.llDownloadingDelete = Utils.castView(view, R.id.ll_downloading_delete, "field 'llDownloadingDelete'", LinearLayout.class);
    llDownloadingDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no click handler, so unbind only nulls their fields.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.tvDownloadingDeleteCount = Utils.findRequiredViewAsType(source, R.id.tv_downloading_delete_count, "field 'tvDownloadingDeleteCount'", TextView.class);
    target.llDownloadingDeleteCount = Utils.findRequiredViewAsType(source, R.id.ll_downloading_delete_count, "field 'llDownloadingDeleteCount'", LinearLayout.class);
    target.rlDownloadingEditIsgone = Utils.findRequiredViewAsType(source, R.id.rl_downloading_edit_isgone, "field 'rlDownloadingEditIsgone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so this.target can be cleared before the activity's
    // fields are.
    DownloadingActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to views of the bound layout. Code in
    // the activity that touches them after unbind sees null.
    target.llToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.rvDownloading = null;
    target.tvDownloadingAllSelect = null;
    target.tvDownloadingDelete = null;
    target.llDownloadingDelete = null;
    target.ivToolbarBack = null;
    target.tvDownloadingDeleteCount = null;
    target.llDownloadingDeleteCount = null;
    target.rlDownloadingEditIsgone = null;

    // The listeners are removed so the views stop referring to the activity.
    llToolbarBackView.setOnClickListener(null);
    llToolbarBackView = null;
    tvToolbarNextView.setOnClickListener(null);
    tvToolbarNextView = null;
    tvDownloadingAllSelectView.setOnClickListener(null);
    tvDownloadingAllSelectView = null;
    llDownloadingDeleteView.setOnClickListener(null);
    llDownloadingDeleteView = null;
  }
}
