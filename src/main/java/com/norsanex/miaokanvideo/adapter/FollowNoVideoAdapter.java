/*
 * Shows one row per author, where each row is a list of that author's videos. A nested horizontal
 * list shows the videos, while the author's photo, name, description, marker and follow button all
 * come from the first video in the row. Tapping a video stores it in CacheUtil and opens
 * VideoDetailActivity, and tapping the photo opens FollowDetailActivity with the author's aid. The
 * follow button hands the first video to the FollowClickListener once; another tap is forwarded
 * only after setEditFollow(true).
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FollowNoVideoAdapter extends RecyclerView.Adapter<FollowNoVideoAdapter.MyHolder> {


    private Context context;

    /**
     * The outer index is the row, and the inner list holds that row's videos, whose element 0
     * supplies the author fields. The constructor's list is held as is, so addData and
     * clearRefresh also change the caller's list.
     */
    private List<List<VideoBean.ResultBean>> listData;

    /**
     * Gate for the follow button, shared by every row. True lets one tap through, and that tap
     * sets it to false, so the button on every row is blocked until setEditFollow(true).
     */
    private boolean isAddFollow = true;

    public void setEditFollow(boolean isFollow) {
        isAddFollow = isFollow;
        notifyDataSetChanged();
    }


    public void addData(List<List<VideoBean.ResultBean>> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearRefresh(List<List<VideoBean.ResultBean>> beanList) {
        listData.clear();
        listData.addAll(beanList);
        notifyDataSetChanged();
    }

    public FollowNoVideoAdapter(Context context, List<List<VideoBean.ResultBean>> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow_no_video, null);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {


        if (listData.get(position) != null) {
            // A new inner adapter and layout manager are built on every bind, so a recycled holder
            // always shows the current row's videos.
            final FollowNoVideoImageAdapter followNoVideoImageAdapter = new FollowNoVideoImageAdapter(context, listData.get(position), R.layout.item_follow_no_video_content);
            followNoVideoImageAdapter.setOnItemClickListener(new OnRvItemClickListener<VideoBean.ResultBean>() {
                @Override
                public void onItemClick(View view, int position, VideoBean.ResultBean data) {
                    Intent intentDetail = new Intent(context, VideoDetailActivity.class);
                    // The tapped video goes into CacheUtil, not into the Intent; the Intent itself
                    // carries no extras.
                    CacheUtil.instace().setVideoBean(data);
                    context.startActivity(intentDetail);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.itemFollowNoData.setLayoutManager(layoutManager);
            holder.itemFollowNoData.setAdapter(followNoVideoImageAdapter);
        } else {
            // A row without videos has no first video to take the author from.
            return;
        }
        // From here on element 0 is read, so every non-null row must hold at least one video.
        if (listData.get(position).get(0).getIsv() == 0) {
            holder.item_follow_no_head_v.setVisibility(View.GONE);
        } else {
            holder.item_follow_no_head_v.setVisibility(View.VISIBLE);
        }

        // The stored photo field is Base64 text. Decoding it with the platform default charset
        // gives the URL string that Picasso loads, with headimg_default shown until the image
        // arrives.
        String authorHeadPhoto = new String(Base64.decode(listData.get(position).get(0).getAuthorHeadPhoto().getBytes(), Base64.DEFAULT));
        Picasso.with(context).load(authorHeadPhoto).placeholder(R.drawable.headimg_default).into(holder.item_follow_no_head);
        holder.item_follow_no_title.setText(listData.get(position).get(0).getAuthor());
        holder.item_follow_no_content.setText(listData.get(position).get(0).getAuthorDescriptions());

        holder.item_follow_no_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowDetailActivity.class);
                // position is the one captured at bind time, so the extra is the aid of that row's
                // first video.
                intent.putExtra("author", listData.get(position).get(0).getAid());
                context.startActivity(intent);
            }
        });

        // isFollow 0 selects the not-followed look and any other value the followed look. Both
        // branches set background, text and colour, so recycled rows are fully reset.
        if (listData.get(position).get(0).getIsFollow() == 0) {
            holder.item_follow_no_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
            holder.item_follow_no_isfollow.setText(context.getString(R.string.follow_tv_follow_no_text));
            holder.item_follow_no_isfollow.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.item_follow_no_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
            holder.item_follow_no_isfollow.setText(context.getString(R.string.follow_tv_follow_text));
            holder.item_follow_no_isfollow.setTextColor(Color.parseColor("#d2d2d2"));
        }

        holder.item_follow_no_isfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener. The gate is only closed when a listener
                // receives the tap, so an unset listener leaves the button armed.
                if (followClickListener != null) {
                    if (isAddFollow) {
                        isAddFollow = false;
                        followClickListener.onClick(listData.get(position).get(0));
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Receives the first video of the row whose follow button was pressed; the author fields on
     * that video identify the author.
     */
    public interface FollowClickListener {
        void onClick(VideoBean.ResultBean data);
    }

    private FollowClickListener followClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView itemFollowNoData;
        CircleImageView item_follow_no_head;
        ImageView item_follow_no_head_v;

        TextView item_follow_no_title;
        TextView item_follow_no_content;
        TextView item_follow_no_isfollow;

        public MyHolder(View view) {
            super(view);
            itemFollowNoData = (RecyclerView) view.findViewById(R.id.item_follow_no_data);
            item_follow_no_head = (CircleImageView) view.findViewById(R.id.item_follow_no_head);
            item_follow_no_title = (TextView) view.findViewById(R.id.item_follow_no_title);
            item_follow_no_content = (TextView) view.findViewById(R.id.item_follow_no_content);
            item_follow_no_isfollow = (TextView) view.findViewById(R.id.item_follow_no_isfollow);
            item_follow_no_head_v = (ImageView) view.findViewById(R.id.item_follow_no_head_v);
        }
    }
}
