/*
 * Binds a feed of videos to rows, each with an inline video player, a danmaku overlay, like,
 * comment, share and author actions. Each bind decodes the item's Base64 media URLs and installs
 * fresh player listeners. When a row starts playing, the listeners send play-count and statistics
 * posts and make that item the only selected one. A Handler polls the server for danmu around the
 * playback position and draws them through addDanmu. Entering landscape fullscreen fills the
 * fullscreen fields and leaving clears them; while they are set, the poll reads the fullscreen
 * player's live position and addDanmu draws into the fullscreen overlay instead of the row's.
 */
package com.norsanex.miaokanvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.dialog.DanmuDialog;
import com.norsanex.miaokanvideo.dialog.ShareDialog;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.DanmuUtil;
import com.norsanex.miaokanvideo.utils.InitView;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FollowVideoAdapter
 * @Description: 关注视频列表适配器
 */
public class FollowVideoAdapter extends OmnipotentRVAdapter<VideoBean.ResultBean> {
    /**
     * Set together by switchScreen when entering landscape and set back to null when leaving. A
     * non-null fullscreenDanmakuView makes addDanmu draw every fetched comment there.
     */
    private DanmakuView fullscreenDanmakuView = null;
    private JCVideoPlayerStandard fullscreenVideoPlayer = null;
    private EditText fullscreenEtDanmu = null;
    private DanmakuContext fullscreenDanmakuContext = null;
    private boolean isPlay = true;
    /**
     * Topic id; -1 means the list has no topic, and any other value makes onPlaying also post the
     * topic play count.
     */
    private int sid = -1;
    private int selectedPos = -1;
    /**
     * switchScreen casts this to Activity to change orientation, so the adapter must be built with
     * an Activity context wherever fullscreen can be entered.
     */
    private Context context;
    private FavoriteClickListener favoriteClickListener;
    private FollowClickListener followClickListener;
    private CommentClickListener commentClickListener;
    private DanmakuContext danmakuContext;
    /**
     * The only message code the handler acts on; removeMessages with it cancels a pending poll
     * from any row, because all rows share the one handler.
     */
    private static final int GET_DANMU = 0;
    /**
     * This is the item whose vid the danmu poll uses: the one that started playing last. See
     * onBindData.
     */
    private VideoBean.ResultBean currentVideo;
    // Polls the danmu list every 5 seconds while the video is still playing
    private
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message built by the bullet-screen toggle carries the row's DanmakuView in obj and
            // duration/position in arg1/arg2, and so does the row player's re-posted one. The
            // fullscreen re-posts and the one sent from onPlaying carry obj = null and
            // arg1 = arg2 = 0.
            switch (msg.what) {
                case GET_DANMU:
                    // Nothing is fetched or re-posted until a row has played, because only
                    // onPlaying sets currentVideo. A poll that arrives before then ends the chain.
                    if (currentVideo != null) {
                        DanmakuView danmakuView = (DanmakuView) msg.obj;
                        // fullscreenVideoPlayer is non-null only while the fullscreen player is shown, so
                        // its live position is used there. A null danmakuView is then harmless
                        // because addDanmu prefers fullscreenDanmakuView.
                        if (null != fullscreenVideoPlayer) {
                            // The fullscreen poll continues only while the live position is below
                            // the duration. For example, at 12,500 ms of a 60,000 ms video it
                            // fetches pointTime 12 and schedules the next check.
                            if (fullscreenVideoPlayer.getCurrentPositionWhenPlaying() < fullscreenVideoPlayer.getDuration()) {
                                getDanmu(currentVideo.getVid(), fullscreenVideoPlayer.getCurrentPositionWhenPlaying() / 1000, danmakuView);
                                // The re-posted message is empty, so it no longer carries the
                                // row's view. If fullscreen is left before it arrives, the else
                                // branch sees arg1 = arg2 = 0 and the chain stops.
                                sendEmptyMessageDelayed(GET_DANMU, 5 * 1000);
                            }
                        } else {
                            // This branch reads the values captured when the message was built, and
                            // polls again with the position 5 seconds on. For an empty message
                            // 0 < 0 fails and nothing is fetched.
                            int duration = msg.arg1;
                            int currentTime = msg.arg2;
                            if (currentTime < duration) {
                                getDanmu(currentVideo.getVid(), currentTime / 1000, danmakuView);
                                // The next position is estimated by adding 5,000 ms, not read from
                                // the player. For example, duration 60,000 and currentTime 12,000
                                // fetches pointTime 12, then 17, 22 and so on, and stops once the
                                // carried time reaches 60,000.
                                sendMessageDelayed(obtainMessage(GET_DANMU, duration, currentTime + 5 * 1000, danmakuView), 5 * 1000);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The layouts are passed straight to the base adapter. The sid decides whether topic play
     * counts are posted.
     */
    public FollowVideoAdapter(Context context, List<VideoBean.ResultBean> list, int sid, int... layouts) {
        super(context, list, layouts);
        this.context = context;
        this.sid = sid;
    }

    /**
     * Fetches the danmu stored near pointTime, given in whole seconds, for one video. onError
     * ignores the failure, so a failed fetch only shows nothing, and the handler's next poll is
     * scheduled independently of this request.
     */
    private void getDanmu(long vid, int pointTime, DanmakuView danmakuView) {
        String url = App.host + "Work/SelectVideoBarrageList?vid=" + vid + "&pointTime=" + pointTime;
        OkHttpClientManager.get(url, new OKHttpCallback<DanmuBean>() {

            @Override
            public void onError(IOException e) {
            }

            @Override
            public void onResponse(DanmuBean response) {
                // A result is drawn only when errorcode equals the literal success code; any other
                // code drops the whole batch.
                if (response.getErrorcode().equals("00000:ok")) {
                    addDanmu(response, danmakuView);
                }
            }
        });
    }

    /**
     * Draws each returned comment after URL-decoding it as UTF-8, which mirrors the UTF-8
     * URL-encoding used when sending. An empty result list draws nothing. The target view is
     * chosen per comment, so a batch that arrives after fullscreen is entered goes to the
     * fullscreen overlay even if a row view was passed in.
     */
    private void addDanmu(DanmuBean danmuBean, DanmakuView danmakuView) {
        List<DanmuBean.ResultBean> result = danmuBean.getResult();
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                String content = null;
                try {
                    // If decoding throws, content stays null and only that comment is skipped.
                    content = URLDecoder.decode(result.get(i).getComment(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (content != null) {
                    if (fullscreenDanmakuView != null) {
                        DanmuUtil.addDanmaku(context, fullscreenDanmakuContext, fullscreenDanmakuView, content, false);
                    } else {
                        DanmuUtil.addDanmaku(context, danmakuContext, danmakuView, content, false);
                    }
                }
            }
        }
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
     * Runs on every bind, including rebinds caused by notifyDataSetChanged, and replaces all
     * listeners on the holder's views. Each closure therefore captures this item, position and
     * views, not those of an earlier item that used the same holder.
     */
    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final VideoBean.ResultBean item) {
        // currentVideo, whose vid the danmu poll reads, is set when this row starts playing.
        // The video, cover and head-photo URLs arrive Base64-encoded and are decoded into strings
        // with the platform default charset.
        final String videoUrl = new String(Base64.decode(item.getVideoUrl().getBytes(), Base64.DEFAULT));
        // The danmaku overlay and send bar are shown only for the selected item. After onPlaying,
        // that is the item that started playing last.
        if (item.isSelected()) {
            viewHolder.setVisible(R.id.item_danmaku_view, true);
            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, true);
        } else {
            viewHolder.setVisible(R.id.item_danmaku_view, false);
            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, false);
        }
        final long vid = item.getVid();
        int isPraiseByuidx = item.getIsPraiseByuidx();
        final int goodNum = item.getGoodNum();
        // Only the value 1 shows the liked icon; any other value shows the unliked one.
        if (isPraiseByuidx == 1) {
            viewHolder.setImageResource(R.id.iv_follow_favorite, R.drawable.upgrade_follow_favorite_4);
        } else {
            viewHolder.setImageResource(R.id.iv_follow_favorite, R.drawable.upgrade_follow_favorite_no_4);
        }
        final String videoPicUrl = new String(Base64.decode(item.getVideoPicUrl().getBytes(), Base64.DEFAULT));
        String authorHeadPhoto = new String(Base64.decode(item.getAuthorHeadPhoto().getBytes(), Base64.DEFAULT));
        viewHolder.setImageUrl(R.id.item_follow_video_headimg, authorHeadPhoto, R.drawable.headimg_default);
        viewHolder.setText(R.id.item_follow_video_name, item.getAuthor());
        // Only isv 0 hides the badge; any other value shows it.
        if (item.getIsv() == 0) {
            viewHolder.setVisible(R.id.item_follow_video_headimg_v, false);
        } else {
            viewHolder.setVisible(R.id.item_follow_video_headimg_v, true);
        }
        final JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) viewHolder.getView(R.id.videoplayer);
        final DanmakuView danmakuView = (DanmakuView) viewHolder.getView(R.id.item_danmaku_view);
        final EditText et_follow_danmaku_start = (EditText) viewHolder.getView(R.id.et_follow_danmaku_start);
        ImageView ivFollowFavorite = (ImageView) viewHolder.getView(R.id.iv_follow_favorite);
        videoPlayer.setUp(videoUrl, 1, item.getDescriptions());
        videoPlayer.setVideoShareListener(new JCVideoPlayerStandard.VideoShareListener() {
            @Override
            public void share() {
                shareShow(videoPlayer, item);
            }
        });
        videoPlayer.setVideoStartListener(new JCVideoPlayer.VideoStartListener() {
            @Override
            public void onStart() {
            }
        });
        // Rounded corners are removed only when this player is playing and its item is selected;
        // every other row keeps the radius.
        if (videoPlayer.isCurrentPlaying() && item.isSelected()) {
            videoPlayer.resetImageRadius();
        } else {
            videoPlayer.setImageRadius(mContext);
        }
        videoPlayer.setBackButton(View.GONE);

        videoPlayer.setVideoPlayingListener(new JCVideoPlayerStandard.VideoPlayingListener() {
            @Override
            public void onPlaying() {
                // currentVideo is set first so the poll sent below reads this vid. All items are
                // deselected and this one selected, then notifyDataSetChanged rebinds every row,
                // so only this row shows its danmaku overlay.
                currentVideo = item;
                videoPlayer.setCurrentPlaying(true);
                videoPlayer.changeBulletScreen(true);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(false);
                }
                item.setSelected(true);
                notifyDataSetChanged();
                // Sent only when the bullet screen is already open. In fullscreen this empty
                // message starts the live-position poll.
                if (videoPlayer.getIsOpenBulletScreen()) {
                    handler.sendEmptyMessage(GET_DANMU);
                }
                // Set true when playback starts and false in onPause, so it records whether the
                // last play event was a start or a pause.
                SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_wifi_auto_play", true);
                String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                // A missing user id is reported as "0" so the watch-count post still goes out for
                // users who are not signed in.
                if (TextUtils.isEmpty(uidx)) {
                    uidx = "0";
                }
                String url = App.host + "Work/AddWatchNum";
                Map<String, String> map = new HashMap<>();
                map.put("aid", String.valueOf(item.getAid()));
                map.put("vid", String.valueOf(vid));
                map.put("userId", uidx);
                // The device id is sent as the MD5 of ToolsUtil's UUID string, the same form used
                // by every post in this class.
                map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
                OkHttpClientManager.post(url, map, new OKHttpCallback() {
                    @Override
                    public void onError(IOException e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
                // The topic play count is posted only when the adapter was built with a topic id.
                if (sid != -1) {
                    String urlTopic = App.host + "work/AddSpecialVideoPlayNum";
                    Map<String, String> mapTopic = new HashMap<>();
                    mapTopic.put("sid", String.valueOf(sid));
                    mapTopic.put("vid", String.valueOf(vid));
                    OkHttpClientManager.post(urlTopic, mapTopic, new OKHttpCallback() {
                        @Override
                        public void onError(IOException e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
                }

                // A stored length of 0 makes this post the player's duration in milliseconds, the
                // same unit the danmu code divides by 1000 to get seconds.
                if (item.getMs() == 0) {
                    String urlLenth = App.host + "Work/UpdateVideoLength";
                    Map<String, String> mapLenth = new HashMap<>();
                    mapLenth.put("vid", String.valueOf(vid));
                    mapLenth.put("ms", String.valueOf(videoPlayer.getDuration()));
                    OkHttpClientManager.post(urlLenth, mapLenth, new OKHttpCallback() {
                        @Override
                        public void onError(IOException e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
                }
                // Only the in-memory item changes; nothing here rebinds a view to show the new
                // count.
                item.setPlayNum(item.getPlayNum() + 1);
            }
        });

        videoPlayer.setCurrentPlayingListener(new JCVideoPlayer.CurrentPlayingListener() {
            @Override
            public void currentPlaying() {
                // Like the watch-count post, a missing user id is sent as "0". When the library
                // calls currentPlaying is decided by the player, not here.
                String userid = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                if (TextUtils.isEmpty(userid)) {
                    userid = "0";
                }
                String url = App.host + "Statistics/StatisticsUserBehavior";
                Map<String, String> map = new HashMap<>();
                map.put("vid", String.valueOf(vid));
                map.put("userid", userid);
                map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
                OkHttpClientManager.post(url, map, new OKHttpCallback() {
                    @Override
                    public void onError(IOException e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
            }
        });

        videoPlayer.setVideoPauseListener(new JCVideoPlayerStandard.VideoPauseListener() {
            @Override
            public void onPause() {
                SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_wifi_auto_play", false);
            }
        });

        videoPlayer.setVideoCompleteListener(new JCVideoPlayerStandard.VideoCompleteListener() {

            @Override
            public void onComplete() {
            }
        });

        videoPlayer.setReleaseVideoListener(() -> {
        });
        // The thumbnail loads with full disk caching and shows the banner drawable until the
        // decoded cover URL arrives.
        Glide.with(mContext).load(videoPicUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.banner).crossFade().into(videoPlayer.thumbImageView);
        viewHolder.setText(R.id.item_follow_favorite_num, CommonUtil.numFormat(mContext, goodNum))
                .setText(R.id.item_follow_commont_num, CommonUtil.numFormat(mContext, item.getCNum()));

        viewHolder.setOnClickListener(R.id.iv_follow_danmaku_on, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the row's icon turns the player's bullet screen off and hides the
                // send bar. The poll is cancelled only by the bullet-screen toggle listener.
                videoPlayer.changeBulletScreen(false);
                viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, false);
            }
        }).setOnClickListener(R.id.tv_follow_danmaku_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String danmu = et_follow_danmaku_start.getText().toString();
                // The trim check also rejects whitespace-only input such as "   ", which
                // TextUtils.isEmpty alone would accept.
                if (TextUtils.isEmpty(danmu) || danmu.trim().equals("")) {
                    ToolsUtil.showToast(mContext, mContext.getString(R.string.video_detail_text_danmaku_content_no_empty));
                    return;
                }
                int networkState = ToolsUtil.getNetworkState(mContext);
                // A network state of 0 is treated as offline: a toast is shown and nothing is
                // sent.
                if (networkState == 0) {
                    ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                } else {
                    String url = App.host + "Work/AddVideoBarrage";
                    Map<String, String> map = new HashMap<>();
                    map.put("uidx", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
                    map.put("vid", String.valueOf(item.getVid()));
                    map.put("buidx", String.valueOf(item.getAid()));
                    try {
                        // The text is URL-encoded as UTF-8, and getDanmu's callback decodes it the
                        // same way. If encoding throws, the map has no comment key and the post
                        // still goes out.
                        map.put("comment", URLEncoder.encode(danmu, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The position is sent in whole seconds, so 12,840 ms becomes 12.
                    map.put("pointTime", String.valueOf(videoPlayer.getCurrentPositionWhenPlaying() / 1000));
                    map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
                    OkHttpClientManager.post(url, map, new OKHttpCallback() {
                        @Override
                        public void onError(IOException e) {

                        }

                        @Override
                        public void onResponse(Object response) {
                            String errorCode = null;
                            try {
                                // The response is turned into a string and parsed as JSON. A parse
                                // failure leaves errorCode null, and then nothing is drawn and the
                                // input is kept.
                                errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (errorCode != null && errorCode.equals("00000:ok")) {
                                // The sent text is drawn locally right away with the last argument
                                // true, unlike fetched danmu, and then the input is cleared.
                                DanmuUtil.addDanmaku(context, danmakuContext, danmakuView, et_follow_danmaku_start.getText().toString(), true);
                                et_follow_danmaku_start.getText().clear();
                            }
                        }
                    });
                }
            }
        }).setOnClickListener(R.id.item_follow_video_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(videoPlayer, item);
            }
        }).setOnClickListener(R.id.item_follow_ll_favorite_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteClickListener != null) {
                    // The position, item and icon view are passed so the listener can update this
                    // row's like state. No click is forwarded when no listener is set.
                    favoriteClickListener.onClick(position, item, ivFollowFavorite);
                }
            }
        }).setOnClickListener(R.id.item_follow_comment_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is called without a null check, so setCommentClickListener must be
                // called before a comment count is tapped. The item is handed to
                // VideoDetailActivity through the CacheUtil singleton, not as an Intent extra.
                commentClickListener.onClick(item);
                Intent intentDetail = new Intent(mContext, VideoDetailActivity.class);
                CacheUtil.instace().setVideoBean(item);
                context.startActivity(intentDetail);
            }
        }).setOnClickListener(R.id.item_follow_video_headimg_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowDetailActivity.class);
                // The author id travels as the "author" extra.
                intent.putExtra("author", item.getAid());
                context.startActivity(intent);
            }
        });
        // danmakuContext is shared by all rows, and each bind replaces it with the context for this
        // row's view. The send callback and addDanmu use whichever was set last.
        danmakuContext = DanmuUtil.initDanmaku(danmakuView);
        videoPlayer.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
            @Override
            public void openBullerScreen(boolean isOpen) {
                // Any pending poll is cancelled first, so toggling on again starts a single fresh
                // chain instead of stacking a second one.
                handler.removeMessages(GET_DANMU);
                if (isOpen) {
                    Message message = new Message();
                    message.obj = danmakuView;
                    message.what = GET_DANMU;
                    // Duration and position are captured at toggle time. For example, 60,000 and
                    // 3,000 make the first fetch use pointTime 3, and the handler then advances on
                    // its own.
                    message.arg1 = videoPlayer.getDuration();
                    message.arg2 = videoPlayer.getCurrentPositionWhenPlaying();
                    handler.sendMessage(message);
                    viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, true);
                } else {
                    viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, false);
                }
            }
        });
        videoPlayer.setSwitchScreenListener(new JCVideoPlayer.SwitchScreenListener() {
            @Override
            public void switchScreen(boolean screenOrientation, JCVideoPlayerStandard jcVideoPlayerStandard, DanmakuView insideDanmakuView, EditText etDanmu, TextView sendDanmu, ImageView bulletDanmu) {
                // Showing and then at once hiding the soft input on the row's field leaves the
                // keyboard closed before the screen switches.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_follow_danmaku_start, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(et_follow_danmaku_start.getWindowToken(), 0);

                // In fullscreen, tapping the danmu field opens a bottom dialog. Its send path
                // matches the row's, but a successful send draws into the fullscreen overlay with
                // the fullscreen context.
                etDanmu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DanmuDialog danmuDialog = new DanmuDialog(mContext);
                        InitView.setDialogMatchParent(danmuDialog);
                        InitView.initBottomDialog(danmuDialog);
                        danmuDialog.setNoticeDialogListerner(new DanmuDialog.NoticeDialogListener() {
                            @Override
                            public void onClick(String comment) {
                                // The same blank-text rule as the row send: empty or
                                // whitespace-only comments only show a toast.
                                if (TextUtils.isEmpty(comment) || comment.trim().equals("")) {
                                    ToolsUtil.showToast(mContext, mContext.getString(R.string.video_detail_text_danmaku_content_no_empty));
                                    return;
                                }
                                int networkState = ToolsUtil.getNetworkState(mContext);
                                if (networkState == 0) {
                                    ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                                } else {
                                    String url = App.host + "Work/AddVideoBarrage";
                                    Map<String, String> map = new HashMap<>();
                                    map.put("uidx", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
                                    map.put("vid", String.valueOf(item.getVid()));
                                    map.put("buidx", String.valueOf(item.getAid()));
                                    try {
                                        map.put("comment", URLEncoder.encode(comment, "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // pointTime comes from the row player's position in whole
                                    // seconds, as in the row send.
                                    map.put("pointTime", String.valueOf(videoPlayer.getCurrentPositionWhenPlaying() / 1000));
                                    map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
                                    OkHttpClientManager.post(url, map, new OKHttpCallback() {
                                        @Override
                                        public void onError(IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Object response) {
                                            String errorCode = null;
                                            try {
                                                errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (errorCode != null && errorCode.equals("00000:ok")) {
                                                // The comment passed in by the dialog is drawn, and
                                                // the fullscreen field is cleared afterwards.
                                                DanmuUtil.addDanmaku(context, fullscreenDanmakuContext, fullscreenDanmakuView, comment, true);
                                                etDanmu.getText().clear();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        danmuDialog.show();
                    }
                });

                // In fullscreen, opening the bullet screen shows the overlay controls and sets the
                // row player's bullet screen on. Closing it hides them and sets the row player's
                // bullet screen off.
                jcVideoPlayerStandard.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
                    @Override
                    public void openBullerScreen(boolean isOpen) {
                        if (isOpen) {
                            bulletDanmu.setVisibility(View.VISIBLE);
                            etDanmu.setVisibility(View.VISIBLE);
                            sendDanmu.setVisibility(View.VISIBLE);
                            insideDanmakuView.setVisibility(View.VISIBLE);
                            videoPlayer.changeBulletScreen(true);
                        } else {
                            bulletDanmu.setVisibility(View.GONE);
                            etDanmu.setVisibility(View.GONE);
                            sendDanmu.setVisibility(View.GONE);
                            insideDanmakuView.setVisibility(View.GONE);
                            videoPlayer.changeBulletScreen(false);
                        }
                    }
                });

                // The fullscreen player opens in the row player's current bullet-screen state, so
                // the overlay matches what the row showed.
                jcVideoPlayerStandard.changeBulletScreen(videoPlayer.getIsOpenBulletScreen());

                // True means entering landscape fullscreen. Filling the fullscreen fields makes the poll
                // and addDanmu use the fullscreen player and its danmaku view. Clearing them sends
                // both back to the row's views.
                if (screenOrientation) {
                    ((Activity) context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Closing from the fullscreen bullet icon hides all four overlay controls and
                    // turns the row player's bullet screen off as well.
                    bulletDanmu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bulletDanmu.setVisibility(View.GONE);
                            etDanmu.setVisibility(View.GONE);
                            sendDanmu.setVisibility(View.GONE);
                            insideDanmakuView.setVisibility(View.GONE);
                            videoPlayer.changeBulletScreen(false);
                            jcVideoPlayerStandard.setHideBullerScreen(false);
                        }
                    });

                    // The send button opens the same dialog and send flow as tapping the danmu
                    // field.
                    sendDanmu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DanmuDialog danmuDialog = new DanmuDialog(mContext);
                            InitView.setDialogMatchParent(danmuDialog);
                            InitView.initBottomDialog(danmuDialog);
                            danmuDialog.setNoticeDialogListerner(new DanmuDialog.NoticeDialogListener() {
                                @Override
                                public void onClick(String comment) {
                                    if (TextUtils.isEmpty(comment) || comment.trim().equals("")) {
                                        ToolsUtil.showToast(mContext, mContext.getString(R.string.video_detail_text_danmaku_content_no_empty));
                                        return;
                                    }
                                    int networkState = ToolsUtil.getNetworkState(mContext);
                                    if (networkState == 0) {
                                        ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                                    } else {
                                        String url = App.host + "Work/AddVideoBarrage";
                                        Map<String, String> map = new HashMap<>();
                                        map.put("uidx", SharedPreferencesUtil.getInstance(mContext).getString("userId"));
                                        map.put("vid", String.valueOf(item.getVid()));
                                        map.put("buidx", String.valueOf(item.getAid()));
                                        try {
                                            map.put("comment", URLEncoder.encode(comment, "utf-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        map.put("pointTime", String.valueOf(videoPlayer.getCurrentPositionWhenPlaying() / 1000));
                                        map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
                                        OkHttpClientManager.post(url, map, new OKHttpCallback() {
                                            @Override
                                            public void onError(IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Object response) {
                                                String errorCode = null;
                                                try {
                                                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (errorCode != null && errorCode.equals("00000:ok")) {
                                                    DanmuUtil.addDanmaku(context, fullscreenDanmakuContext, fullscreenDanmakuView, comment, true);
                                                    etDanmu.getText().clear();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            danmuDialog.show();
                        }
                    });
                    // From here on, the handler reads positions from the fullscreen player and
                    // addDanmu draws into the fullscreen overlay.
                    fullscreenDanmakuView = insideDanmakuView;
                    fullscreenVideoPlayer = jcVideoPlayerStandard;
                    fullscreenEtDanmu = etDanmu;
                    // The fullscreen danmaku view gets its own context, kept apart from danmakuContext,
                    // which belongs to the row view.
                    fullscreenDanmakuContext = DanmuUtil.initDanmaku(insideDanmakuView);
                } else {
                    // Clearing all four fields sends polling and drawing back to the row's views.
                    // The handler's next re-post is empty and then stops the fullscreen chain.
                    fullscreenDanmakuView = null;
                    fullscreenEtDanmu = null;
                    fullscreenVideoPlayer = null;
                    fullscreenDanmakuContext = null;
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }


                // Both the fullscreen button and back sync the row's send bar with the row
                // player's bullet-screen state; the two listeners do the same thing.
                jcVideoPlayerStandard.setFullscreenClickListener(new JCVideoPlayer.FullscreenClickListener() {
                    @Override
                    public void onFullscreen() {
                        if (videoPlayer.getIsOpenBulletScreen()) {
                            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, true);
                            videoPlayer.changeBulletScreen(true);
                        } else {
                            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, false);
                            videoPlayer.changeBulletScreen(false);
                        }
                    }
                });

                jcVideoPlayerStandard.setBackClickListener(new JCVideoPlayerStandard.BackClickListener() {
                    @Override
                    public void onBack() {
                        if (videoPlayer.getIsOpenBulletScreen()) {
                            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, true);
                            videoPlayer.changeBulletScreen(true);
                        } else {
                            viewHolder.setVisible(R.id.ll_follow_video_danmaku_on, false);
                            videoPlayer.changeBulletScreen(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Playback is stopped before the dialog opens, and dismissing the dialog calls startVideo on
     * the row player. An unlike removes the item from the list; a follow-author choice is
     * forwarded only if a listener is set; any other share type does nothing here.
     */
    private void shareShow(JCVideoPlayerStandard videoPlayer, final VideoBean.ResultBean item) {
        JCVideoPlayer.releaseAllVideos();
        ShareDialog shareDialog = new ShareDialog(mContext, item);
        InitView.setDialogMatchParent(shareDialog);
        InitView.initBottomDialog(shareDialog);
        shareDialog.setVideoShareListener(new ShareDialog.VideoShareListener() {
            @Override
            public void share(int type) {
                switch (type) {
                    case Contact.SHARE_UNLIKE: {
                        remove(item);
                    }
                    break;
                    case Contact.SHARE_FOLLOW_AUTHOR: {
                        if (followClickListener != null) {
                            followClickListener.onClick(item);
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

    /**
     * The icon view is passed so the listener can change the like image of the row that was
     * tapped.
     */
    public interface FavoriteClickListener {
        void onClick(int position, VideoBean.ResultBean item, ImageView favoriteImageView);
    }

    /**
     * Called from the share dialog's follow-author choice.
     */
    public interface FollowClickListener {
        void onClick(VideoBean.ResultBean item);
    }

    /**
     * Called before VideoDetailActivity is started for the item.
     */
    public interface CommentClickListener {
        void onClick(VideoBean.ResultBean item);
    }

    /**
     * Click handlers read this field when the click happens, so a listener set after rows were
     * bound still takes effect.
     */
    public void setFavoriteClickListener(FavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
    }

    /**
     * Read when the share choice is made, so it may be set after binding.
     */
    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * Read on each comment click, and must be set before the first one.
     */
    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }
}
