/*
 * Binds system messages to rows. Every row gets the same fixed icon and title string, plus the
 * item's content and creation time. A tap on the row goes to an OnRvItemClickListener with the
 * view, position and item.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.MessageBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class MessageAdapter extends OmnipotentRVAdapter<MessageBean.ResultBean> {
    private Context context;
    private OnRvItemClickListener onRvItemClickListener;

    public MessageAdapter(Context context, List<MessageBean.ResultBean> lists, int... layoutId) {
        super(context, lists, layoutId);
        this.context = context;
    }

    public void setOnItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder holder, final int position, final MessageBean.ResultBean item) {
        holder.setImageResource(R.id.iv_item_message_head,R.drawable.message_head_icon);
        holder.setText(R.id.tv_item_message_title, mContext.getString(R.string.message_adapter_text_setting_message));
        // A full-stop character is appended to every message's content.
        holder.setText(R.id.tv_item_message_content,item.getContent()+"。");
        holder.setText(R.id.tv_item_message_time,item.getCreateTime());

        // Replaced on each bind. The position and item are those of that bind, and nothing happens
        // when no listener is set.
        holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.onItemClick(holder.getItemView(), position, item);
                }
            }
        });

            holder.setOnClickListener(R.id.rl_item_message,new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(item.getImgurl())){
                    }
                }
            });

    }
}
