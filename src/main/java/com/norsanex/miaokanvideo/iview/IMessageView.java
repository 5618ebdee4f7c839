/*
 * Single callback that delivers the result list of a MessageBean response.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.MessageBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface IMessageView extends XBaseView {
    void messageResult(List<MessageBean.ResultBean> results);
}
