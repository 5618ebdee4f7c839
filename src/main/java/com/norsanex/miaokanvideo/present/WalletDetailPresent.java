/*
 * Fetches one page of wallet detail entries for the stored user, or for id "0" when none is saved,
 * and hands the parsed WalletDetailBean to IWalletDetailView.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.WalletDetailBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IWalletDetailView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class WalletDetailPresent extends XPresenter<IWalletDetailView> {
    public void getWalletDetail(Context context, int begin, int num) {
        String userid = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userid)) userid = "0";
        // begin and num are sent unchanged, and the full URL, including the user id, is written to
        // the error log before the request goes out.
        String url = App.host + "work/GetWalletDetail?uidx=" + userid + "&begin=" + begin + "&num=" + num;
        Log.e("WalletDetailPresent", "getWalletDetail: " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<WalletDetailBean>() {
            @Override
            public void onResponse(WalletDetailBean response) {
                if (mView != null)
                    mView.getWalletDetail(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

}
