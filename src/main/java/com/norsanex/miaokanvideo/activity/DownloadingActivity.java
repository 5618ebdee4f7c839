/*
 * Lists the download rows in the VideoDownload table that are not yet finished, and lets the user
 * resume, pause, start all or batch-delete them. Progress from FileDownloader is written back into
 * the table. initViews loads every row whose status is not 3, and getData builds the adapter,
 * wires its tap and start-all listeners, and starts a Handler loop that re-queries once a second
 * and hands each fresh list to the adapter. Edit mode is switched from the toolbar, and the tap
 * handler, selectAll and deleteVideo all share selectedCount, isSelectAll and editorStatus. A
 * deletion clears the downloader task and temp file at once, but the table row is removed one
 * second later through a DELETE_DB message. The network callbacks pause everything on disconnect
 * and restart every unfinished row on reconnect, asking first when the connection is not Wi-Fi.
 */
package com.norsanex.miaokanvideo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.DownloadingAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.greendao.VideoDownloadDao;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.NetworkUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

@XInject(contentViewId = R.layout.activity_downloading)
public class DownloadingActivity extends BaseActivity {

    private static final String TAG = "DownloadingActivity";
    /**
     * Handler message codes. REFRESH drives the once-a-second re-query, and DELETE_DB carries a
     * VideoDownload in msg.obj for the handler to delete from the table.
     */
    private static final int REFRESH = 0;
    private static final int DELETE_DB = 1;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.rv_downloading)
    RecyclerView rvDownloading;
    @BindView(R.id.tv_downloading_all_select)
    TextView tvDownloadingAllSelect;
    @BindView(R.id.tv_downloading_delete)
    TextView tvDownloadingDelete;
    @BindView(R.id.ll_downloading_delete)
    LinearLayout llDownloadingDelete;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_downloading_delete_count)
    TextView tvDownloadingDeleteCount;
    @BindView(R.id.ll_downloading_delete_count)
    LinearLayout llDownloadingDeleteCount;
    @BindView(R.id.rl_downloading_edit_isgone)
    RelativeLayout rlDownloadingEditIsgone;

    /**
     * Reassigned on every REFRESH, so deleteVideo's "all selected" test compares against the
     * latest query result, not the list the adapter was built with.
     */
    private ArrayList<VideoDownload> downloadingList = new ArrayList<>();
    private static final int MODE_CHECK = 0;
    private static final int MODE_EDIT = 1;
    /**
     * Flipped by updataEditVideoData and passed to the adapter through setEditMode. editorStatus
     * and isEditing hold the same on/off state for the tap handler and the refresh loop.
     */
    private int mEditMode = MODE_CHECK;

    /**
     * isSelectAll decides which way the select-all button acts next. selectedCount is the number
     * of rows whose isSelected flag is currently true.
     */
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    private int selectedCount = 0;

    private DownloadingAdapter downloadingAdapter;
    /**
     * Scratch reference to the row last tapped or last visited by the deselect loop; nothing reads
     * it later.
     */
    private VideoDownload itemData;

    @Override
    public XPresenter getPresenter() {
        // No presenter is supplied for this screen; all logic lives in the activity.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        initTitle(getString(R.string.downloading),getString(R.string.like_text_update));
        // The list must be loaded before getData, because getData decides from its size whether to
        // build an adapter at all.
        downloadingList = getDownloadingList();
        rvDownloading.setLayoutManager(new LinearLayoutManager(this));
        getData();

    }
    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);

        tvToolbarNext.setText(next);
    }
    /**
     * With an empty list the RecyclerView is hidden and no adapter or refresh loop is created, so
     * downloadingAdapter stays null; the delete click and selectAll check for that.
     */
    private void getData() {
        if (downloadingList.size() == 0) {
            rvDownloading.setVisibility(View.GONE);
        }
        if (downloadingList.size() > 0) {

            rvDownloading.setVisibility(View.VISIBLE);
            downloadingAdapter = new DownloadingAdapter(DownloadingActivity.this, downloadingList, false);
            downloadingAdapter.setOnItemClickListener(new DownloadingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, VideoDownload data) {
                    // Remembers the tapped row; the edit-mode and normal branches both work on the
                    // same data object the adapter shows.
                    itemData = data;
                    // In edit mode a tap only toggles selection. selectedCount counts the selected
                    // rows, and reaching the full list size switches the toggle to "deselect all".
                    if (editorStatus) {
                        if (!data.getIsSelected()) {
                            selectedCount++;
                            data.setIsSelected(true);
                            if (selectedCount == downloadingList.size()) {
                                isSelectAll = true;
                                tvDownloadingAllSelect.setText(getString(R.string.like_text_all_no_select));
                            }
                        } else {
                            data.setIsSelected(false);
                            selectedCount--;
                            isSelectAll = false;
                            tvDownloadingAllSelect.setText(getString(R.string.like_text_all_select));
                        }
                        setTvBackground(selectedCount);
                        tvDownloadingDeleteCount.setText(String.valueOf(selectedCount));
                        downloadingAdapter.notifyDataSetChanged();
                    } else {
                        // Outside edit mode the status picks the action: 2, the value paused()
                        // writes, resumes the download with a new task. Any other status pauses
                        // the task by its stored download id.
                        if (data.getDownloadStatus() == 2) {
                            String decodeUrl = null;
                            try {
                                // The stored URL is Base64 of a URL-encoded string. It is
                                // Base64-decoded, turned into a String with the platform default
                                // charset, then URL-decoded as UTF-8. If the encoding exception is
                                // caught, decodeUrl stays null.
                                decodeUrl = URLDecoder.decode(new String(Base64.decode(data.getVideoUrl().getBytes(), Base64.DEFAULT)), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String filePath = data.getFilePath();
                            Log.d(TAG, "onItemClick: "+filePath);
                            if (filePath != null) {    //创建下载文件
                                // setup is given this activity as context before getImpl is used
                                // to create the task.
                                FileDownloader.setup(DownloadingActivity.this);
                                // The row itself is the task tag, so every callback below casts
                                // getTag() back to the same VideoDownload, changes it and updates
                                // that entity through the DAO. One automatic retry is allowed
                                // after a failure.
                                FileDownloader.getImpl().create(decodeUrl)
                                        .setPath(filePath)
                                        .setTag(data)
                                        .setAutoRetryTimes(1)
                                        .setListener(new FileDownloadListener() {
                                            // Status 0 is written while the task waits to start.
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                ((VideoDownload) task.getTag()).setDownloadStatus(0);
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // On connection the row gets status 1 and its total
                                            // size, formatted by CommonUtil.fileSizeFormat from
                                            // totalBytes.
                                            @Override
                                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                                                //连接
                                                ((VideoDownload) task.getTag()).setDownloadStatus(1);
                                                ((VideoDownload) task.getTag()).setTotalSize(CommonUtil.fileSizeFormat(totalBytes));
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // Every progress event writes status 1 and the
                                            // formatted byte count so far; the REFRESH loop reads
                                            // these back from the table each second.
                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                ((VideoDownload) task.getTag()).setDownloadStatus(1);
                                                ((VideoDownload) task.getTag()).setDownloadedSize(CommonUtil.fileSizeFormat(soFarBytes));
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // Completion copies the total size into the downloaded
                                            // size and writes status 3. getDownloadingList
                                            // excludes status 3, so the row leaves this screen on
                                            // the next refresh.
                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                ((VideoDownload) task.getTag()).setDownloadedSize(((VideoDownload) task.getTag()).getTotalSize());
                                                ((VideoDownload) task.getTag()).setDownloadStatus(3);
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // Status 2 is written on pause, which makes the next
                                            // tap on this row resume it.
                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                ((VideoDownload) task.getTag()).setDownloadStatus(2);
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // Failure writes status 4; the row stays listed
                                            // because only 3 is filtered out.
                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {
                                                ((VideoDownload) task.getTag()).setDownloadStatus(4);
                                                App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                                            }

                                            // Warnings are ignored and leave the row unchanged.
                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();
                            }

                        } else {
                            // The id is read from the row, so a row that has never been given an
                            // id is passed through as-is.
                            FileDownloader.getImpl().pause(data.getDownloadId());
                        }
                    }
                }
            });

            // The adapter's start-all control hands the whole current list to startDownloads.
            downloadingAdapter.setDownloadingClickListener(new DownloadingAdapter.DownloadingClickListener() {
                @Override
                public void onClick() {
                    startDownloads(downloadingList);
                }
            });
            rvDownloading.setAdapter(downloadingAdapter);
            // This is the only place the first REFRESH is sent, so the loop runs only when the
            // initial query found rows.
            handler.sendEmptyMessage(REFRESH);//这儿会更新appbar 的文本
        }
    }

    /**
     * Creates and starts one task per row in the given list, whatever each row's status. It uses
     * the same URL decoding as the tap path, and FileDownloader.setup is repeated for every row.
     */
    private void startDownloads(ArrayList<VideoDownload> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            String decodeUrl = null;
            try {
                decodeUrl = URLDecoder.decode(new String(Base64.decode(arrayList.get(i).getVideoUrl().getBytes(), Base64.DEFAULT)), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String filePath = arrayList.get(i).getFilePath();
            FileDownloader.setup(this);
            FileDownloader.getImpl().create(decodeUrl)
                    .setPath(filePath)
                    .setTag(arrayList.get(i))
                    .setAutoRetryTimes(1)
                    .setListener(new FileDownloadListener() {
                        // Same status mapping as the tap path: pending 0, connected and progress
                        // 1, completed 3, paused 2, error 4. Each callback writes the tagged row
                        // back through the DAO.
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(0);
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Records status 1 and the formatted total size as soon as the connection
                        // opens.
                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            //连接
                            ((VideoDownload) task.getTag()).setDownloadStatus(1);
                            ((VideoDownload) task.getTag()).setTotalSize(CommonUtil.fileSizeFormat(totalBytes));
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Keeps the downloaded size current, so the refreshing list shows
                        // progress.
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(1);
                            ((VideoDownload) task.getTag()).setDownloadedSize(CommonUtil.fileSizeFormat(soFarBytes));
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Copying the total into the downloaded size makes a finished row show
                        // full size before the status-3 filter drops it.
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            ((VideoDownload) task.getTag()).setDownloadedSize(((VideoDownload) task.getTag()).getTotalSize());
                            ((VideoDownload) task.getTag()).setDownloadStatus(3);
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Status 2 is written on pause; onNetDisconnected's pauseAll lands here
                        // for running tasks.
                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(2);
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Status 4 is written on failure.
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(4);
                            App.getDaoSession().getVideoDownloadDao().update(((VideoDownload) task.getTag()));
                        }

                        // Warnings are ignored.
                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }
    /**
     * ButterKnife routes the clicks of all four bound views to this one method, which branches on
     * the view id.
     */
    @OnClick({R.id.tv_downloading_all_select,R.id.ll_downloading_delete,R.id.tv_toolbar_next,R.id.ll_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_downloading_all_select:
                selectAll();
                break;
            case R.id.ll_downloading_delete:
                // The adapter exists only if the first load found rows, so delete does nothing on
                // a screen that started empty.
                if (downloadingAdapter != null)
                    deleteVideo();
                break;
            case R.id.ll_toolbar_back:
                finish();
                break;
            case R.id.tv_toolbar_next:
                // With no rows the toolbar label is simply reset and edit mode is not toggled.
                if (downloadingList.size() == 0) {
                    initTitle(getString(R.string.downloading),getString(R.string.like_text_update));
                } else {
                    // Leaving or entering edit mode first deselects every row, so a later session
                    // starts with no stale selections. selectedCount is then forced to 0 regardless
                    // of the decrements.
                    for (int i = downloadingAdapter.getVideoList().size(); i > 0; i--) {
                        // Walks the adapter list from the end. Clearing flags does not change its
                        // size, so the direction is not load-bearing here.
                        itemData = downloadingAdapter.getVideoList().get(i - 1);
                        if (itemData.getIsSelected()) {
                            selectedCount--;
                            itemData.setIsSelected(false);
                        }
                    }
                    selectedCount = 0;
                    // Flips edit mode after the rows are cleared, so both entering and leaving
                    // edit mode start with nothing selected.
                    updataEditVideoData();
                }
                break;
        }
    }


    /**
     * Every row whose status is not 3, ordered by the DownloadedSize column in descending order.
     * Both the first load and each REFRESH use this query.
     */
    private ArrayList<VideoDownload> getDownloadingList() {
        return (ArrayList<VideoDownload>) App.getDaoSession().getVideoDownloadDao().queryBuilder()
                .where(VideoDownloadDao.Properties.DownloadStatus.notEq(3))
                .orderDesc(VideoDownloadDao.Properties.DownloadedSize).list();
    }



    /**
     * Only rows with status 2, the value written by paused(), in the same order.
     */
    private ArrayList<VideoDownload> getDownloadList() {
        return (ArrayList<VideoDownload>) App.getDaoSession().getVideoDownloadDao().queryBuilder()
                .where(VideoDownloadDao.Properties.DownloadStatus.eq(2))
                .orderDesc(VideoDownloadDao.Properties.DownloadedSize).list();
    }

    private int contentCount;

    /**
     * A nonzero count enables the delete button, colours it red_like and shows the count badge.
     * Zero disables it, uses red_like_no and hides the badge.
     */
    private void setTvBackground(int size) {
        if (size != 0) {
            tvDownloadingDelete.setEnabled(true);
            tvDownloadingDelete.setTextColor(ContextCompat.getColor(this, R.color.red_like));
            llDownloadingDeleteCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadingDelete.setEnabled(false);
            tvDownloadingDelete.setTextColor(ContextCompat.getColor(this, R.color.red_like_no));
            llDownloadingDeleteCount.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles between selecting and deselecting every row in the adapter list, then syncs
     * selectedCount with the number selected (the list size or 0).
     */
    private void selectAll() {
        // selectAll is a no-op when the first load was empty and no adapter was built.
        if (null != downloadingAdapter) {
            if (!isSelectAll) {
                for (int i = 0, j = downloadingAdapter.getVideoList().size(); i < j; i++) {
                    VideoDownload vodeoDownLoad = downloadingAdapter.getVideoList().get(i);
                    vodeoDownLoad.setIsSelected(true);
                }
                // Example: with 5 rows, selecting all sets selectedCount to 5, the same value five
                // single taps would reach.
                selectedCount = downloadingAdapter.getVideoList().size();
                // This direct enable is followed by setTvBackground below, which sets the same
                // state from selectedCount.
                tvDownloadingDelete.setEnabled(true);
                tvDownloadingAllSelect.setText(getString(R.string.like_text_all_no_select));
                isSelectAll = true;
            } else {
                for (int i = 0, j = downloadingAdapter.getVideoList().size(); i < j; i++) {
                    downloadingAdapter.getVideoList().get(i).setIsSelected(false);
                }
                selectedCount = 0;
                tvDownloadingDelete.setEnabled(false);
                tvDownloadingAllSelect.setText(getString(R.string.like_text_all_select));
                isSelectAll = false;
            }
            downloadingAdapter.notifyDataSetChanged();
            setTvBackground(selectedCount);
            tvDownloadingDeleteCount.setText(String.valueOf(selectedCount));
        }
    }
    /**
     * With nothing selected it only disables the button. When the selected count equals the latest
     * query size, every row in downloadingList is cleared. Otherwise only the flagged rows in the
     * adapter list are cleared.
     */
    private void deleteVideo() {
        if (selectedCount == 0) {
            tvDownloadingDelete.setEnabled(false);
        } else {
            if (selectedCount == downloadingList.size()) { //全删
                //更新存储列表
                downloadingAdapter.clearDatas();


                for (int i = 0; i < downloadingList.size(); i++) {
                    VideoDownload videoDownload = downloadingList.get(i);
                    // FileDownloader.clear gets the stored id and the temp path derived from the
                    // file path; its result is only logged. The table row is removed by a
                    // DELETE_DB message handled 1000 ms later on the handler's thread.
                    String tempFilePath = FileDownloadUtils.getTempPath(videoDownload.getFilePath());
                    boolean result = FileDownloader.getImpl().clear(videoDownload.getDownloadId(), tempFilePath);
                    Log.d(TAG, "deleteVideo: FileDownloader" + result);
                    Message message = new Message();
                    message.what = DELETE_DB;
                    message.obj = videoDownload;
                    handler.sendMessageDelayed(message, 1000);
                }

                contentCount = 0;
                // After deleting everything the toolbar gets its non-edit label back.
                initTitle(getString(R.string.downloading),getString(R.string.like_text_update));
            } else {
                // Walks backwards because rows are removed during the walk. Example: for [A,B,C]
                // with B and C selected, i=3 removes C, i=2 removes B and i=1 keeps A. Walking
                // forwards, a removal would shift the next row into the index just visited, so
                // that row would be skipped.
                for (int i = downloadingAdapter.getVideoList().size(); i > 0; i--) {
                    VideoDownload videoDownload = downloadingAdapter.getVideoList().get(i - 1);
                    if (videoDownload.getIsSelected()) {
                        downloadingAdapter.remove(videoDownload);
                        selectedCount--;
                        String tempFilePath = FileDownloadUtils.getTempPath(videoDownload.getFilePath());
                        boolean result = FileDownloader.getImpl().clear(videoDownload.getDownloadId(), tempFilePath);
                        Log.d(TAG, "deleteVideo: FileDownloader" + result);
                        Message message = new Message();
                        message.what = DELETE_DB;
                        message.obj = videoDownload;
                        handler.sendMessageDelayed(message, 1000);

                    }
                }
                // Some rows remain and edit mode continues, so the toolbar keeps the finish label.
                contentCount = downloadingList.size();
                initTitle(getString(R.string.downloading),getString(R.string.like_text_finish));
            }
            // The counter and badge are reset in both branches; the partial branch has already
            // decremented selectedCount once per removed row.
            selectedCount = 0;
            tvDownloadingDeleteCount.setText(String.valueOf(0));
            contentCount = selectedCount;
            setTvBackground(selectedCount);
            // When nothing is left in the adapter, the edit bar is hidden.
            if (downloadingAdapter.getVideoList().size() == 0) {
                rlDownloadingEditIsgone.setVisibility(View.GONE);
            }
            downloadingAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Read by the REFRESH case to know whether the edit bar is showing.
     */
    private boolean isEditing = false;
    /**
     * Flips between check and edit mode. Leaving edit mode resets the select-all label and delete
     * counter. isEditing tracks edit mode, so the refresh loop can restore the toolbar when the
     * list empties mid-edit.
     */
    private void updataEditVideoData() {
        // Each call toggles the mode, so the toolbar button alternates between edit and check.
        mEditMode = (mEditMode == MODE_CHECK) ? MODE_EDIT : MODE_CHECK;
        if (mEditMode == MODE_EDIT) {
            tvToolbarNext.setText(getString(R.string.like_text_finish));
            rlDownloadingEditIsgone.setVisibility(View.VISIBLE);
            editorStatus = true;
            isEditing = true;
        } else {
            tvToolbarNext.setText(getString(R.string.like_text_update));
            rlDownloadingEditIsgone.setVisibility(View.GONE);
            editorStatus = false;
            // Leaving edit mode resets the counter text, select-all label and delete button. Row
            // flags were already cleared by the caller's loop.
            clearAll();
            isEditing = false;
        }
        // The adapter receives the new mode after the activity's own flags are set.
        downloadingAdapter.setEditMode(mEditMode);
    }
    /**
     * Resets only the controls and isSelectAll; it does not touch row isSelected flags or
     * selectedCount.
     */
    private void clearAll() {
        tvDownloadingDeleteCount.setText(String.valueOf(0));
        isSelectAll = false;
        tvDownloadingAllSelect.setText(getString(R.string.like_text_all_select));
        setTvBackground(0);
    }

    /**
     * A Handler built with no looper argument uses the constructing thread's looper, the main
     * thread here. So REFRESH and DELETE_DB both run on the UI thread, and the HandlerLeak lint
     * warning is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    // The re-query replaces downloadingList, and the adapter gets the new list
                    // when it exists.
                    downloadingList = getDownloadingList();
                    if (downloadingAdapter != null){
                        downloadingAdapter.addRefreshDatas(downloadingList);
                    }
                    if (downloadingList.size() > 0) {
                        // The refresh re-posts itself every second while any unfinished row
                        // remains. It stops once the query comes back empty, or at onDestroy. It
                        // is only started from getData when the first load found rows.
                        handler.sendEmptyMessageDelayed(REFRESH, 1000);
                    }
                    // If the last unfinished row disappears while editing, the toolbar label and
                    // edit bar are restored. mEditMode and isEditing are left unchanged here.
                    if (downloadingList.size() == 0&&isEditing){
                        tvToolbarNext.setText(getString(R.string.like_text_update));
                        rlDownloadingEditIsgone.setVisibility(View.GONE);
                    }
                    break;
                case DELETE_DB:
                    // Deletes the entity queued by deleteVideo one second earlier.
                    VideoDownload videoDownload = (VideoDownload) msg.obj;
                    App.getDaoSession().getVideoDownloadDao().delete(videoDownload);
                    Log.d(TAG, "deleteVideo: FileDownloader getVideoDownloadDao  2");

                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the refresh loop; the pending DELETE_DB messages still run.
        handler.removeMessages(REFRESH);
    }
    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        // Pausing every task makes each running listener write status 2 to its row.
        FileDownloader.getImpl().pauseAll();
    }
    @Override
    public void onNetConnected(NetworkType networkType) {
        super.onNetConnected(networkType);
        // On a non-Wi-Fi connection a dialog asks the user. Continuing restarts every unfinished
        // row from a fresh query, and stopping pauses every task. On Wi-Fi the restart happens
        // without asking.
        if (NetworkUtils.getNetworkType(this) != NetworkType.NETWORK_WIFI) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.share_text_share_network))
                    .setPositiveButton(getString(R.string.share_text_cache), new DialogInterface.OnClickListener() {
                        @Override   //继续
                        public void onClick(DialogInterface dialog, int which) {
                            // A fresh query is used rather than downloadingList, so the restart
                            // reflects the table at the moment the user answers.
                            startDownloads(getDownloadingList());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.share_text_stop), new DialogInterface.OnClickListener() {
                @Override   //暂停下载
                public void onClick(DialogInterface dialog, int which) {
                    FileDownloader.getImpl().pauseAll();
                    dialog.dismiss();
                }
            }).show();
        } else {
            startDownloads(getDownloadingList());
        }
    }
}
