/*
 * Searches videos by keyword for the current user, page by page, and delivers the whole VideoBean
 * to ISearchVideoView. The query carries the stored user id (or "0"), the UTF-8 encoded keyword,
 * an MD5 of the device id, and the caller's begin and num.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ISearchVideoView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchVideoPresent extends XPresenter<ISearchVideoView> {

    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    public void getVideoData(Context context, String skey, int begin, int num) {

        // unique is recomputed on every call from ToolsUtil.getUniUUID(), so each page of one
        // search sends the same value as long as that id does not change.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        String url = App.host + "Work/GetSearchVideoByKey?uidx=" + userId + "&skey=" + encode(skey) + "&unique=" + unique + "&begin=" + begin + "&num=" + num;
        // Logs the full request URL, including user id and keyword, under the tag
        // rvFollowVideoData.
        Log.e("rvFollowVideoData", "url = " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                if (mView != null)
                    mView.searchVideoResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
