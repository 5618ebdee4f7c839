/*
 * Single callback that delivers the hot-search entries from a SearchHotBean response.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.SearchHotBean;
import com.tiange.tmvp.XBaseView;

import java.util.List;

public interface ISearchView extends XBaseView {
    void searchHotResult(List<SearchHotBean.ResultBean> resultBeanList);
}
