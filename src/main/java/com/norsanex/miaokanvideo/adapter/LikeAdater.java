/*
 * Shows a list of liked videos, each row with a rounded cover image, duration, description, author
 * and play count. An edit mode shows a selection box on each row. setEditMode switches between
 * MODE_CHECK and any other value and redraws all rows; outside MODE_CHECK, each item's isSelected
 * flag picks the box image. Rows report a tap to an OnRvItemClickListener and a long press to an
 * ItemLongClickListener, both with the view, position and item. The list operations only pass
 * through to OmnipotentRVAdapter, while getVideoList returns the separate list the constructor may
 * keep.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.ArrayList;
import java.util.List;

public class LikeAdater extends OmnipotentRVAdapter<VideoBean.ResultBean> {
    private Context context;
    private OnRvItemClickListener mOnRvItemClickListener;
    private static final int MODE_CHECK = 0;

    /**
     * Starts in MODE_CHECK, so no selection boxes show until setEditMode sets another value.
     */
    int mEditMode = MODE_CHECK;
    /**
     * Overwritten on each bind, so it holds whichever item was bound last, not a selected one.
     */
    private VideoBean.ResultBean itemData;

    private List<VideoBean.ResultBean> listData;


    public LikeAdater(Context context, List<VideoBean.ResultBean> list,boolean isAdd, int... layoutId) {
        super(context, isAdd ? new ArrayList<VideoBean.ResultBean>() : list, layoutId);
        // When isAdd is true, the adapter starts from its own empty list, the list is appended
        // through addAll and listData stays unset. When it is false, the list is only kept as
        // listData.
        if (isAdd) {
            addAll(list);
        }else {
            listData=list;
        }
        notifyDataSetChanged();
    }

    @Override
    public void refresh(List<VideoBean.ResultBean> list) {
        super.refresh(list);
    }

    @Override
    public boolean addAll(List<VideoBean.ResultBean> list) {
        return super.addAll(list);
    }
    /**
     * When listData was never set, as after an isAdd construction, a new empty list is created and
     * kept, so later calls return that same list.
     */
    public List<VideoBean.ResultBean> getVideoList() {
        if(listData==null){
            listData=new ArrayList<>();
        }
        return listData;
    }


    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public boolean remove(VideoBean.ResultBean data) {
        return super.remove(data);
    }

    @Override
    public void add(VideoBean.ResultBean data) {
        super.add(data);
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.mOnRvItemClickListener = onRvItemClickListener;
    }

    /**
     * MODE_CHECK (0) hides the selection boxes. Any other value shows them. All rows are
     * redrawn either way.
     */
    public void setEditMode(int mode){
        mEditMode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final VideoBean.ResultBean item) {

        itemData=item;

        // The cover URL is stored as Base64 text and is decoded before loading.
        String videoPicUrl = new String(Base64.decode(item.getVideoPicUrl().getBytes(),Base64.DEFAULT));
        String duration = ToolsUtil.getDuration(item.getMs());
        if (mEditMode == MODE_CHECK) {
            viewHolder.setVisible(R.id.item_like_check_box, false);
        } else {
            viewHolder.setVisible(R.id.item_like_check_box, true);
            // isSelected picks the filled or the empty box image; it is read only in edit mode.
            if (item.isSelected()) {
                viewHolder.setImageResource(R.id.item_like_check_box, R.drawable.upgrade_like_select_3);
            } else {
                viewHolder.setImageResource(R.id.item_like_check_box, R.drawable.shape_tv_like_no_select_bg_);
            }
        }

        // Logs the current mode at error level on every bind.
        Log.e("itemFollowUserIsfollow", "mEditMode = " + mEditMode);

        viewHolder.setRoundImageUrl(R.id.iv_like_video_img,videoPicUrl, R.drawable.banner)
                .setText(R.id.tv_like_video_time,duration)
                .setText(R.id.tv_like_video_content,  item.getDescriptions())
                .setText(R.id.tv_like_video_author, item.getAuthor())
                .setText(R.id.tv_like_video_count,item.getPlayNum()+ mContext.getString(R.string.video_detail_text_video_play));


        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });
        // Like the click handler, this is reset on every bind and captures that bind's position
        // and item.
        viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onLongClick(viewHolder.getItemView(),position,item);
                }
                // Returning true consumes the long press, so the row's click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });

    }

    private ItemLongClickListener itemLongClickListener;

    public interface ItemLongClickListener{
        void onLongClick(View view,int position,VideoBean.ResultBean item);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
