/*
 * Looks up each view that SearchActivity needs inside a source view and stores it in the
 * activity's package-visible fields, failing at once if a required view is absent or of another
 * type. The cancel text, the delete-history row and the two tab headers also get debouncing click
 * listeners that all forward to the activity's single onClick, which switches on the view id.
 * Those four clickable views are kept here so unbind can detach their listeners. unbind works
 * once: it drops the reference to the activity, nulls every bound field and removes the listeners.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.widget.FlowViewGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvSearchCancelView;

  private View llSearchHistoryDeleteDataView;

  private View llSearchVideoTitleView;

  private View llSearchAuthorTitleView;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description that Butter Knife puts into the exception message when the
   * view is missing or of the wrong type, naming the field and, for clickable views, the method
   * too.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.llSearchScreen = Utils.findRequiredViewAsType(source, R.id.ll_search_screen, "field 'llSearchScreen'", LinearLayout.class);
    target.etSeasrchVideo = Utils.findRequiredViewAsType(source, R.id.et_search_video, "field 'etSeasrchVideo'", EditText.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped view is also needed for the listener and for the field that unbind later clears.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchData = Utils.findRequiredViewAsType(source, R.id.ll_search_data, "field 'llSearchData'", LinearLayout.class);
    target.llSearchIsData = Utils.findRequiredViewAsType(source, R.id.ll_search_is_data, "field 'llSearchIsData'", LinearLayout.class);
    target.rvSearchHistoryData = Utils.findRequiredViewAsType(source, R.id.rv_search_history_data, "field 'rvSearchHistoryData'", RecyclerView.class);
    target.llSearchHistoryIsgone = Utils.findRequiredViewAsType(source, R.id.ll_search_history_isgone, "field 'llSearchHistoryIsgone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_history_delete_data, "field 'llSearchHistoryDeleteData' and method 'onClick'");
    target.llSearchHistoryDeleteData = Utils.castView(view, R.id.ll_search_history_delete_data, "field 'llSearchHistoryDeleteData'", LinearLayout.class);
    llSearchHistoryDeleteDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchHotShowResult = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_show_result, "field 'llSearchHotShowResult'", LinearLayout.class);
    target.tvSearchHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_hot_search, "field 'tvSearchHotSearch'", FlowViewGroup.class);
    target.llSearchHot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'llSearchHot'", LinearLayout.class);
    target.llSearchVideoList = Utils.findRequiredViewAsType(source, R.id.ll_search_video_list, "field 'llSearchVideoList'", LinearLayout.class);
    target.tvSearchVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_video_title, "field 'tvSearchVideoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_video_title, "field 'llSearchVideoTitle' and method 'onClick'");
    target.llSearchVideoTitle = Utils.castView(view, R.id.ll_search_video_title, "field 'llSearchVideoTitle'", LinearLayout.class);
    llSearchVideoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSearchAuthorTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_author_title, "field 'tvSearchAuthorTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_author_title, "field 'llSearchAuthorTitle' and method 'onClick'");
    target.llSearchAuthorTitle = Utils.castView(view, R.id.ll_search_author_title, "field 'llSearchAuthorTitle'", LinearLayout.class);
    llSearchAuthorTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchVideo = Utils.findRequiredViewAsType(source, R.id.rl_search_video, "field 'rlSearchVideo'", RelativeLayout.class);
    target.vpSearchContent = Utils.findRequiredViewAsType(source, R.id.vp_search_content, "field 'vpSearchContent'", ViewPager.class);
    // These two fields are declared as plain View, so no cast is needed.
    target.vSearchVideoTitle = Utils.findRequiredView(source, R.id.v_search_video_title, "field 'vSearchVideoTitle'");
    target.vSearchAuthorTitle = Utils.findRequiredView(source, R.id.v_search_author_title, "field 'vSearchAuthorTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object is still
    // referenced.
    target.llSearchScreen = null;
    target.etSeasrchVideo = null;
    target.tvSearchCancel = null;
    target.llSearchData = null;
    target.llSearchIsData = null;
    target.rvSearchHistoryData = null;
    target.llSearchHistoryIsgone = null;
    target.llSearchHistoryDeleteData = null;
    target.llSearchHotShowResult = null;
    target.tvSearchHotSearch = null;
    target.llSearchHot = null;
    target.llSearchVideoList = null;
    target.tvSearchVideoTitle = null;
    target.llSearchVideoTitle = null;
    target.tvSearchAuthorTitle = null;
    target.llSearchAuthorTitle = null;
    target.rlSearchVideo = null;
    target.vpSearchContent = null;
    target.vSearchVideoTitle = null;
    target.vSearchAuthorTitle = null;

    // Removing the listeners stops the kept views from calling back into an activity that has been
    // unbound.
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    llSearchHistoryDeleteDataView.setOnClickListener(null);
    llSearchHistoryDeleteDataView = null;
    llSearchVideoTitleView.setOnClickListener(null);
    llSearchVideoTitleView = null;
    llSearchAuthorTitleView.setOnClickListener(null);
    llSearchAuthorTitleView = null;
  }
}
