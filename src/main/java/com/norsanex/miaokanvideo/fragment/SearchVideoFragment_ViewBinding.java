/*
 * Binds the two @BindView fields of SearchVideoFragment by looking up their ids in the given root
 * view, and unbind sets them back to null. Because target is cleared on the first unbind, a second
 * unbind throws IllegalStateException. Each lookup requires its id to exist in source with the
 * stated view type.
 */
package com.norsanex.miaokanvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

public class SearchVideoFragment_ViewBinding implements Unbinder {
  private SearchVideoFragment target;

  @UiThread
  public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
    this.target = target;

    target.rvSearchVideoList = Utils.findRequiredViewAsType(source, R.id.rv_search_video_list, "field 'rvSearchVideoList'", XRecyclerView.class);
    target.llSearchIsData = Utils.findRequiredViewAsType(source, R.id.ll_search_is_data, "field 'llSearchIsData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchVideoList = null;
    target.llSearchIsData = null;
  }
}
