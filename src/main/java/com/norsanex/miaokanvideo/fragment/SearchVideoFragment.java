/*
 * Shows the video results for a search keyword in a paged pull-to-refresh list, in the same way as
 * the author list but without follow actions. The first page is requested in initViews, and again
 * whenever setKeyword runs once the presenter exists. Refresh and load more ask for offset 1 or
 * for the next offset. searchVideoResult uses begin, isRefresh and isLoadingMore to replace,
 * append or build the adapter, and it shows the empty view only for an error code on the first
 * page. A tapped video is passed on through CacheUtil before VideoDetailActivity starts, and the
 * keyword is saved to search history.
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
import com.norsanex.miaokanvideo.activity.VideoDetailActivity;
import com.norsanex.miaokanvideo.adapter.SearchVideoAdapter;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.db.HistoryDBAdapter;
import com.norsanex.miaokanvideo.iview.ISearchVideoView;
import com.norsanex.miaokanvideo.present.SearchVideoPresent;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

/**
 * 视频界面
 */

@XInject(contentViewId = R.layout.fragment_search_video)
public class SearchVideoFragment extends BaseFragment implements ISearchVideoView {

    private static final String TAG = SearchVideoFragment.class.getSimpleName();

    @BindView(R.id.rv_search_video_list)
    XRecyclerView rvSearchVideoList;
    @BindView(R.id.ll_search_is_data)
    LinearLayout llSearchIsData;
    private String keyword;
    private SearchVideoPresent present;
    private SearchVideoAdapter mSearchVideoAdapter;
    /**
     * 1-based offset of the last requested page, stepping by Contact.LOAD_NUM on each load more:
     * 1, 1+LOAD_NUM, 1+2*LOAD_NUM.
     */
    private int begin = 1;
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;

    @Override
    protected void initViews(View view) {
        LinearLayoutManager videoLinearLayoutManager = new LinearLayoutManager(getActivity());
        videoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchVideoList.setLayoutManager(videoLinearLayoutManager);
        // First fetch at offset 1 with whatever keyword is stored. It may still be null if
        // setKeyword has not run yet.
        present.getVideoData(getActivity(), keyword, 1, Contact.LOAD_NUM);
        rvSearchVideoList.setArrowImageView(R.drawable.progressbar);
        rvSearchVideoList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at offset 1 and cancels any pending load more, so the
                // returned page replaces the rows.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                present.getVideoData(getActivity(), keyword, begin, Contact.LOAD_NUM);
                //没有网络时结束刷新并提示
                if (ToolsUtil.getNetworkState(getActivity()) == 0) {
                    rvSearchVideoList.refreshComplete();
                    ToolsUtil.showToast(getActivity(), getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    begin = begin + Contact.LOAD_NUM;
                    present.getVideoData(getActivity(), keyword, begin, Contact.LOAD_NUM);
                    // With no network the step forward is undone so the same page is asked for
                    // next time. For example, begin goes 1 to 1+LOAD_NUM and back to 1.
                    if (ToolsUtil.getNetworkState(getActivity()) == 0) {
                        ToolsUtil.showToast(getActivity(), getString(R.string.no_network));
                        isLoadingMore = false;
                        begin = begin - Contact.LOAD_NUM;
                        rvSearchVideoList.loadMoreComplete();
                    }
                } else {
                    // A second load more while one is pending sends nothing; it clears the flag
                    // and switches the footer to no-more.
                    isLoadingMore = false;
                    rvSearchVideoList.setNoMore(true);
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
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public SearchVideoFragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public XPresenter getPresenter() {
        // setKeyword sends no request until this has created present.
        present = new SearchVideoPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    private void save(String name, String pos) {
        HistoryDBAdapter db = new HistoryDBAdapter(getActivity());
        db.openDB();
        db.add(name, pos);
        db.closeDB();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A new keyword starts its own paging from offset 1, with nothing pending.
        begin = 1;
        isRefresh = false;
        isLoadingMore = false;
        // Before present exists, only the keyword and the reset paging are kept, and the fetch in
        // initViews uses them.
        if (present != null) {
            rvSearchVideoList.setNoMore(false);
            present.getVideoData(getActivity(), keyword, 1, Contact.LOAD_NUM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void searchVideoResult(VideoBean videoBean) {
        // Unlike the author list, the empty state is shown only for a non-ok error code while
        // begin is 1. An ok response with no rows ends a waiting refresh or load more and sets
        // no-more.
        if (videoBean.getErrorcode().equals("00000:ok")) {
            List<VideoBean.ResultBean> resultBeanList = videoBean.getResult();
            if (resultBeanList != null) {
                /**没有更多数据**/
                if (resultBeanList.size() == 0) {
                    if (isRefresh) {
                        isRefresh = false;
                        rvSearchVideoList.refreshComplete();
                    }
                    isLoadingMore = false;
                    rvSearchVideoList.setNoMore(true);
                }
                if (resultBeanList.size() != 0) {
                    // The flags are checked refresh first. A refresh replaces the rows and a load
                    // more appends them. Any other case, such as the first page or a page after
                    // setKeyword cleared both flags, builds a new adapter.
                    if (isRefresh && mSearchVideoAdapter != null) {
                        isRefresh = false;
                        mSearchVideoAdapter.refreshDatas(resultBeanList);
                        rvSearchVideoList.refreshComplete();
                    } else if (isLoadingMore && mSearchVideoAdapter != null) {
                        isLoadingMore = false;
                        mSearchVideoAdapter.addAll(resultBeanList);
                        rvSearchVideoList.loadMoreComplete();
                    } else {
                        // The new adapter starts from the returned list and highlights the
                        // keyword.
                        mSearchVideoAdapter = new SearchVideoAdapter(getActivity(), resultBeanList);
                        mSearchVideoAdapter.setSearchKeyword(keyword);
                        mSearchVideoAdapter.setmOnRvItemClickListener(new OnRvItemClickListener<VideoBean.ResultBean>() {
                            @Override
                            public void onItemClick(View view, int position, VideoBean.ResultBean data) {
                                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                                // The chosen row is passed to the detail screen through CacheUtil
                                // rather than as an intent extra.
                                CacheUtil.instace().setVideoBean(data);
                                startActivity(intent);
                                HistoryDBAdapter db = new HistoryDBAdapter(getActivity());
                                // The keyword goes into search history only if it is non-empty and
                                // not stored yet.
                                if (!db.hasData(keyword) && !TextUtils.isEmpty(keyword)) {
                                    save(keyword, keyword);
                                }
                            }
                        });
                        rvSearchVideoList.setAdapter(mSearchVideoAdapter);
                        llSearchIsData.setVisibility(View.GONE);
                        rvSearchVideoList.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else {
            // An error code also ends a waiting refresh or load more.
            isRefresh = false;
            isLoadingMore = false;
            // Both completion calls are made, because the flags have just been cleared and either
            // kind of request may have been waiting.
            rvSearchVideoList.refreshComplete();
            rvSearchVideoList.loadMoreComplete();
            // At offset 1 an error means there is nothing to show, so the empty view replaces the
            // list.
            if (begin == 1) {
                llSearchIsData.setVisibility(View.VISIBLE);
                rvSearchVideoList.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
