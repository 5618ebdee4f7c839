/*
 * Shows one video's detail screen: the inline player, a header with author, description, related
 * videos and play sources, a paged comment list, and a bullet-comment overlay that follows the
 * player into fullscreen. initViews takes the video from CacheUtil or asks the presenter for it by
 * the intent's vid, then requests related videos and the first comment page. Replies come back
 * through the IDetailView callbacks, and initVideo fills the player and header once videoData
 * exists. User actions (comment, reply, delete, follow, favorite, bullet, download) go to the
 * presenter, and their callbacks check the errorcode before changing local state and views. A
 * Handler runs two repeating loops, one polling bullets at the current playback second and one
 * counting seconds of play. The fullscreen* fields decide which overlay gets fetched and sent
 * bullets, and curDanmu holds the last sent text until its reply arrives.
 */
package com.norsanex.miaokanvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.RelatedAdapter;
import com.norsanex.miaokanvideo.adapter.VideoCommentAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.CommentBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.bean.VideoPlaySourceBean;
import com.norsanex.miaokanvideo.bean.VideoSourceBean;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.dialog.CommentDialog;
import com.norsanex.miaokanvideo.dialog.DanmuDialog;
import com.norsanex.miaokanvideo.dialog.DeleteDialog;
import com.norsanex.miaokanvideo.dialog.ShareDialog;
import com.norsanex.miaokanvideo.dialog.VideoSourceDialog;
import com.norsanex.miaokanvideo.greendao.VideoDownloadDao;
import com.norsanex.miaokanvideo.iview.IDetailView;
import com.norsanex.miaokanvideo.present.DetailPresent;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.ClassesLanguageUtils;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.DanmuUtil;
import com.norsanex.miaokanvideo.utils.InitView;
import com.norsanex.miaokanvideo.utils.NetworkUtils;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.norsanex.miaokanvideo.widget.CustomLinearLayoutManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.ysl.omnipotentadapter.helper.OnViewClickListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IDetailView so each presenter result returns to one of the callback methods near the
 * end, which parse the reply and then update the fields and views declared here.
 */
@XInject(contentViewId = R.layout.activity_video_detail)
public class VideoDetailActivity extends BaseActivity implements IDetailView {
    /**
     * Fields with BindView come from the activity layout through ButterKnife, and onViewClicked
     * handles six of those ids; the unannotated view fields further down are found by hand in
     * initViews.
     */
    @BindView(R.id.detail_video_cancel)
    ImageView detailVideoCancel;
    @BindView(R.id.iv_detail_share_1)
    ImageView iv_detail_share_1;
    @BindView(R.id.ll_detail_send_danmu)
    LinearLayout ll_detail_send_danmu;
    @BindView(R.id.detail_bullet_screen_on)
    ImageView detail_bullet_screen_on;
    @BindView(R.id.detail_video_player)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.et_detail_danmu)
    EditText et_detail_danmu;
    @BindView(R.id.iv_send_comment)
    ImageView ivSendComment;
    /**
     * Video being shown; null until either the CacheUtil bean in initViews or the getVideoData
     * callback supplies it. Most click handlers and callbacks read it without a null check, so
     * they rely on one of those having run.
     */
    private VideoBean.ResultBean videoData;
    /**
     * Every other member calls through this reference, and getPresenter is the only place it is
     * assigned.
     */
    private DetailPresent present;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * Paging cursor for comments: 0 asks for the first page, and after each page arrives it holds
     * the smallest cid in that page, which the next scroll-to-bottom request passes on.
     */
    private int minCid = 0;
    /**
     * Read by getComment to decide whether a page is appended (true, set by the scroll listener)
     * or replaces the list (false, set on first load, related-video switch, new comment and
     * delete).
     */
    private boolean isLoadMore = false;
    /**
     * Set when a next-page request goes out and cleared when any comment page arrives, so repeated
     * idle events at the bottom of the list send only one request.
     */
    private boolean isLoading = false;
    /**
     * Passed into each ShareDialog; becomes true after the dialog reports SHARE_UNLIKE, and
     * nothing in this class sets it back to false.
     */
    private boolean isHideUnlike;
    /**
     * Cleared by a follow click and set again by followAuthor or cancleFollow, so taps made while
     * a follow request is pending send nothing.
     */
    private boolean isFollowEnable = true;
    /**
     * Id used for presenter requests and the local download lookup. After a related-video tap it
     * already holds the new id while videoData still holds the old video until getVideoData
     * returns.
     */
    private int vid;
    /**
     * Same gate as isFollowEnable but for the favorite toggle; reopened by updateGoodNum whatever
     * the reply.
     */
    private boolean favoriteEnable = true;
    @BindView(R.id.rl_add_comment)
    LinearLayout rlAddComment;
    @BindView(R.id.tv_count_comment)
    TextView tvCountComment;
    private List<VideoBean.ResultBean> relatedList;
    private RelatedAdapter relatedAdapter;
    /**
     * Danmaku configuration bound to the inline overlay by DanmuUtil at the end of initViews; it
     * is always paired with detail_danmakuView in addDanmaku calls.
     */
    private DanmakuContext danmakuContext = null;
    /**
     * Message codes for handler: GET_DANMU drives bullet polling and VIDEO_PLAY_TIME the
     * one-second play-time tick.
     */
    private static final int GET_DANMU = 0;
    private static final int VIDEO_PLAY_TIME = 1;
    /**
     * The fullscreen* fields are non-null only while the fullscreen player is shown. They are set and
     * cleared in switchScreen.
     */
    private DanmakuView fullscreenDanmakuView = null;
    private JCVideoPlayerStandard fullscreenVideoPlayer = null;
    private EditText fullscreenEtDanmu = null;
    private DanmakuContext fullscreenDanmakuContext = null;
    private boolean isPlay = false;
    @BindView(R.id.btn_send_danmu)
    TextView btn_send_danmu;
    /**
     * Set on every switch between inline and fullscreen, and cleared by the fullscreen player's
     * start or pause listeners or by onKeyDown, which only treats back specially while it is true.
     */
    private boolean isCancel = false;
    /**
     * Text of the last comment or bullet handed to the presenter; addComment and addDanmu put it
     * on the overlay only after the server reply reports success.
     */
    private String curDanmu;
    /**
     * Source records from getVideoSource; only the first record is read anywhere in this class.
     */
    private List<VideoSourceBean.ResultBean> resultBeanList;
    /**
     * Play-source entries built by getSourceClassify from the first record, shown as a count in
     * the header and passed to VideoSourceDialog.
     */
    private List<VideoPlaySourceBean> videoPlaySourceBeanList;
    /**
     * These views sit in the comment list's header layout rather than the activity layout, so
     * initViews looks them up on the inflated header instead of through BindView.
     */
    TextView tv_detail_rating_source;
    LinearLayout ll_detail_more;
    ImageView iv_detail_video_pic;
    TextView tv_detail_video_name;
    TextView tv_detail_released_time;
    TextView tv_detail_rating;
    TextView tv_detail_video_count;
    RelativeLayout rl_video_source;
    @BindView(R.id.detail_danmakuView)
    DanmakuView detail_danmakuView;
    TextView tvVideoName;
    CircleImageView videoHeadimg;
    RelativeLayout videoHeadimgName;
    ImageView iv_video_detail_v;
    TextView detailPlayNum;
    TextView tv_detail_desc;
    TextView detailFollow;
    TextView tv_detail_sign;
    ImageView iv_detail_favorite;
    ImageView iv_detail_share;
    ImageView iv_detail_download;
    LinearLayout ll_detail_comment;
    RecyclerView rv_related_video;

    @Override
    public XPresenter getPresenter() {
        present = new DetailPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each GET_DANMU asks for the bullets at the current whole second and schedules
                // the next one after Contact.GET_DANMU_DURATION; once the position reaches the
                // duration nothing is rescheduled. Example: at 12750 ms the request is for second
                // 12.
                case GET_DANMU:
                    // fullscreenVideoPlayer is non-null only while fullscreen, so the position is read
                    // from whichever player is on screen.
                    if (fullscreenVideoPlayer != null) {
                        if (fullscreenVideoPlayer.getCurrentPositionWhenPlaying() <
                                fullscreenVideoPlayer.getDuration()) {
                            present.getDanmu(videoData.getVid(),
                                    fullscreenVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
                            handler.sendEmptyMessageDelayed(GET_DANMU, Contact.GET_DANMU_DURATION);
                        }
                    } else {
                        if (videoPlayer.getCurrentPositionWhenPlaying() <
                                videoPlayer.getDuration()) {
                            Log.d(TAG, "handleMessage: ");
                            present.getDanmu(videoData.getVid(),
                                    videoPlayer.getCurrentPositionWhenPlaying() / 1000);
                            handler.sendEmptyMessageDelayed(GET_DANMU, Contact.GET_DANMU_DURATION);
                        }
                    }
                    break;
                case VIDEO_PLAY_TIME:
                    // App.videoPlayTime is a static counter that keeps growing across pauses and
                    // across videos opened from here; it rises by one per tick of roughly a second
                    // of playback.
                    App.videoPlayTime++;
                    // Starting from 0, the 601st tick raises the count to 601, so the statistic is
                    // sent once and the loop stops. onVideoPlaying only restarts it while the
                    // count is below 600, and this class never lowers it.
                    if (App.videoPlayTime > 600) {
                        present.statisticPlayVideoTime(VideoDetailActivity.this);
                        handler.removeMessages(VIDEO_PLAY_TIME);
                    } else {
                        handler.sendEmptyMessageDelayed(VIDEO_PLAY_TIME, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews(View view) {
        // The window pans rather than resizes when the soft keyboard opens for the comment or
        // bullet fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        // Inflated against rvComment without attaching, so it gets that parent's layout params;
        // the adapter later shows it as the list header through setHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.detail_comment_head, rvComment,
                false);
        videoHeadimg = (CircleImageView) headerView.findViewById(R.id.video_headimg);
        tvVideoName = (TextView) headerView.findViewById(R.id.tv_video_name);
        videoHeadimgName = (RelativeLayout) headerView.findViewById(R.id.video_headimg_name);
        detailPlayNum = (TextView) headerView.findViewById(R.id.detail_play_num);
        tv_detail_desc = (TextView) headerView.findViewById(R.id.tv_detail_desc);
        detailFollow = (TextView) headerView.findViewById(R.id.detail_follow);
        ll_detail_comment = (LinearLayout) headerView.findViewById(R.id.ll_detail_comment);
        iv_detail_share = (ImageView) headerView.findViewById(R.id.iv_detail_share);
        iv_detail_favorite = (ImageView) headerView.findViewById(R.id.iv_detail_favorite);
        tv_detail_sign = (TextView) headerView.findViewById(R.id.tv_detail_sign);
        iv_detail_download = (ImageView) headerView.findViewById(R.id.iv_detail_download);
        rv_related_video = (RecyclerView) headerView.findViewById(R.id.rv_related_video);
        rl_video_source = (RelativeLayout) headerView.findViewById(R.id.rl_video_source);
        iv_detail_video_pic = (ImageView) headerView.findViewById(R.id.iv_detail_video_pic);
        tv_detail_video_name = (TextView) headerView.findViewById(R.id.tv_detail_video_name);
        tv_detail_released_time = (TextView) headerView.findViewById(R.id.tv_detail_released_time);
        tv_detail_rating = (TextView) headerView.findViewById(R.id.tv_detail_rating);
        tv_detail_rating_source = (TextView) headerView.findViewById(R.id.tv_detail_rating_source);
        tv_detail_video_count = (TextView) headerView.findViewById(R.id.tv_detail_video_count);
        ll_detail_more = (LinearLayout) headerView.findViewById(R.id.ll_detail_more);
        iv_video_detail_v = (ImageView) headerView.findViewById(R.id.iv_video_detail_v);
        // Scrolling is disabled on the related list so it stays a fixed block inside the header
        // while the outer comment list does all the scrolling.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rv_related_video.setLayoutManager(layoutManager);
        relatedList = new ArrayList<>();
        relatedAdapter = new RelatedAdapter(this, relatedList, R.layout.item_related);
        relatedAdapter.setOnItemClickListener(new OnViewClickListener<VideoBean.ResultBean>() {
            @Override
            public void onItemClick(View v, int position, VideoBean.ResultBean data) {
                // Opening a related video reloads everything for the new vid. minCid and isLoadMore
                // are reset so comments start from the first page and replace the old video's.
                vid = data.getVid();
                present.getVideoData(VideoDetailActivity.this, vid);
                minCid = 0;
                isLoadMore = false;
                present.getRelationVideo(vid);
                present.getComment(minCid, vid);
                // Scrolling to position 0 brings the header, where the new video's details will
                // appear, back into view.
                rvComment.smoothScrollToPosition(0);
            }
        });
        rv_related_video.setAdapter(relatedAdapter);
        // A bean left in CacheUtil is shown at once; otherwise the id comes from the "vid" extra
        // (0 if absent) and initVideo waits for the getVideoData callback.
        videoData = CacheUtil.instace().getVideoBean();
        if (videoData == null) {
            vid = getIntent().getIntExtra("vid", 0);
            present.getVideoData(this, vid);
        } else {
            vid = videoData.getVid();
            initVideo();
        }
        // Related videos and the first comment page are requested in both branches, keyed by vid
        // rather than by videoData.
        present.getRelationVideo(vid);
        present.getComment(minCid, vid);
        videoCommentAdapter = new VideoCommentAdapter(this);
        videoCommentAdapter.setOnItemClickListener(new
                VideoCommentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, final CommentBean.ResultBean data) {
                        // Taps do nothing while logged out. A row whose uidx equals the stored
                        // userId is the user's own and offers delete; any other row opens a reply
                        // dialog titled with that commenter's nickname.
                        if (CommonUtil.isLogin(VideoDetailActivity.this)) {
                            if (data.getUidx() ==
                                    Integer.valueOf(SharedPreferencesUtil.getInstance(VideoDetailActivity.this)
                                            .getString("userId"))) {
                                final DeleteDialog deleteDialog = new DeleteDialog(VideoDetailActivity.this);
                                deleteDialog.setDeleteDialogListerner(new DeleteDialog.DeleteDialogListerner() {
                                    @Override
                                    public void onClick() {
                                        present.deleteComment(data.getCid(), data.getVid());
                                    }
                                });
                                InitView.initBottomDialog(deleteDialog);
                                InitView.setDialogMatchParent(deleteDialog);
                                deleteDialog.show();
                            } else {
                                final CommentDialog dialogComment = new CommentDialog(VideoDetailActivity.this,
                                        data.getNickname());
                                dialogComment.setNoticeDialogListerner(new CommentDialog.NoticeDialogListener() {
                                    @Override
                                    public void onClick(String comment) {
                                        curDanmu = comment;
                                        // A reply passes the commenter's uidx, 1 and the replied
                                        // comment's cid, where a top-level comment from
                                        // onViewClicked passes the video author id, 0 and 0; the
                                        // last argument is the playback position in whole seconds.
                                        present.addComment(VideoDetailActivity.this, data.getUidx(),
                                                videoData.getVid(),
                                                comment, 1, data.getCid(), videoPlayer.getCurrentPositionWhenPlaying() / 1000);
                                    }
                                });
                                InitView.initBottomDialog(dialogComment);
                                InitView.setDialogMatchParent(dialogComment);
                                dialogComment.show();
                            }
                        }
                    }
                });
        rvComment.setAdapter(videoCommentAdapter);
        // Tapping the author block opens FollowDetailActivity with the video's author id in the
        // "author" extra.
        videoHeadimgName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoDetailActivity.this,
                        FollowDetailActivity.class);
                intent.putExtra("author", videoData.getAid());
                startActivity(intent);
            }
        });
        detailFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: login first, then network state 0, which shows the
                // no-network toast, and only then does the current follow flag choose between
                // follow and cancel.
                if (!CommonUtil.isLogin(VideoDetailActivity.this)) {
                    startActivity(new Intent(
                                    VideoDetailActivity.this,
                                    LoginActivity.class)
                    );
                } else if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                    ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.no_network));
                } else {
                    if (isFollowEnable) {
                        if (videoData.getIsFollow() == 0) {
                            present.followAuthor(VideoDetailActivity.this, videoData.getAid());
                        } else {
                            present.cancleFollow(VideoDetailActivity.this, videoData.getAid());
                        }
                    }
                    // Cleared even when the gate was already closed, so it stays closed until a
                    // follow or cancel reply arrives.
                    isFollowEnable = false;
                }
            }
        });
        iv_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow();
            }
        });
        iv_detail_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 when the video is not yet praised and 1 when it is; the icon and count
                // change only in updateGoodNum after the server replies.
                if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                    ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.no_network));
                } else {
                    if (favoriteEnable) {
                        if (videoData.getIsPraiseByuidx() == 0) {
                            present.updateGoodNum(VideoDetailActivity.this, vid, 0);
                        } else {
                            present.updateGoodNum(VideoDetailActivity.this, vid, 1);
                        }
                    }
                    favoriteEnable = false;
                }
            }
        });
        iv_detail_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download checks run in order: network, then free space below 200 as returned by
                // ToolsUtil.getAvailSpace, which offers the storage settings screen, then the
                // storage write permission.
                if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                    ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.video_detail_no_network));
                } else if (ToolsUtil.getAvailSpace() < 200) {
                    new AlertDialog.Builder(VideoDetailActivity.this)
                            .setMessage(getString(R.string.share_text_setting_cache))
                            .setPositiveButton(getString(R.string.share_text_setting), new
                                            DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                            ).setNegativeButton(getString(R.string.like_text_finish), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    RxPermissions rxPermissions = new RxPermissions(VideoDetailActivity.this);
                    // RxPermissions emits true when the permission is granted; the network is
                    // checked again here because the user may answer the prompt after the
                    // connection has changed.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                                            ToolsUtil.showToast(VideoDetailActivity.this,
                                                    getString(R.string.no_network));
                                        } else if (NetworkUtils.getNetworkType(VideoDetailActivity.this)
                                                != NetworkType.NETWORK_WIFI) {
                                            new AlertDialog.Builder(VideoDetailActivity.this)
                                                    .setMessage(getString(R.string.share_text_share_network))
                                                    .setPositiveButton(getString(R.string.share_text_cache), new
                                                                    DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            downloadVideo();
                                                                            dialog.dismiss();
                                                                        }
                                                                    }
                                                    ).setNegativeButton(getString(R.string.share_text_stop), new
                                                    DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        } else {
                                            downloadVideo();
                                        }
                                    } else {
                                        ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.main_text_no_add_permission));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
        // The header is attached after all its views have listeners, so the first bind shows a
        // fully wired header.
        videoCommentAdapter.setHeaderView(headerView);
        // 滚动监听
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list settles with its last item visible and no page is in flight,
                    // the next page is requested with the current minCid and marked for appending.
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !isLoading) {
                        isLoading = true;
                        isLoadMore = true;
                        present.getComment(minCid, vid);
                    }
                }
            }
        });
        // The inline overlay gets its danmaku context only here, so bullets arriving before
        // initViews finishes would have no context to draw with.
        danmakuContext = DanmuUtil.initDanmaku(detail_danmakuView);
    }

    /**
     * Records the video in the download table and starts a FileDownloader task whose callbacks
     * keep that row's status and sizes current; a second tap for the same vid only shows the
     * already-cached toast.
     */
    private void downloadVideo() {
        VideoDownload videoDataBase = null;
        try {
            // The row key is the vid. If loading throws, the whole download table is cleared and
            // videoDataBase stays null, so a fresh row is inserted below.
            videoDataBase = App.getDaoSession().getVideoDownloadDao().load(new Long(videoData.getVid()));
        } catch (Exception e1) {
            App.getDaoSession().getVideoDownloadDao().deleteAll();
        }
        if (videoDataBase == null) {
            // Serialising the bean to JSON and reading it back as VideoDownload copies every field
            // whose JSON name the two classes share.
            Gson gson = new Gson();
            String videoJson = gson.toJson(videoData);
            VideoDownload videoDownload = gson.fromJson(videoJson, VideoDownload.class);
            // The row is inserted before filePath is set; the path reaches the database with the
            // first update made by a listener callback.
            App.getDaoSession().getVideoDownloadDao().insert(videoDownload);
            ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.video_detail_text_add_queue));
            String videoUrl = null;
            try {
                // Same Base64-then-URL decoding as in initVideo; UTF-8 is a standard charset, so
                // the catch is not expected to run.
                videoUrl = URLDecoder.decode(new String(Base64.decode(videoData.getVideoUrl().getBytes(), Base64.DEFAULT)), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat timesdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The name is the current date and time with colons removed, so a start at 09:05:07
            // gives a name ending in 090507, then the .mp4 extension is added.
            String fileName = timesdf.format(new Date()).replace(":", "");
            final String filePath = Contact.DOWNLOAD_FILE_PATH + fileName
                    + ".mp4";
            videoDownload.setFilePath(filePath);
            FileDownloader.setup(VideoDetailActivity.this);
            FileDownloader.getImpl().create(videoUrl)
                    .setPath(filePath)
                    .setTag(videoDownload)
                    .setListener(new FileDownloadListener() {
                        // Status values written by these callbacks: 0 pending, 1 connected or in
                        // progress, 2 paused, 3 completed, 4 error; warn leaves the row unchanged.
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(0);
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload)
                                    task.getTag());
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            // On connect the task id and the formatted total size are stored with
                            // the row alongside the status.
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            ((VideoDownload) task.getTag()).setDownloadStatus(1);
                            ((VideoDownload) task.getTag()).setDownloadId(task.getId());
                            ((VideoDownload) task.getTag()).setTotalSize(CommonUtil.fileSizeFormat(totalBytes));
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload) task.getTag());
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(1);
                            ((VideoDownload) task.getTag()).setDownloadedSize(CommonUtil.fileSizeFormat(soFarBytes));
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload) task.getTag());
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            ((VideoDownload) task.getTag()).setDownloadedSize(((VideoDownload)
                                    task.getTag()).getTotalSize());
                            ((VideoDownload) task.getTag()).setDownloadStatus(3);
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload) task.getTag());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(2);
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload) task.getTag());
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            ((VideoDownload) task.getTag()).setDownloadStatus(4);
                            App.getDaoSession().getVideoDownloadDao().update((VideoDownload) task.getTag());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        } else {
            ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.video_detail_text_video_cache));
        }
    }

    private void noEditor() {
        et_detail_danmu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initVideo() {
        // The comment count badge is hidden when the count is 0 and shows the plain number
        // otherwise.
        if (videoData.getCNum() != 0) {
            tvCountComment.setText(String.valueOf(videoData.getCNum()));
            tvCountComment.setVisibility(View.VISIBLE);
        } else {
            tvCountComment.setVisibility(View.GONE);
        }
        // Play sources are only requested when ClassesLanguageUtils reports isChina and the video
        // has a non-zero mid; otherwise the source block keeps its layout visibility.
        if (ClassesLanguageUtils.getInstance().isChina(this)) {
            if (videoData.getMid() != 0)
                present.getVideoSource(videoData.getMid());
        }
        if (videoData.getIsPraiseByuidx() == 0) {
            iv_detail_favorite.setSelected(false);
        } else {
            iv_detail_favorite.setSelected(true);
        }
        String videoUrl = null;
        String videoPicUrl = null;
        String videoTitle = videoData.getDescriptions();
        String headImg = null;
        // The three URLs are stored Base64-encoded and URL-encoded; each is decoded the same way
        // before use.
        try {
            videoUrl = URLDecoder.decode(new String(Base64.decode(videoData.getVideoUrl().getBytes
                    (), Base64.DEFAULT)), "UTF-8");
            videoPicUrl = URLDecoder.decode(new String(Base64.decode(videoData.getVideoPicUrl().getBytes
                    (), Base64.DEFAULT)), "UTF-8");
            headImg = URLDecoder.decode(new String(Base64.decode(videoData.getAuthorHeadPhoto().getBytes
                    (), Base64.DEFAULT)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<VideoDownload> list = new ArrayList<>();
        // A download row for this vid makes the player use that row's file path instead of the
        // network URL.
        QueryBuilder<VideoDownload> qb = App.getDaoSession().getVideoDownloadDao().queryBuilder().where(VideoDownloadDao.Properties.Vid.eq(vid));
        list.addAll(qb.list());
        String mVideoUrl = null;
        if (list != null) {
            if (list.size() != 0) {
                mVideoUrl = list.get(0).getFilePath();
            } else {
                mVideoUrl = videoUrl;
            }
        } else {
            mVideoUrl = videoUrl;
        }
        videoPlayer.setUp(mVideoUrl, 0, videoTitle);
        // Playback starts automatically on Wi-Fi; the checks below also start it when a download
        // row exists and the network state is 0.
        if (NetworkUtils.getNetworkType(this) == NetworkType.NETWORK_WIFI) {
            videoPlayer.startVideo();
        }
        if (list != null) {
            if (list.size() != 0 && ToolsUtil.getNetworkState(this) == 0) {
                videoPlayer.startVideo();
            }
            if (list.size() != 0 && ToolsUtil.getNetworkState(this) == 2
                    || ToolsUtil.getNetworkState(this) == 3 || ToolsUtil.getNetworkState(this) == 4) {
                videoPlayer.startVideo();
            }
        }
        videoPlayer.setOnVideoPlayingListener(new JCVideoPlayer.OnVideoPlayingListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onVideoPlaying() {
                // Each play event restarts bullet polling when bullets are on, starts the
                // play-time tick if none is queued and the count is under 600, and reports the
                // duration when the stored length is 0.
                if (videoPlayer.getIsOpenBulletScreen()) {
                    handler.sendEmptyMessage(GET_DANMU);
                }
                if (App.videoPlayTime < 600) {
                    // The hasMessages check prevents a second tick chain when this listener fires
                    // again, for example after resuming playback.
                    if (!handler.hasMessages(VIDEO_PLAY_TIME)) {
                        handler.sendEmptyMessageDelayed(VIDEO_PLAY_TIME, 1000);
                    }
                }
                if (videoData.getMs() == 0) {
                    present.updateVideoLenth(vid, videoPlayer.getDuration())
                    ;
                }
            }
        });
        videoPlayer.setOnVideoPauseListener(new JCVideoPlayer.OnVideoPauseListener() {
            @Override
            public void onVideoPause() {
                // Pausing drops the pending tick, while the count in App.videoPlayTime is kept, so
                // the next play continues from it.
                if (handler.hasMessages(VIDEO_PLAY_TIME)) {
                    handler.removeMessages(VIDEO_PLAY_TIME);
                }
            }
        });
        videoPlayer.setCurrentPlayingListener(new JCVideoPlayer.CurrentPlayingListener() {
            @Override
            public void currentPlaying() {
                // currentPlaying triggers the follow statistic for the current vid.
                present.statisticsUserFollow(VideoDetailActivity.this, vid);
            }
        });
        videoPlayer.hideTitle();
        // The thumbnail loads into the player's thumbImageView; the author avatar shows the
        // default head image until it loads.
        Picasso.with(this).load(videoPicUrl).into(videoPlayer.thumbImageView);
        Picasso.with(this).load(headImg).placeholder(R.drawable.headimg_default).into(videoHeadimg);
        tvVideoName.setText(videoData.getAuthor());
        detailPlayNum.setText(CommonUtil.numFormat(this, videoData.getPlayNum())
                + getString(R.string.video_detail_text_video_play));
        tv_detail_desc.setText(videoData.getDescriptions());
        videoPlayer.setVideoStartListener(new JCVideoPlayer.VideoStartListener() {
            @Override
            public void onStart() {
                // Each start reports a play, adds one locally and saves the new total under
                // "video_play_num", so the label moves without refetching; for example 1499
                // becomes 1500 before CommonUtil.numFormat formats it.
                present.addPlayNum(VideoDetailActivity.this, videoData.getAid(), vid);
                videoData.setPlayNum(videoData.getPlayNum() + 1);
                SharedPreferencesUtil.getInstance(VideoDetailActivity.this)
                        .setInt("video_play_num", videoData.getPlayNum());
                detailPlayNum.setText(CommonUtil.numFormat(VideoDetailActivity.this, videoData
                        .getPlayNum())
                        + getString(R.string.video_detail_text_video_play));
            }
        });
        videoPlayer.setVideoShareListener(new JCVideoPlayerStandard.VideoShareListener() {
            @Override
            public void share() {
                shareShow();
            }
        });
        videoPlayer.setBackClickListener(new JCVideoPlayerStandard.BackClickListener() {
            @Override
            public void onBack() {
                // The player's back control closes this screen, while its own back button is
                // hidden just below.
                finish();
            }
        });
        videoPlayer.setBackButton(View.GONE);
        videoPlayer.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
            @Override
            public void openBullerScreen(boolean isOpen) {
                // Removing queued polls first means turning bullets on leaves a single chain;
                // turning them off stops polling and hides the inline overlay and send bar.
                handler.removeMessages(GET_DANMU);
                if (isOpen) {
                    handler.sendEmptyMessage(GET_DANMU);
                    detail_danmakuView.setVisibility(View.VISIBLE);
                    ll_detail_send_danmu.setVisibility(View.VISIBLE);
                } else {
                    detail_danmakuView.setVisibility(View.GONE);
                    ll_detail_send_danmu.setVisibility(View.GONE);
                }
            }
        });
        videoPlayer.setSwitchScreenListener(new JCVideoPlayer.SwitchScreenListener() {
            @Override
            public void switchScreen(boolean screenOrientation, final JCVideoPlayerStandard
                    jcVideoPlayerStandard, final DanmakuView insideDanmakuView,
                                     final EditText etDanmu, final TextView sendDanmu, final
                                     ImageView bulletDanmu) {
                // Marks that a screen switch happened, so the next back press goes through
                // onKeyDown's re-sync branch.
                isCancel = true;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示和隐藏软件盘
                imm.showSoftInput(et_detail_danmu, InputMethodManager.HIDE_NOT_ALWAYS);//显示
                // hideSoftInputFromWindow on the inline bullet field is the last of the two calls,
                // so its keyboard is closed when the screen switches.
                imm.hideSoftInputFromWindow(et_detail_danmu.getWindowToken(), 0);
                // In fullscreen, tapping the bullet field opens DanmuDialog instead of typing in
                // place; the text is sent at the fullscreen player's current second.
                etDanmu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DanmuDialog danmuDialog = new DanmuDialog(VideoDetailActivity.this);
                        InitView.setDialogMatchParent(danmuDialog);
                        InitView.initBottomDialog(danmuDialog);
                        danmuDialog.setNoticeDialogListerner(new
                                                                     DanmuDialog.NoticeDialogListener() {
                                                                         @Override
                                                                         public void onClick(String comment) {
                                                                             curDanmu = comment;
                                                                             present.addDanmu(VideoDetailActivity.this, videoData.getVid(),
                                                                                     videoData.getAid(), comment, jcVideoPlayerStandard.getCurrentPositionWhenPlaying() / 1000);
                                                                         }
                                                                     });
                        danmuDialog.show();
                    }
                });
                // The fullscreen bullet toggle shows or hides the four fullscreen bullet views
                // together and sets the inline player's bullet flag to the opposite of isOpen.
                jcVideoPlayerStandard.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
                    @Override
                    public void openBullerScreen(boolean isOpen) {
                        if (isOpen) {
                            bulletDanmu.setVisibility(View.VISIBLE);
                            etDanmu.setVisibility(View.VISIBLE);
                            sendDanmu.setVisibility(View.VISIBLE);
                            insideDanmakuView.setVisibility(View.VISIBLE);
                            videoPlayer.changeBulletScreen(false);

                        } else {
                            bulletDanmu.setVisibility(View.GONE);
                            etDanmu.setVisibility(View.GONE);
                            sendDanmu.setVisibility(View.GONE);
                            insideDanmakuView.setVisibility(View.GONE);
                            videoPlayer.changeBulletScreen(true);
                        }
                    }
                });
                // The bullet button turns bullets off on the fullscreen player and hides the same
                // four fullscreen bullet views.
                bulletDanmu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jcVideoPlayerStandard.changeBulletScreen(false);
                        bulletDanmu.setVisibility(View.GONE);
                        etDanmu.setVisibility(View.GONE);
                        sendDanmu.setVisibility(View.GONE);
                        insideDanmakuView.setVisibility(View.GONE);
                    }
                });
                // The fullscreen player starts with the inline player's bullet flag, so both begin
                // in the same state.
                jcVideoPlayerStandard.changeBulletScreen(videoPlayer.getIsOpenBulletScreen());
                // true means entering fullscreen. The fullscreen* fields are then pointed at the
                // fullscreen views, so fetched and newly sent bullet comments go to the fullscreen
                // overlay. false clears them, which routes everything back to the inline views.
                if (screenOrientation) {
                    // Polling is started only if none is queued; once fullscreenVideoPlayer is set
                    // below, each poll reads the fullscreen player's position.
                    if (!handler.hasMessages(GET_DANMU)) {
                        handler.sendEmptyMessage(GET_DANMU);
                    }
                    // The screen is forced to landscape while fullscreen and back to portrait in
                    // the else branch.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (jcVideoPlayerStandard.getIsOpenBulletScreen()) {
                        etDanmu.setVisibility(View.VISIBLE);
                        sendDanmu.setVisibility(View.VISIBLE);
                        insideDanmakuView.setVisibility(View.VISIBLE);
                    }
                    sendDanmu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DanmuDialog danmuDialog = new DanmuDialog(VideoDetailActivity.this);
                            InitView.setDialogMatchParent(danmuDialog);
                            InitView.initBottomDialog(danmuDialog);
                            danmuDialog.setNoticeDialogListerner(new
                                                                         DanmuDialog.NoticeDialogListener() {
                                                                             @Override
                                                                             public void onClick(String comment) {
                                                                                 // Sending from the fullscreen button needs a
                                                                                 // network; the text is kept in curDanmu so addDanmu
                                                                                 // can echo it on the fullscreen overlay.
                                                                                 if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                                                                                     ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.no_network));
                                                                                 } else {
                                                                                     curDanmu = comment;
                                                                                     present.addDanmu(VideoDetailActivity.this, videoData.getVid(),
                                                                                             videoData.getAid(), comment, jcVideoPlayerStandard.getCurrentPositionWhenPlaying() / 1000);
                                                                                 }
                                                                             }
                                                                         });
                            danmuDialog.show();
                        }
                    });
                    fullscreenDanmakuView = insideDanmakuView;
                    fullscreenVideoPlayer = jcVideoPlayerStandard;
                    fullscreenEtDanmu = etDanmu;
                    // Each fullscreen entry gets its own danmaku context bound to the fullscreen
                    // view. The inline danmakuContext is left untouched.
                    fullscreenDanmakuContext = DanmuUtil.initDanmaku(insideDanmakuView);
                } else {
                    fullscreenDanmakuView = null;
                    fullscreenEtDanmu = null;
                    fullscreenVideoPlayer = null;
                    fullscreenDanmakuContext = null;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                jcVideoPlayerStandard.setBackClickListener(new JCVideoPlayerStandard.BackClickListener() {
                    @Override
                    public void onBack() {
                        // Leaving fullscreen by its back control re-syncs the inline send bar with
                        // the inline player's bullet flag.
                        if (videoPlayer != null) {
                            if (videoPlayer.getIsOpenBulletScreen()) {
                                ll_detail_send_danmu.setVisibility(View.VISIBLE);
                                videoPlayer.changeBulletScreen(true);
                            } else {
                                ll_detail_send_danmu.setVisibility(View.GONE);
                                videoPlayer.changeBulletScreen(false);
                            }
                        }
                    }
                });
                jcVideoPlayerStandard.setFullscreenClickListener(new JCVideoPlayer.FullscreenClickListener() {
                    @Override
                    public void onFullscreen() {
                        // The fullscreen button on the fullscreen player runs the same re-sync as
                        // its back control.
                        if (videoPlayer != null) {
                            if (videoPlayer.getIsOpenBulletScreen()) {
                                ll_detail_send_danmu.setVisibility(View.VISIBLE);
                                videoPlayer.changeBulletScreen(true);
                            } else {
                                ll_detail_send_danmu.setVisibility(View.GONE);
                                videoPlayer.changeBulletScreen(false);
                            }
                        }
                    }
                });
                jcVideoPlayerStandard.setOnVideoStartListener(new JCVideoPlayer.OnVideoStartListener() {
                    @Override
                    public void onVideoStart() {
                        // Start and pause on the fullscreen player both clear isCancel, so a later
                        // back press gets default handling in onKeyDown.
                        isPlay = true;
                        isCancel = false;
                    }
                });
                jcVideoPlayerStandard.setOnVideoPauseListener(new JCVideoPlayer.OnVideoPauseListener() {
                    @Override
                    public void onVideoPause() {
                        isPlay = false;
                        isCancel = false;
                    }
                });
            }
        });
        // The initial bullet state comes from the "bullet_screen" preference, on by default.
        videoPlayer.changeBulletScreen(SharedPreferencesUtil.getInstance(this)
                .getBoolean("bullet_screen", true));
        // Follow button styling: isFollow 0 gives the unfollowed background with black text,
        // anything else the followed background with grey text; the same pairs are used in
        // shareShow, followAuthor and cancleFollow.
        if (videoData.getIsFollow() == 0) {
            detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
            detailFollow.setText(getString(R.string.follow_tv_follow_no_text));
            detailFollow.setTextColor(Color.parseColor("#000000"));
        } else {
            detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
            detailFollow.setText(getString(R.string.follow_tv_follow_text));
            detailFollow.setTextColor(Color.parseColor("#d2d2d2"));
        }
        if (videoData.getIsv() == 0) {
            // iv_video_detail_v is shown only when getIsv returns a non-zero value.
            iv_video_detail_v.setVisibility(View.GONE);
        } else {
            iv_video_detail_v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops all players, opens the share dialog and restarts the inline player when the dialog is
     * dismissed, whatever was chosen in it.
     */
    private void shareShow() {
        JCVideoPlayer.releaseAllVideos();
        ShareDialog shareDialog = new ShareDialog(VideoDetailActivity.this, videoData, isHideUnlike);
        InitView.setDialogMatchParent(shareDialog);
        InitView.initBottomDialog(shareDialog);
        shareDialog.setVideoShareListener(new ShareDialog.VideoShareListener() {
            @Override
            public void share(int type) {
                switch (type) {
                    case Contact.SHARE_UNLIKE:
                        // Once set, later share dialogs in this activity are created with the
                        // unlike option hidden.
                        isHideUnlike = true;
                        break;
                    case Contact.SHARE_FOLLOW_AUTHOR:
                        if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                            ToolsUtil.showToast(VideoDetailActivity.this,
                                    getString(R.string.no_network));
                        } else {
                            // Restyles the follow button from videoData's current isFollow;
                            // ShareDialog was given this same videoData reference.
                            if (videoData.getIsFollow() == 0) {
                                detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
                                detailFollow.setText(getString(R.string.follow_tv_follow_no_text));
                                detailFollow.setTextColor(Color.parseColor("#000000"));
                            } else {
                                detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
                                detailFollow.setText(getString(R.string.follow_tv_follow_text));
                                detailFollow.setTextColor(Color.parseColor("#d2d2d2"));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                videoPlayer.startVideo();
            }
        });
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPrepared guards a view whose danmaku engine is not ready yet, on which pause is
        // skipped.
        if (detail_danmakuView != null && detail_danmakuView.isPrepared()) {
            detail_danmakuView.pause();
        }
        // Both danmaku views are paused. The fullscreen one exists only while fullscreen* fields are set,
        // and isPrepared guards views not yet ready.
        if (fullscreenDanmakuView != null && fullscreenDanmakuView.isPrepared()) {
            fullscreenDanmakuView.pause();
        }
        // All players are released here, which is why onResume calls initVideo again to set the
        // player up.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detail_danmakuView != null && detail_danmakuView.isPrepared()) {
            detail_danmakuView.resume();
        }
        if (fullscreenDanmakuView != null && fullscreenDanmakuView.isPrepared()) {
            fullscreenDanmakuView.resume();
        }
        // videoData is still null while waiting for getVideoData, and that callback calls
        // initVideo itself when it arrives.
        if (videoData != null) {
            initVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both overlays release their danmaku resources; the fullscreen one only if fullscreen was
        // still shown.
        if (detail_danmakuView != null) {
            detail_danmakuView.release();
        }
        if (fullscreenDanmakuView != null) {
            fullscreenDanmakuView.release();
        }
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.detail_video_cancel, R.id.rl_add_comment, R.id.et_comment, R.id
            .detail_bullet_screen_on, R.id.iv_detail_share_1, R.id.btn_send_danmu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 发表弹幕
            case R.id.btn_send_danmu:
                String danmu = et_detail_danmu.getText().toString();
                // Empty or whitespace-only bullets are rejected; the text is kept in curDanmu and
                // is drawn and cleared from the field only in the addDanmu callback.
                if (!TextUtils.isEmpty(danmu) && !danmu.trim().equals("")) {
                    if (ToolsUtil.getNetworkState(this) == 0) {
                        ToolsUtil.showToast(this, getString(R.string.no_network));
                    } else {
                        curDanmu = danmu;
                        present.addDanmu(this, videoData.getVid(), videoData.getAid(),
                                danmu, videoPlayer.getCurrentPositionWhenPlaying() / 1000);
                    }
                } else {
                    ToolsUtil.showToast(this, getString(R.string.video_detail_text_danmaku_content_no_empty));
                }
                break;
            case R.id.detail_video_cancel:
                // finish comes first, and the soft keyboard of the bullet field is then closed.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_detail_danmu.getWindowToken(), 0);
                break;
            case R.id.iv_detail_share_1:
                shareShow();
                break;
            case R.id.detail_bullet_screen_on:
                // Turns bullets off on the inline player; its bullet-toggle listener then hides
                // the overlay and send bar.
                videoPlayer.changeBulletScreen(false);
                break;
            // 添加评论
            case R.id.et_comment:
            case R.id.rl_add_comment:
                // Comments need a login; empty text is rejected, then network state 0 shows the
                // no-network toast instead of sending.
                if (!CommonUtil.isLogin(this)) {
                    startActivity(new Intent(
                            VideoDetailActivity.this,
                            LoginActivity.class)
                    );
                } else {
                    final CommentDialog commentDialog = new CommentDialog(this);
                    commentDialog.setNoticeDialogListerner(new CommentDialog.NoticeDialogListener() {
                        @Override
                        public void onClick(String comment) {
                            if (TextUtils.isEmpty(comment)) {
                                ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.video_detail_text_comment_content_no_empty));
                            } else {
                                if (ToolsUtil.getNetworkState(VideoDetailActivity.this) == 0) {
                                    ToolsUtil.showToast(VideoDetailActivity.this, getString(R.string.no_network));
                                } else {
                                    curDanmu = comment;
                                    // A top-level comment passes the video author id, 0 and 0; the
                                    // curDanmu copy is drawn on the overlay once addComment
                                    // reports success.
                                    present.addComment(VideoDetailActivity.this, videoData.getAid(),
                                            videoData.getVid(), comment, 0, 0,
                                            videoPlayer.getCurrentPositionWhenPlaying() / 1000);
                                }
                            }
                        }
                    });
                    InitView.initBottomDialog(commentDialog);
                    InitView.setDialogMatchParent(commentDialog);
                    commentDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back after a fullscreen switch restarts the inline player and copies the bullet state of
        // the fullscreen player, or of the inline one once fullscreen was left, to the inline
        // controls. Other back presses use default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCancel) {
            isCancel = false;
            if (videoPlayer != null) {
                videoPlayer.startVideo();
                if ((fullscreenVideoPlayer != null ? fullscreenVideoPlayer : videoPlayer).getIsOpenBulletScreen()) {
                    ll_detail_send_danmu.setVisibility(View.VISIBLE);
                    videoPlayer.changeBulletScreen(true);
                } else {
                    ll_detail_send_danmu.setVisibility(View.GONE);
                    videoPlayer.changeBulletScreen(false);
                }
            }
            // super is skipped here, so this press does not reach the default back handling and
            // the screen stays open.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getComment(CommentBean commentBean) {
        // 允许下一次滚动到底部时继续加载
        isLoading = false;
        // Only the success code is processed; other replies leave the list unchanged, with
        // isLoading already cleared so scrolling can retry.
        if (commentBean.getErrorcode().equals("00000:ok")) {
            List<CommentBean.ResultBean> result = commentBean.getResult();
            if (result.size() > 0) {
                // minCid becomes the smallest cid of the page; a page with cids 57, 52 and 55
                // gives 52. An empty page leaves minCid unchanged.
                minCid = result.get(0).getCid();
                for (int i = 0; i < result.size(); i++) {
                    int cid = result.get(i).getCid();
                    if (minCid > cid) {
                        minCid = cid;
                    }
                }
            }
            // The badge is refreshed from videoData's count, which addComment raises before
            // requesting the first page again.
            if (videoData != null) {
                if (videoData.getCNum() != 0) {
                    tvCountComment.setText(String.valueOf(videoData.getCNum()));
                    tvCountComment.setVisibility(View.VISIBLE);
                } else {
                    tvCountComment.setVisibility(View.GONE);
                }
            }
            // Pages from the scroll listener are appended; every other request replaces the whole
            // list.
            if (isLoadMore && videoCommentAdapter != null) {
                videoCommentAdapter.addDatas(result);
            } else {
                assert videoCommentAdapter != null;
                videoCommentAdapter.addRefreshDatas(result);
            }
        }
    }

    @Override
    public void getRelationVideo(VideoBean videoBean) {
        if (videoBean.getErrorcode().equals("00000:ok")) {
            // Related videos are replaced only on a successful reply; a failed one keeps the
            // previous list.
            relatedAdapter.refresh(videoBean.getResult());
        }
    }

    @Override
    public void addComment(String json) {
        String errorCode = null;
        // A malformed reply or a missing errorcode key throws JSONException, which leaves
        // errorCode null and is treated as failure.
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            ToolsUtil.showToast(this, getString(R.string.video_detail_text_comment_succeed));
            etComment.getText().clear();
            // On success paging resets and the first page is requested again so the new comment
            // appears; the count rises by one and the badge follows when that page arrives.
            minCid = 0;
            isLoadMore = false;
            videoData.setCNum(videoData.getCNum() + 1);
            present.getComment(minCid, vid);
            // The sent text is drawn on whichever overlay is on screen, marked true as the user's
            // own.
            if (fullscreenDanmakuView != null) {
                DanmuUtil.addDanmaku(this, fullscreenDanmakuContext, fullscreenDanmakuView, curDanmu, true);
            } else {
                DanmuUtil.addDanmaku(this, danmakuContext, detail_danmakuView, curDanmu, true);
            }
        }
    }

    @Override
    public void followAuthor(String json) {
        // The gate reopens before parsing, so a failed or unreadable reply still allows another
        // tap.
        isFollowEnable = true;
        String errorCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            ToolsUtil.showToast(this, getString(R.string.video_detail_text_follow_succeed));
            // Only a successful reply flips the stored follow flag and switches the button to the
            // followed style.
            videoData.setIsFollow(1);
            detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
            detailFollow.setText(getString(R.string.follow_tv_follow_text));
            detailFollow.setTextColor(Color.parseColor("#d2d2d2"));
        }
    }

    @Override
    public void cancleFollow(String json) {
        isFollowEnable = true;
        String errorCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            ToolsUtil.showToast(this, getString(R.string.video_detail_text_cancel_succeed));
            // Mirror of followAuthor: success clears the flag and restores the unfollowed style.
            videoData.setIsFollow(0);
            detailFollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
            detailFollow.setText(getString(R.string.follow_tv_follow_no_text));
            detailFollow.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void deleteComment(String json) {
        String errorCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A readable success reply resets paging, reloads the first page, lowers the count by one
        // and updates the badge here at once.
        if (errorCode != null) {
            if (videoCommentAdapter != null & errorCode.equals("00000:ok")) {
                minCid = 0;
                isLoadMore = false;
                present.getComment(minCid, vid);
                videoData.setCNum(videoData.getCNum() - 1);
                if (videoData.getCNum() != 0) {
                    tvCountComment.setText(String.valueOf(videoData.getCNum()));
                    tvCountComment.setVisibility(View.VISIBLE);
                } else {
                    tvCountComment.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getDanmu(DanmuBean danmuBean) {
        // Comments arrive URL-encoded, as they are sent. Comments with null content are skipped.
        // false marks them as not sent by this user.
        List<DanmuBean.ResultBean> result = danmuBean.getResult();
        // Each decoded bullet goes to the fullscreen overlay while one is shown, otherwise to the
        // inline overlay; an empty result adds nothing.
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                String content = null;
                try {
                    content = URLDecoder.decode(result.get(i).getComment(), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (content != null) {
                    // 添加弹幕
                    if (fullscreenDanmakuView != null) {
                        DanmuUtil.addDanmaku(this, fullscreenDanmakuContext, fullscreenDanmakuView, content, false);
                    } else {
                        DanmuUtil.addDanmaku(this, danmakuContext, detail_danmakuView, content, false);
                    }
                }
            }
        }
    }

    @Override
    public void addDanmu(String json) {
        String errorCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            // The fullscreen path needs both its overlay and its input field, and clears that
            // field after drawing the bullet.
            if (fullscreenDanmakuView != null && fullscreenEtDanmu != null) {
                DanmuUtil.addDanmaku(this, fullscreenDanmakuContext, fullscreenDanmakuView, curDanmu, true);
                fullscreenEtDanmu.getText().clear();
            } else {
                DanmuUtil.addDanmaku(this, danmakuContext, detail_danmakuView, curDanmu, true);
                et_detail_danmu.getText().clear();
            }
        }
    }

    @Override
    public void updateGoodNum(String json) {
        // The gate reopens before parsing, whatever the reply says.
        favoriteEnable = true;
        String errorCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            errorCode = jsonObject.getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            // The change is based on the flag from before the request: not praised with goodNum 10
            // becomes selected, 11 and praised; praised with 11 goes back to 10.
            if (videoData.getIsPraiseByuidx() == 0) {
                iv_detail_favorite.setSelected(true);
                videoData.setGoodNum(videoData.getGoodNum() + 1);
                videoData.setIsPraiseByuidx(1);
            } else {
                iv_detail_favorite.setSelected(false);
                videoData.setGoodNum(videoData.getGoodNum() - 1);
                videoData.setIsPraiseByuidx(0);
            }
        }
    }

    @Override
    public void getVideoData(VideoBean videoBean) {
        if (videoBean.getErrorcode().equals("00000:ok")) {
            // The first result becomes the current video and is stored back into CacheUtil, the
            // same cache initViews reads.
            videoData = videoBean.getResult().get(0);
            CacheUtil.instace().setVideoBean(videoData);
            initVideo();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getVideoSource(VideoSourceBean videoSourceBean) {
        if (videoSourceBean.getErrorcode().equals("00000:ok")) {
            resultBeanList = videoSourceBean.getResult();
            // An empty result hides the source block; otherwise the first record fills the cover,
            // name, release date and grade.
            if (resultBeanList.size() == 0) {
                rl_video_source.setVisibility(View.GONE);
            } else {
                // getSourceClassify must run before the count below, which reads the list it
                // builds.
                getSourceClassify();
                Picasso.with(this).load(resultBeanList.get(0).getCover()).into(iv_detail_video_pic);
                tv_detail_video_name.setText(resultBeanList.get(0).getMovieName());
                tv_detail_released_time.setText(resultBeanList.get(0).getReleaseDate());
                tv_detail_rating.setText(resultBeanList.get(0).getGrade());
                tv_detail_rating_source.setText(getString(R.string.video_source_upgrade_grade_text));
                // The label is the entry count followed by a string resource, for example three
                // entries give "3" and that text.
                tv_detail_video_count.setText(
                        videoPlaySourceBeanList.size() + getString(R.string.video_source_upgrade_source_text));
                if (videoPlaySourceBeanList.size() != 0) {
                    rl_video_source.setVisibility(View.VISIBLE);
                    // Tapping the block logs the "OriginVideo" event through MobclickAgent and
                    // opens VideoSourceDialog with the entries and the first record's movie name.
                    rl_video_source.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(VideoDetailActivity.this, "OriginVideo");
                            VideoSourceDialog videoSourceDialog = new VideoSourceDialog(VideoDetailActivity.this,
                                    videoPlaySourceBeanList, resultBeanList.get(0).getMovieName());
                            InitView.setDialogMatchParent(videoSourceDialog);
                            InitView.initBottomDialog(videoSourceDialog);
                            videoSourceDialog.show();
                        }
                    });
                } else {
                    rl_video_source.setVisibility(View.GONE);
                }
            }
        } else {
            // A failed reply also hides the source block.
            rl_video_source.setVisibility(View.GONE);
        }
    }

    private void getSourceClassify() {
        // Builds one entry per non-empty link field of the first record, checking six fields in a
        // fixed order; if only the second and fifth are set, the list holds those two entries in
        // that order.
        VideoSourceBean.ResultBean resultBean = resultBeanList.get(0);
        videoPlaySourceBeanList = new ArrayList<>();
        // Each block below follows the same pattern with its own name string, link getter, logo
        // drawable and free flag.
        if (!TextUtils.isEmpty(resultBean.getTencentVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_tencen_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getTencentVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_tencent);
            videoPlaySourceBean.setIsFree(resultBean.getTencentFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
        if (!TextUtils.isEmpty(resultBean.getYoukuVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_youku_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getYoukuVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_youku);
            videoPlaySourceBean.setIsFree(resultBean.getYoukuFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
        if (!TextUtils.isEmpty(resultBean.getSohuVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_sohu_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getSohuVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_sohu);
            videoPlaySourceBean.setIsFree(resultBean.getSouhuFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
        if (!TextUtils.isEmpty(resultBean.getIQIYIVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_iqiyi_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getIQIYIVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_iqiyi);
            videoPlaySourceBean.setIsFree(resultBean.getIQIYIFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
        if (!TextUtils.isEmpty(resultBean.getBVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_bili_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getBVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_blili);
            videoPlaySourceBean.setIsFree(resultBean.getBFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
        // The last field has its own name string and logo, and its entry is always placed after
        // the other five.
        if (!TextUtils.isEmpty(resultBean.getOtherVideo())) {
            VideoPlaySourceBean videoPlaySourceBean = new VideoPlaySourceBean();
            videoPlaySourceBean.setSourceName(getString(R.string.video_source_upgrade_other_text));
            videoPlaySourceBean.setVideoUrl(resultBean.getOtherVideo());
            videoPlaySourceBean.setLogoResId(R.drawable.logo_moka);
            videoPlaySourceBean.setIsFree(resultBean.getOtherFree());
            videoPlaySourceBeanList.add(videoPlaySourceBean);
        }
    }
}
