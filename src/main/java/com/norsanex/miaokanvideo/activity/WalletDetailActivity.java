/*
 * Shows the wallet history as a paged list, with pull to refresh and load more. initViews sets up
 * the list's loading listener and asks WalletDetailPresent for the first page. Each response comes
 * back through getWalletDetail. That method uses the isRefresh and isLoadingMore flags to decide
 * whether to replace the rows, append to them, or create the adapter. The flags and the begin
 * offset are shared between the listener and the callback, and the callback is what clears the
 * flags once a matching response arrives.
 */
package com.norsanex.miaokanvideo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.WalletDetailAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.WalletDetailBean;
import com.norsanex.miaokanvideo.iview.IWalletDetailView;
import com.norsanex.miaokanvideo.present.WalletDetailPresent;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

/**
 * 钱包明细 Activity
 */
@XInject(contentViewId = R.layout.activity_wallet_detail)
public class WalletDetailActivity extends BaseActivity implements IWalletDetailView {
    @BindView(R.id.iv_wallet_detail_back)
    ImageView ivWalletDetailBack;
    @BindView(R.id.rv_wallet_detail)
    XRecyclerView rvWalletDetail;
    /**
     * This page size is sent with every request, and begin moves by this amount on each load more.
     */
    public static final int NUM = 20;
    private WalletDetailAdapter adapter;
    /**
     * This offset is passed to the presenter. It starts at 1 and goes up by NUM for each load
     * more, so the requests use 1, 21, 41 and so on. A refresh resets it to 1.
     */
    private int begin = 1;
    /**
     * Both flags start false. That is how getWalletDetail knows a response belongs to the first
     * load and must create the adapter.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    private WalletDetailPresent present;
    @BindView(R.id.iv_wallet_detail_no_data)
    ImageView ivWalletDetailNoData;


    @Override
    public XPresenter getPresenter() {
        present = new WalletDetailPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWalletDetail.setLayoutManager(layoutManager);
        // XRecyclerView calls onRefresh on a pull-down and onLoadMore when the list is scrolled to
        // its end. Both share begin and the two flags with getWalletDetail.
        rvWalletDetail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                // The request is sent before the network check. With no network, the spinner stops
                // at once, the refresh counts as over and a toast is shown.
                present.getWalletDetail(WalletDetailActivity.this, begin, NUM);
                if (ToolsUtil.getNetworkState(WalletDetailActivity.this) == 0) {
                    isRefresh = false;
                    rvWalletDetail.refreshComplete();
                    ToolsUtil.showToast(WalletDetailActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // The request goes out only if no load more is already pending.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // begin advances before the request. With no network it is rolled back, so the
                    // next load asks for that page again.
                    begin = begin + NUM;
                    // 加载更多数据
                    present.getWalletDetail(WalletDetailActivity.this, begin, NUM);
                    if (ToolsUtil.getNetworkState(WalletDetailActivity.this) == 0) {
                        isLoadingMore = false;
                        begin = begin - NUM;
                        ToolsUtil.showToast(WalletDetailActivity.this, getString(R.string.no_network));
                        rvWalletDetail.loadMoreComplete();
                    }
                } else {
                    // If onLoadMore fires while a load more is still pending, the flag is cleared
                    // and the list is marked as having no more data.
                    isLoadingMore = false;
                    rvWalletDetail.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {
            }
        });
        // This first load uses begin 1. Both flags are false, so its response takes the branch
        // that creates the adapter.
        present.getWalletDetail(WalletDetailActivity.this, begin, NUM);
    }

    @OnClick(R.id.iv_wallet_detail_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getWalletDetail(WalletDetailBean result) {
        // Only the exact code "00000:ok" counts as success.
        if (result.getErrorcode().equals("00000:ok")) {
            List<WalletDetailBean.ResultBean> resultBeanList = result.getResult();
            // A refresh needs an existing adapter. If the refresh response comes before any
            // adapter exists, it falls through to the first-load branch below.
            if (isRefresh && adapter != null) {
                isRefresh = false;
                adapter.refresh(resultBeanList);
                rvWalletDetail.refreshComplete();
            } else if (isLoadingMore && adapter != null) {
                isLoadingMore = false;
                adapter.addAll(resultBeanList);
                rvWalletDetail.loadMoreComplete();
            } else {
                // On the first success, the no-data image is hidden, the list is shown and a new
                // adapter is set.
                ivWalletDetailNoData.setVisibility(View.GONE);
                rvWalletDetail.setVisibility(View.VISIBLE);
                adapter = new WalletDetailAdapter(this, resultBeanList, R.layout.item_wallet_detail);
                rvWalletDetail.setAdapter(adapter);
            }
        } else if (begin == 1) {
            ivWalletDetailNoData.setVisibility(View.VISIBLE);
            rvWalletDetail.setVisibility(View.GONE);
        }
    }
}
