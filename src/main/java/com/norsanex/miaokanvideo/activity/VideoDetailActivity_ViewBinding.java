/*
 * Binds the views of VideoDetailActivity's layout into thirteen of its fields and sends clicks on
 * six of them to the activity's onViewClicked. unbind reverses this. The constructor looks up each
 * view by id under a root view, and a lookup throws if the id is missing or the view has the wrong
 * type. It keeps a private reference to each view that received a listener. unbind can succeed
 * only once per instance: it clears the activity's fields, then uses those kept references to
 * detach the listeners and drop them.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import master.flame.danmaku.ui.widget.DanmakuView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields are filled. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private VideoDetailActivity target;

    /**
     * These are the views that received a click listener. They are kept here so unbind can still
     * reach them after it has nulled the activity's matching fields.
     */
    private View detailVideoCancelView;
    private View detailBulletScreenOnView;
    private View btnSendDanmuView;
    private View etCommentView;
    private View rlAddCommentView;
    private View ivDetailShare1View;

    /**
     * The search root is the window's decor view, so the activity's content view must already be
     * set when this runs.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order below. The first missing id or mismatched type throws, so fields
     * assigned before it stay set and later ones stay null.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field. It is used only in the message of the exception thrown
        // when the id is missing or the view's type does not match.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
        // The view is found as a plain View first, so the same object can be cast into the
        // activity's field and also kept in detailVideoCancelView for unbind.
        view = Utils.findRequiredView(source, R.id.detail_video_cancel, "field 'detailVideoCancel' and method 'onViewClicked'");
        target.detailVideoCancel = Utils.castView(view, R.id.detail_video_cancel, "field 'detailVideoCancel'", ImageView.class);
        detailVideoCancelView = view;
        // A DebouncingOnClickListener ignores a click that comes while an earlier one is still
        // being handled. Every listener here passes the clicked view to the same onViewClicked,
        // which has to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.detail_bullet_screen_on, "field 'detail_bullet_screen_on' and method 'onViewClicked'");
        target.detail_bullet_screen_on = Utils.castView(view, R.id.detail_bullet_screen_on, "field 'detail_bullet_screen_on'", ImageView.class);
        detailBulletScreenOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The danmaku input only gets a field. The send action runs through the click listener on
        // btn_send_danmu below.
        target.et_detail_danmu = Utils.findRequiredViewAsType(source, R.id.et_detail_danmu, "field 'et_detail_danmu'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_danmu, "field 'btn_send_danmu' and method 'onViewClicked'");
        target.btn_send_danmu = Utils.castView(view, R.id.btn_send_danmu, "field 'btn_send_danmu'", TextView.class);
        btnSendDanmuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_detail_send_danmu = Utils.findRequiredViewAsType(source, R.id.ll_detail_send_danmu, "field 'll_detail_send_danmu'", LinearLayout.class);
        target.detail_danmakuView = Utils.findRequiredViewAsType(source, R.id.detail_danmakuView, "field 'detail_danmakuView'", DanmakuView.class);
        // etComment is an EditText, but its clicks also reach onViewClicked, so tapping the
        // comment box is seen by the activity.
        view = Utils.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onViewClicked'");
        target.etComment = Utils.castView(view, R.id.et_comment, "field 'etComment'", EditText.class);
        etCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This binds an ImageView from iv_send_comment to ivSendComment. It gets no click listener
        // here.
        target.ivSendComment = Utils.findRequiredViewAsType(source, R.id.iv_send_comment, "field 'ivSendComment'", ImageView.class);
        // The view with id rl_add_comment must be a LinearLayout, or castView throws.
        view = Utils.findRequiredView(source, R.id.rl_add_comment, "field 'rlAddComment' and method 'onViewClicked'");
        target.rlAddComment = Utils.castView(view, R.id.rl_add_comment, "field 'rlAddComment'", LinearLayout.class);
        rlAddCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_detail_share_1, "field 'iv_detail_share_1' and method 'onViewClicked'");
        target.iv_detail_share_1 = Utils.castView(view, R.id.iv_detail_share_1, "field 'iv_detail_share_1'", ImageView.class);
        ivDetailShare1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is cleared before any other work, so a second call throws IllegalStateException at
     * once instead of nulling fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to these views, and any later
        // code that reads the fields gets null.
        target.videoPlayer = null;
        target.detailVideoCancel = null;
        target.rvComment = null;
        target.detail_bullet_screen_on = null;
        target.et_detail_danmu = null;
        target.btn_send_danmu = null;
        target.ll_detail_send_danmu = null;
        target.detail_danmakuView = null;
        target.etComment = null;
        target.ivSendComment = null;
        target.rlAddComment = null;
        target.tvCountComment = null;
        target.iv_detail_share_1 = null;

        // Listeners are removed through the kept views, because the activity's fields that pointed
        // to the same objects were nulled just above.
        detailVideoCancelView.setOnClickListener(null);
        detailVideoCancelView = null;
        detailBulletScreenOnView.setOnClickListener(null);
        detailBulletScreenOnView = null;
        btnSendDanmuView.setOnClickListener(null);
        btnSendDanmuView = null;
        etCommentView.setOnClickListener(null);
        etCommentView = null;
        rlAddCommentView.setOnClickListener(null);
        rlAddCommentView = null;
        ivDetailShare1View.setOnClickListener(null);
        ivDetailShare1View = null;
    }
}
