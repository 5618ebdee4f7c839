package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.tiange.tmvp.XBaseView;

/**
 * Receives the whole AuthorBean, despite the list-style parameter name.
 */
public interface ISearchAuthorView extends XBaseView {
    void searchAuthorResult(AuthorBean resultBeanList);
}
