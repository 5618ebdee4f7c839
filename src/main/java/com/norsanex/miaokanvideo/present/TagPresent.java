/*
 * Lists tags page by page and submits the tags the user picked. getTagResult forwards the parsed
 * TagBean to ITagView, while addTagData posts the selection as form fields and hands the raw reply
 * to the view as text.
 */
package com.norsanex.miaokanvideo.present;

import android.content.Context;
import android.text.TextUtils;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.TagBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ITagView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TagPresent extends XPresenter<ITagView> {

    /**
     * context is not used, and the request sends only begin and num, with no user id.
     */
    public void getTagResult(Context context, int begin, int num) {
        String url = App.host + "work/GetPushLabel?begin=" + begin + "&num=" + num;

        OkHttpClientManager.get(url, new OKHttpCallback<TagBean>() {
            @Override
            public void onResponse(TagBean response) {
                if (mView != null)
                    mView.getTagResult(response);
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * ids is posted as one string, exactly as the caller built it, next to the user id (or "0")
     * under the lowercase key userid, so its format must match what the server expects.
     */
    public void addTagData(Context context, String ids) {

        String userid = SharedPreferencesUtil.getInstance(context).getString("userId");
        if (TextUtils.isEmpty(userid)) userid = "0";
        String url = App.host + "work/ChoicePushLabel";
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("ids", ids);
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                if (mView != null)
                    mView.addTagData(String.valueOf(response));
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
