/*
 * Feeds a RecyclerView of video rows from a list of VideoBean.ResultBean, with an optional header
 * view at row 0 and an optional middle view inserted at row 10. getItemCount, getItemViewType and
 * getRealPosition share one mapping between row numbers and list indexes, so the three must change
 * together. onCreateViewHolder wraps the header or middle view as given and inflates item_home for
 * data rows. onBindViewHolder fills those rows with a Base64-decoded cover image, title, play
 * count and duration. The list-editing methods change mDatas and then ask the RecyclerView to
 * redraw, and clicks report the data index, not the row.
 */
package com.norsanex.miaokanvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRecylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "HomeFragment";

    private Context context;
    private OnItemClickListener mListener;

    private View mHeaderView;
    private View middleView;
    private TextView textView;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MIDDLE = 2;

    long restTime = 0;
    int position;
    /**
     * The constructor replaces this with the caller's own list, so getDatas and every edit method
     * work on that shared list.
     */
    private List<VideoBean.ResultBean> mDatas = new ArrayList<>();

    public View getMiddleView() {
        return middleView;
    }

    /**
     * The middle view only shows once getItemCount reaches row 10. Setting it redraws every row
     * because all later rows shift down by one.
     */
    public void setMiddleView(View middleView) {
        this.middleView = middleView;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoBean.ResultBean resultBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A header shifts every data row down by one, so the whole list is redrawn.
     */
    public void setHeaderView(View headerView)
    {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public List<VideoBean.ResultBean> getDatas() {
        return mDatas;
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    public void addDatas(List<VideoBean.ResultBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Takes a data index, not a row. An index outside the list throws, and all rows are redrawn.
     */
    public void addSingleData(int position,VideoBean.ResultBean resultBean){
        mDatas.set(position,resultBean);
        notifyDataSetChanged();
    }

    /**
     * Only the first element of datas is used, so an empty list throws. The header, if present,
     * takes row 0, so data index 3 is redrawn at row 4; from row 10 on the middle view comes first.
     */
    public void updateDatas(int position,List<VideoBean.ResultBean> datas) {
        mDatas.set(position,datas.get(0));
        int row = mHeaderView == null ? position : position + 1;
        notifyItemChanged(middleView != null && row >= 10 ? row + 1 : row);
    }



    public void removeItem(VideoBean.ResultBean resultBean){
        mDatas.remove(resultBean);
        notifyDataSetChanged();
    }


    /**
     * The new items go before the existing ones: adding 3 items to a list of 5 moves the old first
     * item to index 3.
     */
    public void addRefreshDatas(List<VideoBean.ResultBean> datas){
        mDatas.addAll(0,datas);
        notifyDataSetChanged();
    }


    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling any notify method.
     */
    public void removeDatas() {
        mDatas.removeAll(mDatas);
    }


    public HomeRecylerAdapter(Context context,List<VideoBean.ResultBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header only while a header is set; otherwise it is a data row.
        if (mHeaderView != null && position == 0) {
//            第一个item应该加载Header
            return TYPE_HEADER;
        }
        if(middleView == null){
            return TYPE_NORMAL;
        }else{
            // Row 10 counts the header too, so with a header the middle view follows 9 data rows,
            // and without one it follows 10.
            if (position == 10) {
                return TYPE_MIDDLE;
            }
        }

        return TYPE_NORMAL;
    }


    /**
     * Every TYPE_HEADER holder wraps mHeaderView and every TYPE_MIDDLE holder the same middleView
     * instance. TYPE_NORMAL inflates item_home.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        if(middleView != null && viewType == TYPE_MIDDLE){
            return new Holder(middleView);
        }

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new Holder(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        //取出非 header、middle 的内容
        if(getItemViewType(position) == TYPE_NORMAL){
            // Turns the row number into an index into mDatas by skipping the header and middle rows.
            position = getRealPosition(position);
            if(viewHolder instanceof Holder) {
                // The stored picture URL is Base64 text. It is decoded to bytes and read back as a
                // string before Glide loads it.
                String picUrl = new String(Base64.decode(mDatas.get(position).getVideoPicUrl().getBytes(),Base64.DEFAULT));
                String duration = ToolsUtil.getDurations(mDatas.get(position).getMs());
                String videoTime = "";
                // A duration of 0 ms shows the fixed text 0'0'' instead of the formatted value.
                if (mDatas.get(position).getMs() != 0){
                    videoTime = duration;
                }else {
                    videoTime = "0'0''";
                }

                Glide.with(context).load(picUrl).into(((Holder)viewHolder).iv_home);
                ((Holder)viewHolder).tv_home_title.setText(mDatas.get(position).getDescriptions());
                ((Holder)viewHolder).tv_home_play_num.setText(CommonUtil.numFormat(context,mDatas.get(position).getPlayNum())+ context.getString(R.string.video_detail_text_video_play));
                ((Holder)viewHolder).tv_home_play_time.setText(videoTime);
                // The click handler is attached only when a listener is already set at bind time.
                // Rows bound earlier get it only when they are bound again.
                if(mListener != null)
                {
                    // pos is the data index from getRealPosition, so the listener receives that
                    // index and the item at it.
                    final int pos = position;
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClick(pos,mDatas.get(pos));
                        }
                    });
                }
            }
        }
    }

    //如果有中间的View 则 position > 10 的内容 - 1
    private int getRealPosition(int position) {
        // With a middle view, row 11 maps to data index 10 and row 9 stays 9; a header takes one
        // more. Rows 0 (with a header) and 10 (with a middle view) are never mapped here.
        int row = middleView == null ? position : position > 10 ? position - 1 : position;
        return mHeaderView == null ? row : row - 1;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, and the middle view one more once there are rows up to row 10:
        // 20 items give 21 rows, 5 items give 5.
        int count = mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
        return middleView == null || count < 10 ? count : count + 1;
    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView iv_home;
        TextView tv_home_title,tv_home_play_num,tv_home_play_time;
        Holder(View itemView) {
            super(itemView);
            // The header and middle views keep all four view fields null and get no font; only
            // TYPE_NORMAL rows read them.
            if(itemView == mHeaderView || itemView == middleView)
                return;
            iv_home = (ImageView) itemView.findViewById(R.id.iv_home);
            tv_home_title = (TextView) itemView.findViewById(R.id.tv_home_title);
            tv_home_play_num = (TextView) itemView.findViewById(R.id.tv_home_play_num);
            tv_home_play_time = (TextView) itemView.findViewById(R.id.tv_home_play_time);

            // The font file is loaded from assets again for each data holder created, and it is
            // set on the title only.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fzfys.ttf");
            tv_home_title.setTypeface(typeface);
        }
    }





}
