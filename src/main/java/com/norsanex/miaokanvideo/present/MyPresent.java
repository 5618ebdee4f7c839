/*
 * Backs the profile screen with two independent GET requests: the stored user's info, parsed as
 * LoginResultBean, and the getisshowmodule result, parsed as IsAnswerBean. Each result goes
 * straight to IMyView when a view is attached.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IMyView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class MyPresent extends XPresenter<IMyView> {

    public void getUserInfo(Context mContext) {
        // No "0" default is applied here, so an absent userId is appended as whatever getString
        // returns.
        String url = App.host + "user/GetUserInfo?userid=" + SharedPreferencesUtil.getInstance(mContext).getString("userId");
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean response) {
                if (mView != null)
                    mView.getUserInfo(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Takes no user parameters, and the view receives the bean exactly as parsed.
     */
    public void getAnswer() {
        String url = App.host + "work/getisshowmodule";
        OkHttpClientManager.get(url, new OKHttpCallback<IsAnswerBean>() {
            @Override
            public void onResponse(IsAnswerBean response) {
                if (mView != null)
                    mView.getAnswer(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
