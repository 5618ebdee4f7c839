/*
 * Lists the available play sources. Each row shows a logo resource, a source name and a label
 * chosen by isFree: the free text in dark grey when isFree is 0, otherwise the paid text in
 * yellow. Taps go through a NoDoubleClickListener to an optional OnRvItemClickListener, which
 * receives the row's item view, its position and the item. addAll and refresh only delegate to
 * OmnipotentRVAdapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoPlaySourceBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class VideoSourceAdapter extends OmnipotentRVAdapter<VideoPlaySourceBean> {
    private OnRvItemClickListener mOnRvItemClickListener;

    public void setmOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        mOnRvItemClickListener = onRvItemClickListener;
    }


    public VideoSourceAdapter(Context context, List<VideoPlaySourceBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public boolean addAll(List<VideoPlaySourceBean> list) {
        return super.addAll(list);
    }

    @Override
    public void refresh(List<VideoPlaySourceBean> list) {
        super.refresh(list);
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final VideoPlaySourceBean item) {
        viewHolder.setImageResource(R.id.iv_source_logo, item.getLogoResId());
        viewHolder.setText(R.id.tv_source_name, item.getSourceName());
        // Only 0 selects the free label. Any other value, such as 1, selects the paid label.
        if (item.getIsFree() == 0) {
            viewHolder.setText(R.id.tv_source_type, mContext.getString(R.string.video_source_upgrade_free_text));
            viewHolder.setTextColor(R.id.tv_source_type, Color.parseColor("#434343"));
        } else {
            viewHolder.setText(R.id.tv_source_type, mContext.getString(R.string.video_source_upgrade_pay_text));
            viewHolder.setTextColor(R.id.tv_source_type, Color.parseColor("#f3b700"));
        }

        // A new listener is set on the holder's item view at each bind, replacing the one from the
        // row's earlier bind, so taps always report the latest position and item.
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The listener is read when the tap happens, so setting it later still takes
                // effect, and while it is null taps are ignored.
                if (mOnRvItemClickListener != null) {

                    mOnRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });
    }
}
