/*
 * Connects WithdrawActivity's view fields to the views in its layout by id and routes clicks on
 * the back and confirm views to onViewClicked. The constructor looks up each view from a root
 * view, casts it and stores it on the activity. It also keeps the two clickable views so unbind
 * can later detach their listeners and clear every field.
 */
package com.norsanex.miaokanvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    private View ivWithdrawBackView;
    private View tvWithdrawConfirmView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_withdraw_back, "field 'ivWithdrawBack' and method 'onViewClicked'");
        target.ivWithdrawBack = Utils.castView(view, R.id.iv_withdraw_back, "field 'ivWithdrawBack'", ImageView.class);
        ivWithdrawBackView = view;
        // Filters rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'", EditText.class);
        target.tvWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tvWithdrawBalance'", TextView.class);
        target.etWithdrawAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_alipay_account, "field 'etWithdrawAlipayAccount'", EditText.class);
        target.etWithdrawAlipayName = Utils.findRequiredViewAsType(source, R.id.et_withdraw_alipay_name, "field 'etWithdrawAlipayName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm' and method 'onViewClicked'");
        target.tvWithdrawConfirm = Utils.castView(view, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm'", TextView.class);
        tvWithdrawConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWithdrawBack = null;
        target.etWithdrawAmount = null;
        target.tvWithdrawBalance = null;
        target.etWithdrawAlipayAccount = null;
        target.etWithdrawAlipayName = null;
        target.tvWithdrawConfirm = null;

        // Removing the listeners drops the views' references to the activity through the click
        // handlers.
        ivWithdrawBackView.setOnClickListener(null);
        ivWithdrawBackView = null;
        tvWithdrawConfirmView.setOnClickListener(null);
        tvWithdrawConfirmView = null;
    }
}
