/*
 * ButterKnife binding that looks up iv_flash under the activity's decor view, stores it in
 * StartingActivity.ivFlash, and clears that field again on unbind.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

public class StartingActivity_ViewBinding implements Unbinder {
  private StartingActivity target;

  @UiThread
  public StartingActivity_ViewBinding(StartingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartingActivity_ViewBinding(StartingActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here instead of leaving ivFlash null.
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartingActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlash = null;
  }
}
