/*
 * Reports a tapped list row: its view, its position and the item bound to it.
 */
package com.norsanex.miaokanvideo.common;

import android.view.View;

public interface OnRvItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
