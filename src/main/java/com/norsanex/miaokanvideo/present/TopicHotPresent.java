/*
 * Loads a paged list of topic data for the current user and passes only the result list of
 * BannerThemeBean to ITopicHotView. It is the only presenter in this package that reacts to a
 * network failure: it shows the connect-timeout toast and then calls the view's onError.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ITopicHotView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class TopicHotPresent extends XPresenter<ITopicHotView> {
    public void getTopicHotData(Context mContext, int begin, int num) {
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        String url = App.host + "work/GetHisVideoFeature?uidx=" + userId + "&begin=" + begin + "&num=" + num + "&unique=" + unique;
        Log.e("getTopicHotData", "url = " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<BannerThemeBean>() {
            @Override
            public void onResponse(BannerThemeBean response) {
                if (mView != null)
                    mView.getTopicHotData(response.getResult());
            }

            @Override
            public void onError(IOException e) {
                // The toast uses ToolsUtil.getContext() rather than a screen context, so it
                // appears for every IOException even when no view is attached; mView.onError
                // follows only if a view is present.
                ToolsUtil.showToast(ToolsUtil.getContext(), ToolsUtil.getContext().getString(R.string.connect_timeout));
                if (mView != null)
                    mView.onError();
            }
        });
    }

}
