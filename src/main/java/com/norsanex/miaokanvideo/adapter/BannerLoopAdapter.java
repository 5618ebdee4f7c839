/*
 * Supplies the pages of a looping RollPagerView banner. setImg stores the context and item list,
 * and those two fields are read by every later getView and getRealCount call, so setImg must run
 * before the pager builds pages. getView wraps each image in a rounded, elevated CardView and
 * loads the picture with Picasso. Taps on the image are forwarded to the registered listener along
 * with the item at that page's index.
 */
package com.norsanex.miaokanvideo.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.bean.BannerBean;
import com.norsanex.miaokanvideo.utils.DensityUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerLoopAdapter extends LoopPagerAdapter {

    private Context mContext;
    private List<BannerBean.ResultBean> mData;

    /**
     * Replaces both the context and the list, then notifies the pager so it rebuilds its pages
     * from the new data.
     */
    public void setImg(Context context, List<BannerBean.ResultBean> results) {
        this.mContext = context;
        this.mData = results;
        notifyDataSetChanged();
    }

    /**
     * Optional click callback. While it is null, image taps do nothing.
     */
    private BannerPageClickListener mPageClickListener;

    public interface BannerPageClickListener {
        void onPageClick(View view, BannerBean.ResultBean bean);
    }

    public BannerLoopAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    /**
     * Builds a fresh CardView and ImageView for each page and uses position directly as an index
     * into mData, so position must fall between 0 and getRealCount() - 1.
     */
    @Override
    public View getView(final ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        CardView cardView = new CardView(container.getContext());
        cardView.setRadius(DensityUtil.dip2px(mContext, 10.0F));//设置图片圆角的半径大小
        cardView.setCardElevation(DensityUtil.dip2px(mContext, 8.0F));//设置阴影部分大小
        cardView.setMaxCardElevation(DensityUtil.dip2px(mContext, 4.0F));//设置阴影部分大小
        cardView.setPreventCornerOverlap(true);//设置内容与边缘的距离，不设置内容会与阴影部分重合
        cardView.setUseCompatPadding(true);//会在手机5.0以上的模式下两倍的padding,在低版本中就是相同的padding
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageClickListener != null) {
                    // The item is looked up when the tap happens, so a list replaced through
                    // setImg after the page was built is what gets indexed.
                    mPageClickListener.onPageClick(v, mData.get(position));
                }
            }
        });
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner drawable shows until Picasso finishes loading the picture URL. CENTER_CROP,
        // set just above, fills the card without stretching the image.
        Picasso.with(mContext).load(mData.get(position).getPicUrl()).placeholder(R.drawable.banner).into(view);
        cardView.addView(view);
        return cardView;
    }

    /**
     * Reports the number of distinct banner items. The loop adapter uses this count to wrap its
     * pages around.
     */
    @Override
    public int getRealCount() {
        return mData.size();
    }

    public void setPageClickListener(BannerPageClickListener mPageClickListener) {
        this.mPageClickListener = mPageClickListener;
    }
}
