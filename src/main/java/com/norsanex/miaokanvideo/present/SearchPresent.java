/*
 * Loads the hot search terms with one GET and forwards only the result list of SearchHotBean to
 * ISearchView; failures produce no callback.
 */
package com.norsanex.miaokanvideo.present;

import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.SearchHotBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.iview.ISearchView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;

public class SearchPresent extends XPresenter<ISearchView> {

    public void getHotdata() {
        // channel is fixed at 0, and no user or paging values are sent.
        String url = App.host + "Work/SelectPushSearchName?channel=0";
        OkHttpClientManager.get(url, new OKHttpCallback<SearchHotBean>() {
            @Override
            public void onResponse(SearchHotBean response) {
                if (mView != null)
                    mView.searchHotResult(response.getResult());
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }
}
