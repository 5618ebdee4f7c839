/*
 * Shows the user's message list with an empty-state image and a link to the comment replies
 * screen. getPresenter creates the MessagePresent, and initViews uses it to request messages, so
 * getPresenter must have run first. The presenter answers through messageResult, which either
 * shows the placeholder or attaches a new adapter. Pull-to-refresh does not fetch again: it waits
 * two seconds, hides the spinner and rebinds the current adapter.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.MessageAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.MessageBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.IMessageView;
import com.norsanex.miaokanvideo.present.MessagePresent;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

@XInject(contentViewId = R.layout.activity_message)
public class MessageActivity extends BaseActivity implements IMessageView {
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
    @BindView(R.id.rv_message_comment)
    RecyclerView rvMessageComment;
    @BindView(R.id.rl_message_data)
    RelativeLayout rlMessageData;
    @BindView(R.id.iv_message_no_data)
    ImageView ivMessageNoData;
    @BindView(R.id.rl_message_comment)
    RelativeLayout rlMessageComment;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Assigned in getPresenter and null until then.
     */
    private MessagePresent present;
    /**
     * Replaced on every non-empty result; null until the first one, which the refresh callback
     * checks for.
     */
    private MessageAdapter adapter;


    @Override
    protected void initViews(View view) {
        initTitle(getString(R.string.message_text_message), "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessageComment.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops whether or not data has arrived; with no adapter yet,
                        // nothing else happens.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }
        });
        present.getMessage();
    }

    @Override
    public XPresenter getPresenter() {
        present = new MessagePresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    /**
     * Fills the toolbar texts (the next text is empty here) and makes the back area close the
     * screen.
     */
    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tapping the comment row opens MessageCommentActivity.
     */
    @OnClick(R.id.rl_message_comment)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message_comment:
                startActivity(new Intent(this, MessageCommentActivity.class));
                break;
        }
    }

    /**
     * An empty list hides the data container and shows the no-data image; otherwise the reverse
     * happens, with a new adapter built from the list. The item click listener does nothing.
     */
    @Override
    public void messageResult(List<MessageBean.ResultBean> resultBeen) {
        if (resultBeen.size() == 0) {
            rlMessageData.setVisibility(View.GONE);
            ivMessageNoData.setVisibility(View.VISIBLE);
        } else if (resultBeen.size() != 0) {
            rlMessageData.setVisibility(View.VISIBLE);
            ivMessageNoData.setVisibility(View.GONE);
            adapter = new MessageAdapter(this, resultBeen, R.layout.item_message);
            adapter.setOnItemClickListener(new OnRvItemClickListener<MessageBean.ResultBean>() {
                @Override
                public void onItemClick(View view, int position, MessageBean.ResultBean data) {
                }
            });
            rvMessageComment.setAdapter(adapter);
        }
    }
}
