/*
 * Shows one author's profile header above a paged list of that author's videos, and lets the user
 * follow or unfollow the author. initViews reads the author id from the intent, asks the presenter
 * for the first page, and wires pull-to-refresh and load-more, which repeat the same request with
 * a different begin offset. Page results arrive in followAuthorDetailResult, which takes the first
 * row as dataItem, the source of the header's name, description, photo and follow state.
 * Successful follow and unfollow answers flip isFollowAuthor, the button, every row of the last
 * page and the shared cached bean. isFollowEnable makes the button ignore taps while one such
 * request is pending.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.FollowAuthorDetailAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.IFollowDetail;
import com.norsanex.miaokanvideo.present.FollowDetailPresent;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout named here is this screen's content view, and the two BindView fields below are
 * filled from it by FollowDetailActivity_ViewBinding.
 */
@XInject(contentViewId = R.layout.activity_follow_detail)
public class FollowDetailActivity extends BaseActivity implements IFollowDetail {

    @BindView(R.id.rv_follow_detail_data)
    XRecyclerView rvFollowDetailData;
    @BindView(R.id.iv_follow_detail_nodata)
    ImageView ivFollowDetailNodata;
    private FollowAuthorDetailAdapter adapter;
    /**
     * Author id from the "author" intent extra, 0 when the extra is absent; with 0 no first page
     * is requested and getAuthorDetailData leaves the header empty.
     */
    private int aid;
    /**
     * Holds only the list passed in the most recent page result, empty or not; the follow answers
     * and onResume rewrite isFollow on its rows.
     */
    private List<VideoBean.ResultBean> resultBeanList;
    private View followHead;
    private ImageView iv_follow_detail_cancel;
    private CircleImageView iv_follow_detail_head;
    private TextView tv_follow_detail_title;
    private TextView tv_follow_detail_content;
    private TextView iv_follow_detail_isfollow;
    private ImageView iv_follow_detail_head_v;
    private FollowDetailPresent present;
    //判断是否关注
    private boolean isFollowAuthor = false;
    private LinearLayout ll_follow_detail_cancel;
    /**
     * First row of the latest non-empty page, or the cached bean after onResume; its author fields
     * fill the header. It stays null until a page arrives, and the follow button treats null like
     * having no network.
     */
    private VideoBean.ResultBean dataItem;
    /**
     * Cleared when a follow or unfollow request is sent and set again when either answer arrives,
     * so taps in between do nothing.
     */
    private boolean isFollowEnable = true;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isLoading = false;
    /**
     * Offset sent with each page request: refresh resets it to 1 and each load-more adds
     * Contact.LOAD_NUM, so with a step of 10 it goes 1, 11, 21.
     */
    private int begin = 1;

    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFollowDetailData.setLayoutManager(layoutManager);
        aid = getIntent().getIntExtra("author", 0);

        if (aid != 0) {
            present.getFollowAuthorDetail(FollowDetailActivity.this, begin, aid);
        }

        // Inflated with the recycler as parent but not attached, so the layout params suit the
        // recycler while addHeaderView does the attaching.
        followHead = LayoutInflater.from(this).inflate(R.layout.activity_follow_detail_heading, rvFollowDetailData, false);
        iv_follow_detail_cancel = followHead.findViewById(R.id.iv_follow_detail_cancel);
        ll_follow_detail_cancel = followHead.findViewById(R.id.ll_follow_detail_cancel);
        iv_follow_detail_head = followHead.findViewById(R.id.iv_follow_detail_head);
        tv_follow_detail_title = followHead.findViewById(R.id.tv_follow_detail_title);
        tv_follow_detail_content = followHead.findViewById(R.id.tv_follow_detail_content);
        iv_follow_detail_isfollow = followHead.findViewById(R.id.iv_follow_detail_isfollow);
        iv_follow_detail_head_v = followHead.findViewById(R.id.iv_follow_detail_head_v);
        // The header becomes the first row of the list and scrolls away with the videos.
        rvFollowDetailData.addHeaderView(followHead);

        //网络判断
        if (ToolsUtil.getNetworkState(this) == 0) {
            ivFollowDetailNodata.setVisibility(View.VISIBLE);
            rvFollowDetailData.setVisibility(View.GONE);
        } else {
            ivFollowDetailNodata.setVisibility(View.GONE);
            rvFollowDetailData.setVisibility(View.VISIBLE);
        }

        //添加刷新功能
        rvFollowDetailData.setArrowImageView(R.drawable.progressbar);
        rvFollowDetailData.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh resets the offset and flags the next result to replace the adapter's
                // items. The request is still sent when offline; the delayed block then only
                // closes the spinner and shows the no-network toast after 1000 ms.
                isRefresh = true;
                begin = 1;
                present.getFollowAuthorDetail(FollowDetailActivity.this, begin, aid);

                if (ToolsUtil.getNetworkState(FollowDetailActivity.this) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            rvFollowDetailData.refreshComplete();
                            ToolsUtil.showToast(FollowDetailActivity.this, getString(R.string.no_network));
                            rvFollowDetailData.refreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAutoScrolled() {

            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Moves the offset one step past the last requested page before asking for the
                // next one.
                begin = begin + Contact.LOAD_NUM;
                present.getFollowAuthorDetail(FollowDetailActivity.this, begin, aid);
                // Offline, the request is still sent, and after 1000 ms a toast appears and the
                // load-more indicator is closed.
                if (ToolsUtil.getNetworkState(FollowDetailActivity.this) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ToolsUtil.showToast(FollowDetailActivity.this, getString(R.string.no_network));
                            rvFollowDetailData.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public XPresenter getPresenter() {
        // present stays null until this runs, and initViews and the click handlers all call
        // through it.
        present = new FollowDetailPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
    }

    /**
     * 获取关注详情的数据
     */
    private void getAuthorDetailData() {
        // Reads everything from dataItem, so it must be set first; both callers assign it right
        // before calling.
        String title = dataItem.getAuthor();
        String content = dataItem.getAuthorDescriptions();
        String head = null;
        try {
            // The photo field holds Base64 of a URL-encoded address: the bytes are decoded, turned
            // into a String with the platform charset, then URL-decoded as UTF-8. On
            // UnsupportedEncodingException head stays null.
            head = URLDecoder.decode(new String(Base64.decode(dataItem.getAuthorHeadPhoto().getBytes(), Base64.DEFAULT)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //back
        ll_follow_detail_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //是否关注作者
        iv_follow_detail_isfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆 未登录不  允许关注，取关操作，跳转登录
                String userId = SharedPreferencesUtil.getInstance(FollowDetailActivity.this).getString("userId");
                // A missing or empty userId means no login: the login screen opens and nothing is
                // sent.
                if (TextUtils.isEmpty(userId)) {
                    Intent intentLogin = new Intent(FollowDetailActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    return;
                } else {
                    if (isFollowEnable) {
                        if (dataItem == null || ToolsUtil.getNetworkState(FollowDetailActivity.this) == 0) {
                            ToolsUtil.showToast(FollowDetailActivity.this, getString(R.string.no_network));
                        } else {
                            // The direction comes from isFollowAuthor, which updateFollow and the
                            // follow answers keep in step with the button.
                            if (!isFollowAuthor) {
                                present.followAuthor(FollowDetailActivity.this, dataItem.getAid());
                            } else {
                                present.cancelFollow(FollowDetailActivity.this, dataItem.getAid());
                            }
                            // block further taps until the request answers
                            isFollowEnable = false;
                        }
                    }
                }
            }
        });

        //填充相关数据
        if (aid != 0) {
            // Picasso shows the default avatar while loading and again if loading fails.
            Picasso.with(this).load(head).
                    placeholder(R.drawable.headimg_default)
                    .error(R.drawable.headimg_default)
                    .into(iv_follow_detail_head);
            tv_follow_detail_title.setText(title);
            tv_follow_detail_content.setText(content);
            // An isv of 0 hides the badge beside the photo; any other value shows it.
            if (dataItem.getIsv() == 0) {
                iv_follow_detail_head_v.setVisibility(View.GONE);
            } else {
                iv_follow_detail_head_v.setVisibility(View.VISIBLE);
            }
            //更新关注
            updateFollow();
        }
    }

    private void updateFollow() {
        // An isFollow of 0 gives the not-followed background, text and black colour; any other
        // value gives the followed look with grey text. isFollowAuthor is set to match, and that
        // decides what the next tap sends.
        if (dataItem.getIsFollow() == 0) {
            isFollowAuthor = false;
            iv_follow_detail_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
            iv_follow_detail_isfollow.setText(getString(R.string.follow_tv_follow_no_text));
            iv_follow_detail_isfollow.setTextColor(Color.parseColor("#000000"));
        } else {
            isFollowAuthor = true;
            iv_follow_detail_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
            iv_follow_detail_isfollow.setText(getString(R.string.follow_tv_follow_text));
            iv_follow_detail_isfollow.setTextColor(Color.parseColor("#d2d2d2"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This does nothing until the first page has arrived. After that, the bean cached for
        // VideoDetailActivity replaces dataItem, and its follow state is copied to every row so
        // the header and list agree after returning. A cached video of another author (or none,
        // when no video was opened) says nothing about this author.
        if (dataItem == null || resultBeanList == null || CacheUtil.instace().getVideoBean() == null
                || CacheUtil.instace().getVideoBean().getAid() != aid) return;
        dataItem = CacheUtil.instace().getVideoBean();
        for (int i = 0; i < resultBeanList.size(); i++) {
            resultBeanList.get(i).setIsFollow(dataItem.getIsFollow());
        }
        // Redraws the header and rebinds its listeners from the cached bean.
        getAuthorDetailData();
    }

    @Override
    public void followAuthorDetailResult(List<VideoBean.ResultBean> resultBeen) {
        // An empty page on a first load or refresh hides the list and shows the no-data image; on
        // load-more it only marks the end of the list.
        resultBeanList = resultBeen;
        if (resultBeen.size() == 0) {
            if (!isLoadMore) {
                rvFollowDetailData.setVisibility(View.GONE);
                ivFollowDetailNodata.setVisibility(View.VISIBLE);
            } else {
                rvFollowDetailData.setNoMore(true);
            }

        }

        if (resultBeen.size() != 0) {
            // Header data comes from the first row of each non-empty page, load-more pages
            // included.
            dataItem = resultBeen.get(0);
            getAuthorDetailData();
            //下拉刷新
            if (isRefresh && adapter != null) {
                isRefresh = false;
                adapter.refresh(resultBeen);
                rvFollowDetailData.refreshComplete();
                //上拉加载
            } else if (isLoadMore && adapter != null) {
                isLoadMore = false;
                adapter.addAll(resultBeen);
                rvFollowDetailData.loadMoreComplete();
            } else {
                rvFollowDetailData.setVisibility(View.VISIBLE);
                ivFollowDetailNodata.setVisibility(View.GONE);
                adapter = new FollowAuthorDetailAdapter(this, resultBeen, R.layout.item_follow_detail_author);
                adapter.setmOnItemClickListener(new OnRvItemClickListener<VideoBean.ResultBean>() {
                    @Override
                    public void onItemClick(View view, int position, VideoBean.ResultBean data) {
                        Intent intentDetail = new Intent(FollowDetailActivity.this, VideoDetailActivity.class);
                        // The tapped row goes through CacheUtil, not intent extras; onResume reads
                        // it back when this screen returns.
                        CacheUtil.instace().setVideoBean(data);
                        startActivity(intentDetail);
                    }
                });
                adapter.setFollowClickListener(new FollowAuthorDetailAdapter.FollowClickListener() {
                    @Override
                    public void onClick(VideoBean.ResultBean item) {
                        // updateFollow reads dataItem, not the tapped item; the first page is then
                        // requested again and the "follow_refesh" preference is set to true.
                        updateFollow();
                        begin = 1;
                        present.getFollowAuthorDetail(FollowDetailActivity.this, begin, aid);//刷新
                        SharedPreferencesUtil.getInstance(FollowDetailActivity.this).setBoolean("follow_refesh", true);
                    }
                });

                rvFollowDetailData.setAdapter(adapter);
            }
        }


    }


    @Override
    public void followAuthor(String json) {
        // Re-enabled before parsing, so a failed or unreadable answer still lets the user tap
        // again.
        isFollowEnable = true;
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only an errorcode of exactly "00000:ok" counts as success; a missing key or bad JSON
        // leaves errorCode null and nothing changes.
        if (errorCode == null || !errorCode.equals("00000:ok")) {
            return;
        } else {
            isFollowAuthor = true;
            iv_follow_detail_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_bg);
            iv_follow_detail_isfollow.setText(getString(R.string.follow_tv_follow_text));
            iv_follow_detail_isfollow.setTextColor(Color.parseColor("#d2d2d2"));
            // Every row of the last page is marked as followed, so list and header agree.
            for (int i = 0; i < resultBeanList.size(); i++) {
                resultBeanList.get(i).setIsFollow(1);
            }
            // The cached bean, when it is one of this author's videos, is updated as well, because
            // onResume copies its isFollow back onto the list. Without this, returning to the
            // screen would undo the change.
            if (CacheUtil.instace().getVideoBean() != null && CacheUtil.instace().getVideoBean().getAid() == aid) {
                CacheUtil.instace().getVideoBean().setIsFollow(1);
            }
            SharedPreferencesUtil.getInstance(FollowDetailActivity.this).setBoolean("follow_refesh", true);
        }
    }

    @Override
    public void cancleFollow(String json) {
        // Same steps as followAuthor, with isFollow 0 and the not-followed look.
        isFollowEnable = true;
        String errorCode = null;
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode == null || !errorCode.equals("00000:ok")) {
            return;
        } else {
            isFollowAuthor = false;
            iv_follow_detail_isfollow.setBackgroundResource(R.drawable.shape_tv_follow_detail_no_bg);
            iv_follow_detail_isfollow.setText(getString(R.string.follow_tv_follow_no_text));
            iv_follow_detail_isfollow.setTextColor(Color.parseColor("#000000"));
            for (int i = 0; i < resultBeanList.size(); i++) {
                resultBeanList.get(i).setIsFollow(0);
            }
            if (CacheUtil.instace().getVideoBean() != null && CacheUtil.instace().getVideoBean().getAid() == aid) {
                CacheUtil.instace().getVideoBean().setIsFollow(0);
            }
            SharedPreferencesUtil.getInstance(FollowDetailActivity.this).setBoolean("follow_refesh", true);
        }
    }

    @Override
    public void onError() {
        // A failed request ends the refresh and load-more indicators.
        rvFollowDetailData.refreshComplete();
        rvFollowDetailData.loadMoreComplete();
    }
}
