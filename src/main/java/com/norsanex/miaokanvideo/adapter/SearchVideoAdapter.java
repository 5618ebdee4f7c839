/*
 * Renders video search results. Each row shows a thumbnail whose URL arrives Base64 encoded and is
 * loaded with Glide with rounded corners, a formatted duration, a description with the current
 * keyword highlighted, the creation time and the play count. The keyword set by setSearchKeyword
 * is shared state that every bind reads. refreshDatas replaces the list and addAll appends to it,
 * both changing the constructor's list in place. Taps go through a NoDoubleClickListener to an
 * optional OnRvItemClickListener.
 */
package com.norsanex.miaokanvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.glide.GlideRoundTransform;

import java.util.List;

/**
 * 搜索结果视频列表
 */

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.SearchHolder> {

    /**
     * This is the caller's own list, not a copy, so refreshDatas and addAll change the caller's
     * list as well.
     */
    private List<VideoBean.ResultBean> listData;
    private Context context;
    /**
     * Search keyword passed to matcherSearchTitle, which highlights it. It stays null until
     * setSearchKeyword is called.
     */
    private String keyword;

    public SearchVideoAdapter(Context context,List<VideoBean.ResultBean> list){
        listData = list;
        this.context = context;
    }

    /**
     * 设置文字不同部分的高亮
     * @param keyword 高亮的搜索关键词
     */
    public void setSearchKeyword(String keyword){
        this.keyword = keyword;
        // Rebinds every row so titles already on screen pick up the new keyword's highlight.
        notifyDataSetChanged();
    }
    /**
     * Clears the list, then appends the new items, and returns the result of addAll. Example:
     * passing an empty list leaves no rows and returns false, because Collection.addAll reports
     * whether the list changed.
     */
    public boolean refreshDatas(List<VideoBean.ResultBean> resultBeanList){
        listData.clear();
        boolean result = listData.addAll(resultBeanList);
        notifyDataSetChanged();
        return result;
    }
    /**
     * Appends one page of results, then rebinds every row rather than only the new range. Returns
     * false when the given list is empty.
     */
    public boolean addAll(List<VideoBean.ResultBean> resultBeanList){
        boolean result = listData.addAll(resultBeanList);
        notifyDataSetChanged();
        return result;
    }
    private OnRvItemClickListener mOnRvItemClickListener;

    public void setmOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        mOnRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public SearchVideoAdapter.SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_video, null);
        return new SearchVideoAdapter.SearchHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SearchVideoAdapter.SearchHolder holder, final int position) {
        // The stored picture URL is Base64 text. It is decoded to bytes and turned into a String
        // with the platform default charset before Glide loads it.
        final String videoPicUrl = new String(Base64.decode(listData.get(position).getVideoPicUrl().getBytes(), Base64.DEFAULT));
        String duration = ToolsUtil.getDuration(listData.get(position).getMs());//数据格式化
        // keyword is null until setSearchKeyword runs, so the first binds pass null to
        // matcherSearchTitle.
        SpannableStringBuilder descriptions = ToolsUtil.matcherSearchTitle(listData.get(position).getDescriptions(), keyword);

        // The banner drawable shows while the image loads, and GlideRoundTransform rounds the
        // result.
        Glide.with(context).load(videoPicUrl)
                .placeholder(R.drawable.banner)
                .transform(new GlideRoundTransform(context))
                .into(holder.iv_search_video_img);
        holder.tv_search_video_time.setText(duration);
        holder.tv_search_video_content.setText(descriptions);
        holder.tv_search_video_date.setText(listData.get(position).getCreateTime());
        // The count and a localised suffix string are joined with no separator.
        holder.tv_search_video_start_count.setText(listData.get(position).getPlayNum() + context.getString(R.string.video_detail_text_video_play));
        // The position is captured at bind time. The listener is read when the tap happens, so it
        // can be set after binding, and while it is null taps do nothing.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(view, position, listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        ImageView iv_search_video_img;
        TextView tv_search_video_time;
        TextView tv_search_video_content;
        TextView tv_search_video_date;
        TextView tv_search_video_start_count;

        public SearchHolder(View itemView) {
            super(itemView);
            iv_search_video_img = (ImageView) itemView.findViewById(R.id.iv_search_video_img);
            tv_search_video_time = (TextView) itemView.findViewById(R.id.tv_search_video_time);
            tv_search_video_content = (TextView) itemView.findViewById(R.id.tv_search_video_content);
            tv_search_video_date = (TextView) itemView.findViewById(R.id.tv_search_video_date);
            tv_search_video_start_count = (TextView) itemView.findViewById(R.id.tv_search_video_start_count);
        }
    }
}
