/*
 * Shows recommended authors with photo, name, description, marker and a follow button whose look
 * depends on isFollow. A row tap goes to the listener set by setmOnItemClickListener. A
 * follow-button tap first marks "follow_refesh" true in SharedPreferencesUtil, then hands the
 * author to the FollowClickListener. After one follow tap is forwarded, the adapter-wide
 * isAddFollow flag blocks further taps until setEditFollow(true). The list-operation overrides
 * only call the base adapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class FollowRecommendAdapter extends OmnipotentRVAdapter<AuthorBean.ResultBean> {

    private OnRvItemClickListener onRvItemClickListener;
    /**
     * Shared by all rows: a forwarded follow tap sets it to false, and only setEditFollow sets it
     * again.
     */
    private boolean isAddFollow = true;

    public FollowRecommendAdapter(Context context, List<AuthorBean.ResultBean> list, int... layoutResIds) {
        super(context, list, layoutResIds);
    }

    @Override
    public void refresh(List<AuthorBean.ResultBean> list) {
        super.refresh(list);
    }

    @Override
    public boolean addAll(List<AuthorBean.ResultBean> list) {
        return super.addAll(list);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public boolean remove(AuthorBean.ResultBean data) {
        return super.remove(data);
    }

    /**
     * Passing true lets the next follow tap through. notifyDataSetChanged also rebinds every row,
     * so changed isFollow values are redrawn.
     */
    public void setEditFollow(boolean isFollow) {
        isAddFollow = isFollow;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final AuthorBean.ResultBean item) {
        viewHolder.setCircleImageUrl(R.id.item_follow_recommend_head, item.getHeadPhoto(), R.drawable.headimg_default)
                .setText(R.id.item_follow_recommend_title, item.getName())
                .setText(R.id.item_follow_recommend_content, item.getDescription());

        TextView follow = (TextView) viewHolder.getView(R.id.item_follow_recommend_isfollow);

        // isFollow 0 gives the not-followed background with black text; any other value gives the
        // followed background with grey text.
        if (item.getIsFollow() == 0) {
            follow.setBackgroundResource(R.drawable.shape_tv_follow_no_bg);
            follow.setText(mContext.getString(R.string.follow_tv_follow_no_text));
            follow.setTextColor(Color.parseColor("#000000"));
        } else {
            follow.setBackgroundResource(R.drawable.shape_tv_follow_bg);
            follow.setText(mContext.getString(R.string.follow_tv_follow_text));
            follow.setTextColor(Color.parseColor("#aaaaaa"));
        }

        if (item.getIsV() == 0) {
            viewHolder.setVisible(R.id.item_follow_recommend_head_v, false);
        } else {
            viewHolder.setVisible(R.id.item_follow_recommend_head_v, true);
        }

        // Unlike the follow button, the row tap passes v, the clicked view, and is not gated by
        // isAddFollow.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.onItemClick(v, position, item);
                }
            }
        });

        viewHolder.setOnClickListener(R.id.item_follow_recommend_isfollow, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flag is written before the listener and gate checks, so it is set even when
                // the tap is not forwarded.
                SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_refesh", true);
                if (followClickListener != null) {
                    if (isAddFollow) {
                        isAddFollow = false;
                        followClickListener.onClick(item);
                    }
                }
            }
        });
    }


    public void setmOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.onRvItemClickListener = onItemClickListener;
    }

    public interface FollowClickListener {
        void onClick(AuthorBean.ResultBean item);
    }

    private FollowClickListener followClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }
}
