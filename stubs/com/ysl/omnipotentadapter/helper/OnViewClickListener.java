// Stand-in for the omnipotentadapter library (com.ysl.omnipotentadapter). Here it is the row click
// listener an OmnipotentRVAdapter reports taps to, as used by the related-videos list.
package com.ysl.omnipotentadapter.helper;

import android.view.View;

/**
 * Receives a tapped row's view, its position and its item.
 */
public interface OnViewClickListener<T> {

    void onItemClick(View v, int position, T data);
}
