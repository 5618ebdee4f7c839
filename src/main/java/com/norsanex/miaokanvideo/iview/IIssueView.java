/*
 * Single callback that delivers the result list from an IssueBean response.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.IssueBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface IIssueView extends XBaseView {
    void issueResult(List<IssueBean.ResultBean> resultBeanList);
}
