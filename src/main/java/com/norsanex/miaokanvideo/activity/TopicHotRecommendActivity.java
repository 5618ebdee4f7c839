/*
 * Lists recommended topics in pages and opens TopicActivity for a tapped one, passing that topic
 * as the "topicData" extra. getPresenter makes the TopicHotPresent, which initViews and the list
 * callbacks ask for pages by begin and num. getTopicHotData applies a page that comes back, and
 * onError undoes a failed one. The flags isRefresh and isLoadingMore tell getTopicHotData whether
 * to replace the rows, append to them or build the adapter.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.TopicHotAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.ITopicHotView;
import com.norsanex.miaokanvideo.present.TopicHotPresent;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

@XInject(contentViewId = R.layout.activity_topic_hot_recommend)
public class TopicHotRecommendActivity extends BaseActivity implements ITopicHotView {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_topic_hot_list)
    XRecyclerView rvTopicHotList;
    private TopicHotPresent present;
    private TopicHotAdapter adapter;
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    /**
     * Start index of the next page. It is 1 for the first load and for a refresh, then moves by
     * Contact.LOAD_NUM: 1, 11, 21 with a page size of 10.
     */
    private int begin = 1;
    /**
     * Reset to Contact.LOAD_NUM before every request, and never set to any other value.
     */
    private int num = Contact.LOAD_NUM;

    @Override
    public XPresenter getPresenter() {
        // Stores the presenter in present, which initViews uses at once, so this must run before
        // initViews.
        present = new TopicHotPresent();
        return present;
    }

    @Override
    protected void initViews(View view) {

        initTitle(getString(R.string.topic_hot_recommend_title), "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopicHotList.setLayoutManager(linearLayoutManager);

        begin = 1;
        num = Contact.LOAD_NUM;
        // The first page is requested with no offline check and no message, unlike refresh and
        // load-more.
        present.getTopicHotData(this, begin, num);

        // 设置箭头
        rvTopicHotList.setArrowImageView(R.drawable.progressbar);

        rvTopicHotList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh drops any pending load-more state and starts again at begin 1.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                num = Contact.LOAD_NUM;
                present.getTopicHotData(TopicHotRecommendActivity.this, begin, num);
                if (ToolsUtil.getNetworkState(TopicHotRecommendActivity.this) == 0) {
                    rvTopicHotList.refreshComplete();
                    ToolsUtil.showToast(TopicHotRecommendActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // The flag keeps a second page request from being sent while one is pending.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    begin += Contact.LOAD_NUM;
                    num = Contact.LOAD_NUM;
                    present.getTopicHotData(TopicHotRecommendActivity.this, begin, num);
                    if (ToolsUtil.getNetworkState(TopicHotRecommendActivity.this) == 0) {
                        rvTopicHotList.loadMoreComplete();
                        ToolsUtil.showToast(TopicHotRecommendActivity.this, getString(R.string.no_network));
                    }
                } else {
                    // A load-more is still pending. Its reply or failure clears the flag, so this
                    // call only ends the footer and paging goes on.
                    rvTopicHotList.loadMoreComplete();
                }
            }

            // Autoplay and scroll tracking are not used on this screen, so both hooks are left
            // empty.
            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {

            }
        });

    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    private void initTitle(String name, String next) {
        tvToolbarTitle.setText(name);
        tvToolbarNext.setText(next);
        ivToolbarBack.setImageResource(R.drawable.upgrade_cancel_4);
        // The whole back area, not just the icon, closes the screen.
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getTopicHotData(List<BannerThemeBean.ResultBean> resultBeen) {
        // An empty page marks the end on every path and ends a refresh. On the first load this
        // means no adapter is ever created.
        if (resultBeen.size() == 0) {
            if (isRefresh) {
                isRefresh = false;
                rvTopicHotList.refreshComplete();
            }
            rvTopicHotList.setNoMore(true);
        } else if (isRefresh && adapter != null) {
            isRefresh = false;
            adapter.refresh(resultBeen);
            rvTopicHotList.refreshComplete();
        } else if (isLoadingMore && adapter != null) {
            isLoadingMore = false;
            adapter.addAll(resultBeen);
            rvTopicHotList.loadMoreComplete();
        } else if (resultBeen.size() != 0) {
            // The first page, or a refresh or load-more before any adapter: both flags are cleared
            // and both indicators ended.
            isRefresh = false;
            isLoadingMore = false;
            rvTopicHotList.refreshComplete();
            rvTopicHotList.loadMoreComplete();
            adapter = new TopicHotAdapter(TopicHotRecommendActivity.this, resultBeen, R.layout.item_topic_hot_recommend);
            // A tapped item opens TopicActivity with that topic under "topicData", the extra
            // TopicActivity reads in initViews.
            adapter.setmOnItemClickListener(new OnRvItemClickListener<BannerThemeBean.ResultBean>() {
                @Override
                public void onItemClick(final View view, int position, BannerThemeBean.ResultBean data) {
                    Intent intent = new Intent(TopicHotRecommendActivity.this,TopicActivity.class);
                    intent.putExtra("topicData",data);
                    startActivity(intent);
                }
            });
            rvTopicHotList.setAdapter(adapter);
        }
    }

    @Override
    public void onError() {
        // refreshComplete ends a pending load-more footer too. Both flags are cleared, and a failed
        // load-more moves begin back, so the next one asks for the same page.
        if (rvTopicHotList != null) {
            isRefresh = false;
            rvTopicHotList.refreshComplete();
            if (isLoadingMore) {
                isLoadingMore = false;
                // For example, a failed load-more that had moved begin to 21 with a page size of
                // 10 puts it back to 11.
                begin -= Contact.LOAD_NUM;
            }
        }
    }

}
