/*
 * Loads the comment list tied to the stored user and hands only the result list, not the whole
 * bean, to IMessageCommentView.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.MessageCommentBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IMessageCommentView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class MessageCommentPresent extends XPresenter<IMessageCommentView> {

    /**
     * cid and num are sent unchanged, and a missing or empty userId is replaced by "0" before the
     * query is built.
     */
    public void getMessageComment(Context context, int cid, int num) {
        String userid = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userid)) userid = "0";
        String url = App.host + "Work/SelectVideoCommentListByUserId?cid=" + cid + "&userId=" + userid + "&num=" + num;
        Log.d("getMessageComment", "getMessageComment: " + url);
        OkHttpClientManager.get(url, new OKHttpCallback<MessageCommentBean>() {
            @Override
            public void onResponse(MessageCommentBean response) {
                // Only response.getResult() is forwarded, so the view never sees the other fields
                // of MessageCommentBean.
                if (mView != null)
                    mView.messageCommentResult(response.getResult());
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

}
