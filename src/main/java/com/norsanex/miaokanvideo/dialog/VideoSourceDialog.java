/*
 * Lists a video's playback sources in a vertical RecyclerView. Tapping a source opens WebActivity
 * on that source's URL, titled with the video name, and the close icon dismisses the dialog. The
 * list and name come in through the constructor and are used once onCreate builds the adapter.
 */
package com.norsanex.miaokanvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.adapter.VideoSourceAdapter;
import com.norsanex.miaokanvideo.bean.VideoPlaySourceBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;

import java.util.List;

public class VideoSourceDialog extends Dialog {
    @BindView(R.id.rv_video_source)
    RecyclerView rvVideoSource;
    @BindView(R.id.iv_video_source_close)
    ImageView ivVideoSourceClose;

    private Context mContext;

    /**
     * The caller's list reference is kept as is, not copied, and handed to the adapter.
     */
    private List<VideoPlaySourceBean> mVideoPlaySourceBeanList;

    private VideoSourceAdapter adapter;

    /**
     * The same title is used for every source; only the URL differs between taps.
     */
    private String videoName;

    public VideoSourceDialog(@NonNull Context context, List<VideoPlaySourceBean> videoPlaySourceBeanList, String videoName) {
        super(context, R.style.dialog);

        mContext = context;
        mVideoPlaySourceBeanList = videoPlaySourceBeanList;
        this.videoName = videoName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_source);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideoSource.setLayoutManager(layoutManager);
        // Passes in the row layout, and the adapter gets its click listener before it is attached
        // to the RecyclerView.
        adapter = new VideoSourceAdapter(mContext, mVideoPlaySourceBeanList, R.layout.item_video_source);
        adapter.setmOnRvItemClickListener(new OnRvItemClickListener<VideoPlaySourceBean>() {
            @Override
            public void onItemClick(View view, int position, VideoPlaySourceBean data) {
                // A tap does not dismiss the dialog.
                Intent webIntentForeign = new Intent(mContext, WebActivity.class);
                // The extras keyed "url" and "title" carry the tapped source's link and the video
                // name.
                webIntentForeign.putExtra("url", data.getVideoUrl());
                webIntentForeign.putExtra("title", videoName);
                mContext.startActivity(webIntentForeign);
            }
        });
        rvVideoSource.setAdapter(adapter);
    }

    @OnClick(R.id.iv_video_source_close)
    public void onViewClicked() {
        // The close icon only hides the dialog; nothing is reported to the caller.
        dismiss();
    }
}
