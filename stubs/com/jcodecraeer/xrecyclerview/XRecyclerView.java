// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview). Here it is the list behind
// the home, follow, topic, search, like and wallet screens: a RecyclerView whose set adapter is
// wrapped so a pull-to-refresh header and the added header views come before the rows and a
// load-more footer after them. Pulling down at the top and letting go (or refresh()) calls
// onRefresh, settling at the last row calls onLoadMore, and the scroll hooks onAutoScrolled /
// onAutoPlayVideo let the lists auto-play their videos.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, pull-to-refresh and load-more.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /** A pull moves the refresh header by a third of the finger's travel. */
    private static final float DRAG_RATE = 3;

    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final AdapterDataObserver mDataObserver = new DataObserver();
    private RefreshHeader mRefreshHeader;
    private LoadingFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any XML attributes in attrs are ignored here; the library's XRecyclerView reads its own
     * styleable attributes from them.
     */
    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingFooter(context);
    }

    /**
     * Adds a view shown above the rows, after the ones added before it.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the image the refresh header shows while it is pulled down.
     */
    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Shows the refresh header as refreshing and calls onRefresh.
     */
    public void refresh() {
        if (mLoadingListener != null) {
            mRefreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            mLoadingListener.onRefresh();
        }
    }

    /**
     * Ends a refresh: the header collapses and load-more is allowed again.
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    /**
     * Ends a load-more so the next one can start.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setLoading(false);
    }

    /**
     * With true, no further onLoadMore calls are made until setNoMore(false) or a refresh ends.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // Here the footer only loses its spinner; in the library, setNoMore(true) makes the footer
        // show a no-more text instead, which this stub never shows.
        mFootView.setLoading(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLoadingListener != null) {
            mLoadingListener.onAutoScrolled();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null) {
            return;
        }
        mLoadingListener.onAutoPlayVideo();
        LayoutManager layoutManager = getLayoutManager();
        // The library also checks its loadingMoreEnabled flag, set by setLoadingMoreEnabled; in
        // this stub load-more is always on once a listener is set.
        if (isLoadingData || isNoMore || layoutManager == null || getChildCount() == 0) {
            return;
        }
        int lastVisible = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        int itemCount = layoutManager.getItemCount();
        // The last data row sits just before the footer. A list shorter than the screen never
        // loads more.
        if (lastVisible >= itemCount - 2 && itemCount > layoutManager.getChildCount()
                && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            mFootView.setLoading(true);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pull-to-refresh works here whenever a listener is set; the library also requires
                // its pullRefreshEnabled flag, which setPullRefreshEnabled turns off.
                if (isOnTop() && mLoadingListener != null) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && mLoadingListener != null && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The refresh header is laid out only while the list is scrolled to its top. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Callbacks for refresh, load-more and the scroll hooks used for auto-play.
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();

        /** Called when scrolling comes to rest. */
        void onAutoPlayVideo();

        /** Called on every scroll step. */
        void onAutoScrolled();
    }

    /**
     * Rows in order: refresh header, added headers, the wrapped adapter's rows, load-more footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int contentOffset() {
            return 1 + mHeaderViews.size();
        }

        private boolean isContent(int position) {
            return position >= contentOffset() && position < contentOffset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return contentOffset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < contentOffset()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - contentOffset());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            int headerIndex = viewType - HEADER_INIT_INDEX;
            if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(headerIndex));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isContent(position)) {
                adapter.onBindViewHolder(holder, position - contentOffset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isContent(position)) {
                return;
            }
            if (payloads.isEmpty()) {
                adapter.onBindViewHolder(holder, position - contentOffset());
            } else {
                adapter.onBindViewHolder(holder, position - contentOffset(), payloads);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the wrapped adapter's change notices on, shifted past the header rows.
     */
    private class DataObserver extends AdapterDataObserver {

        private int offset() {
            return 1 + mHeaderViews.size();
        }

        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + offset(), toPosition + offset());
        }
    }

    /**
     * Row 0 of the list. It has no height until pulled; past its full height it is ready to refresh,
     * while refreshing it shows a spinner in place of the arrow image.
     */
    private static class RefreshHeader extends LinearLayout {

        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private final FrameLayout mContainer;
        private final ImageView mArrow;
        private final ProgressBar mProgress;
        private final int mFullHeight;
        private int mState = STATE_NORMAL;
        private ValueAnimator mAnimator;

        /**
         * Only an arrow image and a spinner are built; the library's ArrowRefreshHeader also shows
         * a status text for each state and the last refresh time.
         */
        RefreshHeader(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mFullHeight = (int) (60 * density);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer = new FrameLayout(context);
            addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mArrow = new ImageView(context);
            mContainer.addView(mArrow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(View.GONE);
            int size = (int) (30 * density);
            mContainer.addView(mProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }

        void setArrowImageResource(int resId) {
            mArrow.setImageResource(resId);
        }

        int getState() {
            return mState;
        }

        void setState(int state) {
            if (state == mState) {
                return;
            }
            if (state == STATE_REFRESHING) {
                mArrow.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                smoothScrollTo(mFullHeight);
            } else if (state == STATE_DONE) {
                mArrow.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
            } else {
                mArrow.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mArrow.animate().rotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0).setDuration(180).start();
            }
            mState = state;
        }

        int getVisibleHeight() {
            return mContainer.getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
            lp.height = Math.max(0, height);
            mContainer.setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) delta + getVisibleHeight());
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mFullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Called when the finger lifts. Returns true when this release starts a refresh.
         */
        boolean releaseAction() {
            boolean startsRefresh = false;
            if (getVisibleHeight() > mFullHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                startsRefresh = true;
            }
            smoothScrollTo(mState == STATE_REFRESHING ? mFullHeight : 0);
            return startsRefresh;
        }

        void refreshComplete() {
            setState(STATE_DONE);
            // A handler rather than the view's own queue, which waits while the row is scrolled
            // away: load-more stays blocked until the header is back to normal.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setState(STATE_NORMAL);
                        }
                    }, 300);
                }
            }, 200);
        }

        private void smoothScrollTo(int destHeight) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Last row of the list: a spinner while a load-more runs, no height otherwise.
     */
    private static class LoadingFooter extends FrameLayout {

        private final ProgressBar mProgress;
        private final int mPadding;

        LoadingFooter(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mPadding = (int) (10 * density);
            mProgress = new ProgressBar(context);
            int size = (int) (30 * density);
            addView(mProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            setLoading(false);
        }

        /**
         * Only a spinner is shown while loading; the library's footer also shows a loading text
         * next to it.
         */
        void setLoading(boolean loading) {
            // A GONE row would still be measured by the layout manager, so the row is emptied
            // instead.
            mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
            int pad = loading ? mPadding : 0;
            setPadding(0, pad, 0, pad);
        }
    }
}
