/*
 * Shows the author results for a search keyword in a paged pull-to-refresh list and lets the user
 * follow or unfollow each author. setKeyword resets paging and asks SearchAuthorPresent for the
 * first page, while the list's refresh and load-more callbacks ask for offset 1 or for the next
 * offset. searchAuthorResult handles each returned page. It uses begin, isRefresh and
 * isLoadingMore to decide whether the page replaces the rows, is appended, builds a new adapter or
 * brings up the empty view. Follow changes are posted straight to the server through
 * OkHttpClientManager and, on success, flip the item's follow flag in place. Tapping an author
 * opens its detail screen and records the keyword in search history.
 */
package com.norsanex.miaokanvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.FollowDetailActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.adapter.FollowUserAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.AuthorBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.db.HistoryDBAdapter;
import com.norsanex.miaokanvideo.iview.ISearchAuthorView;
import com.norsanex.miaokanvideo.present.SearchAuthorPresent;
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
 * 作者界面
 */

@XInject(contentViewId = R.layout.fragment_search_author)
public class SearchAuthorFragment extends BaseFragment implements ISearchAuthorView {

    private static final String TAG = SearchAuthorFragment.class.getSimpleName();

    @BindView(R.id.rv_search_video_author_list)
    XRecyclerView rvSearchVideoAuthorList;
    @BindView(R.id.ll_search_is_data)
    LinearLayout llSearchIsData;
    private SearchAuthorPresent present;
    private FollowUserAdapter adapter;
    /**
     * 1-based offset of the first row of the last requested page. It moves by Contact.LOAD_NUM on
     * each load more, so pages start at 1, 1+LOAD_NUM, 1+2*LOAD_NUM and so on.
     */
    private int begin = 1;
    /**
     * isRefresh and isLoadingMore record which kind of request is waiting. searchAuthorResult uses
     * them to tell whether a returned page replaces the rows, is appended, or starts a new
     * adapter.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    private String keyword;
    /**
     * 是否可以关注或取消关注
     **/
    private boolean mIsCancelEnable = false;


    @Override
    protected void initViews(View view) {
        LinearLayoutManager videoLinearLayoutManager = new LinearLayoutManager(getActivity());
        videoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchVideoAuthorList.setLayoutManager(videoLinearLayoutManager);
        rvSearchVideoAuthorList.setArrowImageView(R.drawable.progressbar);
        rvSearchVideoAuthorList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to offset 1 and drops any pending load more, so the
                // page that comes back replaces the list.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                present.getAuthorData(getActivity(), keyword, begin, Contact.LOAD_NUM);
                //没有网络时结束刷新并提示
                if (ToolsUtil.getNetworkState(getActivity()) == 0) {
                    rvSearchVideoAuthorList.refreshComplete();
                    ToolsUtil.showToast(getActivity(), getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // Each load more moves begin forward by one page before it asks for that page.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    begin = begin + Contact.LOAD_NUM;
                    present.getAuthorData(getActivity(), keyword, begin, Contact.LOAD_NUM);
                    // The request has already been sent, but with no network the offset step is
                    // undone so the next attempt asks for the same page. For example, begin goes
                    // from 1 to 1+LOAD_NUM and back to 1.
                    if (ToolsUtil.getNetworkState(getActivity()) == 0) {
                        ToolsUtil.showToast(getActivity(), getString(R.string.no_network));
                        isLoadingMore = false;
                        begin = begin - Contact.LOAD_NUM;
                        rvSearchVideoAuthorList.loadMoreComplete();
                    }
                } else {
                    // A load more that fires while another is still waiting sends no request; it
                    // clears the flag and switches the footer to no-more.
                    isLoadingMore = false;
                    rvSearchVideoAuthorList.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {
            }

            @Override
            public void onAutoScrolled() {
            }
        });
        showData();
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public SearchAuthorFragment() {
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public XPresenter getPresenter() {
        // setKeyword uses present without a null check, so this must run before any keyword is
        // set.
        present = new SearchAuthorPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A new keyword starts its own paging from offset 1, with nothing pending.
        begin = 1;
        isRefresh = false;
        isLoadingMore = false;
        // Turns loading more back on, since an earlier empty page may have switched it off.
        rvSearchVideoAuthorList.setNoMore(false);
        present.getAuthorData(getActivity(), keyword, 1, Contact.LOAD_NUM);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the history database for this one insert and closes it again. Both call sites pass the
     * keyword as name and as pos.
     */
    private void save(String name, String pos) {
        HistoryDBAdapter db = new HistoryDBAdapter(getActivity());
        db.openDB();
        db.add(name, pos);
        db.closeDB();
    }

    /**
     * 取消关注
     */
    private void followCancel(final AuthorBean.ResultBean item) {

        // Posts the stored userId and the author's aid. Only a reply whose errorcode is "00000:ok"
        // changes the item; a reply that fails to parse, another code or an IOException leaves it
        // as it was.
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<>();

        map.put("userId", SharedPreferencesUtil.getInstance(getActivity()).getString("userId"));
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
                    // With isFollow at 0, the next tap on this item is routed to addFollow;
                    // notifyDataSetChanged redraws the rows from the updated item.
                    item.setIsFollow(0);
                    adapter.notifyDataSetChanged();
                    // mIsCancelEnable becomes true only here and in addFollow, after a successful
                    // change, and is then handed to the adapter.
                    mIsCancelEnable = true;
                    adapter.setEditFollow(mIsCancelEnable);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });


    }

    /**
     * 添加关注
     */
    private void addFollow(final AuthorBean.ResultBean item) {

        // Works like followCancel against the AddFollow endpoint. Success sets isFollow to 1, so
        // the next tap on this item goes to followCancel.
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInstance(getActivity()).getString("userId"));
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
                    adapter.notifyDataSetChanged();
                    mIsCancelEnable = true;
                    adapter.setEditFollow(mIsCancelEnable);
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });


    }

    private void showData() {
    }

    @Override
    public void searchAuthorResult(AuthorBean authorBean) {
        // Only an ok errorcode is handled. Any other code, or a null result list, leaves the rows
        // and any running refresh or load more as they are.
        if (authorBean.getErrorcode().equals("00000:ok")) {
            List<AuthorBean.ResultBean> resultBeans = authorBean.getResult();
            if (resultBeans != null) {
                /**没有更多数据**/
                if (resultBeans.size() == 0) {
                    // An empty page ends a waiting refresh or load more and switches the footer to
                    // no-more. If this is the first page, the empty state below is also shown.
                    if (isRefresh) {
                        isRefresh = false;
                        rvSearchVideoAuthorList.refreshComplete();
                    }
                    isLoadingMore = false;
                    rvSearchVideoAuthorList.setNoMore(true);
                }

                if (resultBeans.size() != 0) {
                    /**刷新**/
                    if (isRefresh && adapter != null) {
                        isRefresh = false;
                        adapter.refresh(resultBeans);
                        rvSearchVideoAuthorList.refreshComplete();
                        /**加载更多**/
                    } else if (isLoadingMore && adapter != null) {
                        isLoadingMore = false;
                        adapter.addAll(resultBeans);
                        rvSearchVideoAuthorList.loadMoreComplete();
                    } else {
                        llSearchIsData.setVisibility(View.GONE);
                        rvSearchVideoAuthorList.setVisibility(View.VISIBLE);

                        // The adapter is built on the returned list, and matches of keyword in
                        // titles are highlighted.
                        adapter = new FollowUserAdapter(getActivity(), resultBeans, new int[]{R.layout.item_follow_user_list});
                        adapter.setSearchKeyword(true, keyword);
                        adapter.setOnItemClickListener(new OnRvItemClickListener<AuthorBean.ResultBean>() {
                            @Override
                            public void onItemClick(View view, int position, AuthorBean.ResultBean data) {
                                // Opens the author's detail with its aid under the "author" extra.
                                // The keyword then goes into search history if it is non-empty and
                                // not yet stored.
                                Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
                                intent.putExtra("author", data.getAid());
                                startActivity(intent);
                                HistoryDBAdapter db = new HistoryDBAdapter(getActivity());
                                if (!db.hasData(keyword) && !TextUtils.isEmpty(keyword)) {
                                    save(keyword, keyword);
                                }
                            }
                        });
                        adapter.setFollowCancelListener(new FollowUserAdapter.FollowCancelListener() {
                            @Override
                            public void onClick(AuthorBean.ResultBean item) {
                                // With no stored userId the user is sent to login and no request
                                // is made. Otherwise an isFollow of 0 means follow and any other
                                // value means unfollow.
                                String userId = SharedPreferencesUtil.getInstance(getActivity()).getString("userId");
                                if (TextUtils.isEmpty(userId)) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));

                                } else {
                                    if (item.getIsFollow() == 0) {
                                        addFollow(item);
                                    } else {
                                        followCancel(item);
                                    }
                                }
                            }
                        });
                        rvSearchVideoAuthorList.setAdapter(adapter);
                    }

                } else if (begin == 1) {
                    rvSearchVideoAuthorList.setVisibility(View.GONE);
                    llSearchIsData.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.clear();
                    }
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
