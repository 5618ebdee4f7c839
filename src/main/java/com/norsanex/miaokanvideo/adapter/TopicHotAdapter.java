/*
 * Binds hot topic items for an OmnipotentRVAdapter. Each row shows a banner picture from a URL
 * with a fallback drawable, the subject as its title and the subhead as its content. Taps are
 * forwarded with the view, position and item to an optional listener set by
 * setmOnItemClickListener. addAll and refresh only delegate to the base class.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class TopicHotAdapter extends OmnipotentRVAdapter<BannerThemeBean.ResultBean> {

    private OnRvItemClickListener onRvItemClickListener;

    public TopicHotAdapter(Context context) {
        super(context);
    }

    public TopicHotAdapter(List<BannerThemeBean.ResultBean> list, int... layoutIds) {
        super(list, layoutIds);
    }

    public TopicHotAdapter(Context context, List<BannerThemeBean.ResultBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public boolean addAll(List<BannerThemeBean.ResultBean> list) {
        return super.addAll(list);
    }

    @Override
    public void refresh(List<BannerThemeBean.ResultBean> list) {
        super.refresh(list);
    }

    @Override
    protected void onBindData(OmnipotentRVHolder viewHolder, final int position, final BannerThemeBean.ResultBean item) {
        // The banner drawable is passed as the image placeholder for the URL load.
        viewHolder.setImageUrl(R.id.tv_topic_hot_photo, item.getBannerpic(), R.drawable.banner);
        viewHolder.setText(R.id.tv_topic_hot_title, item.getSubject());
        viewHolder.setText(R.id.tv_topic_hot_content, item.getSubhead());
        // The listener field is checked when the tap happens, so it can be set after rows are
        // bound, and while it is null taps are ignored. The item and position are captured at bind
        // time.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.onItemClick(v, position, item);
                }
            }
        });
    }

    public void setmOnItemClickListener(OnRvItemClickListener onRvItemClickListener){
        this.onRvItemClickListener = onRvItemClickListener;
    }
}
