/*
 * Callbacks the home screen implements. The home video list, answer status, banners and danmu
 * arrive as parsed beans, topic banners as a list, and danmu posts and like updates as raw text.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.BannerBean;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.tiange.tmvp.XBaseView;

import java.io.IOException;
import java.util.List;

/**
 * Home screen callbacks. Only onError carries failure details, as the failed request's URL plus the
 * IOException.
 */
public interface IHomeView extends XBaseView {
    void homeVideoResult(VideoBean videoBean);

    void getAnswer(IsAnswerBean answerBean);

    void bannerResult(BannerBean bannerBean);

    void onError(String url, IOException e);

    void getDanmu(DanmuBean danmuBean);

    void addDanmu(String s);

    void updateGoodNum(String s);

    void getTopicBannerData(List<BannerThemeBean.ResultBean> topicList);
}
