/*
 * Binds the views of WalletActivity's layout into nine of its fields, and sends clicks on four of
 * them (cancel, withdraw, detail and avatar) to the activity's onViewClicked. The constructor
 * looks up each view by id under a root view, and a lookup throws if the id is missing or the view
 * has the wrong type. It keeps a private reference to each view that got a listener. unbind can
 * succeed only once: it nulls the activity's fields, then uses those references to detach the
 * listeners.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.loopeer.shadow.ShadowView;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound. unbind sets it to null, and a later unbind call detects
     * that and throws.
     */
    private WalletActivity target;

    /**
     * These are the four clickable views, held apart from the activity's fields so unbind can
     * detach their listeners after those fields are cleared.
     */
    private View ivWalletCancelView;
    private View tvWalletWithdrawView;
    private View tvWalletDetailView;
    private View ivWalletHeadView;

    /**
     * The search root is the window's decor view, so the content view must already be set before
     * this constructor is called.
     */
    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // The view is found as a plain View so the same object can be cast into ivWalletCancel and
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_wallet_cancel, "field 'ivWalletCancel' and method 'onViewClicked'");
        target.ivWalletCancel = Utils.castView(view, R.id.iv_wallet_cancel, "field 'ivWalletCancel'", ImageView.class);
        ivWalletCancelView = view;
        // All four listeners go to the one onViewClicked, which tells the source apart by the
        // view's id. The debouncing listener ignores a click that comes while an earlier click is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only get fields and no listener, so the activity reads or updates them but
        // cannot receive their clicks through this binding.
        target.rlWalletHead = Utils.findRequiredViewAsType(source, R.id.rl_wallet_head, "field 'rlWalletHead'", RelativeLayout.class);
        target.tvWalletNowCount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_now_count, "field 'tvWalletNowCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_wallet_withdraw, "field 'tvWalletWithdraw' and method 'onViewClicked'");
        target.tvWalletWithdraw = Utils.castView(view, R.id.tv_wallet_withdraw, "field 'tvWalletWithdraw'", TextView.class);
        tvWalletWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWalletSumCount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_sum_count, "field 'tvWalletSumCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_wallet_detail, "field 'tvWalletDetail' and method 'onViewClicked'");
        target.tvWalletDetail = Utils.castView(view, R.id.tv_wallet_detail, "field 'tvWalletDetail'", TextView.class);
        tvWalletDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.svWallet = Utils.findRequiredViewAsType(source, R.id.sv_wallet, "field 'svWallet'", ShadowView.class);
        // The avatar must be a CircleImageView in the layout, or castView throws. It also gets a
        // click listener, even though onViewClicked has no case for its id.
        view = Utils.findRequiredView(source, R.id.iv_wallet_head, "field 'ivWalletHead' and method 'onViewClicked'");
        target.ivWalletHead = Utils.castView(view, R.id.iv_wallet_head, "field 'ivWalletHead'", CircleImageView.class);
        ivWalletHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list is bound last. A lookup failure earlier in this constructor throws before this
        // field is assigned.
        target.rvWalletList = Utils.findRequiredViewAsType(source, R.id.rv_wallet_list, "field 'rvWalletList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken and then cleared before anything else, so a repeated call throws
        // IllegalStateException instead of touching the fields again.
        WalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWalletCancel = null;
        target.rlWalletHead = null;
        target.tvWalletNowCount = null;
        target.tvWalletWithdraw = null;
        target.tvWalletSumCount = null;
        target.tvWalletDetail = null;
        target.svWallet = null;
        target.ivWalletHead = null;
        target.rvWalletList = null;

        // Each listener is removed and its reference dropped, so the views no longer call back
        // into the activity.
        ivWalletCancelView.setOnClickListener(null);
        ivWalletCancelView = null;
        tvWalletWithdrawView.setOnClickListener(null);
        tvWalletWithdrawView = null;
        tvWalletDetailView.setOnClickListener(null);
        tvWalletDetailView = null;
        ivWalletHeadView.setOnClickListener(null);
        ivWalletHeadView = null;
    }
}
