/*
 * Callbacks for a followed author's detail screen: the video list, the raw follow and unfollow
 * responses, and a bare error signal.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.VideoBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface IFollowDetail extends XBaseView {
    void followAuthorDetailResult(List<VideoBean.ResultBean> list);

    void followAuthor(String back);

    void cancleFollow(String back);

    void onError();
}
