/*
 * Fetches the signed-in user's info and the wallet rules list over HTTP, then hands each parsed
 * bean to the attached IWalletView. Both calls are asynchronous through OkHttpClientManager.
 * Results reach the view only through the response callbacks, and failures are dropped.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.bean.WalletRulesBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IWalletView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class WalletPresent extends XPresenter<IWalletView> {

    public void getWallet(Context mContext) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        // The user id is read from SharedPreferencesUtil under the key "userId" and appended
        // without encoding as the userid query value after App.host.
        String url = App.host +"user/GetUserInfo?userid=" + userId;
        Log.e("WalletPresent", "getWallet: " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<LoginResultBean>() {
            // The empty onError means the view is never told that a request failed.
            @Override
            public void onError(IOException error) {

            }

            @Override
            public void onResponse(LoginResultBean loginBean) {
                // Delivery is skipped when mView is null.
                if (mView != null) {
                    mView.getWallet(loginBean);
                }

            }
        });

    }

    public void getWallentRules() {
        String url = App.host + "work/GetRulesList";
        OkHttpClientManager.get(url, new OKHttpCallback<WalletRulesBean>() {
            @Override
            public void onError(IOException error) {

            }
            @Override
            public void onResponse(WalletRulesBean walletRulesBean) {
                if (mView != null) {
                    mView.getWalletRules(walletRulesBean);
                }
            }
        });
    }
}
