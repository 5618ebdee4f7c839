/*
 * Stand-in for the tmvp library (com.tiange.tmvp): a presenter holding its view and context while
 * the screen lives. The app's presenters read mView (null once detached) and mContext.
 */
package com.tiange.tmvp;

import android.content.Context;

public class XPresenter<V extends XBaseView> {
    protected V mView;
    protected Context mContext;

    public void attach(V view, Context context) {
        mView = view;
        mContext = context;
    }

    public void detach() {
        mView = null;
    }
}
