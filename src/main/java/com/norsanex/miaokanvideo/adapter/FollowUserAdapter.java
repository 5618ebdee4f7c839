/*
 * Lists authors with photo, name, description, marker and a follow button. In search mode it
 * highlights the keyword in name and description through ToolsUtil.matcherSearchTitle, and
 * setSearchKeyword switches the mode and redraws. Both the row tap and the follow-button tap set
 * "follow_refesh" true in SharedPreferencesUtil, the row tap only when a row listener is set. The
 * follow button passes the author to the FollowCancelListener once; after that, mIsFollow blocks
 * taps on every row until setEditFollow(true). The list-operation overrides pass straight to the
 * base adapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class FollowUserAdapter extends OmnipotentRVAdapter<AuthorBean.ResultBean> {

    private OnRvItemClickListener mOnRvItemClickListener;

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnRvItemClickListener = onItemClickListener;
    }

    /**
     * Adapter-wide gate for the follow button: true lets one tap through, and that tap sets it to
     * false.
     */
    private boolean mIsFollow = true;
    /**
     * When true, onBindData builds highlighted text from keyword instead of setting the plain name
     * and description.
     */
    private boolean isSearch = false;
    private String keyword;

    /**
     * Both values are read only at bind time, so the notifyDataSetChanged here is what makes the
     * change show on screen.
     */
    public void setSearchKeyword(boolean search, String keyword) {
        isSearch = search;
        this.keyword = keyword;
        notifyDataSetChanged();
    }


    public FollowUserAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public FollowUserAdapter(Context context, List<AuthorBean.ResultBean> list, int... layoutResIds) {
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

    public void setEditFollow(boolean isFollow) {
        mIsFollow = isFollow;
        notifyDataSetChanged();
    }

    @Override
    public boolean remove(AuthorBean.ResultBean data) {
        return super.remove(data);
    }

    @Override
    public void modify(int index, AuthorBean.ResultBean newData) {
        super.modify(index, newData);
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final AuthorBean.ResultBean item) {
        viewHolder.setCircleImageUrl(R.id.item_follow_user_head, item.getHeadPhoto(), R.drawable.headimg_default);

        TextView tvTitle = (TextView) viewHolder.getView(R.id.item_follow_user_title);
        TextView tvContent = (TextView) viewHolder.getView(R.id.item_follow_user_content);

        TextView follow = (TextView) viewHolder.getView(R.id.item_follow_user_isfollow);
        if (isSearch) {
            // keyword is the one passed to setSearchKeyword.
            SpannableStringBuilder title = ToolsUtil.matcherSearchTitle(item.getName(), keyword);
            SpannableStringBuilder content = ToolsUtil.matcherSearchTitle(item.getDescription(), keyword);
            tvTitle.setText(title);
            tvContent.setText(content);
        } else {
            tvTitle.setText(item.getName());
            tvContent.setText(item.getDescription());
        }

        if (item.getIsV() == 0) {
            viewHolder.setVisible(R.id.item_follow_user_head_v, false);
        } else {
            viewHolder.setVisible(R.id.item_follow_user_head_v, true);
        }

        // isFollow 0 shows the not-followed style in black and any other value the followed style
        // in grey. Each branch resets all three properties, so recycled rows are correct.
        if (item.getIsFollow() == 0) {
            follow.setBackgroundResource(R.drawable.shape_tv_follow_no_bg);
            follow.setText(mContext.getString(R.string.follow_tv_follow_no_text));
            follow.setTextColor(Color.parseColor("#000000"));
        } else {
            follow.setBackgroundResource(R.drawable.shape_tv_follow_bg);
            follow.setText(mContext.getString(R.string.follow_tv_follow_text));
            follow.setTextColor(Color.parseColor("#aaaaaa"));
        }


        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the flag is written only when a listener exists, while the follow button
                // below writes it before any check.
                if (mOnRvItemClickListener != null) {
                    SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_refesh", true);
                    mOnRvItemClickListener.onItemClick(v, position, item);
                }

            }
        });

        viewHolder.setOnClickListener(R.id.item_follow_user_isfollow, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Written even if no listener is set or the gate is already closed.
                SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_refesh", true);
                if (followCancelListener != null) {
                    // Example: the first tap with a listener closes the gate and calls onClick. A
                    // second tap on any row is then dropped until setEditFollow(true).
                    if (mIsFollow) {
                        mIsFollow = false;
                        followCancelListener.onClick(item);
                    }
                }
            }
        });

    }

    /**
     * Receives the author whose follow button was tapped.
     */
    public interface FollowCancelListener {
        void onClick(AuthorBean.ResultBean item);
    }

    private FollowCancelListener followCancelListener;

    public void setFollowCancelListener(FollowCancelListener followCancelListener) {
        this.followCancelListener = followCancelListener;
    }


}
