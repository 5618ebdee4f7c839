/*
 * Lists in-progress video downloads in a RecyclerView, with an optional header at adapter position
 * 0 that shifts data indices by one. Binding decodes the Base64 picture URL and shows duration,
 * downloaded and total size, a progress percentage, and a status string chosen from the item's
 * download status code. For status code 4, the network state is checked while binding. When
 * ToolsUtil.getNetworkState returns 1, the binding itself calls downloadingClickListener, with no
 * tap involved. The list-editing methods, header handling and edit-mode check box work the same
 * way across the adapter.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    /**
     * When this is non-null it occupies adapter position 0, and getItemCount adds one row for it.
     */
    private View mHeaderView;
    int position;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Called from onBindViewHolder, not from a click, whenever a status-4 row binds while the
     * network state is 1.
     */
    private DownloadingClickListener downloadingClickListener;
    private TextView textView;
    private static final int NOTIFY = 2;
    private static final int MODE_CHECK = 0;
    long restTime = 0;
    private List<VideoDownload> mDatas = new ArrayList<>();
    /**
     * MODE_CHECK (0) hides every check box. Any other value set through setEditMode shows them.
     */
    int mEditMode = MODE_CHECK;    //当前的编辑模式：删除，设置

    public DownloadingAdapter(Context context) {
        mContext = context;
    }

    /**
     * With isAdd false, the caller's list object becomes the backing list and is shared. With
     * isAdd true, its items are copied into the adapter's own list.
     */
    public DownloadingAdapter(Context context, List<VideoDownload> list, boolean isAdd) {
        mContext = context;
        if (!isAdd) {
            mDatas = list;
        } else {
            addAll(list);
        }
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<VideoDownload> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so a list shared through the constructor changes as
     * well.
     */
    public void addRefreshDatas(List<VideoDownload> datas) {

        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearDatas() {

        mDatas.clear();
        notifyDataSetChanged();
    }

    public void removeDatas() {
        // Empties the list without notifying the RecyclerView, so visible rows stay until the next
        // notify.
        mDatas.removeAll(mDatas);
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Hands out the live backing list, so edits made through it bypass the adapter's notify calls.
     */
    public List<VideoDownload> getVideoList() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public boolean remove(VideoDownload video) {
        // Removes the first element equal to video and returns whether one was found. The adapter
        // refreshes in both cases.
        boolean result = mDatas.remove(video);
        notifyDataSetChanged();
        return result;
    }

    /**
     * Appends the items at the end of the list.
     */
    public boolean addAll(List<VideoDownload> list) {
        boolean result = mDatas.addAll(list);
        notifyDataSetChanged();

        return result;
    }

    @Override
    public int getItemViewType(int position) {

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

        Holder holder = null;
        // All header holders wrap the one shared header view instance.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new Holder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows carry no item and must return before indexing into mDatas.
        if (getItemViewType(position) == TYPE_HEADER) return;
        this.position = position;
        // The index and the item are fixed per bind, and the row's click listener uses them later.
        final int pos = getRealPosition(holder);
        final VideoDownload data = mDatas.get(pos);
        if (holder instanceof Holder) {
            String picUrl = new String(Base64.decode(data.getVideoPicUrl().getBytes(), Base64.DEFAULT));
            // Truncating division: 65000 ms gives 65 s, which gives minute 1 and second 5,
            // displayed as "01:05".
            int minute = data.getMs() / 1000 / 60;
            int second = data.getMs() / 1000 % 60;
            String showMinute;
            String showSecond;
            if (minute < 10) {
                showMinute = "0" + minute;
            } else {
                showMinute = String.valueOf(minute);
            }

            if (second < 10) {
                showSecond = "0" + second;
            } else {
                showSecond = String.valueOf(second);
            }
            String videoTime = null;
            File file = null;
            // The file is built only from a non-null path, so the duration fallback below never
            // gets a null path.
            String fileUrl = data.getFilePath();
            // A null file path leaves file null. If the stored duration is also 0, videoTime stays
            // null and the time text is set to null.
            if (fileUrl != null) {
                file = new File(fileUrl);
            }

            // A stored duration of 0 falls back to the duration read from the local file, when
            // there is one.
            if (data.getMs() != 0) {
                videoTime = showMinute + ":" + showSecond;
            } else {
                if (fileUrl != null) {
                    videoTime = ToolsUtil.getDuration(mContext, file);
                }
            }
            Glide.with(mContext).load(picUrl).placeholder(R.drawable.banner).into(((Holder) holder).iv_downloading_pic);
            ((Holder) holder).tv_downloading_desc.setText(data.getDescriptions());
            ((Holder) holder).tv_downloading_video_time.setText(videoTime);
            ((Holder) holder).tv_downloading_size.setText(data.getDownloadedSize() + "M/" + data.getTotalSize() + "M");
            // Status codes other than 0, 1, 2 and 4 leave this empty, so the status text is
            // cleared.
            String status = "";
            if (data.getDownloadStatus() == 0) {
                status = mContext.getString(R.string.downloading_adapter_text_wait);
            } else if (data.getDownloadStatus() == 1) {

                status = mContext.getString(R.string.downloading_adapter_text_cache);
            } else if (data.getDownloadStatus() == 2) {

                status = mContext.getString(R.string.downloading_adapter_text_stop_cache);
            } else if (data.getDownloadStatus() == 4) {

                // getNetworkState is called separately for each comparison, so a state change
                // between the two calls can move the row to the next branch. A return of 0 shows
                // the no-network text, 1 shows the caching text, and anything else shows the
                // failure text.
                if (ToolsUtil.getNetworkState(mContext) == 0) {
                    status = mContext.getString(R.string.downloading_adapter_text_no_network);
                } else if (ToolsUtil.getNetworkState(mContext) == 1) {
                    status = mContext.getString(R.string.downloading_adapter_text_cache);
                    // Because this runs on every bind, scrolling or any notifyDataSetChanged can
                    // call the listener again for the same row.
                    if (downloadingClickListener != null) {
                        downloadingClickListener.onClick();
                    }
                } else {
                    status = mContext.getString(R.string.downloading_adapter_text_cache_failure);
                }
            }
            // MODE_CHECK hides the check box. Any other mode shows it with the row's
            // selection state.
            if (mEditMode == MODE_CHECK) {
                ((Holder) holder).ivDownloadingCheckBox.setVisibility(View.GONE);

            } else {
                ((Holder) holder).ivDownloadingCheckBox.setVisibility(View.VISIBLE);
                // The selection flag is read from the item, so a changed flag shows only after a
                // notify and rebind.
                if (data.getIsSelected()) {
                    ((Holder) holder).ivDownloadingCheckBox.setImageResource(R.drawable.like_select);
                } else {
                    ((Holder) holder).ivDownloadingCheckBox.setImageResource(R.drawable.like_no_select);
                }
            }
            ((Holder) holder).tv_downloading_status.setText(status);
            // Percentage as a float, truncated to int: 30 of 120 gives 30 * 100 / 120 = 25. The
            // same expression sets the progress bar below.
            Log.d("onBindViewHolder", "onBindViewHolder: " + (int) (data.getDownloadedSize() * 100.0F / data.getTotalSize()));
            ((Holder) holder).pb_downloading.setProgress((int) (data.getDownloadedSize() * 100.0F / data.getTotalSize()));

            // Rows get the click listener only if one was registered before they were bound.
            if (mListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos, data);
                    }
                });
            }
        }
    }

    /**
     * Maps a layout position to a data index. With a header, position 1 gives index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {

        // With a header, 3 downloads give 4 rows.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    public void setDownloadingClickListener(DownloadingClickListener downloadingClickListener) {
        this.downloadingClickListener = downloadingClickListener;
    }

    public interface DownloadingClickListener {
        void onClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoDownload data);
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView iv_downloading_pic;
        TextView tv_downloading_video_time;
        TextView tv_downloading_desc;
        TextView tv_downloading_size;
        ProgressBar pb_downloading;
        TextView tv_downloading_status;
        ImageView ivDownloadingCheckBox;

        public Holder(View itemView) {
            super(itemView);
            // The header holder keeps all view fields null. Binding never reaches them because
            // header rows return early.
            if (itemView == mHeaderView) return;
            iv_downloading_pic = (ImageView) itemView.findViewById(R.id.iv_downloading_pic);
            tv_downloading_video_time = (TextView) itemView.findViewById(R.id.tv_downloading_video_time);
            tv_downloading_desc = (TextView) itemView.findViewById(R.id.tv_downloading_desc);
            tv_downloading_size = (TextView) itemView.findViewById(R.id.tv_downloading_size);
            pb_downloading = (ProgressBar) itemView.findViewById(R.id.pb_downloading);
            tv_downloading_status = (TextView) itemView.findViewById(R.id.tv_downloading_status);
            ivDownloadingCheckBox = (ImageView) itemView.findViewById(R.id.iv_downloading_check_box);

        }
    }
}
