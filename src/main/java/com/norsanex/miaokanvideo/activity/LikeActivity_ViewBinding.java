/*
 * Links LikeActivity's view fields to the views with matching ids and sends clicks on the back,
 * edit, select-all and delete views to LikeActivity.onClick. Each of the four clickable views is
 * also stored in a private field, so unbind can remove its listener and then null every field.
 * After the first unbind, a second call throws. The single-argument constructor searches the
 * activity window's decor view.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;

/**
 * 喜欢 页面View 绑定控制类
 */
public class LikeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null on unbind, which also marks the bindings as cleared.
     */
    private LikeActivity target;

    @UiThread
    public LikeActivity_ViewBinding(LikeActivity target) {
        // The activity's window decor view is used as the root, so any view in its content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LikeActivity_ViewBinding(LikeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, instead of leaving a null field.
        target.toolbarLike = Utils.findRequiredViewAsType(source, R.id.toolbar_like, "field 'toolbarLike'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.iv_like_back, "field 'ivLikeBack' and method 'onClick'");
        target.ivLikeBack = Utils.castView(view, R.id.iv_like_back, "field 'ivLikeBack'", ImageView.class);
        // The view is kept here so unbind can remove its click listener later.
        ivLikeBackView = view;
        // DebouncingOnClickListener ignores a click that comes in before the previous one has
        // finished on the main thread, so a double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Binds tvLikeTitle to the view with id iv_like_title as a TextView.
        target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.iv_like_title, "field 'tvLikeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_like_edit, "field 'tvLikeEdit' and method 'onClick'");
        target.tvLikeEdit = Utils.castView(view, R.id.tv_like_edit, "field 'tvLikeEdit'", TextView.class);
        tvLikeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvLikeData = Utils.findRequiredViewAsType(source, R.id.rv_like_data, "field 'rvLikeData'", XRecyclerView.class);
        // rlLikeEditIsgone is bound with no click listener. LikeActivity only changes its
        // visibility when entering or leaving edit mode.
        target.rlLikeEditIsgone = Utils.findRequiredViewAsType(source, R.id.rl_like_edit_isgone, "field 'rlLikeEditIsgone'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_like_all_select, "field 'tvLikeAllSelect' and method 'onClick'");
        target.tvLikeAllSelect = Utils.castView(view, R.id.tv_like_all_select, "field 'tvLikeAllSelect'", TextView.class);
        tvLikeAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLikeDelete = Utils.findRequiredViewAsType(source, R.id.tv_like_delete, "field 'tvLikeDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_like_delete, "field 'llLikeDelete' and method 'onClick'");
        target.llLikeDelete = Utils.castView(view, R.id.ll_like_delete, "field 'llLikeDelete'", LinearLayout.class);
        llLikeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLikeDeleteCount = Utils.findRequiredViewAsType(source, R.id.tv_like_delete_count, "field 'tvLikeDeleteCount'", TextView.class);
        target.ivLikeNoData = Utils.findRequiredViewAsType(source, R.id.iv_like_no_data, "field 'ivLikeNoData'", ImageView.class);
        target.llLikeDeleteCount = Utils.findRequiredViewAsType(source, R.id.ll_like_delete_count, "field 'llLikeDeleteCount'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeActivity target = this.target;
        // Bindings can be cleared only once. A repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.toolbarLike = null;
        target.ivLikeBack = null;
        target.tvLikeTitle = null;
        target.tvLikeEdit = null;
        target.rvLikeData = null;
        target.rlLikeEditIsgone = null;
        target.tvLikeAllSelect = null;
        target.tvLikeDelete = null;
        target.llLikeDelete = null;
        target.tvLikeDeleteCount = null;
        target.ivLikeNoData = null;
        target.llLikeDeleteCount = null;

        // Removing the listeners means the views no longer hold callbacks that reach the activity.
        ivLikeBackView.setOnClickListener(null);
        ivLikeBackView = null;
        tvLikeEditView.setOnClickListener(null);
        tvLikeEditView = null;
        tvLikeAllSelectView.setOnClickListener(null);
        tvLikeAllSelectView = null;
        llLikeDeleteView.setOnClickListener(null);
        llLikeDeleteView = null;
    }

    /**
     * These are the four views given click listeners in the constructor. They are kept only so
     * unbind can detach them.
     */
    private View ivLikeBackView;
    private View tvLikeEditView;
    private View tvLikeAllSelectView;
    private View llLikeDeleteView;
}
