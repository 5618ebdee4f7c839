package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.tiange.tmvp.XBaseView;

/**
 * Receives the whole AuthorBean, not just its result list.
 */
public interface ISearchAuthorView extends XBaseView {
    void searchAuthorResult(AuthorBean authorBean);
}
