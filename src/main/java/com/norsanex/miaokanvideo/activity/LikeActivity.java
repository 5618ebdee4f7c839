/*
 * Shows the user's liked videos in a paged pull-to-refresh list, with an edit mode for selecting
 * and deleting items. initViews requests the first page through present, which getPresenter must
 * already have set. Results come back to likeVideoResult, which builds the adapter on the first
 * non-empty page and later refreshes or appends it, depending on the isRefresh and isLoadingMore
 * flags the loading listener sets. Tapping an item opens its details, or in edit mode toggles its
 * selection. selectedCount, isSelectAll and each item's selected flag are shared state that the
 * click handlers, selectAll, deleteVideo and clearAll must keep in step.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.LikeAdater;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.common.OnRvItemClickListener;
import com.norsanex.miaokanvideo.iview.ILikeView;
import com.norsanex.miaokanvideo.present.LikePresent;
import com.norsanex.miaokanvideo.utils.CacheUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

/**
 * 提供我喜欢的视频和视频删除 的页面
 */
@XInject(contentViewId = R.layout.activity_like)
public class LikeActivity extends BaseActivity implements ILikeView {
    @BindView(R.id.toolbar_like)
    Toolbar toolbarLike;
    @BindView(R.id.iv_like_back)
    ImageView ivLikeBack;
    @BindView(R.id.iv_like_title)
    TextView tvLikeTitle;
    @BindView(R.id.tv_like_edit)
    TextView tvLikeEdit;
    @BindView(R.id.rv_like_data)
    XRecyclerView rvLikeData;//我的喜欢  item  RecyclerViews
    @BindView(R.id.rl_like_edit_isgone)// 编辑状态下  全选 和 删除
    RelativeLayout rlLikeEditIsgone;
    @BindView(R.id.tv_like_all_select)// 编辑状态下 全选
            TextView tvLikeAllSelect;
    @BindView(R.id.tv_like_delete)// 编辑状态下 删除
            TextView tvLikeDelete;
    @BindView(R.id.ll_like_delete)// 编辑状态下 删除及计数的 线性布局
            LinearLayout llLikeDelete;
    @BindView(R.id.tv_like_delete_count)// 编辑状态下 删除item的总数目显示
            TextView tvLikeDeleteCount;
    @BindView(R.id.iv_like_no_data)// 没有数据图片布局
            ImageView ivLikeNoData;
    @BindView(R.id.ll_like_delete_count)// 编辑状态下 删除数目的布局
            LinearLayout llLikeDeleteCount;

    /**
     * Edit-mode values passed to the adapter through setEditMode; updataEditVideoData flips
     * mEditMode between them.
     */
    private static final int MODE_CHECK = 0;
    private static final int MODE_EDIT = 1;
    private int mEditMode = MODE_CHECK;
    private LikeAdater mLikeAdater;//我的喜欢的适配器
    /**
     * True only while every loaded item is selected, either through selectAll or by tapping the
     * last unselected item. selectAll reads it to decide whether to select or clear all items.
     */
    private boolean isSelectAll = false;// 判断是否全选状态

    private LikePresent present;// 我喜欢的视频  P
    /**
     * Kept equal to the number of items whose selected flag is set. deleteVideo compares it with
     * the list size to choose between deleting everything and deleting item by item.
     */
    private int selectedCount = 0;//选择删除的数目
    private List<VideoBean.ResultBean> resultList; //我的喜欢返回的集合
    private VideoBean.ResultBean itemData; //当前点击的item
    private boolean editorStatus = false;//判断是否出现编辑状态
    private int vids; //视频Id
    /**
     * The request offset starts at 1 and each load-more adds Contact.VIDEO_LOAD_NUM. With N for
     * that constant, begin runs 1, 1+N, 1+2N, and a refresh puts it back to 1.
     */
    private int begin = 1;// 每一次请求的开始位置
    private boolean isRefresh = false;// 判断是不是下拉刷新
    private boolean isLoading = false;
    private boolean isLoadingMore = false;// 是否正在加载更多
    /**
     * While true, a successful load shows the finish text on the right of the title instead of the
     * edit text, so the label stays correct after a refresh in edit mode.
     */
    private boolean isSelectRefresh = false;// 编辑状态下，标题右侧显示完成

    /**
     * 绑定数据 展示视图
     */
    @Override
    protected void initViews(View view) {
        // A vertical linear layout gives a single-column list of liked videos.
        LinearLayoutManager likeLinearLayout = new LinearLayoutManager(this);
        likeLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvLikeData.setLayoutManager(likeLinearLayout);
        tvLikeTitle.getPaint().setFakeBoldText(true);
        tvLikeEdit.getPaint().setFakeBoldText(true);
        initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_update));
        // Reset so the first request always asks for the first page, even if the view is set up
        // again.
        begin = 1;
        // 加载我喜欢的视频列表的数据
        present.getLikeVideo(this, begin);

        rvLikeData.setArrowImageView(R.drawable.progressbar);
        rvLikeData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // clearAll leaves isSelectAll false. Forcing it to true here makes selectAll take
                // its deselect branch, so every loaded item is unselected and selectedCount drops
                // to 0 before the list reloads from the first page.
                clearAll();
                isSelectAll = true;
                selectAll();
                // This flag tells likeVideoResult to replace the adapter's items instead of
                // appending them. isLoadingMore is cleared so a pending page can't be appended
                // after the reload.
                isRefresh = true;
                isLoadingMore = false;
                begin = 1;
                present.getLikeVideo(LikeActivity.this, begin);
                // The request has already been sent. With no network the spinner is stopped here
                // and a toast shown, so the list doesn't wait for a result.
                if (ToolsUtil.getNetworkState(LikeActivity.this) == 0) {
                    rvLikeData.refreshComplete();
                    ToolsUtil.showToast(LikeActivity.this, getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore() {
                // A load-more that fires while one is still pending sends no request. It clears
                // the flag and shows the no-more footer instead.
                if (!isLoadingMore) {
                    // Selection labels and the delete bar are reset before new items arrive. The
                    // items' selected flags and selectedCount are left as they are.
                    clearAll();
                    isLoadingMore = true;
                    begin = begin + Contact.VIDEO_LOAD_NUM;
                    present.getLikeVideo(LikeActivity.this, begin);
                    Log.e("rvLikeVideoData", "begin = " + begin);
                    if (ToolsUtil.getNetworkState(LikeActivity.this) == 0) {
                        ToolsUtil.showToast(LikeActivity.this, getString(R.string.no_network));
                        rvLikeData.loadMoreComplete();
                    }
                } else {
                    isLoadingMore = false;
                    rvLikeData.setNoMore(true);
                }
            }

            @Override
            public void onAutoPlayVideo() {

            }

            @Override
            public void onAutoScrolled() {

            }
        });
    }

    @Override
    public XPresenter getPresenter() {
        // The presenter is created here and kept in present, which initViews, the loading listener
        // and deleteVideo use to send requests.
        present = new LikePresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    /**
     * 退出 方法
     */
    private void quit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    /**
     * 头部的标题内容
     *
     * @param title
     * @param edit
     */
    private void initTitle(String title, String edit) {
        tvLikeTitle.setText(title);
        tvLikeEdit.setText(edit);
    }

    @OnClick({R.id.iv_like_back, R.id.tv_like_edit, R.id.ll_like_delete, R.id.tv_like_all_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_like_back:
                quit();
                break;
            case R.id.tv_like_edit:
                // Edit mode can only change once the adapter exists. With an empty list the title
                // is reset and the mode stays as it was.
                if (mLikeAdater != null && mLikeAdater.getVideoList() != null) {
                    if (mLikeAdater.getVideoList().size() == 0) {
                        initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_update));
                    } else {
                        // Every item is unselected before the mode toggles. selectedCount is set to
                        // 0 after the loop, so the decrements inside it have no lasting effect.
                        for (int i = mLikeAdater.getVideoList().size(); i > 0; i--) {
                            itemData = mLikeAdater.getVideoList().get(i - 1);
                            if (itemData.isSelected()) {
                                selectedCount--;
                                itemData.setSelected(false);
                            }
                        }
                        selectedCount = 0;
                        updataEditVideoData();
                    }
                }
                break;
            case R.id.ll_like_delete:
                if (mLikeAdater != null) {
                    deleteVideo();
                }
                break;
            case R.id.tv_like_all_select:
                selectAll();
                break;
            default:
                break;
        }
    }

    /**
     * 获取到在线视频列表中 我喜欢的视频
     *
     * @param videoBean
     */
    @Override
    public void likeVideoResult(VideoBean videoBean) {
        // resultList is read before the error code is checked, but it is used only on the success
        // path.
        resultList = videoBean.getResult();
        // Success is detected only by an exact match on this error-code string. Any other code
        // goes to the failure branch.
        if (videoBean.getErrorcode().equals("00000:ok")) {
            // An empty page ends paging, and an empty refresh also ends its spinner.
            if (resultList.size() == 0) {
                if (isRefresh) {
                    isRefresh = false;
                    rvLikeData.refreshComplete();
                }
                rvLikeData.setNoMore(true);
            } else {
                if (resultList.size() != 0) {
                    // In edit mode the right-hand title keeps the finish text, so the user can
                    // still leave edit mode after a reload.
                    if (isSelectRefresh) {
                        initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_finish));
                    } else {
                        initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_update));
                    }

                    // An existing adapter is reused for refresh and load-more. With no adapter
                    // yet, even a refresh falls through to the last branch, which builds one and
                    // clears both flags.
                    if (isRefresh && mLikeAdater != null) {
                        isRefresh = false;
                        mLikeAdater.refresh(resultList);
                        rvLikeData.refreshComplete();
                    } else if (isLoadingMore && mLikeAdater != null) {
                        isLoadingMore = false;
                        mLikeAdater.addAll(resultList);
                        rvLikeData.loadMoreComplete();
                    } else {
                        isRefresh = false;
                        isLoadingMore = false;
                        rvLikeData.refreshComplete();
                        rvLikeData.loadMoreComplete();
                        ivLikeNoData.setVisibility(View.GONE);
                        // 适配一般的视频列表
                        mLikeAdater = new LikeAdater(LikeActivity.this, resultList, false, R.layout.item_like);
                        mLikeAdater.setmOnRvItemClickListener(new OnRvItemClickListener<VideoBean.ResultBean>() {
                            @Override
                            public void onItemClick(View v, int pos, VideoBean.ResultBean data) {
                                // The adapter passes the tapped item as data, and it is kept in
                                // itemData for both branches.
                                itemData = data;
                                // In edit mode a tap toggles selection. For example, with 3 items
                                // and 2 already selected, selecting the third makes selectedCount
                                // 3, which equals the list size, so isSelectAll becomes true and
                                // the label switches to the deselect text.
                                if (editorStatus) {
                                    if (!itemData.isSelected()) {
                                        selectedCount++;
                                        itemData.setSelected(true);
                                        if (selectedCount == mLikeAdater.getVideoList().size()) {
                                            isSelectAll = true;
                                            tvLikeAllSelect.setText(getString(R.string.like_text_all_no_select));
                                        }
                                    } else {
                                        // Clearing any item also clears the select-all state, so
                                        // the next selectAll call selects every item again.
                                        itemData.setSelected(false);
                                        selectedCount--;
                                        isSelectAll = false;
                                        tvLikeAllSelect.setText(getString(R.string.like_text_all_select));
                                    }

                                    setTvBackground(selectedCount);
                                    tvLikeDeleteCount.setText(String.valueOf(selectedCount));
                                    // The whole list is redrawn so the changed item shows its new
                                    // checked state.
                                    mLikeAdater.notifyDataSetChanged();
                                } else {
                                    Intent intentDetail = new Intent(LikeActivity.this, VideoDetailActivity.class);
                                    // The detail screen gets its video through the CacheUtil
                                    // singleton, not through the intent, so the item is stored
                                    // there before the activity starts.
                                    CacheUtil.instace().setVideoBean(itemData);
                                    startActivity(intentDetail);
                                }
                            }
                        });
                        // A long press toggles select-all whether or not edit mode is on.
                        mLikeAdater.setItemLongClickListener(new LikeAdater.ItemLongClickListener() {
                            @Override
                            public void onLongClick(View convertView, int position, VideoBean.ResultBean item) {
                                selectAll();
                            }
                        });
                        // The adapter is attached only when it is first built. Later pages reuse
                        // it through refresh or addAll.
                        rvLikeData.setAdapter(mLikeAdater);
                    }
                }
            }
        } else {
            // A failed request stops any refresh spinner and marks the list as having no more
            // pages.
            if (isRefresh) {
                isRefresh = false;
                rvLikeData.refreshComplete();
            }
            rvLikeData.setNoMore(true);
            // Only a failed first load shows the empty image and hides the list. A failed refresh
            // or later page keeps the items already shown.
            if (begin == 1 && mLikeAdater == null) {
                ivLikeNoData.setVisibility(View.VISIBLE);
                rvLikeData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示隐藏 编辑状态下的 删除线性布局
     *
     * @param number
     */
    private void setTvBackground(int number) {
        // A non-zero count enables delete, colours it as active and shows the counter. Zero
        // disables delete, applies the inactive colour and hides the counter.
        if (number != 0) {
            tvLikeDelete.setEnabled(true);
            tvLikeDelete.setTextColor(ContextCompat.getColor(this, R.color.like_delete_color));
            llLikeDeleteCount.setVisibility(View.VISIBLE);
        } else {
            tvLikeDelete.setEnabled(false);
            tvLikeDelete.setTextColor(ContextCompat.getColor(this, R.color.red_like_no));
            llLikeDeleteCount.setVisibility(View.GONE);
        }
    }

    /**
     * 切换全选 / 取消全选
     */
    private void selectAll() {
        // Without an adapter nothing changes. For example, with 5 loaded items and isSelectAll
        // false, all 5 are flagged and selectedCount becomes 5. A second call clears them and sets
        // it to 0.
        if (mLikeAdater != null) {
            if (!isSelectAll) {
                for (int i = 0, j = mLikeAdater.getVideoList().size(); i < j; i++) {
                    mLikeAdater.getVideoList().get(i).setSelected(true);
                }
                selectedCount = mLikeAdater.getVideoList().size();
                tvLikeDelete.setEnabled(true);
                tvLikeAllSelect.setText(getString(R.string.like_text_all_no_select));
                isSelectAll = true;
            } else {
                for (int i = 0, j = mLikeAdater.getVideoList().size(); i < j; i++) {
                    mLikeAdater.getVideoList().get(i).setSelected(false);
                }
                selectedCount = 0;
                tvLikeDelete.setEnabled(false);
                tvLikeAllSelect.setText(getString(R.string.like_text_all_select));
                isSelectAll = false;
            }
            // Redraw first, then sync the delete bar and counter with the new selectedCount.
            mLikeAdater.notifyDataSetChanged();
            setTvBackground(selectedCount);
            tvLikeDeleteCount.setText(String.valueOf(selectedCount));
        }
    }

    /**
     * 删除需要删除的视频（全部  多个两种状态）
     */
    private void deleteVideo() {
        // selectedCount counts the selected items. When it equals the list size, every loaded item
        // is deleted by its vid and the list is cleared; likes on pages not loaded are kept.
        // Otherwise each selected item gets its own deleteVideo call with its vid.
        if (selectedCount == 0) {
            // With nothing selected the delete action is disabled again and no request is sent.
            tvLikeDelete.setEnabled(false);
        } else {
            // For example, with 4 loaded items and all 4 selected, this branch sends one delete
            // request per vid and then empties the adapter. With 2 of 4 selected, the else branch
            // removes only the flagged ones.
            if (selectedCount == mLikeAdater.getVideoList().size()) {
                // 删除全部数据
                for (VideoBean.ResultBean resultBean : mLikeAdater.getVideoList()) {
                    // One deleteVideo request is sent per vid. The list is cleared right away,
                    // without waiting for any reply.
                    present.deleteVideo(this, resultBean.getVid());
                }
                mLikeAdater.clear();
                initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_update));
            } else {

                // Going from the last index down keeps the indices still to be visited valid while
                // items are removed during the loop.
                for (int i = mLikeAdater.getVideoList().size(); i > 0; i--) {
                    VideoBean.ResultBean resultBean = mLikeAdater.getVideoList().get(i - 1);
                    if (resultBean.isSelected()) {
                        mLikeAdater.remove(resultBean);
                        selectedCount--;
                        vids = resultBean.getVid();
                        present.deleteVideo(this, vids);
                    }
                }
                // Some items remain, so the right-hand title keeps the finish text for edit mode.
                initTitle(getString(R.string.like_text_me_like), getString(R.string.like_text_finish));
            }
            // The selection is reset after either branch, so the counter shows 0 and delete is
            // disabled.
            selectedCount = 0;
            tvLikeDeleteCount.setText(String.valueOf(selectedCount));
            setTvBackground(selectedCount);
            // Once nothing is left, the select and delete bar is hidden. editorStatus itself stays
            // as it was.
            if (mLikeAdater.getVideoList().size() == 0) {
                rlLikeEditIsgone.setVisibility(View.GONE);
            }
            mLikeAdater.notifyDataSetChanged();
        }
    }

    /**
     * 设置状态值
     */
    private void updataEditVideoData() {
        // This flips between MODE_CHECK and MODE_EDIT. mLikeAdater must be non-null
        // here; the only caller checks this first.
        mEditMode = mEditMode == MODE_CHECK ? MODE_EDIT : MODE_CHECK;
        if (mEditMode == MODE_EDIT) {
            tvLikeEdit.setText(getString(R.string.like_text_finish));
            rlLikeEditIsgone.setVisibility(View.VISIBLE);
            editorStatus = true;
            isSelectRefresh = true;
        } else {
            tvLikeEdit.setText(getString(R.string.like_text_update));
            rlLikeEditIsgone.setVisibility(View.GONE);
            editorStatus = false;
            isSelectRefresh = false;
            // clearAll resets the labels and the delete bar but not selectedCount or the item flags.
            // The caller has already cleared those.
            clearAll();
        }
        // The adapter gets the new mode so it can change how items are drawn.
        mLikeAdater.setEditMode(mEditMode);
    }

    /**
     * 返回之初清空
     */
    private void clearAll() {
        // This resets the select-all label and disables delete. It leaves selectedCount and each
        // item's selected flag untouched.
        tvLikeDeleteCount.setText(String.valueOf(0));// 清空选择的数量

        isSelectAll = false;
        tvLikeAllSelect.setText(getString(R.string.like_text_all_select));

        setTvBackground(0);
    }
}
