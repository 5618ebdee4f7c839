/*
 * Callbacks that deliver the hot topic list as BannerThemeBean entries, or a bare error signal.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface ITopicHotView extends XBaseView {
    void getTopicHotData(List<BannerThemeBean.ResultBean> hotList);
    void onError();
}
