/*
 * Searches authors by keyword page by page and returns the parsed AuthorBean to ISearchAuthorView.
 * The keyword is URL-encoded, the user id comes from preferences with "0" as the fallback, and
 * network errors produce no callback.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ISearchAuthorView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchAuthorPresent extends XPresenter<ISearchAuthorView> {

    /**
     * A null skey is appended as the text "null", because this returns null for null input.
     */
    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void getAuthorData(Context context, String skey, int begin, int num) {

        ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userId)) userId = "0";
        // begin and num go out unchanged, so the caller controls paging; unlike the video search,
        // no unique value is sent.
        String url = App.host + "work/GetAuthorSearchByKey?uidx=" + userId + "&skey=" + encode(skey) + "&begin=" + begin + "&num=" + num;
        OkHttpClientManager.get(url, new OKHttpCallback<AuthorBean>() {
            @Override
            public void onResponse(AuthorBean response) {

                if (mView != null)
                    mView.searchAuthorResult(response);

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
