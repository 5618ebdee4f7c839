/*
 * Binds a list of videos to rows through OmnipotentRVAdapter. Each row decodes the Base64 picture
 * URL and fills in the duration, description, formatted play count and creation time. Row taps go
 * through NoDoubleClickListener to the OnRvItemClickListener. The "more" button opens a bottom
 * share dialog. That dialog's callback passes the item to the inherited remove for SHARE_UNLIKE
 * and to the FollowClickListener for SHARE_FOLLOW_AUTHOR.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.dialog.ShareDialog;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.InitView;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

/**
 * @desc 关注作者 》更多作者》作者详情 adapter
 */
public class FollowAuthorDetailAdapter extends OmnipotentRVAdapter<VideoBean.ResultBean> {
  /**
   * Receives row taps. Taps are ignored while it is null.
   */
  private OnRvItemClickListener mOnRvItemClickListener;
  /**
   * Receives the item when the share dialog reports SHARE_FOLLOW_AUTHOR.
   */
  private FollowClickListener followClickListener;

  public FollowAuthorDetailAdapter( Context context,  List<VideoBean.ResultBean> datas, int... layoutRes) {
    super(context, datas, layoutRes);
  }

  @Override protected void onBindData(OmnipotentRVHolder viewHolder, int position, final VideoBean.ResultBean item) {
    // The stored picture URL is Base64-encoded and has to be decoded before it is loaded as an
    // image.
    final String videoPicUrl = new String(Base64.decode((item.getVideoPicUrl().getBytes()), Base64.DEFAULT));
    final String videoUrl = new String(Base64.decode(item.getVideoUrl().getBytes(), Base64.DEFAULT));
    // Each setter returns the holder, so the calls chain. The banner drawable is the placeholder
    // image, and the play-count text is the formatted count followed by the play label string.
    viewHolder.setImageUrl(R.id.item_follow_detail_author_img, videoPicUrl, R.drawable.banner).setText(R.id.item_follow_detail_author_time, ToolsUtil.getDuration(item.getMs()))
        .setText(R.id.item_follow_detail_author_content, item.getDescriptions())
        .setText(R.id.item_follow_detail_author_count,
            CommonUtil.numFormat(mContext, item.getPlayNum()) + mContext.getString(R.string.video_detail_text_video_play))
        .setText(R.id.item_follow_detail_author_date, item.getCreateTime());
    // The item and position are captured once per bind and handed to the listener when the tap
    // happens.
    viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
      @Override protected void onNoDoubleClick(View view) {
        if (mOnRvItemClickListener != null) {
          mOnRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
        }
      }
    });
    viewHolder.setOnClickListener(R.id.item_follow_detail_author_more, new NoDoubleClickListener() {
      @Override protected void onNoDoubleClick(View v) {
        // A new share dialog is built on every tap. Its share callback receives the chosen option
        // as state.
        ShareDialog shareDialog = new ShareDialog(mContext, item);
        // The dialog is sized and set up as a bottom dialog before show. The share listener is
        // attached right after show.
        InitView.setDialogMatchParent(shareDialog);
        InitView.initBottomDialog(shareDialog);
        shareDialog.show();
        shareDialog.setVideoShareListener(new ShareDialog.VideoShareListener() {
          @Override public void share(int state) {
            // Share states other than the two handled here do nothing.
            switch (state) {
              case Contact.SHARE_UNLIKE: //不感兴趣
                // Passes the item to the inherited remove, which takes it out of the adapter's
                // data.
                remove(item);
                break;
              case Contact.SHARE_FOLLOW_AUTHOR://取消关注该作者
                followClickListener.onClick(item);
                break;

              default:
                break;
            }
          }
        });
      }
    });
  }

  public interface FollowClickListener {
    void onClick(VideoBean.ResultBean item);
  }

  public void setFollowClickListener(FollowClickListener followClickListener) {
    this.followClickListener = followClickListener;
  }

  /**
   * Registers the row-tap listener that each bound row calls on a single tap.
   */
  public void setmOnItemClickListener(OnRvItemClickListener onRvItemClickListener) {
    mOnRvItemClickListener = onRvItemClickListener;
  }
}
