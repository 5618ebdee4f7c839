/*
 * Binds one video in an author's horizontal list. Its Base64-encoded cover field is decoded to a
 * URL and loaded, its ms value becomes a duration label through ToolsUtil.getDuration, and its
 * description becomes the title. A tap is forwarded to the listener set through
 * setOnItemClickListener, along with the position and the video.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class FollowNoVideoImageAdapter extends OmnipotentRVAdapter<VideoBean.ResultBean> {

    private OnRvItemClickListener onRvItemClickListener;

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.onRvItemClickListener = onItemClickListener;
    }

    public FollowNoVideoImageAdapter(Context context, List<VideoBean.ResultBean> list, int... layoutResIds) {
        super(context, list, layoutResIds);
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final VideoBean.ResultBean item) {

        // Both getBytes and new String use the platform default charset. The drawable banner is
        // passed as the image's default.
        String videoPicUrl = new String(Base64.decode(item.getVideoPicUrl().getBytes(), Base64.DEFAULT));
        String duration = ToolsUtil.getDuration(item.getMs());

        viewHolder.setText(R.id.item_follow_no_video_content_time, duration);
        viewHolder.setImageUrl(R.id.item_follow_no_video_content_head, videoPicUrl, R.drawable.banner);
        viewHolder.setText(R.id.item_follow_no_video_content_title, item.getDescriptions());

        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a listener a tap does nothing; the item view itself is passed, not v.
                if (onRvItemClickListener != null)
                    onRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
