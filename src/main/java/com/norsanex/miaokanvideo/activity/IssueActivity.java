/*
 * Shows the user's feedback thread in a pull-to-refresh list and pages through it 20 entries at a
 * time. initViews finds the views, sets up the list and its loading listener and asks the
 * presenter for the first page. Each reply comes back through issueResult, which either appends a
 * next page or replaces the list. begin, isRefresh and isLoadingMore are shared between the
 * listener and issueResult and decide which path a reply takes. getPresenter must run before
 * initViews, because every request goes through present.
 */
package com.norsanex.miaokanvideo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.IssueAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.IssueBean;
import com.norsanex.miaokanvideo.iview.IIssueView;
import com.norsanex.miaokanvideo.present.IssuePresent;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

/**
 * The user's feedback thread: their messages and the official replies, 20 a page, pulled to
 * refresh and loaded further at the end of the list.
 */
@XInject(contentViewId = R.layout.activity_issue)
public class IssueActivity extends BaseActivity implements IIssueView {
    /**
     * Page size, the num that IssuePresent asks for. begin moves by NUM per page: 1, 21, 41 and
     * so on.
     */
    public static final int NUM = 20;

    private LinearLayout llToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarNext;
    private XRecyclerView rvIssue;
    private ImageView ivIssueNoData;

    /**
     * Created in getPresenter and used by every request in this class. It is null until then.
     */
    private IssuePresent present;
    /**
     * Created from the first result that is not a load-more and reused afterwards, so later
     * first-page results call refresh instead of building a new adapter.
     */
    private IssueAdapter adapter;
    /** A 1-based start index, reset to 1 on refresh. */
    private int begin = 1;
    /**
     * Set by a pull-to-refresh and cleared by the next result that is not a load-more, so only
     * that result stops the refresh spinner.
     */
    private boolean isRefresh = false;
    /**
     * True while a next-page request is out. It sends the reply to the append path and blocks a
     * second request.
     */
    private boolean isLoadingMore = false;

    @Override
    public XPresenter getPresenter() {
        // A new presenter is built on every call and replaces the stored one.
        present = new IssuePresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        llToolbarBack = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarNext = (TextView) findViewById(R.id.tv_toolbar_next);
        rvIssue = (XRecyclerView) findViewById(R.id.rv_issue);
        ivIssueNoData = (ImageView) findViewById(R.id.iv_issue_no_data);

        initTitle(getString(R.string.my_text_issue), "");
        // The list is laid out vertically, one entry per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvIssue.setLayoutManager(layoutManager);
        rvIssue.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Without network nothing is asked for: the spinner stops and a toast is shown.
                if (ToolsUtil.getNetworkState(IssueActivity.this) == 0) {
                    rvIssue.refreshComplete();
                    ToolsUtil.showToast(IssueActivity.this, getString(R.string.no_network));
                    return;
                }
                // Clearing isLoadingMore makes the refreshed reply take the replace path in
                // issueResult.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                present.getIssue(IssueActivity.this, begin);
            }

            @Override
            public void onLoadMore() {
                if (ToolsUtil.getNetworkState(IssueActivity.this) == 0) {
                    rvIssue.loadMoreComplete();
                    ToolsUtil.showToast(IssueActivity.this, getString(R.string.no_network));
                    return;
                }
                // The guard keeps begin from advancing twice for one page. For example, begin 1
                // becomes 21 once, even if the list reaches its end again before the reply
                // arrives.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    begin = begin + NUM;
                    present.getIssue(IssueActivity.this, begin);
                }
            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {
            }
        });
        // The first page is asked for with begin at 1. Neither flag is set, so its reply builds
        // the adapter.
        present.getIssue(this, begin);
    }

    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
        // Back simply finishes the activity.
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void issueResult(List<IssueBean.ResultBean> resultBeanList) {
        // A next-page reply is appended only when an adapter already holds an earlier page.
        // Otherwise it is treated as a first page.
        if (isLoadingMore && adapter != null) {
            isLoadingMore = false;
            adapter.addAll(resultBeanList);
            rvIssue.loadMoreComplete();
        } else {
            // The first page, or a refresh: the list starts again from this page.
            if (isRefresh) {
                isRefresh = false;
                rvIssue.refreshComplete();
            }
            // An empty first page hides the list and shows the no-data image. Any non-empty page
            // brings the list back.
            if (resultBeanList.size() == 0) {
                rvIssue.setVisibility(View.GONE);
                ivIssueNoData.setVisibility(View.VISIBLE);
            } else {
                ivIssueNoData.setVisibility(View.GONE);
                rvIssue.setVisibility(View.VISIBLE);
            }
            // Later first pages, such as after a refresh, replace the adapter's contents instead
            // of creating a new adapter.
            if (adapter == null) {
                adapter = new IssueAdapter(this, resultBeanList, R.layout.item_issue);
                rvIssue.setAdapter(adapter);
            } else {
                adapter.refresh(resultBeanList);
            }
        }
        // A short page is the last one.
        rvIssue.setNoMore(resultBeanList.size() < NUM);
    }
}
