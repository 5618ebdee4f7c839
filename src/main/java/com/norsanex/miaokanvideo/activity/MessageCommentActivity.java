/*
 * Shows comment replies in a vertical list with an empty-state image. getPresenter creates the
 * MessageCommentPresent, and initViews at once asks it for data, passing this activity and the
 * values 0 and 100. The reply arrives in messageCommentResult, which switches between the no-data
 * image and a newly built adapter. The toolbar's back area finishes the screen.
 */
package com.norsanex.miaokanvideo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.MessageCommentAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.MessageCommentBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.IMessageCommentView;
import com.norsanex.miaokanvideo.present.MessageCommentPresent;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

@XInject(contentViewId = R.layout.activity_message_comment)
public class MessageCommentActivity extends BaseActivity implements IMessageCommentView {
    @BindView(R.id.rv_message_comment_data)
    RecyclerView rvMessageCommentData;
    @BindView(R.id.iv_message_comment_data_no)
    ImageView ivMessageCommentDataNo;
    @BindView(R.id.rl_message_comment_data)
    RelativeLayout rlMessageCommentData;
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
    /**
     * Set by getPresenter; initViews dereferences it, so it must be assigned before the views are
     * set up.
     */
    private MessageCommentPresent present;
    private MessageCommentAdapter adapter;

    @Override
    public XPresenter getPresenter() {
        present = new MessageCommentPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        initTitle(getString(R.string.message_comment_text_comment_reply), "");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessageCommentData.setLayoutManager(mLinearLayoutManager);
        // The request is sent once per creation; this screen has no refresh path.
        present.getMessageComment(this, 0, 100);
    }

    /**
     * Same toolbar setup as the message screen: title, empty next text, and a back area that
     * finishes.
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
     * An empty list shows only the placeholder image. A non-empty one shows the container and
     * replaces the adapter on every call. Item taps are ignored.
     */
    @Override
    public void messageCommentResult(List<MessageCommentBean.ResultBean> resultBeen) {
        if (resultBeen.size() == 0) {
            ivMessageCommentDataNo.setVisibility(View.VISIBLE);
            rlMessageCommentData.setVisibility(View.GONE);
        } else if (resultBeen.size() != 0) {
            ivMessageCommentDataNo.setVisibility(View.GONE);
            rlMessageCommentData.setVisibility(View.VISIBLE);
            adapter = new MessageCommentAdapter(this, resultBeen, R.layout.item_message_comment);
            adapter.setOnItemClickListener(new OnRvItemClickListener<MessageCommentBean.ResultBean>() {
                @Override
                public void onItemClick(View view, int position, MessageCommentBean.ResultBean data) {

                }
            });
            rvMessageCommentData.setAdapter(adapter);

        }
    }
}
