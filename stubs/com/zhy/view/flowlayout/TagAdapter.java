// Stand-in for the FlowLayout library (com.zhy.view.flowlayout). Here it feeds the tag picker: it
// holds the tag list and the subclass builds each tag's view.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /**
     * The library's TagAdapter also takes an array and offers setSelectedList; this stub has
     * neither.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
