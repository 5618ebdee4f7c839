/*
 * Callbacks a detail screen implements to get results from DetailPresent. Video data, comments,
 * related videos, sources and danmu arrive as parsed beans; follow, unfollow, comment, danmu and
 * like actions return raw response text.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.CommentBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.bean.VideoSourceBean;
import com.tiange.tmvp.XBaseView;

public interface IDetailView extends XBaseView {
    void getVideoData(VideoBean videoBean);

    void getComment(CommentBean commentBean);

    void getRelationVideo(VideoBean videoBean);

    void getVideoSource(VideoSourceBean videoSourceBean);

    void followAuthor(String s);

    void addComment(String s);

    void cancleFollow(String s);

    void getDanmu(DanmuBean danmuBean);

    void deleteComment(String s);

    void addDanmu(String s);

    void updateGoodNum(String s);
}
