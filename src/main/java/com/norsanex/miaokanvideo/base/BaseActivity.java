/*
 * Ties each screen's lifetime to shared registries. onCreate pushes the screen onto the activity
 * stack and registers it for network events before building the view. onDestroy undoes both,
 * detaches the presenter and releases the view bindings. Subclasses override the empty network
 * callbacks to react to connectivity changes.
 */
package com.norsanex.miaokanvideo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.broadcast.NetStateChangeReceiver;
import com.norsanex.miaokanvideo.observer.NetStateChangeObserver;
import com.norsanex.miaokanvideo.utils.ActivityManagerUtil;
import com.tiange.tmvp.XBaseView;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

/**
 * Base of every screen: sets the layout named by @XInject, binds the views, then asks the subclass
 * for its presenter, attaches this screen to it and lets the subclass set up its views. Each screen
 * hears of network changes while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetStateChangeObserver {
    protected final String TAG = getClass().getSimpleName();
    private XPresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getActivityManager().pushActivity(this);
        NetStateChangeReceiver.registerObserver(this);
        XInject inject = getClass().getAnnotation(XInject.class);
        if (inject != null) {
            setContentView(inject.contentViewId());
        }
        // Binding runs after setContentView, so the annotated views must be in the layout named by
        // @XInject.
        unbinder = ButterKnife.bind(this);
        bindView(savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            // The cast requires every subclass that returns a presenter to implement XBaseView;
            // otherwise it throws ClassCastException.
            presenter.attach((XBaseView) this, this);
        }
        // Runs last, so subclasses can use the bound views and the attached presenter here.
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtil.getActivityManager().popActivity(this);
        NetStateChangeReceiver.unregisterObserver(this);
        // Screens whose getPresenter returned null skip the detach.
        if (presenter != null) {
            presenter.detach();
        }
        unbinder.unbind();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
    }

    @Override
    public void onNetDisconnected() {
    }

    public abstract XPresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    protected abstract void initViews(View v);
}
