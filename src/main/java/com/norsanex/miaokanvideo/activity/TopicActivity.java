/*
 * Shows the videos of one topic passed in as the "topicData" extra: a header with the topic
 * picture and titles, then a paged list filled from the server. initViews builds the header,
 * reports a view of the topic and loads the first page. The list's refresh and load-more callbacks
 * then call getTopicVideo with a new begin value, and the shared flags isRefresh, isLoadMore and
 * isLoading decide how its reply is applied. The first reply creates the adapter and hooks up the
 * like and follow clicks; a like goes through updateGoodNum, whose success refetches just that one
 * video. On scroll, playback starts for the first fully shown player, and all players are released
 * on back, on pause or from the header's back arrow.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.FollowVideoAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.squareup.picasso.Picasso;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_topic)
public class TopicActivity extends BaseActivity {

    @BindView(R.id.rv_topic)
    XRecyclerView rvTopic;
    @BindView(R.id.iv_topic_no_data)
    ImageView ivTopicNoData;
    private FollowVideoAdapter videoAdapter;
    /**
     * Start index of the page to ask for. It is 1 on the first load, on a refresh and on a follow
     * reload, and load-more moves it forward or back by Contact.VIDEO_LOAD_NUM. With N as that
     * size, the pages begin at 1, 1+N, 1+2N.
     */
    private int beginNum = 1;
    private boolean isRefresh = false;
    /**
     * Set by a follow click and cleared by the reload's reply or failure, so only one follow
     * reload is pending at a time.
     */
    private boolean isLoading = false;
    /**
     * Set while a load-more is pending. An empty load-more reply leaves it set, which makes the
     * next onLoadMore end the list.
     */
    private boolean isLoadMore = false;
    private BannerThemeBean.ResultBean topicData;
    private ImageView topic_banner;
    private TextView tv_topic_title_1;
    private TextView tv_topic_title_2;
    private View bannerView;
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * Filled by onAutoScrolled and read by autoPlayVideo as the last child index to check.
     */
    private int visibleCount;
    /**
     * The last player that autoPlayVideo looked at, whether or not it started it.
     */
    private JCVideoPlayerStandard currPlayer;
    /**
     * Adapter position of the last liked video; the reply in updateGoodNum uses it to refetch and
     * replace that row.
     */
    private int currentPos;

    @Override
    public XPresenter getPresenter() {
        // No presenter: this screen sends its requests through OkHttpClientManager itself.
        return null;
    }

    @Override
    protected void initViews(View view) {
        // The rest of initViews and every getTopicVideo call read getSid from this, so the extra
        // must be present; TopicHotRecommendActivity puts it there when an item is tapped.
        topicData = getIntent().getParcelableExtra("topicData");
        LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(this);
        layoutManagerVideo.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopic.setLayoutManager(layoutManagerVideo);

        // Inflated with the list as parent so its layout parameters resolve, but not attached; it
        // enters the list only as the header added below.
        bannerView = LayoutInflater.from(this).inflate(R.layout.topic_banner, rvTopic, false);
        topic_banner = (ImageView) bannerView.findViewById(R.id.topic_banner);
        tv_topic_title_1 = (TextView) bannerView.findViewById(R.id.tv_topic_title_1);
        tv_topic_title_2 = (TextView) bannerView.findViewById(R.id.tv_topic_title_2);
        ImageView topic_back = (ImageView) bannerView.findViewById(R.id.topic_back);
        topic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All players are released as the screen closes from this arrow, as they are on
                // back and on pause.
                finish();
                JCVideoPlayer.releaseAllVideos();
            }
        });
        // Reports one view of the topic by its sid; the reply and any failure are ignored.
        String topicPlayUrl = App.host + "work/AddVideoFeaturePlayNum";
        Map<String, String> topicMap = new HashMap<>();
        topicMap.put("sid", String.valueOf(topicData.getSid()));
        OkHttpClientManager.post(topicPlayUrl, topicMap, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });

        // The banner drawable shows until Picasso has loaded the topic picture.
        Picasso.with(this).load(topicData.getBackgroundpic()).placeholder(R.drawable.banner).into(topic_banner);
        tv_topic_title_1.setText(topicData.getSubject());
        tv_topic_title_2.setText(topicData.getSubhead());

        rvTopic.addHeaderView(bannerView);
        rvTopic.setArrowImageView(R.drawable.progressbar);
        rvTopic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                beginNum = 1;
                // The request is sent before the network check. Offline, the spinner is stopped
                // here at once, without waiting for onError.
                getTopicVideo(beginNum, Contact.VIDEO_LOAD_NUM);
                if (ToolsUtil.getNetworkState(TopicActivity.this) == 0) {
                    rvTopic.refreshComplete();
                    ToolsUtil.showToast(TopicActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // Two calls alternate here. The first sends the next page. A call that arrives
                // while that page is pending, or after an empty load-more left the flag set,
                // clears the flag and marks the list as having no more.
                if (!isLoadMore) {
                    isLoadMore = true;
                    // For example, with a page size of 10 the second page begins at 11 and the
                    // third at 21.
                    beginNum += Contact.VIDEO_LOAD_NUM;
                    getTopicVideo(beginNum, Contact.VIDEO_LOAD_NUM);
                    if (ToolsUtil.getNetworkState(TopicActivity.this) == 0) {
                        ToolsUtil.showToast(TopicActivity.this, getString(R.string.no_network));
                        rvTopic.loadMoreComplete();
                    }
                } else {
                    isLoadMore = false;
                    rvTopic.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {
                // 获取设置的自动播放状态
                boolean isScrollPlay = SharedPreferencesUtil.getInstance(TopicActivity.this).getBoolean("wifi_auto_play", true);
                // 获取设置关注页的自动播放状态
                boolean isFollowAuto = SharedPreferencesUtil.getInstance(TopicActivity.this).getBoolean("follow_wifi_auto_play", true);
                // Autoplay runs only when both stored switches are on; each reads as true when it
                // was never stored.
                if (isScrollPlay && isFollowAuto) {
                    autoPlayVideo(rvTopic);
                }
            }

            @Override
            public void onAutoScrolled() {
                LinearLayoutManager manager = (LinearLayoutManager) rvTopic.getLayoutManager();
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                // This is one less than the number of visible rows: first 2 and last 5 give 3, and
                // autoPlayVideo then checks children 0 to 3.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }

        });

        // The first page is asked for even when offline; the network check only adds a message.
        beginNum = 1;
        getTopicVideo(beginNum, Contact.VIDEO_LOAD_NUM);
        if (ToolsUtil.getNetworkState(this) == 0) {
            ToolsUtil.showToast(this, getString(R.string.no_network));
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row when the screen comes back to the front; before the first page has
        // arrived no adapter exists and nothing is done.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 自动播放视频
     */
    private void autoPlayVideo(RecyclerView rvTopic) {
        // Child indexes count the attached views from the top of the list, header included; the
        // loop stops at the first player whose whole height is on screen.
        for (int i = 0; i <= visibleCount; i++) {
            if (rvTopic != null && rvTopic.getChildAt(i) != null) {
                if (rvTopic.getChildAt(i).findViewById(R.id.videoplayer) == null) {
                    //找不到就不处理
                    continue;
                }
                currPlayer = (JCVideoPlayerStandard) rvTopic.getChildAt(i).findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoheight = currPlayer.getHeight();
                // The local visible rect spans the full height only when nothing is clipped. For a
                // 400-pixel player, top 0 and bottom 400 passes, while top 120 and bottom 400
                // means its upper part is scrolled off, so it is skipped.
                if (rect.top == 0 && rect.bottom == videoheight) {
                    //露出了一条完整视频的高度才会进入这里
                    // 状态 0 为未播放，7 为出错
                    if (currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        // Playback is started through the player's own start button, so it runs
                        // the same click handling as a tap.
                        currPlayer.startButton.performClick();
                    }
                    // Returning here keeps this player running, and at most one player is started
                    // per call.
                    return;
                }

            }
        }
        // No fully shown player was found, so every player is stopped.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 获取视频数据
     **/
    private void getTopicVideo(int begin, int num) {
        // unique is the MD5 of ToolsUtil.getUniUUID(), and userId falls back to "0" when no user
        // is stored.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(this).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String version = CommonUtil.getVersionName(this);

        String url;
        // The version parameter is sent only when isChinese returns false.
        if (ToolsUtil.isChinese(this)) {
            url = App.host + "work/GetSpecialVideo?sid=" + topicData.getSid() + "&uidx=" + userId + "&begin=" + begin + "&num=" + num + "&unique=" + unique;
        } else {
            url = App.host + "work/GetSpecialVideo?sid=" + topicData.getSid() + "&uidx=" + userId + "&begin=" + begin + "&num=" + num + "&unique=" + unique + "&version=" + version;
        }
        OkHttpClientManager.get(url, new OKHttpCallback<VideoBean>() {
            @Override
            public void onResponse(VideoBean response) {
                final List<VideoBean.ResultBean> resultBeen = response.getResult();
                // On the first load, a refresh or a follow reload, an empty page replaces the list
                // with the no-data image; on a load-more it only ends the footer.
                if (resultBeen.size() == 0) {
                    if (!isLoadMore) {
                        rvTopic.setVisibility(View.GONE);
                        ivTopicNoData.setVisibility(View.VISIBLE);
                    } else {
                        // isLoadMore stays true here, so the next onLoadMore takes its else branch
                        // and marks the list as ended.
                        rvTopic.loadMoreComplete();
                    }
                }

                if (resultBeen.size() != 0) {
                    // This is checked before the refresh and load-more branches. Only the one-item
                    // request that refetches a liked video (num 1) replaces the row at currentPos;
                    // a page that holds one video is added like any other.
                    if (videoAdapter != null && num == 1) {
                        // Example: a like on position 4 makes updateGoodNum ask for begin 5 and
                        // num 1, and the one video returned replaces row 4.
                        videoAdapter.modify(currentPos, resultBeen.get(0));
                    } else if (isRefresh && videoAdapter != null) {
                        isRefresh = false;
                        videoAdapter.refresh(resultBeen);
                        rvTopic.refreshComplete();
                    } else if (isLoadMore && videoAdapter != null) {
                        isLoadMore = false;
                        videoAdapter.addAll(resultBeen);
                        rvTopic.loadMoreComplete();
                    } else {
                        // The first page, a reload after a follow click, or a refresh or load-more
                        // before any adapter: each flag is cleared and each indicator ended.
                        isRefresh = false;
                        isLoadMore = false;
                        isLoading = false;
                        rvTopic.refreshComplete();
                        rvTopic.loadMoreComplete();
                        rvTopic.setVisibility(View.VISIBLE);
                        ivTopicNoData.setVisibility(View.GONE);
                        // The adapter also gets the topic's sid and the row layout. Each pass
                        // through this branch builds a new adapter, so the list starts again from
                        // the first page.
                        videoAdapter = new FollowVideoAdapter(TopicActivity.this, resultBeen, topicData.getSid(), R.layout.item_follow_video);
                        rvTopic.setAdapter(videoAdapter);
                        rvTopic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                            @Override
                            public void onChildViewAttachedToWindow(View view) {
                            }

                            @Override
                            public void onChildViewDetachedFromWindow(View view) {
                            }
                        });

                        videoAdapter.setFavoriteClickListener(new FollowVideoAdapter.FavoriteClickListener() {
                            @Override
                            public void onClick(int currentPosition, VideoBean.ResultBean videoData, ImageView ivFollowFavorite) {
                                // Likes are refused when offline; otherwise the row position is
                                // kept for the refetch that follows a successful update.
                                if (ToolsUtil.getNetworkState(TopicActivity.this) == 0) {
                                    ToolsUtil.showToast(TopicActivity.this, getString(R.string.no_network));
                                    return;
                                }
                                currentPos = currentPosition;
                                // opr is 1 when getIsPraiseByuidx is 1, and 0 for any other value.
                                if (videoData.getIsPraiseByuidx() == 1) {
                                    updateGoodNum(TopicActivity.this, videoData.getVid(), 1);
                                } else {
                                    updateGoodNum(TopicActivity.this, videoData.getVid(), 0);
                                }
                            }
                        });

                        videoAdapter.setFollowClickListener(new FollowVideoAdapter.FollowClickListener() {
                            @Override
                            public void onClick(VideoBean.ResultBean videoData) {
                                // isLoading is cleared when the reload answers, so a follow click
                                // while one is pending does not start another.
                                if (!isLoading) {
                                    // With neither isRefresh nor isLoadMore set, the reply
                                    // rebuilds the adapter from the first page.
                                    beginNum = 1;
                                    isLoading = true;
                                    getTopicVideo(beginNum, Contact.VIDEO_LOAD_NUM);
                                }
                            }
                        });

                        videoAdapter.setCommentClickListener(new FollowVideoAdapter.CommentClickListener() {
                            @Override
                            public void onClick(VideoBean.ResultBean videoData) {

                            }
                        });

                        rvTopic.setAdapter(videoAdapter);

                    }

                }
            }

            @Override
            public void onError(IOException e) {
                // A failed request ends its indicator and clears its flag. A failed load-more moves
                // beginNum back, so the next one asks for the same page.
                if (isRefresh) {
                    isRefresh = false;
                    rvTopic.refreshComplete();
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    beginNum -= Contact.VIDEO_LOAD_NUM;
                    rvTopic.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }

    /**
     * 响应回退按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Players are released on back, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JCVideoPlayer.releaseAllVideos();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改视频点赞数
     */
    private void updateGoodNum(final Context mContext, int vid, int opr) {
        // The unique and userId values follow the same rules as in getTopicVideo; the body also
        // carries the video id and opr.
        String unique = ToolsUtil.stringToMD5(ToolsUtil.getUniUUID());
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "Work/UpdateGoodNum";
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("vid", String.valueOf(vid));
        map.put("unique", unique);
        map.put("opr", String.valueOf(opr));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                String errorCode = null;
                try {
                    // The reply is read as JSON text. If parsing fails, errorCode stays null and
                    // nothing follows.
                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorCode != null) {
                    // Only the exact code "00000:ok" triggers the one-video refetch, at currentPos
                    // + 1, which is the begin value for that row since begin counts from 1.
                    if (errorCode.equals("00000:ok")) {
                        getTopicVideo(currentPos + 1, 1);
                    }
                }
            }

            // A failed update is ignored, and the row keeps what it shows.
            @Override
            public void onError(IOException e) {

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen in any way stops all players.
        JCVideoPlayer.releaseAllVideos();
    }


}
