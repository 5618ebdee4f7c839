/*
 * Issues follow, unfollow and per-author video-list requests for an IFollowDetail view. Each call
 * reads the stored userId, substitutes "0" when it is empty, and hands the server reply to the
 * attached view. Follow and unfollow post a form of userId and aid and pass the reply on as text,
 * while the video list is a GET whose parsed VideoBean result goes to the view. Nothing is kept
 * between calls, so the methods can be called in any order.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IFollowDetail;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FollowDetailPresent extends XPresenter<IFollowDetail> {
    public void followAuthor(Context mContext, int aid) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        // TextUtils.isEmpty is true for both null and "", so a missing stored userId is sent as
        // "0" and the request still goes out.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(aid));
        // The untyped callback delivers the reply as Object; String.valueOf turns it into text,
        // which is "null" if the reply itself is null.
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                // mView is checked on every callback in case it is null by the time the reply
                // arrives.
                if (mView != null) {
                    mView.followAuthor(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void cancelFollow(Context mContext, int aid) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        // Same userId and aid form as followAuthor; only the endpoint and the view method that
        // receives the reply differ.
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(aid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.cancleFollow(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void getFollowAuthorDetail(Context mContext, int begin, int aid) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        // Example: with no stored userId and begin 20, the query reads type=3&uidx=0&begin=20,
        // then num is Contact.LOAD_NUM, unique is ToolsUtil.stringToMD5 of ToolsUtil.getUniUUID(),
        // and aid comes last.
        String url = App.host + "Work/GetVideoStreamingByAid?type=3"
                + "&uidx=" + userId + "&begin=" + begin + "&num=" + Contact.LOAD_NUM + "&unique="
                + ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()) + "&aid=" + aid;
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {

            @Override
            public void onResponse(VideoBean response) {
                if (mView != null) {
                    mView.followAuthorDetailResult(response.getResult());
                }
            }

            @Override
            public void onError(IOException e) {
                // Only this request tells the view about a failure; the follow and unfollow calls
                // leave onError empty.
                if (mView != null) {
                    mView.onError();
                }
            }
        });
    }
}
