/*
 * Binds related videos to rows, each with a Base64-decoded cover loaded by Glide, the description,
 * the duration and the play count.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class RelatedAdapter extends OmnipotentRVAdapter<VideoBean.ResultBean> {

    private Context context;

    public RelatedAdapter(Context context, List list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    protected void onBindData(OmnipotentRVHolder viewHolder, int position, VideoBean.ResultBean item) {
        // This decode takes the Base64 string directly, not its bytes; the result is read back as
        // the image URL.
        String videoPicUrl  = new String(Base64.decode(item.getVideoPicUrl(),Base64.DEFAULT));
        ImageView iv_related_pic = (ImageView) viewHolder.getView(R.id.iv_related_pic);
        // The banner drawable shows while the image loads.
        Glide.with(context).load(videoPicUrl).placeholder(R.drawable.banner).into(iv_related_pic);
        viewHolder.setText(R.id.tv_related_desc,item.getDescriptions());
        viewHolder.setText(R.id.tv_related_video_time, ToolsUtil.getDuration(item.getMs()));
        // The play count is the raw number followed by the play label.
        viewHolder.setText(R.id.tv_related_play_num,item.getPlayNum()+ context.getString(R.string.video_detail_text_video_play));
    }
}
