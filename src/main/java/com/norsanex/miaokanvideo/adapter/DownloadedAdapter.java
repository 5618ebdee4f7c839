/*
 * Lists downloaded videos in a RecyclerView, with an optional header view at adapter position 0
 * that shifts every data index by one. The add, refresh, clear and remove methods change mDatas
 * and most of them call notifyDataSetChanged. Binding decodes the Base64 picture URL, formats the
 * stored millisecond duration as mm:ss, and falls back to reading the duration from the file when
 * that value is 0. It then shows the check box according to the edit mode and forwards row taps
 * with the data index and item.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_HEADER = 0;  //说明是带有Header的
  private static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

  /**
   * When this is non-null it takes adapter position 0, and getItemCount adds one for it.
   */
  private View mHeaderView;
  /**
   * Holds the adapter position of the row bound most recently.
   */
  int position;
  private Context mContext;
  private OnItemClickListener mListener;
  private TextView textView;
  private static final int NOTIFY = 2;
  long restTime = 0;
  private List<VideoDownload> mDatas = new ArrayList<>();
  /**
   * MODE_CHECK (0) hides every check box. Any other value set through setEditMode shows them.
   */
  int mEditMode = MODE_CHECK;    //当前的编辑模式：删除，设置
  private static final int MODE_CHECK = 0;

  public DownloadedAdapter(Context context) {
    mContext = context;
  }

  /**
   * With isAdd false, the caller's list object becomes the backing list and is shared. With isAdd
   * true, its items are copied into the adapter's own list.
   */
  public DownloadedAdapter(Context context, List<VideoDownload> list, boolean isAdd) {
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
   * Clears and refills the same list object, so a list shared through the constructor changes too.
   */
  public void addRefreshDatas(List<VideoDownload> datas) {

    mDatas.clear();
    mDatas.addAll(datas);
    notifyDataSetChanged();
  }

  public void setEditMode(int editMode) {
    mEditMode = editMode;
    notifyDataSetChanged();
  }

  public void clearDatas() {

    mDatas.clear();
    notifyDataSetChanged();
  }

  /**
   * Appends the items at the end of the list.
   */
  public boolean addAll(List<VideoDownload> list) {
    boolean result = mDatas.addAll(list);
    notifyDataSetChanged();
    return result;
  }

  public void removeDatas() {
    // Empties the list without notifying, so rows already on screen stay until the next
    // notifyDataSetChanged.
    mDatas.removeAll(mDatas);
  }

  public boolean remove( VideoDownload video) {
    // Removes the first element equal to video and returns false when none matches. The list is
    // refreshed either way.
    boolean result =  mDatas.remove(video);
    notifyDataSetChanged();
    return result;
  }

  public List<VideoDownload> getVideoList() {
    // Returns the live backing list, not a copy, so changes made through it skip the adapter's
    // notify calls.
    if (mDatas == null) {
      mDatas = new ArrayList<>();
    }
    return mDatas;
  }

  @Override
  public int getItemViewType(int position) {

    // Only adapter position 0 is the header, and only while a header view is set.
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
    // Every header holder wraps the same single header view instance.
    if (mHeaderView != null && viewType == TYPE_HEADER) {
      holder = new Holder(mHeaderView);
    } else {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded, parent, false);
      holder = new Holder(layout);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Header rows have no data item, so binding stops here before any index into mDatas.
    if (getItemViewType(position) == TYPE_HEADER) return;
    this.position = position;
    // Both the index and the item are captured once per bind and used later by the click listener.
    final int pos = getRealPosition(holder);
    final VideoDownload data = mDatas.get(pos);

    if (holder instanceof Holder) {
      String picUrl = new String(Base64.decode(data.getVideoPicUrl().getBytes(), Base64.DEFAULT));
      int milliSecond = data.getMs();
      // Integer division truncates: 125000 ms gives 125 s, which gives minute 2 and second 5,
      // shown as "02:05". Minutes of 100 or more show three digits.
      int minute = milliSecond / 1000 / 60;
      int second = milliSecond / 1000 % 60;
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

      try {
        String videoUrl = URLDecoder.decode(new String(Base64.decode(data.getVideoUrl().getBytes(), Base64.DEFAULT)), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      File file = new File(data.getFilePath());
      String videoTime;
      // A stored duration of 0 makes the row ask ToolsUtil for the duration of the local file
      // instead.
      if (milliSecond != 0) {
        videoTime = showMinute + ":" + showSecond;
      } else {
        videoTime = ToolsUtil.getDuration(mContext,file);
      }


      // MODE_CHECK hides the check box. Any other mode shows it with the row's selection
      // state.
      if (mEditMode == MODE_CHECK) {
        ((Holder) holder).iv_downloaded_check_box.setVisibility(View.GONE);

      } else {
        ((Holder) holder).iv_downloaded_check_box.setVisibility(View.VISIBLE);
        // Selection state is read from the item on each bind, so toggling it requires a notify
        // call to redraw.
        if (data.getIsSelected()) {
          ((Holder) holder).iv_downloaded_check_box.setImageResource(R.drawable.like_select);
        } else {
          ((Holder) holder).iv_downloaded_check_box.setImageResource(R.drawable.like_no_select);
        }
      }
      // Glide shows the banner drawable until the decoded picture URL loads.
      Glide.with(mContext).load(picUrl).placeholder(R.drawable.banner).into(((Holder) holder).iv_downloaded_pic);
      ((Holder) holder).tv_downloaded_desc.setText(data.getDescriptions());
      ((Holder) holder).tv_downloaded_video_time.setText(videoTime);
      ((Holder) holder).tv_downloaded_size.setText(data.getTotalSize() + "M");

      // The click listener is attached only if one was set at bind time. Rows bound earlier get it
      // only when they are rebound.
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
   * Converts a layout position to a data index. With a header, layout position 3 maps to index 2.
   */
  public int getRealPosition(RecyclerView.ViewHolder holder) {
    int position = holder.getLayoutPosition();
    return mHeaderView == null ? position : position - 1;
  }

  @Override
  public int getItemCount() {

    // Adds one to the data count when a header is present. For example, 4 items give 5 rows.
    return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
  }

  public interface OnItemClickListener {
    void onItemClick(int position, VideoDownload data);
  }

  class Holder extends RecyclerView.ViewHolder {

    ImageView iv_downloaded_pic;
    TextView tv_downloaded_video_time;
    TextView tv_downloaded_desc;
    TextView tv_downloaded_size;
    ImageView iv_downloaded_check_box;

    public Holder(View itemView) {
      super(itemView);
      // The header holder leaves every field null, which is fine because header rows never reach
      // binding.
      if (itemView == mHeaderView) return;
      iv_downloaded_pic = (ImageView) itemView.findViewById(R.id.iv_downloaded_pic);
      tv_downloaded_video_time = (TextView) itemView.findViewById(R.id.tv_downloaded_video_time);
      tv_downloaded_desc = (TextView) itemView.findViewById(R.id.tv_downloaded_desc);
      tv_downloaded_size = (TextView) itemView.findViewById(R.id.tv_downloaded_size);
      iv_downloaded_check_box = (ImageView) itemView.findViewById(R.id.iv_downloaded_check_box);


    }
  }
}
