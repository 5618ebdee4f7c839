/*
 * Finds the dialog's close ImageView and RecyclerView under a root view, stores them in the
 * dialog's fields, and sends clicks on the close view to the dialog's onViewClicked. unbind undoes
 * this once, clearing those fields and the listener, and any later call throws.
 */
package com.norsanex.miaokanvideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

public class VideoSourceDialog_ViewBinding implements Unbinder {
  private VideoSourceDialog target;

  /**
   * Kept so unbind can still remove the click listener after the dialog's own field is cleared.
   */
  private View ivVideoSourceCloseView;

  @UiThread
  public VideoSourceDialog_ViewBinding(VideoSourceDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSourceDialog_ViewBinding(final VideoSourceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_video_source_close, "field 'ivVideoSourceClose' and method 'onViewClicked'");
    target.ivVideoSourceClose = Utils.castView(view, R.id.iv_video_source_close, "field 'ivVideoSourceClose'", ImageView.class);
    ivVideoSourceCloseView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvVideoSource = Utils.findRequiredViewAsType(source, R.id.rv_video_source, "field 'rvVideoSource'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSourceDialog target = this.target;
    // A null target marks a finished unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoSourceClose = null;
    target.rvVideoSource = null;

    ivVideoSourceCloseView.setOnClickListener(null);
    ivVideoSourceCloseView = null;
  }
}
