/*
 * Callbacks for the follow screen: author and video lists, the raw follow, unfollow and like
 * responses, and a bare error signal. updateGoodNum also passes back the video it concerns.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface IFollowView extends XBaseView {
    void followHeadResult(List<AuthorBean.ResultBean> list);

    void followVideoResult(List<VideoBean.ResultBean> list);

    void onError();

    void updateGoodNum(String s, VideoBean.ResultBean resultBean);

    void followAuthor(String back);

    void followCancel(String back);
}
