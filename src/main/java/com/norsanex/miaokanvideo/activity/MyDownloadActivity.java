/*
 * Lists downloaded videos from the greenDAO VideoDownload table and plays them. Rows in statuses
 * 0, 1, 2 and 4 are only counted, and that count opens a second screen. Rows in status 3 whose
 * files still exist fill a RecyclerView. Tapping a row either plays its file in an overlay
 * JCVideoPlayerStandard that goes straight to window fullscreen, or, in edit mode, toggles its
 * selection. Edit mode, select-all and delete share mEditMode, editorStatus, selectedCount and
 * isSelectAll, which must stay in step with the isSelected flags on the adapter's items, while
 * isFullscreen lets onPause release playback and onRestart rebuild it from itemData.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.DownloadedAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.dialog.ShareDialog;
import com.norsanex.miaokanvideo.greendao.VideoDownloadDao;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.InitView;
import com.norsanex.miaokanvideo.utils.NetworkUtils;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The layout id comes from XInject, and the fields below are ButterKnife bindings filled by
 * ButterKnife.bind in onCreate.
 */
@XInject(contentViewId = R.layout.activity_my_download)
public class MyDownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.ll_download_delete_count)
    LinearLayout llDownloadDeleteCount;
    @BindView(R.id.tv_download_all_select)
    TextView tvDownloadAllSelect;
    @BindView(R.id.iv_download_more)
    ImageView ivDownloadMore;
    @BindView(R.id.tv_download_delete_count)
    TextView tvDownloadDeleteCount;
    @BindView(R.id.tv_downloading_num)
    TextView tvDownloadingNum;
    @BindView(R.id.iv_download_no_data)
    ImageView ivDownloadNoData;
    @BindView(R.id.tv_download_delete)
    TextView tvDownloadDelete;
    @BindView(R.id.rl_download_edit_isgone)
    RelativeLayout rlDownloadEditIsgone;
    @BindView(R.id.rv_download)
    RecyclerView rvDownload;
    @BindView(R.id.ll_download_delete)
    LinearLayout llDownloadDelete;
    @BindView(R.id.download_video_player)
    JCVideoPlayerStandard downloadVideoPlayer;
    @BindView(R.id.rl_download_video)
    RelativeLayout rlDownloadVideo;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.rl_downloading)
    LinearLayout rlDownloading;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    /**
     * Replaced on each getData and onResume. Its size is what the select and delete logic compares
     * selectedCount against to tell whether every row is selected.
     */
    private ArrayList<VideoDownload> downloadedList = new ArrayList<>();
    private DownloadedAdapter downloadedAdapter;
    /**
     * The row last tapped, which onRestart replays. The clear-selection loops in onViewClicked and
     * onResume also overwrite it with the row they visit last, which is index 0.
     */
    private VideoDownload itemData;
    /**
     * Holds MODE_CHECK or MODE_EDIT and is passed to the adapter on every toggle.
     */
    private int mEditMode = 0;
    private static final int MODE_CHECK = 0; //查看
    private static final int MODE_EDIT = 1; //编辑或者全选

    /**
     * True only while every row is selected. It picks the selectAll branch and the label shown on
     * the select-all button.
     */
    private boolean isSelectAll = false;
    private boolean editorStatus = false;//是否是编辑状态
    private int selectedCount = 0;//删除视频的数量
    private int contentCount;
    /**
     * Set when the tap-to-play path switches to landscape. Any close path resets it, so onPause
     * and onRestart act only on a player that is still meant to be showing.
     */
    private boolean isFullscreen = false;
    /**
     * Becomes true whenever edit mode is entered, and again after the downloading screen is opened
     * from edit mode. A later onResume then clears the selections and toggles the mode back.
     */
    private boolean isRefresh = false;
    /**
     * True from entering edit mode until the downloading screen is opened, when it is copied into
     * isRefresh and cleared.
     */
    private boolean refresh = false;
    private boolean isStartPause = true;

    @Override
    protected void initViews(View view) {
        // The title and the edit-toggle label are set before the data loads. getData may leave the
        // list hidden if nothing is downloaded.
        initTitle(getString(R.string.my_download), getString(R.string.like_text_update));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDownload.setLayoutManager(linearLayoutManager);
        getData();
    }

    private void getData() {
        // Sum of the rows in statuses 0, 1, 2 and 4. The downloading bar appears only when the sum
        // is above zero.
        int downloadingNum = getDownloadingList();

        // This call also deletes database rows whose file is gone, so it changes the table as well
        // as reading it.
        downloadedList = getDownloadedList();

        Log.d(TAG, "initViews: " + downloadingNum);
        if (downloadingNum > 0) {
            rlDownloading.setVisibility(View.VISIBLE);
            tvDownloadingNum.setText(String.valueOf(downloadingNum));
        } else {
            rlDownloading.setVisibility(View.GONE);
        }

        // With no rows, no adapter is built. downloadedAdapter stays null, which makes onResume
        // call getData again and makes the delete and release paths skip their work.
        if (downloadedList.size() == 0) {
            rvDownload.setVisibility(View.GONE);
            ivDownloadNoData.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < downloadedList.size(); i++) {
            String fileVideo = downloadedList.get(i).getFilePath();
            long vid = downloadedList.get(i).getVid();
            Log.e("downloadedList", "fileVideo =" + fileVideo + "----vid =" + vid + "---====" + downloadedList.get(i).getCreateTime());
        }
        if (downloadedList.size() > 0) {
            rvDownload.setVisibility(View.VISIBLE);
            ivDownloadNoData.setVisibility(View.GONE);
            // The adapter is built only when there is at least one row, so later code that uses it
            // without a null check depends on this.
            downloadedAdapter = new DownloadedAdapter(this, downloadedList, false);
            downloadedAdapter.setOnItemClickListener(new DownloadedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, VideoDownload data) {
                    // Stored so onRestart can set up the same file again after the activity comes
                    // back.
                    itemData = data;
                    if (editorStatus) {
                        // Edit mode toggles the row's isSelected flag and keeps selectedCount, the
                        // select-all label, the delete button and the count text in step with it.
                        boolean isSelect = data.getIsSelected();
                        if (!isSelect) {
                            selectedCount++;
                            data.setIsSelected(true);
                            // selectedCount counts the selected items. Select-all turns on only when it
                            // reaches the list size, for example the third pick in a list of 3.
                            // Any deselect always turns it off.
                            if (selectedCount == downloadedList.size()) {
                                isSelectAll = true;
                                tvDownloadAllSelect.setText(getString(R.string.like_text_all_no_select));
                            }
                        } else {
                            data.setIsSelected(false);
                            selectedCount--;
                            isSelectAll = false;
                            tvDownloadAllSelect.setText(getString(R.string.like_text_all_select));

                        }

                        // Enables the delete button and shows the count row only when at least one
                        // row is selected.
                        setTvBackground(selectedCount);
                        tvDownloadDeleteCount.setText(String.valueOf(selectedCount));
                        downloadedAdapter.notifyDataSetChanged();

                    } else {
                        // Outside edit mode, a tap opens the overlay player and plays the local
                        // file.
                        rlDownloadVideo.setVisibility(View.VISIBLE);
                        String videoPicUrl = null;
                        try {
                            // The stored picture URL is Base64-decoded, and those bytes are then
                            // URL-decoded as UTF-8. If the decode throws, videoPicUrl stays null
                            // and Glide is handed null.
                            videoPicUrl = URLDecoder.decode(new String(Base64.decode(data.getVideoPicUrl().getBytes(), Base64.DEFAULT)), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The local file path is the source, and the row's description is passed
                        // as the player's title.
                        downloadVideoPlayer.setUp(data.getFilePath(), JCVideoPlayer.SCREEN_LAYOUT_LIST, data.getDescriptions());
                        Glide.with(MyDownloadActivity.this).load(videoPicUrl).into(downloadVideoPlayer.thumbImageView);
                        downloadVideoPlayer.startVideo();
                        downloadVideoPlayer.setSwitchScreenListener(new JCVideoPlayer.SwitchScreenListener() {
                            @Override
                            public void switchScreen(boolean screenOrientation, JCVideoPlayerStandard jcVideoPlayerStandard,
                                                     DanmakuView insideDanmakuView, EditText etDanmu, TextView sendDanmu, ImageView bullet_danmu) {
                                // true switches to landscape. false closes the overlay and
                                // releases the player. isFullscreen records which applies, for onPause
                                // and onRestart.
                                if (screenOrientation) {
                                    isFullscreen = true;
                                    MyDownloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else {
                                    isFullscreen = false;
                                    releseVideo();
                                }
                                // Inside the switch callback, both the back button and the
                                // fullscreen button close the overlay and release playback.
                                jcVideoPlayerStandard.setBackClickListener(new JCVideoPlayerStandard.BackClickListener() {
                                    @Override
                                    public void onBack() {
                                        isFullscreen = false;
                                        releseVideo();
                                    }

                                });
                                jcVideoPlayerStandard.setFullscreenClickListener(new JCVideoPlayer.FullscreenClickListener() {
                                    @Override
                                    public void onFullscreen() {
                                        isFullscreen = false;
                                        releseVideo();
                                    }
                                });
                            }

                        });
                                // Playback goes to window fullscreen straight after starting, so
                                // the overlay is never seen in list layout.
                                downloadVideoPlayer.startWindowFullscreen();
                        downloadVideoPlayer.setVideoShareListener(new JCVideoPlayerStandard.VideoShareListener() {
                            @Override
                            public void share() {
                                // Sharing needs a network. With none, a toast is shown and the
                                // dialog is not opened.
                                if (NetworkUtils.getNetworkType(MyDownloadActivity.this) == NetworkType.NETWORK_NO) {
                                    ToolsUtil.showToast(MyDownloadActivity.this, getString(R.string.no_network));
                                } else {
                                    shareShow(data);
                                }
                            }
                        });
                    }
                }
            });
            rvDownload.setAdapter(downloadedAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always closes the overlay and releases playback. The event is then passed
        // on, so the normal back handling still follows.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            isFullscreen = false;
            releseVideo();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void shareShow(VideoDownload data) {
        // Playback is released before the dialog opens. The dismiss listener below starts it again
        // on the same player unless the overlay was closed meanwhile.
        JCVideoPlayer.releaseAllVideos();
        // Turns the VideoDownload into the bean ShareDialog takes by writing it to JSON and
        // reading it back. Only fields whose JSON names match carry over, and the rest keep their
        // defaults.
        Gson gson = new Gson();
        String videoJson = gson.toJson(data);
        VideoBean.ResultBean videoBean = gson.fromJson(videoJson, VideoBean.ResultBean.class);
        ShareDialog shareDialog = new ShareDialog(this, videoBean);
        InitView.setDialogMatchParent(shareDialog);
        InitView.initBottomDialog(shareDialog);
        shareDialog.show();
        // The listener is attached after show(); share types other than SHARE_UNLIKE are ignored
        // here.
        shareDialog.setVideoShareListener(new ShareDialog.VideoShareListener() {
            @Override
            public void share(int type) {
                switch (type) {
                    case Contact.SHARE_UNLIKE:
                        releseVideo();
                        break;
                }
            }
        });
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Playback resumes only while the overlay is still shown; share type 5 closed it.
                if (rlDownloadVideo.getVisibility() == View.VISIBLE) {
                    downloadVideoPlayer.startVideo();
                }
            }
        });
    }

    /**
     * Sets the toolbar title and the text of the right-hand button that toggles edit mode.
     */
    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
    }

    @Override
    public XPresenter getPresenter() {
        // No presenter is used, and all data access happens directly through App.getDaoSession().
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_toolbar_next, R.id.tv_download_all_select, R.id.ll_download_delete, R.id.rl_download_video, R.id.rl_downloading, R.id.ll_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_next:
                // With no rows, edit mode is never entered and the toolbar labels are only reset.
                if (downloadedList.size() == 0) {
                    initTitle(getString(R.string.my_download), getString(R.string.like_text_update));
                } else {
                    // Clears every selection before toggling the mode. selectedCount is then reset to 0
                    // regardless of the decrements.
                    for (int i = downloadedAdapter.getVideoList().size(); i > 0; i--) {
                        itemData = downloadedAdapter.getVideoList().get(i - 1);
                        boolean isSelect = itemData.getIsSelected();
                        if (isSelect) {
                            selectedCount--;
                            itemData.setIsSelected(false);
                        }
                    }
                    selectedCount = 0;
                    // Toggles between viewing and editing after the selections have been cleared.
                    if (downloadedList.size() != 0) updataEditVideoData();
                }
                break;
            case R.id.ll_download_delete:
                // The adapter is null when the screen opened with no downloads, so delete does
                // nothing then.
                if (downloadedAdapter != null)
                    deleteVideo();
                break;
            case R.id.tv_download_all_select:
                selectAll();
                break;
            case R.id.rl_download_video:

                // Tapping the overlay's background closes it and stops playback.
                releseVideo();

                break;
            case R.id.rl_downloading:
                startActivity(new Intent(this, DownloadingActivity.class));
                // Marks that edit mode was on when the downloading screen opened, so the next
                // onResume leaves it.
                if (refresh) isRefresh = true;
                refresh = false;
                break;
            case R.id.ll_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Always hides the overlay. Playback is released only when an adapter exists, which is the
     * only case where a row could have started it.
     */
    private void releseVideo() {
        rlDownloadVideo.setVisibility(View.GONE);
        if (downloadedAdapter != null) {
            JCVideoPlayer.releaseAllVideos();

        }
    }

    private int getDownloadingList() {
        // Each status gets its own count query. The four long counts are summed and cast to int.
        QueryBuilder<VideoDownload> qb0 = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.DownloadStatus.eq(0));
        QueryBuilder<VideoDownload> qb1 = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.DownloadStatus.eq(1));
        QueryBuilder<VideoDownload> qb2 = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.DownloadStatus.eq(2));
        QueryBuilder<VideoDownload> qb4 = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.DownloadStatus.eq(4));
        return (int) (qb0.count() + qb1.count() + qb2.count() + qb4.count());
    }

    @NonNull
    private ArrayList<VideoDownload> getDownloadedList() {
        ArrayList<VideoDownload> videoDownloads = new ArrayList<>();
        // Only status 3 rows are listed, newest CreateTime first.
        QueryBuilder<VideoDownload> qb3 = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.DownloadStatus.eq(3)).orderDesc(VideoDownloadDao.Properties.CreateTime);
        videoDownloads.addAll(qb3.list());
        if (videoDownloads.size() > 0) {
            for (int i = 0; i < videoDownloads.size(); i++) {
                String filePath = videoDownloads.get(i).getFilePath();
                File file = new File(filePath);
                if (!file.exists()) {
                    App.getDaoSession().getVideoDownloadDao().delete(videoDownloads.get(i));
                    // After a removal the next row shifts into index i, so i-- makes the loop
                    // check that index again. With rows A, B, C and B's file missing, B is removed
                    // at i=1, C moves to index 1, and i-- brings the loop back to 1 to check C.
                    videoDownloads.remove(videoDownloads.get(i));
                    i--;
                }
            }
        }
        return videoDownloads;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null adapter means the list was built before, so it is refreshed in place.
        // Otherwise getData builds it from scratch.
        if (downloadedAdapter != null) {
            int downloadingNum = getDownloadingList();
            if (downloadingNum > 0) {
                rlDownloading.setVisibility(View.VISIBLE);
                tvDownloadingNum.setText(String.valueOf(downloadingNum));
            } else {
                rlDownloading.setVisibility(View.GONE);
            }
            // This first getDownloadedList call is used only for its size. Like the second call,
            // it also deletes rows whose files have vanished.
            int downloadNum = getDownloadedList().size();
            if (downloadNum > 0) {
                rvDownload.setVisibility(View.VISIBLE);
                ivDownloadNoData.setVisibility(View.GONE);
            }
            downloadedList = getDownloadedList();
            // The fresh query result is handed to the existing adapter instead of building a new
            // one, so the click listener set in getData stays attached.
            downloadedAdapter.addRefreshDatas(downloadedList);
            downloadedAdapter.notifyDataSetChanged();

            // Since entering edit mode sets isRefresh, returning to this screen while editing
            // clears every selection and flips the mode back to viewing.
            if (isRefresh) {
                for (int i = downloadedAdapter.getVideoList().size(); i > 0; i--) {
                    itemData = downloadedAdapter.getVideoList().get(i - 1);
                    boolean isSelect = itemData.getIsSelected();
                    if (isSelect) {
                        selectedCount--;
                        itemData.setIsSelected(false);
                    }
                }
                selectedCount = 0;
                updataEditVideoData();
            }
        } else {
            getData();
        }

    }

    private void setTvBackground(int size) {
        // Zero selected rows disables delete, greys it with red_like_no and hides the count. Any
        // other count enables it.
        if (size != 0) {
            tvDownloadDelete.setEnabled(true);
            tvDownloadDelete.setTextColor(ContextCompat.getColor(MyDownloadActivity.this, R.color.red_like));
            llDownloadDeleteCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadDelete.setEnabled(false);
            tvDownloadDelete.setTextColor(ContextCompat.getColor(MyDownloadActivity.this, R.color.red_like_no));
            llDownloadDeleteCount.setVisibility(View.GONE);
        }
    }

    private void selectAll() {
        if (downloadedAdapter != null) {
            // Not everything is selected yet, so every item is marked selected. Otherwise every
            // item is cleared.
            if (!isSelectAll) {
                for (int i = 0, size = downloadedAdapter.getVideoList().size(); i < size; i++) {
                    downloadedAdapter.getVideoList().get(i).setIsSelected(true);
                }
                // Selecting all sets selectedCount to the full list size. Clearing all sets it back to 0.
                selectedCount = downloadedAdapter.getVideoList().size();
                tvDownloadDelete.setEnabled(true);
                tvDownloadAllSelect.setText(getString(R.string.like_text_all_no_select));
                isSelectAll = true;
            } else {
                for (int i = 0, size = downloadedAdapter.getVideoList().size(); i < size; i++) {
                    downloadedAdapter.getVideoList().get(i).setIsSelected(false);
                }
                selectedCount = 0;
                tvDownloadDelete.setEnabled(false);
                tvDownloadAllSelect.setText(getString(R.string.like_text_all_select));
                isSelectAll = false;
            }
            downloadedAdapter.notifyDataSetChanged();
            setTvBackground(selectedCount);
            tvDownloadDeleteCount.setText(String.valueOf(selectedCount));
        }
    }

    private void deleteVideo() {
        // With nothing selected, delete only disables its button.
        if (selectedCount == 0) tvDownloadDelete.setEnabled(false);
        else {
            // When every row is selected, the adapter is cleared and each row of downloadedList is
            // deleted from the database. The title button returns to the update label.
            if (selectedCount == downloadedList.size()) {
                downloadedAdapter.clearDatas();
                for (int i = 0, size = downloadedList.size(); i < size; i++) {
                    App.getDaoSession().getVideoDownloadDao().delete(downloadedList.get(i));
                }
                contentCount = 0;
                initTitle(getString(R.string.my_download), getString(R.string.like_text_update));

            } else {
                // Walks from the end so that removing an item does not shift the items not yet
                // visited. With 4 rows and indices 1 and 3 selected, index 3 goes first, then
                // index 1, and index 2 is never skipped.
                for (int i = downloadedAdapter.getVideoList().size(); i > 0; i--) {
                    VideoDownload videoDownload = downloadedAdapter.getVideoList().get(i - 1);
                    boolean isSelect = videoDownload.getIsSelected();
                    if (isSelect) {
                        downloadedAdapter.remove(videoDownload);
                        selectedCount--;
                        App.getDaoSession().getVideoDownloadDao().delete(videoDownload);
                    }
                }
                contentCount = downloadedList.size();
                // Only some rows were deleted, so the screen stays in edit mode and the button
                // keeps the finish label.
                initTitle(getString(R.string.my_download), getString(R.string.like_text_finish));
            }
            selectedCount = 0;
            tvDownloadDeleteCount.setText(String.valueOf(selectedCount));
            contentCount = selectedCount;

            setTvBackground(selectedCount);
            // The edit bar is hidden once no rows remain.
            if (downloadedAdapter.getVideoList().size() == 0)
                rlDownloadEditIsgone.setVisibility(View.GONE);
            downloadedAdapter.notifyDataSetChanged();
        }

    }

    private void updataEditVideoData() {
        // Flips between MODE_CHECK (0) and MODE_EDIT (1). Requires downloadedAdapter
        // to be non-null.
        mEditMode = mEditMode == MODE_CHECK ? MODE_EDIT : MODE_CHECK;

        if (mEditMode == MODE_EDIT) {
            tvToolbarNext.setText(getString(R.string.like_text_finish));
            rlDownloadEditIsgone.setVisibility(View.VISIBLE);
            editorStatus = true;
            // Entering edit mode sets both flags, so leaving for another screen and coming back
            // ends editing.
            isRefresh = true;
            refresh = true;
        } else {
            tvToolbarNext.setText(getString(R.string.like_text_update));
            rlDownloadEditIsgone.setVisibility(View.GONE);
            editorStatus = false;
            // Only the controls are reset here. Callers clear the isSelected flags and
            // selectedCount before toggling.
            clearAll();
            isRefresh = false;
        }
        downloadedAdapter.setEditMode(mEditMode);
    }

    /**
     * Resets the count text, the select-all state and label, and the delete button. It leaves
     * selectedCount and the items' flags as they are.
     */
    private void clearAll() {
        tvDownloadDeleteCount.setText(String.valueOf(0));
        isSelectAll = false;
        tvDownloadAllSelect.setText(getString(R.string.like_text_all_select));
        setTvBackground(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the @BindView fields are null until then.
        ButterKnife.bind(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released when leaving only if it was in fullscreen, which is when onRestart
        // will set it up again.
        if (isFullscreen) {
            if (downloadedAdapter != null) {
                JCVideoPlayer.releaseAllVideos();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds fullscreen playback of itemData from scratch. Unlike the tap path, it loads no
        // thumbnail and sets no share listener.
        if (isFullscreen) {
            rlDownloadVideo.setVisibility(View.VISIBLE);
            downloadVideoPlayer.setUp(itemData.getFilePath(), JCVideoPlayer.SCREEN_LAYOUT_LIST, itemData.getDescriptions());
            downloadVideoPlayer.startVideo();
            downloadVideoPlayer.setSwitchScreenListener(new JCVideoPlayer.SwitchScreenListener() {
                @Override
                public void switchScreen(boolean screenOrientation, JCVideoPlayerStandard jcVideoPlayerStandard, DanmakuView insideDanmakuView, EditText etDanmu, TextView sendDanmu, ImageView bullet_danmu) {
                    // Here a false orientation does nothing beyond attaching the listeners below.
                    // Only those listeners close the overlay.
                    if (screenOrientation) {
                        MyDownloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    jcVideoPlayerStandard.setBackClickListener(new JCVideoPlayerStandard.BackClickListener() {
                        @Override
                        public void onBack() {
                            isFullscreen = false;
                            releseVideo();
                        }

                    });
                    jcVideoPlayerStandard.setFullscreenClickListener(new JCVideoPlayer.FullscreenClickListener() {
                        @Override
                        public void onFullscreen() {
                            isFullscreen = false;
                            releseVideo();
                        }
                    });
                }

            });
            // Playback re-enters window fullscreen straight away, as it does on the tap path.
            downloadVideoPlayer.startWindowFullscreen();
        }
    }
}
