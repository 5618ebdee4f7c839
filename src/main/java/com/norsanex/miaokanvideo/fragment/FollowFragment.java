/*
 * Shows a feed of videos from followed authors or, when the server marks its items as not
 * followed, a list of authors with their videos. The two lists are separate XRecyclerViews, and
 * only one is visible at a time. Every load goes through FollowPresent.getFollowVideo with one
 * shared start index. Results come back through the IFollowView callbacks, where the pending
 * refresh and load-more flags decide whether a page replaces the list, is appended, updates one
 * row or builds a new adapter. Following and unfollowing from the second list are posted directly
 * with OkHttpClientManager. A network reconnect, or a preference flag read in onResume, reloads
 * from the first item.
 */
package com.norsanex.miaokanvideo.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.FollowRecommendActivity;
import com.norsanex.miaokanvideo.activity.FollowUserMoreActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.adapter.FollowHeadAdapter;
import com.norsanex.miaokanvideo.adapter.FollowNoVideoAdapter;
import com.norsanex.miaokanvideo.adapter.FollowVideoAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.broadcast.NetStateChangeReceiver;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.IFollowView;
import com.norsanex.miaokanvideo.observer.NetStateChangeObserver;
import com.norsanex.miaokanvideo.present.FollowPresent;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose layout comes from the XInject annotation; it receives presenter results as an
 * IFollowView and connectivity changes as a NetStateChangeObserver.
 */
@XInject(contentViewId = R.layout.fragment_follow)
public class FollowFragment extends BaseFragment implements IFollowView, NetStateChangeObserver {

    private static final String TAG = "FollowFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_next)
    ImageView ivToolbarNext;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.rv_follow_video_data)
    XRecyclerView rvFollowVideoData;
    /**
     * Created in getPresenter; every video, author-row and praise request in this class goes
     * through this instance.
     */
    private FollowPresent present;
    private FollowHeadAdapter adapter;
    private boolean isRefreshData = false;

    // 创建头部
    private View headerView;
    /**
     * Header views are found in the layout inflated in initViews, but the author row only gets an
     * adapter once followHeadResult receives a non-empty list.
     */
    private ImageView iv_follow_head_data_more;
    private RecyclerView rvFollowHeadData;
    private FollowVideoAdapter videoAdapter;
    @BindView(R.id.rv_no_follow_video_data)
    XRecyclerView rvNoFollowVideoData;
    private FollowNoVideoAdapter noVideoAdapter;

    /**
     * Position of the row whose praise button was last clicked; a one-item reply in
     * followVideoResult is written into the followed list at this position.
     */
    private int currentPos;
    /**
     * Set by onAutoScrolled and read by autoPlayVideo to decide how many child views to examine.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;
    private int visibleCount;
    private int mScrollState;
    /**
     * Last player examined by autoPlayVideo, kept after the method returns.
     */
    private JCVideoPlayerStandard currPlayer;

    /**
     * The first three flags belong to the followed list and the three ending in No to the other
     * list; each marks a request whose reply is still awaited, and followVideoResult or onError
     * clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoading = false;
    private boolean isLoadingMore = false;
    private boolean isRefreshNo = false;
    private boolean isLoadingNo = false;
    private boolean isLoadingMoreNo = false;

    /**
     * Start index for getFollowVideo, shared by both lists. Every reset sets it to 1, each load
     * more adds 10 and a failed one takes them back.
     */
    private int begin = 1;
    private VideoBean.ResultBean currentItem;
    private boolean isFirstLoad = true;
    /**
     * Becomes true after any successful follow or unfollow and is then passed to the adapter
     * through setEditFollow.
     */
    private boolean mIsCancelEnable = false;

    @Override
    public XPresenter getPresenter() {
        // Stores the presenter it returns, so the field points to the instance handed back to the
        // framework.
        present = new FollowPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        //　标题
        initTitle(getContext().getString(R.string.follow_user_text_me_follow));

        // 关注的视频
        LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(mContext);
        layoutManagerVideo.setOrientation(LinearLayoutManager.VERTICAL);
        rvFollowVideoData.setLayoutManager(layoutManagerVideo);
        // 没有关注的视频
        LinearLayoutManager noVideo = new LinearLayoutManager(mContext);
        noVideo.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoFollowVideoData.setLayoutManager(noVideo);

        // Uses the same check as onDestroy, so registration and unregistration stay paired.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this);
        }

        begin = 1;
        present.getFollowVideo(getActivity(), begin, Contact.VIDEO_LOAD_NUM);

        // Inflated against the list for layout params but not attached; addHeaderView below is
        // what puts it in the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.follow_handing_list, rvFollowVideoData, false);
        rvFollowHeadData = (RecyclerView) headerView.findViewById(R.id.rv_follow_head_data);
        iv_follow_head_data_more = (ImageView) headerView.findViewById(R.id.iv_follow_head_data_more);
        rvFollowHeadData.setFocusable(false);

        iv_follow_head_data_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored userId is treated as logged out, so the login screen opens
                // instead of the author list.
                String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FollowUserMoreActivity.class));
                    if (videoAdapter != null) {
                        // Playback is stopped before leaving for the other screen.
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        rvFollowVideoData.addHeaderView(headerView);
        rvFollowVideoData.setArrowImageView(R.drawable.progressbar);
        rvFollowVideoData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is sent even when offline; the offline check only ends the spinner
                // and shows a toast, and a reply that still arrives is taken as a refresh because
                // isRefresh stays true.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                if (ToolsUtil.getNetworkState(mContext) == 0) {
                    rvFollowVideoData.refreshComplete();
                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // With no load-more pending, the start moves one page forward, e.g. from 1 to 1 +
                // VIDEO_LOAD_NUM; a second call while one is pending clears the flag and shows the
                // no-more footer instead of requesting.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    begin += Contact.VIDEO_LOAD_NUM;
                    present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                    if (ToolsUtil.getNetworkState(mContext) == 0) {
                        ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                        rvFollowVideoData.loadMoreComplete();
                    }
                } else {
                    isLoadingMore = false;
                    rvFollowVideoData.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {
                // Both preferences default to true, so autoplay runs unless either has been
                // switched off.
                boolean isScrollPlay = SharedPreferencesUtil.getInstance(mContext).getBoolean("wifi_auto_play", true);
                boolean isFollowAuto = SharedPreferencesUtil.getInstance(mContext).getBoolean("follow_wifi_auto_play", true);
                if (isScrollPlay && isFollowAuto) {
                    autoPlayVideo(rvFollowVideoData);
                }
            }

            @Override
            public void onAutoScrolled() {
                LinearLayoutManager manager = (LinearLayoutManager) rvFollowVideoData.getLayoutManager();
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                // The difference of positions, e.g. first 2 and last 5 give 3, so autoPlayVideo
                // examines child views 0 to 2.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        });
        rvNoFollowVideoData.setArrowImageView(R.drawable.progressbar);
        rvNoFollowVideoData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Stops any playing video before this list is reloaded.
                JCVideoPlayer.releaseAllVideos();
                isRefreshNo = true;
                isLoadingMoreNo = false;
                // Shares begin with the followed list, so paging here also moves that list's start
                // index.
                begin = 1;
                present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                if (ToolsUtil.getNetworkState(mContext) == 0) {
                    rvNoFollowVideoData.refreshComplete();
                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingMoreNo) {
                    isLoadingMoreNo = true;
                    begin += Contact.VIDEO_LOAD_NUM;
                    present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                    if (ToolsUtil.getNetworkState(mContext) == 0) {
                        ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                        rvNoFollowVideoData.loadMoreComplete();
                    }
                } else {
                    isLoadingMoreNo = false;
                    rvNoFollowVideoData.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {
            }
        });
    }

    /**
     * Walks the first visibleCount child views and acts on the first one that has a player and is
     * fully on screen; when none qualifies, all playback is stopped.
     */
    private void autoPlayVideo(RecyclerView view) {
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                currPlayer = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer);

                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                // The player counts as fully visible only when its visible rect starts at its top
                // edge and spans its whole height; a partly clipped player is skipped.
                if (rect.top == 0 && rect.bottom == currPlayer.getHeight()) {
                    // Only start a player that is idle (0) or in error (7)
                    if (currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        // Pressing the start button starts playback the same way a user tap would.
                        currPlayer.startButton.performClick();
                        return;
                    }
                    // A fully visible player that is already playing or preparing stops the scan
                    // here, so the release below does not interrupt it.
                    return;
                }
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Sets the toolbar title and makes the next icon open the recommendation screen.
     */
    private void initTitle(String title) {
        tvToolbarTitle.setText(title);
        ivToolbarNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FollowRecommendActivity.class));
                if (videoAdapter != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void followHeadResult(List<AuthorBean.ResultBean> authorBean) {
        if (authorBean.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFollowHeadData.setLayoutManager(layoutManager);

            adapter = new FollowHeadAdapter(mContext, authorBean, R.layout.item_follow_head_list);
            adapter.setOnItemClickListener(new OnRvItemClickListener<AuthorBean.ResultBean>() {
                @Override
                public void onItemClick(View view, int position, AuthorBean.ResultBean data) {
                    Intent intent = new Intent(mContext, FollowDetailActivity.class);
                    intent.putExtra("author", data.getAid());
                    startActivity(intent);
                    if (videoAdapter != null) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            });
            rvFollowHeadData.setAdapter(adapter);
        }
    }

    @Override
    public void followVideoResult(List<VideoBean.ResultBean> resultBeen) {
        // An empty reply ends a waiting refresh or load more and marks both lists as having no
        // more data, whichever one is visible.
        if (resultBeen.size() == 0) {
            isRefresh = false;
            isLoadingMore = false;
            isRefreshNo = false;
            isLoadingMoreNo = false;
            rvFollowVideoData.refreshComplete();
            rvNoFollowVideoData.refreshComplete();
            rvFollowVideoData.setNoMore(true);
            rvNoFollowVideoData.setNoMore(true);
        } else if (resultBeen.size() != 0) {
            if (resultBeen.get(0).getIsFollow() == 1) {
                // With an adapter already present, a reply holding exactly one item is taken as an
                // update of the row at currentPos rather than as a page, unless a refresh or load
                // more is waiting for it.
                if (null != videoAdapter && resultBeen.size() == 1 && !isRefresh && !isLoadingMore) {
                    videoAdapter.modify(currentPos, resultBeen.get(0));
                } else if (isRefresh && videoAdapter != null) {
                    isRefresh = false;
                    videoAdapter.refresh(resultBeen);
                    rvFollowVideoData.refreshComplete();
                } else if (isLoadingMore && videoAdapter != null) {
                    isLoadingMore = false;
                    videoAdapter.addAll(resultBeen);
                    rvFollowVideoData.loadMoreComplete();
                } else {
                    // Reached on the first load, and also when a reply with several items arrives
                    // without a pending refresh or load more, such as the reload started by the
                    // follow click listener; in that case a new adapter replaces the old one and
                    // its listeners are set again.
                    videoAdapter = new FollowVideoAdapter(mContext, resultBeen, -1, R.layout.item_follow_video);
                    rvFollowVideoData.setAdapter(videoAdapter);
                    rvFollowVideoData.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                        @Override
                        public void onChildViewAttachedToWindow(View view) {

                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View viewItem) {

                        }
                    });
                    // The followed feed is shown and the other list hidden whenever this adapter
                    // is built.
                    rvFollowVideoData.setVisibility(View.VISIBLE);
                    rvNoFollowVideoData.setVisibility(View.GONE);
                    videoAdapter.setFavoriteClickListener(new FollowVideoAdapter.FavoriteClickListener() {
                        @Override
                        public void onClick(int position, VideoBean.ResultBean result, ImageView ivFollowFavorite) {
                            if (ToolsUtil.getNetworkState(mContext) == 0) {
                                ToolsUtil.showToast(mContext, getString(R.string.no_network));
                            } else {
                                // Saved so that a one-item reply can be written to this row.
                                currentPos = position;
                                // Sends the current praise state, 1 if already praised and 0 if
                                // not, and updateGoodNum flips it when the server accepts.
                                if (result.getIsPraiseByuidx() == 1) {
                                    present.updateGoodNum(mContext, result, 1);
                                } else {
                                    present.updateGoodNum(mContext, result, 0);
                                }
                            }
                        }
                    });

                    videoAdapter.setFollowClickListener(new FollowVideoAdapter.FollowClickListener() {
                        @Override
                        public void onClick(VideoBean.ResultBean item) {
                            // Reloads from the first item with no refresh flag set, so the reply
                            // rebuilds the adapter unless it holds only one item.
                            begin = 1;
                            present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
                        }
                    });
                    videoAdapter.setCommentClickListener(new FollowVideoAdapter.CommentClickListener() {
                        @Override
                        public void onClick(VideoBean.ResultBean item) {
                        }
                    });
                    // Author row data is requested only when the feed adapter is newly built.
                    present.getFollowHead(getActivity(), 1);
                }
            } else if (resultBeen.get(0).getIsFollow() == 0) {
                // Groups items by aid in order of first appearance, e.g. aids 5, 7, 5 become [[5,
                // 5], [7]]; isCreateList stays true only if no existing group's first item
                // matches.
                List<List<VideoBean.ResultBean>> lists = new ArrayList<List<VideoBean.ResultBean>>();
                boolean isCreateList = true;
                for (int i = 0; i < resultBeen.size(); i++) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (lists.get(j).get(0).getAid() == resultBeen.get(i).getAid()) {
                            lists.get(j).add(resultBeen.get(i));
                            isCreateList = false;
                            break;
                        } else {
                            isCreateList = true;
                        }
                    }
                    if (isCreateList) {
                        List<VideoBean.ResultBean> resultBeanList = new ArrayList<VideoBean.ResultBean>();
                        resultBeanList.add(resultBeen.get(i));
                        lists.add(resultBeanList);
                        isCreateList = false;
                    }
                }
                // A refresh replaces the groups and a load more appends them; otherwise a new
                // adapter is built and the two lists swap visibility.
                if (isRefreshNo && noVideoAdapter != null) {
                    isRefreshNo = false;
                    noVideoAdapter.clearRefresh(lists);
                    rvNoFollowVideoData.refreshComplete();
                } else if (isLoadingMoreNo && noVideoAdapter != null) {
                    isLoadingMoreNo = false;
                    noVideoAdapter.addData(lists);
                    rvNoFollowVideoData.loadMoreComplete();
                } else {
                    noVideoAdapter = new FollowNoVideoAdapter(mContext, lists);
                    rvNoFollowVideoData.setAdapter(noVideoAdapter);
                    noVideoAdapter.setFollowClickListener(new FollowNoVideoAdapter.FollowClickListener() {
                        @Override
                        public void onClick(VideoBean.ResultBean item) {
                            String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                            if (TextUtils.isEmpty(userId)) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                if (ToolsUtil.getNetworkState(mContext) == 0) {
                                    ToolsUtil.showToast(mContext, getString(R.string.no_network));
                                } else {
                                    // A click toggles the item's follow state on the server
                                    // according to its current isFollow value.
                                    if (item.getIsFollow() == 0) {
                                        addFollow(item);
                                    } else {
                                        followCancel(item);
                                    }
                                }
                            }
                        }
                    });
                    rvFollowVideoData.setVisibility(View.GONE);
                    rvNoFollowVideoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posts an unfollow for the item's author, sending userId 0 when none is stored; on the
     * success code the item is marked as not followed and the list is redrawn.
     */
    private void followCancel(VideoBean.ResultBean item) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(item.getAid()));

        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "onResponse:::::: " + response);
                String errorCode = null;
                try {
                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact errorcode 00000:ok counts as success; unparsable JSON leaves
                // errorCode null, and the item is then unchanged.
                if (errorCode != null && errorCode.equals("00000:ok")) {
                    item.setIsFollow(0);
                    noVideoAdapter.notifyDataSetChanged();
                    mIsCancelEnable = true;
                    noVideoAdapter.setEditFollow(mIsCancelEnable);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });

    }

    /**
     * Same request shape as followCancel, but on the follow endpoint; success marks the item as
     * followed.
     */
    private void addFollow(VideoBean.ResultBean item) {
        String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(item.getAid()));

        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                String errorCode = null;
                try {
                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorCode != null && errorCode.equals("00000:ok")) {
                    item.setIsFollow(1);
                    noVideoAdapter.notifyDataSetChanged();
                    mIsCancelEnable = true;
                    noVideoAdapter.setEditFollow(mIsCancelEnable);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    @Override
    public void followAuthor(String json) {
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {

        }
    }

    @Override
    public void followCancel(String json) {

    }

    @Override
    public void onError() {
        // Both lists stop their refresh and load more, and a failed load more gives its page back.
        if (isLoadingMore || isLoadingMoreNo) {
            // E.g. a load more that moved begin from 1 to 1 + VIDEO_LOAD_NUM moves it back to 1,
            // so the next attempt asks for the same page.
            begin -= Contact.VIDEO_LOAD_NUM;
        }
        isRefresh = false;
        isLoadingMore = false;
        isRefreshNo = false;
        isLoadingMoreNo = false;
        if (rvFollowVideoData != null) {
            rvFollowVideoData.refreshComplete();
            rvFollowVideoData.loadMoreComplete();
            rvNoFollowVideoData.refreshComplete();
            rvNoFollowVideoData.loadMoreComplete();
        }
    }

    @Override
    public void updateGoodNum(String json, VideoBean.ResultBean resultBean) {
        String errorCode = null ;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            if (resultBean.getIsPraiseByuidx() == 1) {
                resultBean.setIsPraiseByuidx(0);
                resultBean.setGoodNum(resultBean.getGoodNum() - 1);
            } else {
                resultBean.setIsPraiseByuidx(1);
                resultBean.setGoodNum(resultBean.getGoodNum() + 1);
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("follow_refesh", false)) {
            SharedPreferencesUtil.getInstance(mContext).setBoolean("follow_refesh", false);
            begin = 1;
            present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
        }
        // Rebinds every row of whichever adapters exist, so item changes made since the last draw
        // are shown.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        if (noVideoAdapter != null) {
            noVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the BindView fields to the view the base class inflated; they are null until this
        // runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Controls both registration in initViews and unregistration in onDestroy; subclasses can
     * return false to skip both.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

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

    @Override
    public void onNetConnected(NetworkType networkType) {
        begin = 1;
        present.getFollowVideo(mContext, begin, Contact.VIDEO_LOAD_NUM);
    }
}
