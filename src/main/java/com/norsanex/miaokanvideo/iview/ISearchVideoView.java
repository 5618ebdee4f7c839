package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.VideoBean;
import com.tiange.tmvp.XBaseView;

/**
 * Receives the whole VideoBean, despite the list-style parameter name.
 */
public interface ISearchVideoView extends XBaseView {
    void searchVideoResult(VideoBean resultBeanList);
}
