/*
 * Single callback that delivers the result list of a MessageCommentBean response.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.MessageCommentBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface IMessageCommentView extends XBaseView {
    void messageCommentResult(List<MessageCommentBean.ResultBean> results);
}
