/*
 * Drives a follow screen through IFollowView: a paged list of followed authors, a paged video
 * stream, like updates, and follow or unfollow requests. Every method reads the stored userId,
 * uses "0" when it is empty, builds one request, and forwards the parsed or stringified reply to
 * mView if it is set. The two paged loads add a version parameter only when ToolsUtil.isChinese
 * returns false. No state is kept here, so calls are independent and may overlap.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IFollowView;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FollowPresent extends XPresenter<IFollowView> {
    public void getFollowHead(Context context, int begin) {
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        // The version name is read on every call but used only in the non-Chinese branch.
        String version = CommonUtil.getVersionName(context);
        String url;
        // Example: userId "42", begin 0 and isChinese false give
        // Work/GetFollowList?userId=42&begin=0&num= followed by Contact.LOAD_NUM and &version=
        // with the version name; with isChinese true the &version part is left off.
        if (ToolsUtil.isChinese(context)) {
            url = App.host + "Work/GetFollowList?userId=" + userId + "&begin=" + begin + "&num=" + Contact.LOAD_NUM;
        } else {
            url = App.host + "Work/GetFollowList?userId=" + userId + "&begin=" + begin + "&num=" + Contact.LOAD_NUM + "&version=" + version;
        }
        OkHttpClientManager.get(url, new OKHttpCallback<AuthorBean>() {
            @Override
            public void onResponse(AuthorBean response) {
                if (mView != null) {
                    // Only the result part of the AuthorBean reaches the view.
                    mView.followHeadResult(response.getResult());
                }
            }
            @Override
            public void onError(IOException e) {}
        });
    }

    /**
     * Unlike getFollowHead, the page size comes from the caller's num rather than
     * Contact.LOAD_NUM.
     */
    public void getFollowVideo(Context context, int begin, int num) {
        // unique is computed once per call and sent as the unique query parameter.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String version = CommonUtil.getVersionName(context);
        String url;
        if (ToolsUtil.isChinese(context)) {
            // The two branches build the same type=1 stream query and differ only by the trailing
            // &version parameter.
            url = App.host + "Work/GetVideoStreaming?type=1" + "&uidx=" + userId + "&begin=" + begin + "&num=" + num + "&unique=" + unique;
        } else {
            url = App.host + "Work/GetVideoStreaming?type=1" + "&uidx=" + userId + "&begin=" + begin + "&num=" + num + "&unique=" + unique + "&version=" + version;
        }
        Log.e("getFollowVideo", "url = " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                if (mView != null) {
                    mView.followVideoResult(response.getResult());
                }
            }

            @Override
            public void onError(IOException e) {
                // The toast uses ToolsUtil.getContext() rather than the context argument; after
                // it, the view is told through onError if it is attached.
                ToolsUtil.showToast(ToolsUtil.getContext(),ToolsUtil.getContext().getString(R.string.connect_timeout));
                if (mView != null)
                    mView.onError();
            }
        });
    }

    /**
     * resultBean is handed back with the reply, so the view receives the same item the request was
     * made for; opr is sent unchanged.
     */
    public void updateGoodNum(Context context, VideoBean.ResultBean resultBean, int opr) {
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "Work/UpdateGoodNum";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Only the vid is read from resultBean, but the whole bean is captured by the callback,
        // which the language allows because it is never reassigned.
        map.put("vid", String.valueOf(resultBean.getVid()));
        map.put("unique", unique);
        map.put("opr", String.valueOf(opr));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.updateGoodNum(String.valueOf(response), resultBean);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * addFollow and followCancel post the same userId and aid form to AddFollow and CancleFollow
     * and report through followAuthor and followCancel respectively.
     */
    public void addFollow(Context context, int aid) {
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(aid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.followAuthor(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    public void followCancel(Context context, int aid) {
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(aid));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null) {
                    mView.followCancel(String.valueOf(response));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
