/*
 * Binds comment notifications. Each row shows the commenter's avatar and nickname, the URL-decoded
 * comment and the comment it answers, and the video's cover, title and date. A tap on the row goes
 * to an OnRvItemClickListener, while a tap on rl_item_message_comment fetches the full video by
 * its id through OkHttpClientManager. On a successful reply, the first video is stored in the
 * CacheUtil singleton and VideoDetailActivity is started, so the video reaches that screen through
 * CacheUtil rather than the Intent.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.MessageCommentBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MessageCommentAdapter extends OmnipotentRVAdapter<MessageCommentBean.ResultBean> {
    private Context context;
    private OnRvItemClickListener onRvItemClickListener;

    public MessageCommentAdapter(Context context, List<MessageCommentBean.ResultBean> list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    public void setOnItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }


    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final MessageCommentBean.ResultBean item) {
        // Both start null so that a failed decode leaves the text unset. If the first decode
        // throws, both stay null; if only the second throws, comment keeps its decoded value.
        String comment = null;
        String bcomment = null;
        try {
            // URLDecoder turns + into a space and %XX escapes into UTF-8 bytes. A malformed escape
            // throws IllegalArgumentException, which is caught below.
            comment = URLDecoder.decode(item.getComment(),"UTF-8");
            bcomment =  URLDecoder.decode(item.getBcomment(),"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The avatar URL is Base64 text and is decoded, while the video cover URL in the next call
        // is used as stored.
        String authorHeadPhoto = new String(Base64.decode(item.getHeadphoto().getBytes(),Base64.DEFAULT));
        viewHolder.setCircleImageUrl(R.id.iv_item_message_comment_head,authorHeadPhoto, R.drawable.headimg_default)
                .setRoundImageUrl(R.id.tv_item_message_comment_videoimg,item.getVideoPicUrl(), R.mipmap.search_video_img)
                .setText(R.id.tv_item_message_comment_title,item.getNickname()+":")
        .setText(R.id.tv_item_message_comment_content,comment)
        .setText(R.id.tv_item_message_comment_contentuser,bcomment)
        .setText(R.id.tv_item_message_comment_video_title,item.getDescriptions())
        .setText(R.id.tv_item_message_comment_time,item.getCdate());

        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });

        viewHolder.setOnClickListener(R.id.rl_item_message_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoData(item.getVid());
            }
        });

    }

    private void getVideoData(int id) {
        // The unique parameter is the MD5 of the device identifier from ToolsUtil.getUniUUID.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        // A user with no stored id is sent as 0.
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId", "0");
        String url = App.host + "Work/GetVideoInfoById?vid=" + id + "&userid=" + userId + "&unique=" + unique;
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onError(IOException e) {
                // A network failure shows the timeout toast and opens nothing.
                ToolsUtil.showToast(mContext, mContext.getString(R.string.connect_timeout));
            }

            @Override
            public void onResponse(VideoBean response) {
                // Only the exact error code "00000:ok" with a video in the result counts as
                // success; anything else shows a toast.
                if (response.getErrorcode().equals("00000:ok") && response.getResult().size() > 0) {
                    VideoBean.ResultBean itemData = response.getResult().get(0);
                    if (itemData != null) {
                        Intent intentDetail = new Intent(mContext, VideoDetailActivity.class);
                        // The video is placed in CacheUtil before the activity starts, because the
                        // Intent carries no extras.
                        CacheUtil.instace().setVideoBean(itemData);
                        context.startActivity(intentDetail);
                    }

                } else {
                    ToolsUtil.showToast(mContext, mContext. getString(R.string.item_message_comment_text_comment_toast));
                }
            }
        });
    }
}
