/*
 * Binds banner theme entries. The bannerpic URL is loaded as the image with banner as the default
 * drawable, the subject becomes the title, and the play count is formatted by CommonUtil.numFormat
 * using the adapter's context. A row tap reaches the listener set through setOnItemClickListener,
 * together with the position and entry. The item count is whatever the base adapter reports.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.view.View;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.BannerThemeBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.support.NoDoubleClickListener;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVAdapter;
import com.ysl.omnipotentadapter.recyclerview.OmnipotentRVHolder;

import java.util.List;

public class HomeBannerThemeAdapter extends OmnipotentRVAdapter<BannerThemeBean.ResultBean> {

    private OnRvItemClickListener mOnRvItemClickListener;
    /**
     * Set by the two list constructors to the same list they hand to the base adapter; the
     * context-only constructor leaves it null.
     */
    private List<BannerThemeBean.ResultBean> resultBeanList;

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnRvItemClickListener = onItemClickListener;
    }

    public HomeBannerThemeAdapter(Context context) {
        super(context);
    }

    public HomeBannerThemeAdapter(List<BannerThemeBean.ResultBean> list, int... layoutResIds) {
        super(list, layoutResIds);
        this.resultBeanList = list;
    }

    public HomeBannerThemeAdapter(Context context, List<BannerThemeBean.ResultBean> list, int... layoutResIds) {
        super(context, list, layoutResIds);
        this.resultBeanList = list;

    }


    @Override
    protected void onBindData(final OmnipotentRVHolder viewHolder, final int position, final BannerThemeBean.ResultBean item) {

        String picUrl = item.getBannerpic();
        viewHolder.setImageUrl(R.id.item_home_banner_hot_theme_image, picUrl, R.drawable.banner);
        viewHolder.setText(R.id.tv_home_topic_title, item.getSubject());
        viewHolder.setText(R.id.tv_home_topic_playnum, String.valueOf(CommonUtil.numFormat(mContext, (item.getPlayNum()))));

        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a listener a tap does nothing; the item view itself, not v, is passed
                // on.
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
