/*
 * Single callback that gets a video search response as a whole VideoBean.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.VideoBean;
import com.tiange.tmvp.XBaseView;

public interface ISearchVideoView extends XBaseView {
    void searchVideoResult(VideoBean videoBean);
}
