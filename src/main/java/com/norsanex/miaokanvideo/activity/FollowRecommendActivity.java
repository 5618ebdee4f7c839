/*
 * Shows a paged list of recommended authors from the server, with pull-to-refresh and load-more on
 * the same XRecyclerView. getFollowRecommend builds the request from the shared begin offset, and
 * its callback reads the isRefresh and isLoadingMore flags to decide whether to replace rows,
 * append rows or build the adapter. Those flags must be set before each request, and the callback
 * clears them again. The adapter's follow button calls addFollow or followCancel, which post to
 * the server and flip the item's isFollow on success. These two run only after the adapter exists.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.FollowRecommendAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注推荐
 */
@XInject(contentViewId = R.layout.activity_follow_recommend)
public class FollowRecommendActivity extends BaseActivity {

    /**
     * View fields are assigned by FollowRecommendActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.rv_follow_recommend)
    XRecyclerView rvFollowRecommend;
    @BindView(R.id.iv_follow_recommend_no_data)
    ImageView ivFollowRecommendNoData;
    @BindView(R.id.ll_follow_recommend)
    RelativeLayout llFollowRecommend;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built on the first non-empty page and then reused. Follow and unfollow responses use it
     * directly, and their listeners are only ever attached to this adapter.
     */
    private FollowRecommendAdapter adapter;
    //是否允许点击已关注的人进行取消关注
    private boolean mIsCancelEnable = false;
    /**
     * Offset sent as the begin parameter. A refresh resets it to 1, and each load-more adds
     * Contact.LOAD_NUM, so with a LOAD_NUM of 10 it runs 1, 11, 21.
     */
    private int begin = 1;
    /**
     * Both flags are read in the response callbacks to choose between replacing, appending and
     * building the list, so they must be set before the request is sent.
     */
    private boolean isRefresh = false;//是否是下拉刷新
    private boolean isLoadingMore = false;//是否是上拉加载更多

    @Override
    protected void initViews(View view) {
        // The empty second argument leaves the right-hand toolbar text blank.
        initTitle(getString(R.string.follow_user_text_recommend), "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFollowRecommend.setLayoutManager(layoutManager);

        // The first load runs with both flags false, so a non-empty answer reaches the branch that
        // builds the adapter.
        getFollowRecommend(begin);

        rvFollowRecommend.setArrowImageView(R.drawable.progressbar);//用以更换下拉刷新的箭头图片
        rvFollowRecommend.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                getFollowRecommend(begin);
                // The request is still sent when offline. This check only stops the spinner at
                // once and tells the user.
                if (ToolsUtil.getNetworkState(FollowRecommendActivity.this) == 0){
                    rvFollowRecommend.refreshComplete();
                    ToolsUtil.showToast(FollowRecommendActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // The offset only advances when no load-more is pending, so pages are not
                // requested twice in overlap.
                if(!isLoadingMore){
                    isLoadingMore = true;
                    begin = begin + Contact.LOAD_NUM;
                    getFollowRecommend(begin);
                    Log.e("rvFollowVideoData", "begin = " + begin);
                    if (ToolsUtil.getNetworkState(FollowRecommendActivity.this) == 0){
                        ToolsUtil.showToast(FollowRecommendActivity.this, getString(R.string.no_network));
                        rvFollowRecommend.loadMoreComplete();
                    }
                }else{
                    // A call while a load-more is still pending clears the flag and marks the list
                    // as fully loaded instead of requesting another page.
                    isLoadingMore = false;
                    rvFollowRecommend.setNoMore(true);
                }
            }

            @Override
            public void onAutoScrolled() {

            }

            @Override
            public void onAutoPlayVideo() {

            }
        });
    }

    private void getFollowRecommend(int begin) {
        // Guests with no stored userId are sent to the server as 0.
        String userId = SharedPreferencesUtil.getInstance(FollowRecommendActivity.this).getString("userId");
        if(TextUtils.isEmpty(userId)){
            userId = "0";
        }
        String version = CommonUtil.getVersionName(FollowRecommendActivity.this);
        String url;
        // The version parameter is only appended when ToolsUtil.isChinese returns false.
        if (ToolsUtil.isChinese(this)) {
            url = App.host + "Work/GetPushAuthorList?begin=" + begin + "&num=" + Contact.LOAD_NUM + "&userId=" + userId;
        } else {
            url = App.host + "Work/GetPushAuthorList?begin=" + begin + "&num=" + Contact.LOAD_NUM + "&userId=" + userId + "&version=" + version;
        }
        Log.d("getFollowRecommend", "getFollowRecommend: " + url);

        // The callback works on the begin field and the flags, not on the begin argument of this
        // method.
        OkHttpClientManager.get(url, new OKHttpCallback<AuthorBean>() {
            @Override
            public void onResponse(AuthorBean response) {
                // 10007 ends paging and ends a refresh. The no-data image appears only when this is
                // not a load-more response.
                if (response.getErrorcode().equals("10007")) {
                    if (isRefresh) {
                        isRefresh = false;
                        rvFollowRecommend.refreshComplete();
                    }
                    rvFollowRecommend.setNoMore(true);
                }

                if(response.getErrorcode().equals("10007") && !isLoadingMore){
                    ivFollowRecommendNoData.setVisibility(View.VISIBLE);
                }

                // Any code other than this one or 10007 leaves the list, the flags and the
                // spinners as they are.
                if (response.getErrorcode().equals("00000:ok")) {//正确
                    final List<AuthorBean.ResultBean> result = response.getResult();
                    // An empty page ends paging and ends a refresh. On the first load or a refresh,
                    // it also hides the list and shows the no-data image.
                    if(result.size() == 0){
                        if (isRefresh) {
                            isRefresh = false;
                            rvFollowRecommend.refreshComplete();
                        }
                        rvFollowRecommend.setNoMore(true);
                    }

                    if(result.size() == 0 && !isLoadingMore){
                        llFollowRecommend.setVisibility(View.GONE);
                        ivFollowRecommendNoData.setVisibility(View.VISIBLE);
                    }else if(result.size() != 0){
                        // The branch depends on the flags set before the request, and each branch
                        // clears its own flag and ends its indicator. If there is no adapter yet,
                        // a refresh or load-more falls through and builds a new one, clearing both.
                        if(isRefresh && adapter != null){
                            // A refresh reuses the existing adapter and its listeners, so they are
                            // not attached again.
                            isRefresh = false;
                            adapter.refresh(result);
                            rvFollowRecommend.refreshComplete();
                        }else if (isLoadingMore && adapter != null){
                            isLoadingMore = false;
                            adapter.addAll(result);
                            rvFollowRecommend.loadMoreComplete();
                        }else {
                            isRefresh = false;
                            isLoadingMore = false;
                            rvFollowRecommend.refreshComplete();
                            rvFollowRecommend.loadMoreComplete();
                            // Listeners are attached only here. Later pages go through refresh or
                            // addAll on this same adapter and keep them.
                            adapter = new FollowRecommendAdapter(FollowRecommendActivity.this, result, R.layout.item_follow_recommend_list);
                            adapter.setmOnItemClickListener(new OnRvItemClickListener<AuthorBean.ResultBean>() {
                                @Override
                                public void onItemClick(View view, int position, AuthorBean.ResultBean data) {
                                    // Opens the author's detail page, passing the aid under the
                                    // key author.
                                    Intent intent = new Intent(FollowRecommendActivity.this, FollowDetailActivity.class);
                                    intent.putExtra("author", data.getAid());
                                    startActivity(intent);
                                }
                            });

                            adapter.setFollowClickListener(new FollowRecommendAdapter.FollowClickListener() {
                                @Override
                                public void onClick(AuthorBean.ResultBean item) {
                                    // Login state is read at click time, so a login made after the
                                    // list loaded is counted.
                                    String userId = SharedPreferencesUtil.getInstance(FollowRecommendActivity.this).getString("userId");
                                    //判断用户登录状态
                                    if (TextUtils.isEmpty(userId)) {//未登录状态
                                        startActivity(new Intent(FollowRecommendActivity.this, LoginActivity.class));
                                    } else {
                                        // isFollow 0 means not followed, so the button follows
                                        // when it is 0 and unfollows otherwise.
                                        if (item.getIsFollow() == 0) {//关注用户
                                            addFollow(item);
                                        } else {//取消关注
                                            followCancel(item);
                                        }
                                    }
                                }
                            });

                            rvFollowRecommend.setAdapter(adapter);
                            llFollowRecommend.setVisibility(View.VISIBLE);
                            ivFollowRecommendNoData.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(IOException e) {
                // A failed page ends its indicator and clears its flag. A failed load-more moves the
                // offset back, so the next one asks for the same page.
                if (isRefresh) {
                    isRefresh = false;
                    rvFollowRecommend.refreshComplete();
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                    // The class name is needed because the begin parameter hides the field. Moving
                    // back one step undoes the advance made in onLoadMore, so the next load-more
                    // asks for the same page.
                    FollowRecommendActivity.this.begin -= Contact.LOAD_NUM;
                    rvFollowRecommend.loadMoreComplete();
                }
                ToolsUtil.showToast(FollowRecommendActivity.this, getString(R.string.connect_timeout));
            }
        });
    }

    /**
     * 取消关注
     * @param item
     */
    private void followCancel(final AuthorBean.ResultBean item) {
        // Posts userId and aid as form fields. The click handler only gets here when a userId is
        // stored.
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInstance(this).getString("userId"));
        map.put("aid", String.valueOf(item.getAid()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "onResponse:::::: " + response);
                // errorcode stays null when the body is not JSON or has no errorcode key, and then
                // the item and list stay unchanged.
                String errorcode = null;
                try {
                    // String.valueOf turns the response object into text before it is parsed as
                    // JSON.
                    errorcode = new JSONObject(String.valueOf(response)).getString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (errorcode != null) {
                    if (errorcode.equals("00000:ok")) {//示例：{errorcode=00000:ok}）
                        // The item itself is changed, and the whole adapter then redraws from it.
                        item.setIsFollow(0);//0未关注 1已关注

                        adapter.notifyDataSetChanged();//通知适配器去更新列表

                        // After any successful follow change, cancelling is switched on in the
                        // adapter. Nothing in this class switches it off again.
                        mIsCancelEnable = true;
                        adapter.setEditFollow(mIsCancelEnable);// 开始编辑
                    }
                }
            }

            // A failed unfollow leaves the item and its button unchanged and shows no message.
            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * 添加关注
     *
     * @param item
     */
    private void addFollow(final AuthorBean.ResultBean item) {
        // An empty userId is sent as 0, the same as in getFollowRecommend.
        String userId = SharedPreferencesUtil.getInstance(FollowRecommendActivity.this).getString("userId");
        if(TextUtils.isEmpty(userId)){
            userId = "0";
        }
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("aid", String.valueOf(item.getAid()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                String errorcode = null;
                try {
                    // Same parsing as in followCancel: a body that cannot be parsed leaves
                    // errorcode null, and nothing changes.
                    errorcode = new JSONObject(String.valueOf(response)).getString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (errorcode != null) {
                    if (errorcode.equals("00000:ok")) {//示例：{errorcode=00000:ok}）
                        item.setIsFollow(1);//0未关注 1已关注

                        // The item now reads as followed, and redrawing shows the new button
                        // state.
                        adapter.notifyDataSetChanged();

                        mIsCancelEnable = true;
                        adapter.setEditFollow(mIsCancelEnable);// 开始编辑
                    }
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    /**
     * Requests are made directly by this activity, so no presenter is supplied.
     */
    @Override
    public XPresenter getPresenter() {
        return null;
    }

    /**
     * Used only once, from initViews, to fill the shared toolbar.
     */
    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
        ivToolbarBack.setImageResource(R.drawable.upgrade_cancel_4);
        //返回按钮
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes this screen and returns to the previous one.
                finish();
            }
        });
    }
}
