/*
 * Binds each author to a row of the follow header list. The head photo URL and name go into the
 * row's views, and a marker view is shown only when the author's isV is non-zero. A tap on the row
 * is passed to the listener registered through setOnItemClickListener, together with the row's
 * position and author. The row count is read straight from the base adapter's mList.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class FollowHeadAdapter extends OmnipotentRVAdapter<AuthorBean.ResultBean> {

    private Context context;

    private OnRvItemClickListener mOnRvItemClickListener;

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnRvItemClickListener = onItemClickListener;
    }


    public FollowHeadAdapter(Context context, List<AuthorBean.ResultBean> list, int... layoutResIds) {
        super(context, list, layoutResIds);
        this.context = context;
    }


    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final AuthorBean.ResultBean item) {
        viewHolder.setImageUrl(R.id.item_follow_head, item.getHeadPhoto(), R.drawable.headimg_default)
                .setText(R.id.item_follow_name, item.getName());
        // isV 0 hides the marker and any other value shows it. Both branches set visibility
        // explicitly, so a recycled row never keeps the previous author's state.
        if (item.getIsV() == 0) {
            viewHolder.setVisible(R.id.item_follow_head_v, false);
        } else {
            viewHolder.setVisible(R.id.item_follow_head_v, true);
        }
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
