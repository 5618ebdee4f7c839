/*
 * Loads one page of the user's feedback list for an IIssueView, using the stored userId or "0" and
 * Contact.LOAD_NUM as the page size. Only the list part of the reply is passed to the view.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.IssueBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IIssueView;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class IssuePresent extends XPresenter<IIssueView> {
    public void getIssue(Context context, int begin) {
        String uidx = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        // begin is passed through unchanged, so paging is driven entirely by the caller.
        String url = App.host + "User/GetFeedBackList?userId=" + uidx + "&begin=" + begin + "&num=" + Contact.LOAD_NUM;
        OkHttpClientManager.get(url, new OKHttpCallback<IssueBean>() {
            @Override
            public void onResponse(IssueBean response) {
                if (mView != null) {
                    // Only response.getResult() is handed on; the rest of the IssueBean stays
                    // here.
                    mView.issueResult(response.getResult());
                }
            }

            // Failures are not reported, so the view gets no callback when the request fails.
            @Override
            public void onError(IOException e) {

            }
        });
    }
}
