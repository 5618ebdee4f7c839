/*
 * Fetches the user's liked videos page by page and asks the server to remove one liked video or
 * all of them, each as one asynchronous request through OkHttpClientManager. Every call reads the
 * stored userId from SharedPreferencesUtil and uses "0" when it is missing or empty. Only the list
 * request reports back to ILikeView; the two delete calls just log the server reply.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ILikeView;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LikePresent extends XPresenter<ILikeView> {
    /**
     * begin is sent unchanged as the offset, while the page size is always Contact.VIDEO_LOAD_NUM
     * rather than a caller value.
     */
    public void getLikeVideo(Context context, int begin) {
        // unique is the MD5 of ToolsUtil.getUniUUID(), recomputed on every call.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        String url = App.host + "Work/GetVideoStreaming?type=2&uidx=" + userId + "&begin=" + begin + "&num=" + Contact.VIDEO_LOAD_NUM + "&unique=" + unique;
        Log.d("getLikeVideo: ", "getLikeVideo: " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                // The response reaches the view only while mView is non-null; otherwise it is
                // dropped.
                if (mView != null)
                    mView.likeVideoResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * vids is one int posted as a form field next to userId, and the reply is only logged, so the
     * view is never told the outcome.
     */
    public void deleteVideo(Context context, int vids) {

        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        String url = App.host + "Work/DeletePraiseVideoByVids";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("vids", String.valueOf(vids));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                Log.e("deleteVideo", "response=" + response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Only userId is posted, so the request covers every liked video of that user, or of id "0"
     * when none is stored.
     */
    public void deleteAllVideo(Context context) {

        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        String url = App.host + "Work/DeleteAllPraiseVideo";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                Log.e("deleteAllVideo", "response=" + response);
            }

            @Override
            public void onError(IOException e) {
            }
        });
    }

}
