/*
 * Lists a video's comments below an optional header view that occupies adapter position 0. When a
 * header is set, getItemCount adds one and getRealPosition subtracts one from the layout position,
 * so adapter positions and mDatas indices stay offset by exactly one. Each comment row decodes the
 * avatar URL and the comment text, shows an "@name：" reply prefix when identify is 1 and a badge
 * when isV is non-zero, and fills in nickname, date and praise count. addDatas appends,
 * addRefreshDatas replaces and clearDatas empties the list, and each of these notifies the
 * RecyclerView.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.CommentBean;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_NORMAL = 1;
    private static final int NOTIFY = 2;

    /**
     * Starts empty for the one-argument constructor. The two-argument constructor replaces it with
     * the caller's list, which the add and clear methods then change in place.
     */
    private List<CommentBean.ResultBean> mDatas = new ArrayList<>();
    private View mHeaderView;
    private Context context;
    private TextView textView;

    public VideoCommentAdapter(Context context) {
        this.context = context;
    }

    public VideoCommentAdapter(Context context, List<CommentBean.ResultBean> commentData) {
        this.context = context;
        this.mDatas = commentData;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, CommentBean.ResultBean data);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    /**
     * Setting a header shifts every comment down by one adapter position, so all rows are rebound.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<CommentBean.ResultBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void addRefreshDatas(List<CommentBean.ResultBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must notify before the
     * next layout pass.
     */
    public void removeDatas() {
        mDatas.removeAll(mDatas);
    }


    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a comment row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder;
        // The header holder wraps the same header View instance. The Holder constructor recognises
        // it and skips the child lookups.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new Holder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header row needs no binding.
        if (getItemViewType(position) == TYPE_HEADER) return;
        this.position = position;
        // The index comes from the holder's layout position. Example: with a header, layout
        // position 3 maps to mDatas index 2.
        final int pos = getRealPosition(viewHolder);
        final CommentBean.ResultBean data = mDatas.get(pos);
        if (viewHolder instanceof Holder) {
            String headImg = null;
            String comment = null;
            try {
                // The avatar URL is decoded in two steps: Base64 first, then URL decoding as
                // UTF-8. If decoding throws or a value is missing, what is not decoded yet stays
                // null: a null headImg uses the default avatar and a null comment shows no text.
                headImg = URLDecoder.decode(new String(Base64.decode(data.getHeadphoto().getBytes(), Base64.DEFAULT)), "UTF-8");
                comment = URLDecoder.decode(data.getComment(), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
            // identify 1 marks a reply, which shows "@" plus the replied-to nickname. Any other
            // value hides that view.
            if (data.getIdentify() == 1) {
                ((Holder) viewHolder).tv_reply_name.setVisibility(View.VISIBLE);
                ((Holder) viewHolder).tv_reply_name.setText("@" + data.getBnickname() + "：");
            } else {
                ((Holder) viewHolder).tv_reply_name.setVisibility(View.GONE);
            }
            // If headImg is null or empty, the default avatar drawable is loaded instead of a URL.
            if (!TextUtils.isEmpty(headImg)) {
                Picasso.with(context).load(headImg).placeholder(R.drawable.headimg_default).into(((Holder) viewHolder).iv_comment_headimg);
            } else {
                Picasso.with(context).load(R.drawable.headimg_default).placeholder(R.drawable.headimg_default).into(((Holder) viewHolder).iv_comment_headimg);
            }


            if (data.getIsV() == 0) {
                //不是大V
                ((Holder) viewHolder).iv_comment_v.setVisibility(View.GONE);
            } else {
                //是大V
                ((Holder) viewHolder).iv_comment_v.setVisibility(View.VISIBLE);
            }

            ((Holder) viewHolder).tv_comment_name.setText(data.getNickname());
            ((Holder) viewHolder).tv_comment_time.setText(data.getCdate());
            ((Holder) viewHolder).tv_comment_content.setText(comment);
            ((Holder) viewHolder).tv_comment_favorite.setText(String.valueOf(data.getPraisenum()));
            // The click listener is attached only if one is set at bind time, so a listener set
            // later needs a rebind before rows respond. pos and data are the values captured for
            // this bind.
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos, data);
                    }
                });
            }
        }
    }

    /**
     * Example: with a header, layout position 0 gives -1, but onBindViewHolder returns early for
     * the header, so only positions 1 and up are mapped, to index 0 and up.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 5 comments with a header gives 6 rows, and 5 without one.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    int position;

    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_comment_headimg;
        TextView tv_comment_name;
        TextView tv_comment_time;
        TextView tv_comment_content;
        TextView tv_comment_favorite;
        TextView tv_reply_name;
        ImageView iv_comment_v;

        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            iv_comment_headimg = (CircleImageView) itemView.findViewById(R.id.iv_comment_headimg);
            tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_comment_favorite = (TextView) itemView.findViewById(R.id.tv_comment_favorite);
            tv_reply_name = itemView.findViewById(R.id.tv_reply_name);
            iv_comment_v = itemView.findViewById(R.id.iv_comment_v);
        }
    }

    long restTime = 0;
}
