/*
 * Shows a paged list of the authors followed by the user whose id is stored in preferences, with
 * pull-to-refresh and load-more. initViews sets up the toolbar and list and asks for the first
 * page. The list's refresh and load-more callbacks change the shared begin offset and the
 * isRefresh and isLoadingMore flags before calling getFollowUser. Its reply handler reads those
 * flags to replace the list, append to it, build the adapter, or show the empty image. Tapping an
 * item opens that author's detail screen, and the follow button posts an add or cancel request
 * whose success flips the item's follow state in place.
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
import com.norsanex.miaokanvideo.adapter.FollowUserAdapter;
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

@XInject(contentViewId = R.layout.activity_follow_user_more)
public class FollowUserMoreActivity extends BaseActivity {


    /**
     * These view fields are assigned by the matching view-binding class from the layout ids, so
     * they are null before binding and after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.rv_follow_user_more)
    XRecyclerView rvFollowUserMore;
    /**
     * Toggled as a pair with ivFollowUserNoData: this container is shown once rows arrive, and the
     * no-data image replaces it when a first page or refresh comes back empty.
     */
    @BindView(R.id.ll_follow_user_more)
    RelativeLayout llFollowUserMore;
    @BindView(R.id.iv_follow_user_no_data)
    ImageView ivFollowUserNoData;
    /**
     * 1-based offset of the first row to request. Load-more adds Contact.LOAD_NUM, a failed
     * load-more subtracts it, and refresh resets it to 1; with a page size of 10, pages start at
     * 1, 11, 21.
     */
    private int begin = 1;//起始条目，默认为1
    /**
     * Set by a refresh and cleared when its page or failure arrives, so onResponse replaces the
     * list instead of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Set while a load-more request is pending. A second onLoadMore that arrives while it is still
     * set marks the list as having no more data instead of fetching.
     */
    private boolean isLoadingMore = false;
    private FollowUserAdapter adapter;
    /**
     * Becomes true after any successful add or cancel and is passed to the adapter; nothing in
     * this class sets it back to false.
     */
    private boolean mIsCancelEnable = false;//取消关注使能

    @Override
    protected void initViews(View view) {
        // The empty string leaves the toolbar's right-hand text blank.
        initTitle(getString(R.string.follow_user_text_me_follow), "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFollowUserMore.setLayoutManager(layoutManager);
        // Both flags are still false here, so the first non-empty reply takes the branch that
        // builds the adapter.
        getFollowUser(begin);
        rvFollowUserMore.setArrowImageView(R.drawable.progressbar);
        rvFollowUserMore.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing isLoadingMore and resetting begin makes the reply replace the list from
                // the first row rather than append.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                getFollowUser(begin);
                // The request has already been sent; with no network this only ends the spinner at
                // once and tells the user.
                if (ToolsUtil.getNetworkState(FollowUserMoreActivity.this) == 0) {
                    rvFollowUserMore.refreshComplete();
                    ToolsUtil.showToast(FollowUserMoreActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // The offset moves forward before the fetch, e.g. from 1 to 1 + LOAD_NUM for
                    // the second page.
                    begin += Contact.LOAD_NUM;
                    getFollowUser(begin);
                    if (ToolsUtil.getNetworkState(FollowUserMoreActivity.this) == 0) {
                        ToolsUtil.showToast(FollowUserMoreActivity.this, getString(R.string.no_network));
                        rvFollowUserMore.loadMoreComplete();
                    }
                } else {
                    // Reached when onLoadMore fires again before the pending page arrives; it
                    // clears the flag and disables further load-more.
                    isLoadingMore = false;
                    rvFollowUserMore.setNoMore(true);
                }
            }

            // Left empty; the listener interface requires these callbacks but this screen does not
            // use them.
            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {

            }
        });


    }

    /**
     * Fetches one page of followed users starting at begin. A reply of "10007" means there is no
     * more data; "00000:ok" carries the list. The non-empty branches clear isRefresh or
     * isLoadingMore and finish their spinners; an end of data or a network error ends a refresh too.
     */
    private void getFollowUser(int begin) {
        // Only the non-Chinese URL below includes this version name.
        String mVersion = CommonUtil.getVersionName(FollowUserMoreActivity.this);

        String mUrl = null;
        // When isChinese is true, the version parameter is left off the query.
        if (ToolsUtil.isChinese(FollowUserMoreActivity.this)) {
            mUrl = App.host + "Work/GetFollowList?userId=" + SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).getString("userId") + "&begin=" + begin + "&num=" + Contact.LOAD_NUM;
        } else {
            mUrl = App.host + "Work/GetFollowList?userId=" + SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).getString("userId") + "&begin=" + begin + "&num=" + Contact.LOAD_NUM + "&version=" + mVersion;
        }
        OkHttpClientManager.get(mUrl, new OKHttpCallback<AuthorBean>() {
            @Override
            public void onError(IOException e) {
                // A failed page ends its spinner and clears its flag. A failed load-more moves begin
                // back, so the next one asks for the same page.
                if (isRefresh) {
                    isRefresh = false;
                    rvFollowUserMore.refreshComplete();
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                    FollowUserMoreActivity.this.begin -= Contact.LOAD_NUM;
                    rvFollowUserMore.loadMoreComplete();
                }
            }

            @Override
            public void onResponse(AuthorBean response) {
                // "10007" ends a pending refresh and switches off load-more, but leaves
                // isLoadingMore as it is.
                if (response.getErrorcode().equals("10007")) {
                    if (isRefresh) {
                        isRefresh = false;
                        rvFollowUserMore.refreshComplete();
                    }
                    rvFollowUserMore.setNoMore(true);

                }
                // The empty image replaces the list only when this was not a load-more, so rows
                // already shown stay visible when a later page comes back empty.
                if (response.getErrorcode().equals("10007") && !isLoadingMore) {
                    llFollowUserMore.setVisibility(View.GONE);
                    ivFollowUserNoData.setVisibility(View.VISIBLE);
                }
                if (response.getErrorcode().equals("00000:ok")) {
                    List<AuthorBean.ResultBean> resultBeen = response.getResult();
                    // An "00000:ok" reply with zero rows is handled the same way as "10007".
                    if (resultBeen.size() == 0) {
                        if (isRefresh) {
                            isRefresh = false;
                            rvFollowUserMore.refreshComplete();
                        }
                        rvFollowUserMore.setNoMore(true);
                    }

                    if (resultBeen.size() == 0 && !isLoadingMore) {
                        llFollowUserMore.setVisibility(View.GONE);
                        ivFollowUserNoData.setVisibility(View.VISIBLE);
                    } else if (resultBeen.size() != 0) {
                        // A refresh or load-more reply that arrives before any adapter exists
                        // falls through to building a new one, which clears both flags.
                        if (isRefresh && adapter != null) {
                            // A refresh swaps the adapter's contents for the first page.
                            isRefresh = false;
                            adapter.refresh(resultBeen);
                            rvFollowUserMore.refreshComplete();
                        } else if (isLoadingMore && adapter != null) {
                            // A load-more appends the new page after the rows already shown.
                            isLoadingMore = false;
                            adapter.addAll(resultBeen);
                            rvFollowUserMore.loadMoreComplete();
                        } else {

                            // This path ends both spinners whatever was pending, then builds the
                            // adapter, attaches its listeners and shows the list instead of the
                            // no-data image.
                            isRefresh = false;
                            isLoadingMore = false;
                            rvFollowUserMore.refreshComplete();
                            rvFollowUserMore.loadMoreComplete();
                            // The adapter gets a single item layout for every row.
                            adapter = new FollowUserAdapter(FollowUserMoreActivity.this, resultBeen, new int[]{R.layout.item_follow_user_list});
                            adapter.setOnItemClickListener(new OnRvItemClickListener<AuthorBean.ResultBean>() {
                                @Override
                                public void onItemClick(View v, int position, AuthorBean.ResultBean data) {
                                    Intent intent = new Intent(FollowUserMoreActivity.this, FollowDetailActivity.class);
                                    // Only the author's aid is passed to the detail screen, under
                                    // the key "author".
                                    intent.putExtra("author", data.getAid());
                                    startActivity(intent);
                                }
                            });

                            adapter.setFollowCancelListener(new FollowUserAdapter.FollowCancelListener() {
                                @Override
                                public void onClick(final AuthorBean.ResultBean item) {
                                    //判断用户是否登陆
                                    String userId = SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).getString("userId");
                                    // With no stored user id the login screen opens and no follow
                                    // request is sent.
                                    if (TextUtils.isEmpty(userId)) {
                                        Intent intent = new Intent(FollowUserMoreActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // An isFollow of 0 means the author is not followed, so
                                        // the tap follows; any other value cancels.
                                        if (item.getIsFollow() == 0) {
                                            addFollow(item);
                                        } else {
                                            followCancel(item);
                                        }
                                        // This flag is set as soon as the request is sent, before
                                        // its reply, so it is set whether or not the change
                                        // succeeds.
                                        SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).setBoolean("home_refesh", true);
                                    }
                                }
                            });
                            rvFollowUserMore.setAdapter(adapter);
                            llFollowUserMore.setVisibility(View.VISIBLE);
                            ivFollowUserNoData.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts the user id and the author's aid to cancel the follow. Only an errorcode of "00000:ok"
     * marks the item unfollowed and redraws every row. A reply that is not JSON leaves errorCode
     * null so nothing changes, and a network error is ignored.
     */
    private void followCancel(final AuthorBean.ResultBean item) {
        String url = App.host + "User/CancleFollow";

        // 创建Map
        Map<String, String> map = new HashMap<>();
        // 往Map中put参数
        map.put("userId", SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).getString("userId"));
        map.put("aid", String.valueOf(item.getAid()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                String errorCode = null;
                try {
                    // The untyped callback's response is turned into a string and parsed as a JSON
                    // object to read its errorcode field.
                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                    //根据状态码来判断你是否执行成功
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (errorCode != null && errorCode.equals("00000:ok")) {
                    item.setIsFollow(0);
                    adapter.notifyDataSetChanged();
                    mIsCancelEnable = true;
                    adapter.setEditFollow(mIsCancelEnable);
                }
                // Logged whether or not the cancel succeeded, including a null code when parsing
                // failed.
                Log.e("followCancel", "errorCode 1 = " + errorCode);
            }

            @Override
            public void onError(IOException exception) {

            }
        });
    }

    /**
     * Mirrors followCancel against the add endpoint: on "00000:ok" the item is marked followed and
     * the list redrawn, and a failed parse or network error changes nothing.
     */
    private void addFollow(final AuthorBean.ResultBean item) {
        String url = App.host + "User/AddFollow";

        // 创建Map
        Map<String, String> map = new HashMap<>();
        // 往Map中put参数
        map.put("userId", SharedPreferencesUtil.getInstance(FollowUserMoreActivity.this).getString("userId"));
        map.put("aid", String.valueOf(item.getAid()));
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                String errorCode = null;
                try {
                    errorCode = new JSONObject(String.valueOf(response)).getString("errorcode");
                    //根据状态码来判断你是否执行成功
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (errorCode != null && errorCode.equals("00000:ok")) {
                    item.setIsFollow(1);
                    adapter.notifyDataSetChanged();
                    mIsCancelEnable = true;
                    adapter.setEditFollow(mIsCancelEnable);
                }
            }

            @Override
            public void onError(IOException exception) {

            }
        });
    }


    /**
     * Returns no presenter; this screen makes its requests directly.
     */
    @Override
    public XPresenter getPresenter() {
        return null;
    }


    /**
     * Left empty; the screen's setup happens in initViews.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    /*
    初始化标题
     */
    private void initTitle(String title, String next) {

        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
        // The back area shows a cancel icon, and tapping it closes the screen.
        ivToolbarBack.setImageResource(R.drawable.upgrade_cancel_4);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
