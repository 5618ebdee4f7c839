package com.norsanex.miaokanvideo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tiange.tmvp.XBaseView;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

/**
 * Base of every screen: sets the layout named by @XInject, binds the views, then asks the subclass
 * for its presenter, attaches this screen to it and lets the subclass set up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    private XPresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XInject inject = getClass().getAnnotation(XInject.class);
        if (inject != null) {
            setContentView(inject.contentViewId());
        }
        unbinder = ButterKnife.bind(this);
        bindView(savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attach((XBaseView) this, this);
        }
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        unbinder.unbind();
    }

    public abstract XPresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    protected abstract void initViews(View v);
}
