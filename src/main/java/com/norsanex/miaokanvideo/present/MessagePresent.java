/*
 * Fetches the system message list with a parameterless GET and, when a view is attached, forwards
 * only the bean's result to IMessageView; network errors produce no callback.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.MessageBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.IMessageView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class MessagePresent extends XPresenter<IMessageView> {

    /**
     * No user id and no paging values are sent with this request.
     */
    public void getMessage() {
        String url = App.host + "Work/GetSysMessages";
        OkHttpClientManager.get(url, new OKHttpCallback<MessageBean>() {
            @Override
            public void onResponse(MessageBean response) {
                if (mView != null)
                    mView.messageResult(response.getResult());
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
