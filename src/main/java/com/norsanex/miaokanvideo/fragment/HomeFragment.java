/*
 * Drives the home tab: a pull-to-refresh, paged list of videos under a banner header, plus an
 * overlay player that plays the chosen item with scrolling bullet comments (danmaku). Requests go
 * out through the HomePresent presenter, and replies come back through the IHomeView callbacks.
 * There, homeVideoResult uses the isStartDetail, isRefresh and isLoadMore flags to pick between
 * detail-return, refresh, load-more and first-load handling. The begin field is the next start
 * offset sent to the server; it is saved under record_begin, which initViews reads back and
 * advances on the next creation. One Handler polls comments, hides the update notice and counts
 * play seconds, and the fullscreen* fields redirect comment traffic to the fullscreen player while
 * it is open.
 */
package com.norsanex.miaokanvideo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.MainActivity;
import com.norsanex.miaokanvideo.activity.SearchActivity;
import com.norsanex.miaokanvideo.activity.TopicActivity;
import com.norsanex.miaokanvideo.activity.TopicHotRecommendActivity;
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.activity.WebActivity;
import com.norsanex.miaokanvideo.adapter.BannerLoopAdapter;
import com.norsanex.miaokanvideo.adapter.HomeBannerThemeAdapter;
import com.norsanex.miaokanvideo.adapter.HomeRecylerAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.BannerBean;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.bean.DanmuBean;
import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.broadcast.NetStateChangeReceiver;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.dialog.DanmuDialog;
import com.norsanex.miaokanvideo.dialog.ShareDialog;
import com.norsanex.miaokanvideo.iview.IHomeView;
import com.norsanex.miaokanvideo.observer.NetStateChangeObserver;
import com.norsanex.miaokanvideo.present.HomePresent;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.ClassesLanguageUtils;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.DanmuUtil;
import com.norsanex.miaokanvideo.utils.DensityUtil;
import com.norsanex.miaokanvideo.utils.InitView;
import com.norsanex.miaokanvideo.utils.NetworkUtils;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.ScrollRelativeLayout;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.squareup.picasso.Picasso;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements IHomeView, NetStateChangeObserver {
    private static final String TAG = "HomeFragment";
    /**
     * The list that holds the banner header, the video items and, after the first pull-to-refresh,
     * the middle view; its XRecyclerView listener drives refresh and load-more.
     */
    @BindView(R.id.rv_home)
    XRecyclerView rvHome;
    /**
     * Overlay that hosts the inline player. Its visibility marks whether a video is open:
     * initVideo shows it, releseVideo hides it, and the share dialog's dismiss handler reads it to
     * decide whether to resume playback.
     */
    @BindView(R.id.rl_home_video)
    ScrollRelativeLayout rlHomeVideo;
    @BindView(R.id.home_video_player)
    JCVideoPlayerStandard homeVideoPlayer;
    @BindView(R.id.video_headimg)
    ImageView videoHeadimg;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_favorite_num)
    TextView tvFavoriteNum;
    @BindView(R.id.tv_commont_num)
    TextView tvCommontNum;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.ll_favorite_num)
    LinearLayout llFavoriteNum;
    @BindView(R.id.iv_video_share)
    ImageView ivVideoShare;
    @BindView(R.id.iv_home_answer)
    ImageView ivHomeAnswer;
    @BindView(R.id.ll_comment_num)
    LinearLayout llCommentNum;
    /**
     * The comment strip and the send row below are shown and hidden together by the inline
     * player's bullet-screen listener and by the bullet-screen button.
     */
    @BindView(R.id.ll_home_video_danmaku)
    LinearLayout llHomeVideoDanmaku;
    @BindView(R.id.et_home_danmu)
    EditText et_home_danmu;
    @BindView(R.id.ll_send_danmu)
    LinearLayout llSendDanmu;
    @BindView(R.id.home_send_danmu)
    TextView home_send_danmu;
    @BindView(R.id.home_bullet_screen_on)
    ImageView home_bullet_screen_on;
    @BindView(R.id.video_headimg_name_rl)
    RelativeLayout videoHeadimgName;
    @BindView(R.id.home_movie_name)
    TextView home_movie_name;
    /**
     * The banner header and the views found inside it are inflated once in initViews and added to
     * rvHome as its header, so they stay for the fragment's lifetime.
     */
    private View bannerView;
    private RollPagerView rollPagerView;
    private RelativeLayout ll_home_search;
    /**
     * Inflated once in initViews but attached to the adapter only on the first pull-to-refresh;
     * tapping it scrolls to the top and starts another refresh.
     */
    private View middleView;
    private LinearLayout ll_home_click_refresh;
    private TextView tvHomeBannerHot;
    /**
     * Assigned only in getPresenter; every request in this class goes through it, so getPresenter
     * must have run before initViews or any callback uses it.
     */
    private HomePresent present;
    private LinearLayoutManager linearLayoutManager;
    private HomeRecylerAdapter homeRecylerAdapter;
    /**
     * The item shown in the overlay, set by initVideo. It is null until a video is first opened;
     * the poller checks for null, but the click handlers for sending, liking, sharing and comments
     * read it without a check.
     */
    private VideoBean.ResultBean currentBean;
    /**
     * Index into the adapter's data of the open item. Vertical swipes, auto-advance on completion,
     * the detail-return insert and the play-count update in onResume all read it.
     */
    private int currentPosition;
    /**
     * Next start offset for the server. Each request uses the current value and then adds the page
     * size, e.g. begin 31 with page size N requests (31, N) and leaves begin at 31 + N.
     */
    private int begin = 1;
    /**
     * isRefresh and isLoadMore tell homeVideoResult which pending request a reply answers.
     * favoriteEnable blocks a second like request until updateGoodNum runs. isStartDetail is set
     * when the comment detail page opens and is cleared in onResume or by homeVideoResult.
     */
    private boolean isLoadMore = false, isRefresh = false, isLoading = false, favoriteEnable = true, isStartDetail = false;
    /**
     * Copy of the like count taken when initVideo ran; it is only used to fill the count label
     * there.
     */
    private int favoritNum;
    @BindView(R.id.danmaku)
    DanmakuView danmakuView;
    /**
     * These four fields are non-null only while the player is fullscreen; the switch-screen
     * listener sets them on entry and clears them on exit.
     */
    private DanmakuView fullscreenDanmakuView = null;
    private JCVideoPlayerStandard fullscreenVideoPlayer = null;
    private EditText fullscreenEtDanmu = null;
    private DanmakuContext fullscreenDanmakuContext = null;
    /**
     * Message codes for the handler. GET_DANMU (0), HOME_VIDEO_UPDATE (1) and VIDEO_PLAY_TIME (2)
     * are distinct, so hasMessages and removeMessages can target one kind of message.
     */
    private static final int GET_DANMU = 0;
    private DanmakuContext danmakuContext;
    private BaseDanmaku danmaku;
    private boolean mShouldScroll = true;
    /**
     * Text of the last comment sent. The addDanmu reply only carries an error code, so this field
     * supplies the text to display once the server accepts it.
     */
    private String currentDanmu;
    private int mToPosition;
    private static final int VIDEO_PLAY_TIME = 2;
    private static final int HOME_VIDEO_UPDATE = 1;
    private TextView tv_home_update_video;
    private LinearLayout llHomeBannerMore;
    private TextView tvHomeBannerMore;
    private TextView tvHomeBannerDay;
    private boolean isNetWork = false;
    private RecyclerView rvHomeBannerHotTheme;
    /**
     * The most recent page returned by the server; homeVideoResult replaces it on each reply.
     */
    private List<VideoBean.ResultBean> videoBeanList = null;
    private boolean isLoadHead = true;
    private boolean isFirst = true;
    private boolean isShowDanmu;

    /**
     * Creates a fresh HomePresent on each call and keeps it in present, the only place that field
     * is assigned.
     */
    @Override
    public XPresenter getPresenter() {
        present = new HomePresent();
        return present;
    }

    /**
     * Left empty; all view setup happens in initViews.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
    }

    /**
     * Built with no Looper argument, so the Handler runs on the thread that constructs the
     * fragment. Every message kind below is handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // GET_DANMU polls comments for the current second, HOME_VIDEO_UPDATE hides the refresh
            // notice, and VIDEO_PLAY_TIME counts seconds of playback.
            switch (msg.what) {
                case GET_DANMU:
                    // Polling reads from the fullscreen player while one is attached
                    // (fullscreenVideoPlayer is set in switchScreen), otherwise from the inline player.
                    // Polling stops once the position reaches the duration or no bean is current.
                    if (currentBean != null) {
                        if (fullscreenVideoPlayer != null) {
                            if (fullscreenVideoPlayer.getCurrentPositionWhenPlaying() < fullscreenVideoPlayer.getDuration()) {
                                present.getDanmu(currentBean.getVid(), fullscreenVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
                                // Each tick requests the comments for the current whole second and
                                // schedules the next tick after GET_DANMU_DURATION. For example, a
                                // position of 12,345 ms requests second 12.
                                sendEmptyMessageDelayed(GET_DANMU, Contact.GET_DANMU_DURATION);
                            }
                        } else {
                            if (homeVideoPlayer.getCurrentPositionWhenPlaying() < homeVideoPlayer.getDuration()) {
                                present.getDanmu(currentBean.getVid(), homeVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
                                sendEmptyMessageDelayed(GET_DANMU, Contact.GET_DANMU_DURATION);
                            }
                        }
                    }
                    break;
                // Posted two seconds after a successful refresh shows the notice in
                // homeVideoResult.
                case HOME_VIDEO_UPDATE:
                    tv_home_update_video.setVisibility(View.GONE);
                    break;
                // Each tick stands for one second of playback, counted in the app-wide
                // App.videoPlayTime. The tick that takes the count from 600 to 601 reports the
                // statistic and stops; onVideoPlaying does not restart the timer once the count is
                // 600 or more.
                case VIDEO_PLAY_TIME:
                    App.videoPlayTime++;
                    if (App.videoPlayTime > 600) {
                        present.statisticPlayVideoTime(mContext);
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

    /**
     * Builds the banner header, works out the start offset, issues the first requests, wires the
     * list, overlay and player listeners, and prepares the inline danmaku view.
     */
    @Override
    protected void initViews(View view) {
        // The anonymous subclass only calls through to super, so it behaves like a plain
        // LinearLayoutManager.
        linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
            }
        };
        rvHome.setLayoutManager(linearLayoutManager);
        // Registration here pairs with unregistration in onDestroy; both are gated by the same
        // method, so an override that returns false skips both.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this);
        }
        // Inflated with rvHome as the parent but not attached, so the list supplies the layout
        // params; addHeaderView attaches it further down.
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.banner, rvHome, false);
        rollPagerView = (RollPagerView) bannerView.findViewById(R.id.rollPagerView);
        ll_home_search = (RelativeLayout) bannerView.findViewById(R.id.ll_home_search);
        tvHomeBannerHot = (TextView) bannerView.findViewById(R.id.tv_home_banner_hot);
        tv_home_update_video = (TextView) bannerView.findViewById(R.id.tv_home_update_video);
        tvHomeBannerMore = (TextView) bannerView.findViewById(R.id.tv_home_banner_more);
        llHomeBannerMore = (LinearLayout) bannerView.findViewById(R.id.ll_home_banner_more);
        tvHomeBannerDay = (TextView) bannerView.findViewById(R.id.tv_home_banner_day);
        rvHomeBannerHotTheme = (RecyclerView) bannerView.findViewById(R.id.rv_home_banner_hot_theme);
        // Keeps the nested horizontal list from taking focus inside the vertical list's header.
        rvHomeBannerHotTheme.setFocusable(false);
        // The string resource holds HTML markup, so it is parsed instead of set as plain text.
        tv_home_update_video.setText(Html.fromHtml(getString(R.string.home_update_video)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeBannerHotTheme.setLayoutManager(layoutManager);
        rvHome.addHeaderView(bannerView);
        middleView = LayoutInflater.from(getActivity()).inflate(R.layout.home_middle_view, rvHome, false);
        ll_home_click_refresh = (LinearLayout) middleView.findViewById(R.id.ll_home_click_refresh);
        // This first read is overwritten on every path below; begin is recomputed from
        // record_begin after the reset check.
        begin = SharedPreferencesUtil.getInstance(mContext).getInt("record_begin");
        // A stored start of 0 leaves dateCount at 0, so the reset below never runs from a zero
        // value.
        int startDate = SharedPreferencesUtil.getInstance(mContext).getInt("date_begin");
        int endDate = (int) System.currentTimeMillis();
        int dateCount = 0;
        if (startDate != 0) {
            // The difference is divided by 28,800,000 ms, which is eight hours. For example, a
            // difference of 259,200,000 ms gives 9, which exceeds 8 and resets the offset.
            dateCount = (endDate - startDate) / (1000 * 60 * 60 * 8);
        }
        // Reset path: the offset goes back to 1 and date_begin is cleared. Otherwise the saved
        // offset moves one page forward and is saved again before the first request.
        if (dateCount > 8) {
            SharedPreferencesUtil.getInstance(mContext).setInt("record_begin", 1);
            begin = SharedPreferencesUtil.getInstance(mContext).getInt("record_begin");
            SharedPreferencesUtil.getInstance(mContext).setInt("date_begin", 0);
        } else {
            begin = SharedPreferencesUtil.getInstance(mContext).getInt("record_begin");
            begin = begin + Contact.VIDEO_LOAD_NUM;
            SharedPreferencesUtil.getInstance(mContext).setInt("record_begin", begin);
        }
        // A zero offset is forced to 1, so the server is never asked to start at 0.
        if (begin == 0) {
            SharedPreferencesUtil.getInstance(mContext).setInt("record_begin", 1);
            begin = SharedPreferencesUtil.getInstance(mContext).getInt("record_begin");
        }
        // Worked path: with record_begin 41 and page size N, begin becomes 41 + N and is saved;
        // the request below asks for 30 items from there, after which begin is 71 + N.
        Log.d(TAG, "onRefresh: " + begin);
        // Only the first page asks for 30 items; refresh, load-more and reloads use
        // VIDEO_LOAD_NUM.
        present.getHomeVideo(mContext, begin, 30);
        begin = begin + 30;
        present.getBanner();
        present.getToppicBanner();
        // The quiz-entry check is requested only when the utility reports a China locale;
        // otherwise the answer button keeps its layout visibility.
        if (ClassesLanguageUtils.getInstance().isChina(getActivity())) {
            present.getAnswer();
        }
        rvHome.setArrowImageView(R.drawable.progressbar);
        rvHome.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull-to-refresh requests the next page beyond everything loaded so far;
            // homeVideoResult then prepends it through addRefreshDatas rather than restarting from
            // 1.
            @Override
            public void onRefresh() {
                isRefresh = true;
                // The middle view is attached on the first pull-to-refresh only; before the first
                // page has arrived there is no adapter yet, and the reply builds it.
                if (homeRecylerAdapter != null && homeRecylerAdapter.getMiddleView() == null) {
                    homeRecylerAdapter.setMiddleView(middleView);
                }
                // Saves the offset this refresh will use before it advances, so the next initViews
                // continues from this page.
                SharedPreferencesUtil.getInstance(mContext).setInt("record_begin", begin);
                present.getHomeVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                begin = begin + Contact.VIDEO_LOAD_NUM;
                // The request is still sent without a network. The header is then closed after one
                // second, because no reply may arrive to close it.
                if (ToolsUtil.getNetworkState(mContext) == 0) {//没网网络的时候让刷新布局1秒后消失
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            rvHome.refreshComplete();
                            ToolsUtil.showToast(mContext, getString(R.string.no_network));
                        }
                    }, 1000);
                }
            }

            // Load-more asks for the page at begin and advances begin immediately, so a failed
            // page is skipped rather than retried.
            @Override
            public void onLoadMore() {
                // isLoadMore is cleared in homeVideoResult once a page arrives, or in onError when
                // the request fails. If load-more fires again while it is still set, the flag is
                // reset and the footer switches to "no more".
                if (!isLoadMore) {
                    isLoadMore = true;
                    present.getHomeVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                    begin = begin + Contact.VIDEO_LOAD_NUM;
                    if (ToolsUtil.getNetworkState(mContext) == 0) {//没网网络的时候让刷新布局1秒后消失
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ToolsUtil.showToast(mContext, getString(R.string.no_network));
                                rvHome.loadMoreComplete();
                            }
                        }, 1000);
                    }
                } else {
                    isLoadMore = false;
                    rvHome.setNoMore(true);
                    homeRecylerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {

            }
        });
        // The search row sits inside the banner header, so this click is wired by hand rather than
        // through OnClick.
        ll_home_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        // Same effect as doubleClickRefresh: scroll to the top, then trigger the list's own
        // refresh, which calls onRefresh above.
        ll_home_click_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvHome.smoothScrollToPosition(0);
                rvHome.refresh();
            }
        });
        // Swiping up on the overlay opens the next item and swiping down opens the previous one.
        // The last index and index 0 stop the move, and releseVideo closes the current video
        // first.
        rlHomeVideo.setVerticalScrollListener(new ScrollRelativeLayout.VerticalScrollListener() {
            @Override
            public void onScroll(boolean isUpScroll) {
                if (isUpScroll) {
                    if (currentPosition != homeRecylerAdapter.getDatas().size() - 1) {
                        releseVideo();
                        smoothMoveToPosition(currentPosition + 1);
                    }
                } else {
                    if (currentPosition != 0) {
                        releseVideo();
                        smoothMoveToPosition(currentPosition - 1);
                    }
                }
            }

        });

        // Fills in the duration on the current item when the server sent none, so later code sees
        // a non-zero length.
        homeVideoPlayer.setVideoStartListener(new JCVideoPlayer.VideoStartListener() {
            @Override
            public void onStart() {
                if (currentBean.getMs() == 0) {
                    currentBean.setMs(homeVideoPlayer.getDuration());
                }
            }
        });
        // danmakuContext and danmakuView serve the inline player. The fullscreen player gets its own
        // context in switchScreen.
        danmakuContext = DanmuUtil.initDanmaku(danmakuView);
        // Created from the inline context's factory as a right-to-left scrolling item; it is not
        // passed to the DanmuUtil calls in this class.
        danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
    }

    /**
     * Public entry for the host to jump to the top and refresh, the same as tapping the middle
     * view.
     */
    public void doubleClickRefresh() {
        rvHome.smoothScrollToPosition(0);
        rvHome.refresh();
    }

    /**
     * Returning true for Enter consumes the editor action, so Enter does not act on the inline
     * comment field.
     */
    private void noEditor() {
        et_home_danmu.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scrolls the list toward item n and opens it in the overlay. firstItem and lastItem are
     * layout positions of the first and last attached children.
     */
    private void smoothMoveToPosition(final int n) {
        int firstItem = rvHome.getChildLayoutPosition(rvHome.getChildAt(0));
        int lastItem = rvHome.getChildLayoutPosition(rvHome.getChildAt(rvHome.getChildCount() - 1));
        // Target above the visible range: scroll up a fixed 200 dp instead of all the way to it.
        if (n < firstItem) {
            rvHome.smoothScrollBy(0, -DensityUtil.dip2px(mContext, 200));
        } else if (n <= lastItem) {
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < rvHome.getChildCount()) {
                int top = rvHome.getChildAt(movePosition).getTop();
                rvHome.smoothScrollBy(0, top);
            }
        } else {
            // Target below the visible range: hand off to smoothScrollToPosition and record the
            // target in mToPosition and mShouldScroll.
            rvHome.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }
        // The overlay plays item n at once, whichever scroll branch ran and whether or not the
        // scroll has finished.
        currentPosition = n;
        homeVideoPlayer.setCurrentPlaying(true);
        initVideo(homeRecylerAdapter.getDatas().get(currentPosition));
    }

    /**
     * Handles the overlay's own controls and the answer button; each case reads currentBean where
     * it needs the open video.
     */
    @OnClick({R.id.home_bullet_screen_on, R.id.iv_video_share, R.id.ll_comment_num, R.id.ll_favorite_num,R.id.iv_home_answer, R.id.rl_home_video,R.id.home_send_danmu,R.id.video_headimg_name_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_bullet_screen_on://弹幕
                // Turns the inline bullet screen off and hides both comment rows. This writes
                // on_off_danmaku, while initVideo reads the separate bullet_screen key.
                homeVideoPlayer.changeBulletScreen(false);
                llSendDanmu.setVisibility(View.GONE);
                llHomeVideoDanmaku.setVisibility(View.GONE);
                if (SharedPreferencesUtil.getInstance(mContext).getBoolean("on_off_danmaku", true)) {
                    SharedPreferencesUtil.getInstance(mContext).setBoolean("on_off_danmaku", false);
                    llHomeVideoDanmaku.setVisibility(View.GONE);
                }
                break;
            case R.id.home_send_danmu://发送弹幕
                String danmu = et_home_danmu.getText().toString();
                // Rejects null, empty and whitespace-only text before any network check.
                if (TextUtils.isEmpty(danmu) || danmu.trim().equals("")) {
                    ToolsUtil.showToast(mContext, mContext.getString(R.string.video_detail_text_danmaku_content_no_empty));
                    return;
                }
                if (ToolsUtil.getNetworkState(mContext) == 0) {
                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                    return;
                }
                // Kept so the addDanmu reply can show the text. The timestamp is the inline
                // player's position in whole seconds.
                currentDanmu = danmu;
                present.addDanmu(mContext, currentBean.getVid(), currentBean.getAid(), danmu, homeVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
                break;
            case R.id.iv_home_answer:
                // A stored user id opens the quiz page with that id appended; an empty one sends
                // the user to LoginActivity instead.
                String userId = SharedPreferencesUtil.getInstance(getActivity()).getString("userId");
                if (!TextUtils.isEmpty(userId)) {
                    String url = "https://answer.videoapp.example/?p=android&u=" + userId;
                    Intent i = new Intent(mContext, WebActivity.class);
                    i.putExtra("title", "答题");
                    i.putExtra("url", url);
                    startActivity(i);

                    Log.e(TAG, "WebActivity: " + userId);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.iv_video_share:
                shareShow();
                break;
            case R.id.ll_comment_num://评论详情页
                // Marks the detail trip so onResume closes the player and copies back the play
                // count. The bean is passed through CacheUtil rather than the Intent.
                isStartDetail = true;
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                CacheUtil.instace().setVideoBean(currentBean);
                startActivity(intent);
                break;
            case R.id.ll_favorite_num:
                if (ToolsUtil.getNetworkState(mContext) == 0) {
                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                    return;
                }
                // favoriteEnable blocks a second request until updateGoodNum runs, and a vid of 0
                // is skipped. The current praise state (1 or 0) is sent so the server can toggle
                // it.
                if (favoriteEnable && currentBean.getVid() != 0) {
                    if (currentBean.getIsPraiseByuidx() == 1)
                        present.updateGoodNum(mContext, currentBean.getVid(), 1);
                    else
                        present.updateGoodNum(mContext, currentBean.getVid(), 0);
                    favoriteEnable = false;
                }
                break;
            case R.id.rl_home_video:
                // Tapping the overlay's background closes the video.
                releseVideo();
                break;
            case R.id.video_headimg_name_rl://原片作者或者剪辑作者
                // Opens the author page for the open video, keyed by its aid.
                Intent followIntent=new Intent(mContext, FollowDetailActivity.class);
                followIntent.putExtra("author", currentBean.getAid());
                mContext.startActivity(followIntent);
                break;
        }
    }

    /**
     * Stops every player while the share dialog is open, then resumes on dismiss unless the
     * overlay was closed in the meantime.
     */
    private void shareShow() {
        JCVideoPlayer.releaseAllVideos();
        ShareDialog shareDialog = new ShareDialog(mContext, currentBean);
        InitView.setDialogMatchParent(shareDialog);
        InitView.initBottomDialog(shareDialog);
        shareDialog.show();
        shareDialog.setVideoShareListener(new ShareDialog.VideoShareListener() {
            @Override
            public void share(int type) {
                switch (type) {
                    // Type 5 is the delete action. The item is removed from the list after the
                    // player is closed.
                    case Contact.SHARE_UNLIKE: //删除
                        releseVideo();
                        homeRecylerAdapter.removeItem(currentBean);
                        break;
                }
            }
        });
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A deleted video has closed the player's overlay and stays stopped.
                if (rlHomeVideo.getVisibility() == View.VISIBLE) {
                    homeVideoPlayer.startVideo();
                }
            }
        });
    }

    /**
     * Closes the overlay and stops playback. It is called on swipes, taps, delete, detail return
     * and onPause.
     */
    public void releseVideo() {
        rlHomeVideo.setVisibility(View.GONE);
        danmakuView.clearDanmakusOnScreen();
        // Removes every pending message: comment polling, the notice hide and the play-second
        // timer.
        handler.removeCallbacksAndMessages(null);
        JCVideoPlayer.releaseAllVideos();
        // Without a network the list is not redrawn.
        if (ToolsUtil.getNetworkState(mContext) != 0) {//没网络的时候不刷新列表
            if (homeRecylerAdapter != null) {
                homeRecylerAdapter.notifyDataSetChanged();
            }
        }
    }

    //首页视频加载
    @Override
    public void homeVideoResult(VideoBean videoBean) {
        // Handles every page reply. An empty result returns without changes, so any pending
        // refresh or load-more flag stays set and its indicator stays open.
        isLoading = false;
        videoBeanList = videoBean.getResult();
        if (videoBeanList.size() != 0) {
            // A page that arrives while isStartDetail is set inserts only its first item at
            // currentPosition and drops the rest; any pending refresh or load-more flag is left
            // set.
            if (isStartDetail && homeRecylerAdapter != null) {
                homeRecylerAdapter.addSingleData(currentPosition, videoBeanList.get(0));
                isStartDetail = false;
            } else {
                //下拉刷新
                if (isRefresh && homeRecylerAdapter != null) {
                    // The refresh page is prepended, the header closes, and the update notice
                    // shows until HOME_VIDEO_UPDATE hides it two seconds later.
                    isRefresh = false;
                    homeRecylerAdapter.addRefreshDatas(videoBeanList);
                    rvHome.refreshComplete();
                    tv_home_update_video.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(HOME_VIDEO_UPDATE, 2 * 1000);
                } else if (isLoadMore && homeRecylerAdapter != null) {//加载更多
                    // The load-more page is appended and the footer closes.
                    isLoadMore = false;
                    homeRecylerAdapter.addDatas(videoBeanList);
                    rvHome.loadMoreComplete();
                } else {
                    if (videoBeanList.size() != 0) {//首次进入
                        // This branch also runs for reloads with no refresh or load-more pending
                        // (network reconnect, the "home_refesh" flag). Those reloads replace the
                        // adapter and the whole list. A pull before the first page arrived ends
                        // here too.
                        if (isRefresh) {
                            isRefresh = false;
                            rvHome.refreshComplete();
                        }
                        // A new adapter replaces the whole list, so earlier items and the attached
                        // middle view are dropped.
                        homeRecylerAdapter = new HomeRecylerAdapter(getActivity(), videoBeanList);
                        rvHome.setAdapter(homeRecylerAdapter);
                        homeRecylerAdapter.setOnItemClickListener(new HomeRecylerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, final VideoBean.ResultBean data) {
                                currentPosition = position;
                                // A tap sets currentPosition first, because the overlay and later
                                // swipes rely on it matching data.
                                initVideo(data);
                                homeVideoPlayer.setCurrentPlaying(true);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs for every like reply, successful or not.
     */
    @Override
    public void updateGoodNum(String json) {
        // Re-enabled before parsing, so a failed or unreadable reply still lets the user try
        // again.
        favoriteEnable = true;
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the exact code "00000:ok" counts as success; a parse failure leaves errorCode null.
        if (errorCode != null && errorCode.equals("00000:ok")) {
            // Toggles locally from the current state. For example, 10 likes while not praised
            // become 11 and selected; a second success returns them to 10 and unselected.
            if (currentBean.getIsPraiseByuidx() == 0) {
                currentBean.setIsPraiseByuidx(1);
                currentBean.setGoodNum(currentBean.getGoodNum() + 1);
                iv_favorite.setSelected(true);
                tvFavoriteNum.setText(CommonUtil.numFormat(mContext,currentBean.getGoodNum()));
            } else {
                currentBean.setIsPraiseByuidx(0);
                currentBean.setGoodNum(currentBean.getGoodNum() - 1);
                iv_favorite.setSelected(false);
                tvFavoriteNum.setText(CommonUtil.numFormat(mContext,currentBean.getGoodNum()));
            }
        }
    }

    /**
     * On success, shows currentDanmu in the fullscreen view when both fullscreen fields are set,
     * otherwise inline, and clears the matching input.
     */
    @Override
    public void addDanmu(String json) {
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            if (fullscreenDanmakuView != null && fullscreenEtDanmu != null) {
                // Own comments are added with the flag true, where comments fetched in getDanmu
                // pass false.
                DanmuUtil.addDanmaku(mContext, fullscreenDanmakuContext, fullscreenDanmakuView, currentDanmu, true);
                fullscreenEtDanmu.getText().clear();
            } else {
                DanmuUtil.addDanmaku(mContext, danmakuContext, danmakuView, currentDanmu, true);
                et_home_danmu.getText().clear();
            }
        }
    }


    /**
     * Adds every non-null comment from a poll reply to whichever danmaku view is active.
     */
    @Override
    public void getDanmu(DanmuBean danmuBean) {
        List<DanmuBean.ResultBean> result = danmuBean.getResult();
        // An empty result adds nothing, and the next poll tick still follows on its own schedule.
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                String content = result.get(i).getComment();
                if (content != null) {
                    // The server returns the text URL-encoded, as addDanmu sent it.
                    try {
                        content = URLDecoder.decode(content, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Routing follows fullscreenDanmakuView alone, so comments go to the
                    // fullscreen view as soon as switchScreen has set it.
                    if (fullscreenDanmakuView != null) {
                        DanmuUtil.addDanmaku(mContext, fullscreenDanmakuContext, fullscreenDanmakuView, content, false);
                    } else {
                        DanmuUtil.addDanmaku(mContext, danmakuContext, danmakuView, content, false);
                    }
                }
            }
        }
    }

    /**
     * Makes data the current item, shows the overlay, loads the video and cover, and rewires every
     * player listener around this item.
     */
    private void initVideo(final VideoBean.ResultBean data) {
        currentBean = data;
        rlHomeVideo.setVisibility(View.VISIBLE);
        String videoUrl = null;
        String videoPicUrl = null;
        String headImg = null;
        try {
            // Each of the three fields is Base64-decoded and then URL-decoded as UTF-8, so all
            // three must be non-null.
            videoUrl = URLDecoder.decode(new String(Base64.decode(data.getVideoUrl().getBytes(), Base64.DEFAULT)),
                    "UTF-8");
            videoPicUrl = URLDecoder.decode(new String(Base64.decode(data.getVideoPicUrl().getBytes(), Base64.DEFAULT)),
                    "UTF-8");
            headImg = URLDecoder.decode(new String(Base64.decode(data.getAuthorHeadPhoto().getBytes(), Base64.DEFAULT)),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final int aid = data.getAid();
        final int vid = data.getVid();
        favoritNum = data.getGoodNum();
        String movieName = data.getAssociatedMovie();
        //电影名称
        if (TextUtils.isEmpty(movieName)) {
            home_movie_name.setVisibility(View.GONE);
        } else {
            home_movie_name.setText(movieName);
            home_movie_name.setVisibility(View.VISIBLE);
        }
        //播放视频
        homeVideoPlayer.setUp(videoUrl, 0, data.getDescriptions());
        // The cover image loads into the player's thumbnail whether or not playback starts.
        Glide.with(mContext).load(videoPicUrl).into(homeVideoPlayer.thumbImageView);
        // Playback starts by itself only on Wi-Fi; on any other network the thumbnail stays until
        // the user presses play.
        if (NetworkUtils.getNetworkType(mContext) == NetworkType.NETWORK_WIFI) {
            homeVideoPlayer.startVideo();
        }

        homeVideoPlayer.setOnVideoPlayingListener(new JCVideoPlayer.OnVideoPlayingListener() {
            @Override
            public void onVideoPlaying() {
                // Comment polling starts only when the bullet screen is on and no poll is already
                // queued, so repeated play events do not stack pollers.
                if (homeVideoPlayer.getIsOpenBulletScreen()) {//打开弹幕
                    if (!handler.hasMessages(GET_DANMU)) {
                        handler.sendEmptyMessage(GET_DANMU);
                    }
                }
                // Each play event reports one play and adds one to the local count.
                present.addPlayNum(mContext, currentBean.getAid(), currentBean.getVid());//播放统计
                currentBean.setPlayNum(currentBean.getPlayNum() + 1);
                // A missing duration is filled in from the player and reported to the server once;
                // after that ms is non-zero.
                if (data.getMs() == 0) {
                    data.setMs(homeVideoPlayer.getDuration());
                    present.updateVideoLenth(vid, homeVideoPlayer.getDuration());
                }
                // The play-second timer starts only below 600 seconds and only when not already
                // queued.
                if (App.videoPlayTime < 600 && !handler.hasMessages(VIDEO_PLAY_TIME)) {
                    handler.sendEmptyMessageDelayed(VIDEO_PLAY_TIME, 1000);
                }
            }
        });
        homeVideoPlayer.setOnVideoPauseListener(new JCVideoPlayer.OnVideoPauseListener() {
            @Override
            public void onVideoPause() {
                // Pausing stops the play-second count until playback resumes.
                if (handler.hasMessages(VIDEO_PLAY_TIME)) {
                    handler.removeMessages(VIDEO_PLAY_TIME);
                }
            }
        });
        //统计关注
        homeVideoPlayer.setCurrentPlayingListener(new JCVideoPlayer.CurrentPlayingListener() {
            // Reports a follow statistic for the current video whenever the player signals it is
            // the current one.
            @Override
            public void currentPlaying() {
                present.statisticsUserFollow(mContext,currentBean.getVid());
            }
        });
        homeVideoPlayer.setVideoShareListener(new JCVideoPlayerStandard.VideoShareListener() {
            @Override
            public void share() {
                shareShow();
            }
        });
        homeVideoPlayer.setBackButton(View.GONE);
        Picasso.with(mContext).
                load(headImg)
                .placeholder(R.drawable.headimg_default)
                .error(R.drawable.headimg_default)
                .into(videoHeadimg);
        tvVideoName.setText(data.getAuthor());
        tvFavoriteNum.setText(CommonUtil.numFormat(mContext,favoritNum));
        tvCommontNum.setText(CommonUtil.numFormat(mContext,data.getCNum()));
        if (data.getIsPraiseByuidx() == 1) {
            iv_favorite.setSelected(true);
        } else {
            iv_favorite.setSelected(false);
        }

        // The initial bullet-screen state comes from the bullet_screen preference, which defaults
        // to on.
        homeVideoPlayer.changeBulletScreen(SharedPreferencesUtil.getInstance(mContext).
                getBoolean("bullet_screen", true));

        homeVideoPlayer.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
            @Override
            public void openBullerScreen(boolean isOpen) {
                // Clears every queued message, including the play timer, before restarting polling
                // when the bullet screen is turned on.
                handler.removeCallbacksAndMessages(null);
                if (isOpen) {
                    handler.sendEmptyMessage(GET_DANMU);
                    llSendDanmu.setVisibility(View.VISIBLE);
                    llHomeVideoDanmaku.setVisibility(View.VISIBLE);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    llSendDanmu.setVisibility(View.GONE);
                    llHomeVideoDanmaku.setVisibility(View.GONE);
                }
            }
        });

        homeVideoPlayer.setSwitchScreenListener(new JCVideoPlayer.SwitchScreenListener() {
            @Override
            public void switchScreen(boolean isOpen, final JCVideoPlayerStandard jcVideoPlayerStandard,
                                     final DanmakuView insideDanmakuView, EditText etDanmu, TextView sendDanmu,
                                     final ImageView bulletDanmu) {
                // Runs on every enter and exit of fullscreen, and hides the fullscreen player's
                // own bullet-screen control.
                jcVideoPlayerStandard.setHideBullerScreen(true);
                // Forcing the keyboard open for the inline field and then hiding it by its window
                // token leaves it closed when the screen mode changes.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_home_danmu, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(et_home_danmu.getWindowToken(), 0);
                //注册铺满屏弹幕输入dialog弹出
                etDanmu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In fullscreen the comment field opens a bottom dialog; the submitted
                        // text is stamped with the fullscreen player's position in seconds.
                        DanmuDialog danmuDialog = new DanmuDialog(mContext);
                        InitView.setDialogMatchParent(danmuDialog);
                        InitView.initBottomDialog(danmuDialog);
                        danmuDialog.setNoticeDialogListerner(new DanmuDialog.NoticeDialogListener() {
                            @Override
                            public void onClick(String comment) {
                                if (ToolsUtil.getNetworkState(mContext) == 0) {
                                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                                    return;
                                }
                                currentDanmu = comment;
                                present.addDanmu(mContext, currentBean.getVid(), currentBean.getAid(), comment,
                                        jcVideoPlayerStandard.getCurrentPositionWhenPlaying() / 1000);
                            }
                        });
                        danmuDialog.show();
                    }
                });

                // Keeps the fullscreen comment controls in step with the fullscreen player's
                // bullet-screen toggle.
                jcVideoPlayerStandard.setBulletScreenOnClickListener(new JCVideoPlayerStandard.BulletScreenOnClickListener() {
                    @Override
                    public void openBullerScreen(boolean isOpen) {
                        Log.d(TAG, "openBullerScreen: " + isOpen);
                        if (isOpen) {
                            bulletDanmu.setVisibility(View.VISIBLE);
                            etDanmu.setVisibility(View.VISIBLE);
                            sendDanmu.setVisibility(View.VISIBLE);
                            insideDanmakuView.setVisibility(View.VISIBLE);
                            if (SharedPreferencesUtil.getInstance(mContext).getBoolean("on_off_danmaku", true)) {
                                SharedPreferencesUtil.getInstance(mContext).setBoolean("on_off_danmaku", false);
                            }
                        } else {
                            bulletDanmu.setVisibility(View.GONE);
                            etDanmu.setVisibility(View.GONE);
                            sendDanmu.setVisibility(View.GONE);
                            insideDanmakuView.setVisibility(View.GONE);
                            if (SharedPreferencesUtil.getInstance(mContext).getBoolean("on_off_danmaku", false)) {
                                SharedPreferencesUtil.getInstance(mContext).setBoolean("on_off_danmaku", true);
                            }
                        }
                    }
                });

                // While fullscreen, the fullscreen* fields are set so the handler, addDanmu and getDanmu
                // use the fullscreen player and views. Leaving fullscreen clears them so the
                // inline ones are used again.
                if (isOpen) {
                    // Starts polling on entering fullscreen unless a poll is already queued. The
                    // orientation calls below cast mContext to MainActivity, so this fragment must
                    // be hosted there.
                    if (!handler.hasMessages(GET_DANMU)) {
                        handler.sendEmptyMessage(GET_DANMU);
                        Log.e("DanmuUtil", "GET_DANMU 2 = 0");
                    }
                    ((MainActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    // The fullscreen close button turns the bullet screen off and hides the four
                    // fullscreen comment views.
                    bulletDanmu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jcVideoPlayerStandard.changeBulletScreen(false);
                            bulletDanmu.setVisibility(View.GONE);
                            etDanmu.setVisibility(View.GONE);
                            sendDanmu.setVisibility(View.GONE);
                            insideDanmakuView.setVisibility(View.GONE);
                            if (SharedPreferencesUtil.getInstance(mContext).getBoolean("on_off_danmaku", true)) {
                                SharedPreferencesUtil.getInstance(mContext).setBoolean("on_off_danmaku", false);
                            }
                        }
                    });

                    // The send button opens the same dialog as the comment field.
                    sendDanmu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DanmuDialog danmuDialog = new DanmuDialog(mContext);
                            InitView.setDialogMatchParent(danmuDialog);
                            InitView.initBottomDialog(danmuDialog);
                            danmuDialog.setNoticeDialogListerner(new DanmuDialog.NoticeDialogListener() {
                                @Override
                                public void onClick(String comment) {
                                    if (ToolsUtil.getNetworkState(mContext) == 0) {
                                        ToolsUtil.showToast(mContext, getString(R.string.no_network));
                                        return;
                                    }
                                    currentDanmu = comment;
                                    present.addDanmu(mContext, currentBean.getVid(), currentBean.getAid(), comment,
                                            jcVideoPlayerStandard.getCurrentPositionWhenPlaying() / 1000);
                                }
                            });
                            danmuDialog.show();
                        }
                    });
                    //弹幕初始化
                    fullscreenDanmakuView = insideDanmakuView;
                    // The fullscreen view gets its own danmaku context, separate from the inline
                    // one.
                    fullscreenVideoPlayer = jcVideoPlayerStandard;
                    fullscreenEtDanmu = etDanmu;
                    fullscreenDanmakuContext = DanmuUtil.initDanmaku(insideDanmakuView);
                } else {
                    // Clearing these fields sends polling, sending and display back to the inline
                    // player and views.
                    fullscreenDanmakuView = null;
                    fullscreenEtDanmu = null;
                    fullscreenVideoPlayer = null;
                    fullscreenDanmakuContext = null;
                    ((MainActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The fullscreen player takes the inline player's bullet-screen state, whether
                // entering or leaving fullscreen.
                jcVideoPlayerStandard.changeBulletScreen(homeVideoPlayer.getIsOpenBulletScreen());
            }
        });
    }

    /**
     * Sets up the banner carousel only when the result is non-empty; an empty result leaves the
     * header as it was.
     */
    @Override
    public void bannerResult(BannerBean bannerBean) {
        final List<BannerBean.ResultBean> result = bannerBean.getResult();
        if (result.size() != 0) {
            //Banner文字和两边部分 加粗
            TextPaint paintHot = tvHomeBannerHot.getPaint();
            paintHot.setFakeBoldText(true);
            TextPaint paintMore = tvHomeBannerMore.getPaint();
            paintMore.setFakeBoldText(true);
            TextPaint paintDay = tvHomeBannerDay.getPaint();
            paintDay.setFakeBoldText(true);
            // NoDoubleClickListener filters rapid repeat taps on the more link.
            llHomeBannerMore.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    startActivity(new Intent(mContext, TopicHotRecommendActivity.class));
                }
            });
            BannerLoopAdapter bannerLoopAdapter = new BannerLoopAdapter(rollPagerView);
            bannerLoopAdapter.setImg(mContext, result);
            bannerLoopAdapter.setPageClickListener(new BannerLoopAdapter.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, BannerBean.ResultBean mData) {
                    if (ToolsUtil.getNetworkState(mContext) == 0) {
                        ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                    } else {
                        Intent intent = null;
                        // Type 1 with a non-zero vid opens the detail page by vid and clears the
                        // cached bean so that page does not show the previous video. Any other
                        // type opens its link in WebActivity.
                        if (mData.getType() == 1) {
                            if (mData.getVid() != 0 && mData != null) {
                                intent = new Intent(mContext, VideoDetailActivity.class);
                                CacheUtil.instace().setVideoBean(null);
                                intent.putExtra("vid", mData.getVid());
                            }
                        } else {
                            intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("url", mData.getLinkUrl());
                            intent.putExtra("title", mData.getTitle());
                        }
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            // The carousel advances every 5000 ms.
            rollPagerView.setPlayDelay(5000);
            rollPagerView.setAdapter(bannerLoopAdapter);
            rollPagerView.setHintView(new IconHintView(mContext, R.drawable.upgrade_home_banner_indicator_normal_5,
                    R.drawable.upgrade_home_banner_indicator_selected_4));
            rollPagerView.setDataList(result);
        }
    }

    /**
     * Fills the horizontal topic row in the header; an empty list leaves it unset.
     */
    @Override
    public void getTopicBannerData(List<BannerThemeBean.ResultBean> resultBean) {
        if (resultBean.size() != 0) {
            HomeBannerThemeAdapter themeAdapter = new HomeBannerThemeAdapter(mContext, resultBean,
                    R.layout.item_home_banner_hot_theme);
            themeAdapter.setOnItemClickListener(new OnRvItemClickListener<BannerThemeBean.ResultBean>() {
                @Override
                public void onItemClick(View view, int position, BannerThemeBean.ResultBean data) {
                    Intent intent = new Intent(mContext, TopicActivity.class);
                    // The tapped topic bean is passed to TopicActivity as an Intent extra.
                    intent.putExtra("topicData", data);
                    startActivity(intent);
                }
            });
            rvHomeBannerHotTheme.setAdapter(themeAdapter);
        }
    }


    /**
     * The null check covers failures delivered after the views are gone; both indicators are
     * closed because the failed request may be either kind.
     */
    @Override
    public void onError(String url, IOException e) {
        Log.d(TAG, "onError: " + url + "----" + e);
        // The failed page clears its pending flag, so the next reply is taken for what it is.
        isRefresh = false;
        isLoadMore = false;
        if (rvHome != null) {
            rvHome.refreshComplete();
            rvHome.loadMoreComplete();
        }
    }

    /**
     * Reads only entry 4 of the module list, so a successful reply must hold at least five
     * entries. The button shows only when that entry's name matches the localized quiz label and
     * isShow is 1.
     */
    @Override
    public void getAnswer(IsAnswerBean isAnswerBean) {
        if (isAnswerBean.getErrorcode().equals("00000:ok")) {
            List<IsAnswerBean.ResultBean> resultBeanList = isAnswerBean.getResult();
            if (resultBeanList.get(4).getModuleName().equals(getString(R.string.home_text_answer))) {
                if (resultBeanList.get(4).getIsShow() == 1) {
                    ivHomeAnswer.setVisibility(View.VISIBLE);
                } else {
                    ivHomeAnswer.setVisibility(View.GONE);
                }
            } else {
                ivHomeAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaving the tab pauses the danmaku, closes the video (which also clears the handler) and
     * stops the carousel.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
        releseVideo();
        rollPagerView.pause();

    }

    /**
     * Clearing the handler keeps delayed messages from touching views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        super.onDestroyView();
        isShowDanmu = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Resumes both danmaku views, handles a return from the detail page, rewires auto-advance and
     * honours a pending reload request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (danmakuView != null) {
            danmakuView.resume();
            Log.d(TAG, "onResume: ");
        }
        if (fullscreenDanmakuView != null) {
            fullscreenDanmakuView.resume();
        }
        // After the comment detail page, the player is closed and the play count saved under
        // video_play_num replaces the current item's count; 0 leaves it unchanged.
        if (isStartDetail) {
            isStartDetail = false;
            releseVideo();
            int playNum = SharedPreferencesUtil.getInstance(mContext).getInt("video_play_num");
            if (playNum != 0) {
                homeRecylerAdapter.getDatas().get(currentPosition).setPlayNum(playNum);
                homeRecylerAdapter.notifyDataSetChanged();
            }
        }
        if (homeVideoPlayer != null) {
            // On completion the next item opens only when wifi_auto_play is true and the current
            // item is not the last; no network type is checked here.
            homeVideoPlayer.setVideoCompleteListener(new JCVideoPlayerStandard.VideoCompleteListener() {
                @Override
                public void onComplete() {
                    if (SharedPreferencesUtil.getInstance(mContext).getBoolean("wifi_auto_play",false)){
                        if (currentPosition != homeRecylerAdapter.getDatas().size() - 1) {
                            smoothMoveToPosition(currentPosition + 1);
                        }
                    }
                }
            });
        }

        // The home_refesh flag is cleared first so it triggers one reload. Starting again from
        // offset 1, the reply takes the first-load branch and replaces the adapter.
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("home_refesh", false)) {
            SharedPreferencesUtil.getInstance(mContext).setBoolean("home_refesh", false);
            begin = 1;
            present.getBanner();
            present.getToppicBanner();
            present.getHomeVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
            begin = begin + Contact.VIDEO_LOAD_NUM;
            if (ClassesLanguageUtils.getInstance().isChina(getActivity())) {
                present.getAnswer();
            }
        }
        rollPagerView.resume();
    }

    /**
     * Protected so a subclass can turn off network-change registration; initViews and onDestroy
     * both consult it.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * Unregisters the observer that initViews registered, under the same condition.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.unregisterObserver(this);
        }
    }

    @Override
    public void onNetDisconnected() {
    }

    /**
     * Every reconnect reloads the banner, the topics and the first page from offset 1, and the
     * page reply replaces the whole list.
     */
    @Override
    public void onNetConnected(NetworkType networkType) {
        begin = 1;
        present.getBanner();
        present.getToppicBanner();
        present.getHomeVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
        begin = begin + Contact.VIDEO_LOAD_NUM;
        if (ClassesLanguageUtils.getInstance().isChina(getActivity())) {
            present.getAnswer();
        }
    }
}
