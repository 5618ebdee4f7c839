/*
 * Callbacks that get the parsed tag data and the raw response to adding tags.
 */
package com.norsanex.miaokanvideo.iview;

import com.norsanex.miaokanvideo.bean.TagBean;
import com.tiange.tmvp.XBaseView;

public interface ITagView extends XBaseView {
    void getTagResult(TagBean tagBean);

    void addTagData(String s);
}
