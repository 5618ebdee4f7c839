/*
 * Binds feedback messages to rows. Type 1 items show in an official block with a fixed icon, and
 * type 0 items show in a user block with the signed-in user's stored avatar. OmnipotentRVAdapter
 * calls onBindData for each row and supplies the holder setters used here. Each bind sets two
 * click handlers: one for the whole row, which passes the view, position and item to an
 * OnRvItemClickListener, and one on the left content text, which calls an IssueClickListener with
 * no arguments. refresh and addAll only pass through to the superclass.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.IssueBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class IssueAdapter extends OmnipotentRVAdapter<IssueBean.ResultBean> {
    private Context context;
    private OnRvItemClickListener onRvItemClickListener;

    public IssueAdapter(Context context, List<IssueBean.ResultBean> list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }


    @Override
    public void refresh(List<IssueBean.ResultBean> list) {
        super.refresh(list);
    }

    @Override
    public boolean addAll(List<IssueBean.ResultBean> list) {
        return super.addAll(list);
    }

    public void setOnItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }


    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final IssueBean.ResultBean item) {
        String content = item.getContent();

        // Each type shows its own block and hides the other, so a recycled row keeps neither side
        // of the item it showed before.
        if (item.getType() ==  1){
            viewHolder.setVisible(R.id.item_issue_head_rl,true);
            viewHolder.setVisible(R.id.item_issue_head_user_rl,false);
            viewHolder.setImageResource(R.id.item_issue_head,R.drawable.item_issue_head_official_icon);
            viewHolder.setText(R.id.item_issue_content_left_time,item.getCreatetime());
            TextView itemIssueContentLeft = (TextView) viewHolder.getView(R.id.item_issue_content_left);
            itemIssueContentLeft.setText(content);
        }
        // A type other than 0 or 1 changes neither block, so the row keeps whatever visibility it
        // had.
        if (item.getType() == 0){
            viewHolder.setVisible(R.id.item_issue_head_user_rl,true);
            viewHolder.setVisible(R.id.item_issue_head_rl,false);

            // The avatar URL is read from shared preferences under the key userHead on each bind
            // of a type 0 row.
            String userHeadUrl = SharedPreferencesUtil.getInstance(context).getString("userHead");
            // A missing or empty URL shows the default head image. Otherwise the URL is loaded as
            // a circle, with that image as placeholder.
            if (null != userHeadUrl && !TextUtils.isEmpty(userHeadUrl)){
                viewHolder.setCircleImageUrl(R.id.item_issue_head_user, userHeadUrl, R.drawable.headimg_default);
            }else {
                viewHolder.setImageResource(R.id.item_issue_head_user,R.drawable.headimg_default);
            }
            viewHolder.setText(R.id.item_issue_content_right_time,item.getCreatetime())
                    .setText(R.id.item_issue_content_right,content);
        }

        // The listener is replaced on every bind and captures the position and item of that bind;
        // nothing happens when no listener is set.
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });

        // This handler is set on every bind, whatever the type, and passes nothing about the item
        // to issueClickListener.
        viewHolder.setOnClickListener(R.id.item_issue_content_left,new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (issueClickListener != null){
                    issueClickListener.onClick();
                }
            }
        });

    }

    //点击回复
    private IssueClickListener issueClickListener;
    public void setOnIssueClickListener(IssueClickListener issueClickListener) {
        this.issueClickListener = issueClickListener;
    }
    public interface IssueClickListener{
        void onClick();
    }


}
