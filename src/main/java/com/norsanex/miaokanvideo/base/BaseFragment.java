/*
 * Runs the fragment's setup each time its view is created and undoes it in onDestroyView, so the
 * presenter and the bindings live with the view rather than with the fragment. mContext is
 * captured in onAttach and passed on to the presenter.
 */
package com.norsanex.miaokanvideo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tiange.tmvp.XBaseView;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

/**
 * Base of the tabs and result pages: inflates the layout named by @XInject, binds the views, then
 * asks the subclass for its presenter, attaches this fragment to it and lets the subclass set up
 * its views.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private XPresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass must carry @XInject: the annotation is read without a null check, so a
        // missing one throws here.
        View view = inflater.inflate(getClass().getAnnotation(XInject.class).contentViewId(), container, false);
        // Binds against the inflated view, which is not yet attached to the container because
        // attachToRoot is false.
        unbinder = ButterKnife.bind(this, view);
        bindView(savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            // mContext is already set here because onAttach runs before onCreateView.
            presenter.attach((XBaseView) this, mContext);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
        unbinder.unbind();
    }

    /** Hands a search page the keyword to search for; pages that search override it. */
    public void setKeyword(String keyword) {
    }

    public abstract XPresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    protected abstract void initViews(View view);
}
