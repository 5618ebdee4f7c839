/*
 * Finds each view that HomeFragment needs inside a given root view, checks it is the expected
 * widget type and stores it on the fragment's fields. Eight of those views also get a click
 * listener that forwards to target.onClick. The constructor must run against the inflated layout
 * before the fragment reads any of these fields. unbind reverses the work by nulling the
 * fragment's fields and detaching every listener, and a second unbind throws because the stored
 * target is already null.
 */
package com.norsanex.miaokanvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.widget.ScrollRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import master.flame.danmaku.ui.widget.DanmakuView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment; a null here means the bindings have been cleared.
   */
  private HomeFragment target;

  /**
   * Each *View field keeps the raw view that received a listener, separate from the fragment's
   * typed field, because unbind nulls the fragment's fields before it detaches the listeners.
   */
  private View ivHomeAnswerView;

  private View rlHomeVideoView;

  private View ivVideoShareView;

  private View llCommentNumView;

  private View llFavoriteNumView;

  private View homeSendDanmuView;

  private View homeBulletScreenOnView;

  private View videoHeadimgNameRlView;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id or a widget of the wrong class
   * throws at once, and the message names the field so the broken binding can be found.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", XRecyclerView.class);
    // Clickable views take three steps: fetch the view once, cast-check it into the fragment
    // field, then keep the raw view and attach the listener. The message names both the field and
    // onClick, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_home_answer, "field 'ivHomeAnswer' and method 'onClick'");
    target.ivHomeAnswer = Utils.castView(view, R.id.iv_home_answer, "field 'ivHomeAnswer'", ImageView.class);
    ivHomeAnswerView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has
    // finished dispatching, so quick double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick, which has to tell the sources apart by
        // the id of the view passed in.
        target.onClick(p0);
      }
    });
    target.homeVideoPlayer = Utils.findRequiredViewAsType(source, R.id.home_video_player, "field 'homeVideoPlayer'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.rl_home_video, "field 'rlHomeVideo' and method 'onClick'");
    target.rlHomeVideo = Utils.castView(view, R.id.rl_home_video, "field 'rlHomeVideo'", ScrollRelativeLayout.class);
    rlHomeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSendDanmu = Utils.findRequiredViewAsType(source, R.id.ll_send_danmu, "field 'llSendDanmu'", LinearLayout.class);
    target.llHomeVideoDanmaku = Utils.findRequiredViewAsType(source, R.id.ll_home_video_danmaku, "field 'llHomeVideoDanmaku'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_share, "field 'ivVideoShare' and method 'onClick'");
    target.ivVideoShare = Utils.castView(view, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
    ivVideoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_num, "field 'llCommentNum' and method 'onClick'");
    target.llCommentNum = Utils.castView(view, R.id.ll_comment_num, "field 'llCommentNum'", LinearLayout.class);
    llCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorite_num, "field 'llFavoriteNum' and method 'onClick'");
    target.llFavoriteNum = Utils.castView(view, R.id.ll_favorite_num, "field 'llFavoriteNum'", LinearLayout.class);
    llFavoriteNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoHeadimg = Utils.findRequiredViewAsType(source, R.id.video_headimg, "field 'videoHeadimg'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvCommontNum = Utils.findRequiredViewAsType(source, R.id.tv_commont_num, "field 'tvCommontNum'", TextView.class);
    target.tvFavoriteNum = Utils.findRequiredViewAsType(source, R.id.tv_favorite_num, "field 'tvFavoriteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_send_danmu, "field 'home_send_danmu' and method 'onClick'");
    target.home_send_danmu = Utils.castView(view, R.id.home_send_danmu, "field 'home_send_danmu'", TextView.class);
    homeSendDanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_home_danmu = Utils.findRequiredViewAsType(source, R.id.et_home_danmu, "field 'et_home_danmu'", EditText.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'danmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.home_bullet_screen_on, "field 'home_bullet_screen_on' and method 'onClick'");
    target.home_bullet_screen_on = Utils.castView(view, R.id.home_bullet_screen_on, "field 'home_bullet_screen_on'", ImageView.class);
    homeBulletScreenOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    // The layout id ends in _rl, so the kept view is named after the id, not after the fragment
    // field videoHeadimgName.
    view = Utils.findRequiredView(source, R.id.video_headimg_name_rl, "field 'videoHeadimgName' and method 'onClick'");
    target.videoHeadimgName = Utils.castView(view, R.id.video_headimg_name_rl, "field 'videoHeadimgName'", RelativeLayout.class);
    videoHeadimgNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.home_movie_name = Utils.findRequiredViewAsType(source, R.id.home_movie_name, "field 'home_movie_name'", TextView.class);
  }

  /**
   * Must be called at most once after the constructor. It clears the fragment's references, then
   * removes the listeners that capture the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind; without it the listener fields below would already be null
    // and fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call reaches the guard above.
    this.target = null;

    target.rvHome = null;
    target.ivHomeAnswer = null;
    target.homeVideoPlayer = null;
    target.rlHomeVideo = null;
    target.llSendDanmu = null;
    target.llHomeVideoDanmaku = null;
    target.ivVideoShare = null;
    target.llCommentNum = null;
    target.llFavoriteNum = null;
    target.videoHeadimg = null;
    target.tvVideoName = null;
    target.tvCommontNum = null;
    target.tvFavoriteNum = null;
    target.home_send_danmu = null;
    target.et_home_danmu = null;
    target.danmakuView = null;
    target.home_bullet_screen_on = null;
    target.iv_favorite = null;
    target.videoHeadimgName = null;
    target.home_movie_name = null;

    // Removing the listener drops the anonymous class that holds target, so these views stop
    // keeping the fragment reachable once the fields are nulled.
    ivHomeAnswerView.setOnClickListener(null);
    ivHomeAnswerView = null;
    rlHomeVideoView.setOnClickListener(null);
    rlHomeVideoView = null;
    ivVideoShareView.setOnClickListener(null);
    ivVideoShareView = null;
    llCommentNumView.setOnClickListener(null);
    llCommentNumView = null;
    llFavoriteNumView.setOnClickListener(null);
    llFavoriteNumView = null;
    homeSendDanmuView.setOnClickListener(null);
    homeSendDanmuView = null;
    homeBulletScreenOnView.setOnClickListener(null);
    homeBulletScreenOnView = null;
    videoHeadimgNameRlView.setOnClickListener(null);
    videoHeadimgNameRlView = null;
  }
}
