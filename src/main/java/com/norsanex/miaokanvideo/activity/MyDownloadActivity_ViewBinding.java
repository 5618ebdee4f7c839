/*
 * Connects MyDownloadActivity to its layout. The two-argument constructor finds the toolbar parts,
 * the download list, the edit and delete bar, the downloading row and a JCVideoPlayerStandard by
 * id, assigning each to a field of the activity. Six views get click listeners that all call
 * onViewClicked with the tapped view: the toolbar's next text, the back container, select-all,
 * delete, the video row and the downloading row. unbind() clears all eighteen fields and detaches
 * those six listeners. Construction must follow inflation of a layout holding every id, and
 * unbind() may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Binds the toolbar, the download list, the edit bar and the player of MyDownloadActivity; six
 * clickable views go to onViewClicked.
 */
public class MyDownloadActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind() so its eighteen view fields can be cleared.
   */
  private MyDownloadActivity target;

  /**
   * This and the five fields below hold the clickable views as plain Views, so unbind() can detach
   * each listener without going through the activity's typed fields.
   */
  private View tvToolbarNextView;

  private View tvDownloadAllSelectView;

  private View llDownloadDeleteView;

  private View rlDownloadVideoView;

  private View llToolbarBackView;

  private View rlDownloadingView;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
    // Set before the lookups; a missing or mistyped view makes the constructor throw, leaving the
    // fields bound so far assigned and nothing to unbind them.
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the activity's field and its
    // listener.
    View view;
    // Throws if the id is missing or the view found is not of the field's type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_next, "field 'tvToolbarNext' and method 'onViewClicked'");
    target.tvToolbarNext = Utils.castView(view, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    tvToolbarNextView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the six listeners calls this same method, passing the clicked view, so
        // onViewClicked must branch on that argument.
        target.onViewClicked(p0);
      }
    });
    target.llDownloadDeleteCount = Utils.findRequiredViewAsType(source, R.id.ll_download_delete_count, "field 'llDownloadDeleteCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download_all_select, "field 'tvDownloadAllSelect' and method 'onViewClicked'");
    target.tvDownloadAllSelect = Utils.castView(view, R.id.tv_download_all_select, "field 'tvDownloadAllSelect'", TextView.class);
    tvDownloadAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDownloadMore = Utils.findRequiredViewAsType(source, R.id.iv_download_more, "field 'ivDownloadMore'", ImageView.class);
    target.tvDownloadDeleteCount = Utils.findRequiredViewAsType(source, R.id.tv_download_delete_count, "field 'tvDownloadDeleteCount'", TextView.class);
    target.tvDownloadingNum = Utils.findRequiredViewAsType(source, R.id.tv_downloading_num, "field 'tvDownloadingNum'", TextView.class);
    target.ivDownloadNoData = Utils.findRequiredViewAsType(source, R.id.iv_download_no_data, "field 'ivDownloadNoData'", ImageView.class);
    target.tvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'tvDownloadDelete'", TextView.class);
    target.rlDownloadEditIsgone = Utils.findRequiredViewAsType(source, R.id.rl_download_edit_isgone, "field 'rlDownloadEditIsgone'", RelativeLayout.class);
    target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'rvDownload'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_download_delete, "field 'llDownloadDelete' and method 'onViewClicked'");
    target.llDownloadDelete = Utils.castView(view, R.id.ll_download_delete, "field 'llDownloadDelete'", LinearLayout.class);
    llDownloadDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The player widget is bound as a JCVideoPlayerStandard; a view of another type under this id
    // makes the lookup throw.
    target.downloadVideoPlayer = Utils.findRequiredViewAsType(source, R.id.download_video_player, "field 'downloadVideoPlayer'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.rl_download_video, "field 'rlDownloadVideo' and method 'onViewClicked'");
    target.rlDownloadVideo = Utils.castView(view, R.id.rl_download_video, "field 'rlDownloadVideo'", RelativeLayout.class);
    rlDownloadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_toolbar_back, "field 'llToolbarBack' and method 'onViewClicked'");
    target.llToolbarBack = Utils.castView(view, R.id.ll_toolbar_back, "field 'llToolbarBack'", LinearLayout.class);
    llToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_downloading, "field 'rlDownloading' and method 'onViewClicked'");
    // The field is filled through a LinearLayout cast, so the view under R.id.rl_downloading must
    // be a LinearLayout, or castView throws.
    target.rlDownloading = Utils.castView(view, R.id.rl_downloading, "field 'rlDownloading'", LinearLayout.class);
    rlDownloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is looked up after its container; this binding sets no listener on the icon
    // itself, only on the container above.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared after this.target is nulled.
    MyDownloadActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvToolbarNext = null;
    target.llDownloadDeleteCount = null;
    target.tvDownloadAllSelect = null;
    target.ivDownloadMore = null;
    target.tvDownloadDeleteCount = null;
    target.tvDownloadingNum = null;
    target.ivDownloadNoData = null;
    target.tvDownloadDelete = null;
    target.rlDownloadEditIsgone = null;
    target.rvDownload = null;
    target.llDownloadDelete = null;
    // The player is only unreferenced here; unbind() does not stop or release it.
    target.downloadVideoPlayer = null;
    target.rlDownloadVideo = null;
    target.llToolbarBack = null;
    target.rlDownloading = null;
    target.ivToolbarBack = null;

    // The listeners are removed so the views stop referring to the activity.
    tvToolbarNextView.setOnClickListener(null);
    // Each stored view is nulled right after its listener is detached, so the binding keeps no
    // view alive.
    tvToolbarNextView = null;
    tvDownloadAllSelectView.setOnClickListener(null);
    tvDownloadAllSelectView = null;
    llDownloadDeleteView.setOnClickListener(null);
    llDownloadDeleteView = null;
    rlDownloadVideoView.setOnClickListener(null);
    rlDownloadVideoView = null;
    llToolbarBackView.setOnClickListener(null);
    llToolbarBackView = null;
    rlDownloadingView.setOnClickListener(null);
    rlDownloadingView = null;
  }
}
