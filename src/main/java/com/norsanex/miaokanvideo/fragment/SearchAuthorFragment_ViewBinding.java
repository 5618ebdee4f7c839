/*
 * Binds the two @BindView fields of SearchAuthorFragment by looking up their ids in the given root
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

public class SearchAuthorFragment_ViewBinding implements Unbinder {
  private SearchAuthorFragment target;

  @UiThread
  public SearchAuthorFragment_ViewBinding(SearchAuthorFragment target, View source) {
    this.target = target;

    target.rvSearchVideoAuthorList = Utils.findRequiredViewAsType(source, R.id.rv_search_video_author_list, "field 'rvSearchVideoAuthorList'", XRecyclerView.class);
    target.llSearchIsData = Utils.findRequiredViewAsType(source, R.id.ll_search_is_data, "field 'llSearchIsData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchVideoAuthorList = null;
    target.llSearchIsData = null;
  }
}
