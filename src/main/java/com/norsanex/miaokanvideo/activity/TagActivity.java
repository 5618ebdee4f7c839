/*
 * Tag picker. It loads tags ten at a time through TagPresent, shows them as selectable chips in a
 * TagFlowLayout, and keeps the current selection as a comma-separated id string in tagId. The
 * refresh button moves begin forward by ten and asks for the next page. getTagResult swaps in the
 * new list or, on a non-success code, returns to the first page. The enter button either sends
 * tagId through the presenter, whose answer arrives in addTagData, or, with nothing chosen, clears
 * the activity stack and opens MainActivity directly.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.TagBean;
import com.norsanex.miaokanvideo.iview.ITagView;
import com.norsanex.miaokanvideo.present.TagPresent;
import com.norsanex.miaokanvideo.utils.ActivityManagerUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@XInject(contentViewId = R.layout.activity_tag)
public class TagActivity extends BaseActivity implements ITagView {

    @BindView(R.id.tf_flowlayout)
    TagFlowLayout tfFlowlayout;
    @BindView(R.id.tv_enter_into)
    TextView tvEnterInto;
    @BindView(R.id.iv_tag_refresh)
    ImageView ivTagRefresh;
    @BindView(R.id.ll_tag_refresh)
    LinearLayout llTagRefresh;
    private LayoutInflater mInflater;
    /**
     * Assigned in getPresenter. initViews, refresh and the click handler call it, so they rely on
     * getPresenter having run first.
     */
    private TagPresent present;
    private List<TagBean.ResultBean> resultBeanList;
    /**
     * 1-based start of the current page. It steps 1, 11, 21 as refresh is pressed and goes back to
     * 1 after a non-success code.
     */
    private int begin = 1;
    /**
     * Comma-joined ids of the selected tags, or empty when nothing is selected. It is blanked
     * whenever a new adapter is set.
     */
    private String tagId;

    @Override
    public XPresenter getPresenter() {
        present = new TagPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View v) {
        mInflater = LayoutInflater.from(this);
        begin = 1;
        // The first page starts at 1 and holds ten tags.
        present.getTagResult(this, begin, 10);

    }


    /**
     * 设置刷新按钮动画
     */
    private void startRotate() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_tag_refresh);
        LinearInterpolator interpolator = new LinearInterpolator();//线性旋转  旋转速度不变
        animation.setInterpolator(interpolator);
        if (animation != null) {
            ivTagRefresh.startAnimation(animation);//开始旋转
        }
    }

    /**
     * 停止刷新按钮动画
     */
    private void stopRotate() {
        ivTagRefresh.clearAnimation();//关闭动画
    }


    @Override
    public void getTagResult(TagBean tagBean) {
        if (tagBean.getErrorcode().equals("00000:ok")) {
            stopRotate();
            // With an empty page the previous adapter stays on screen, and so does the list that
            // its selection positions index into.
            if (tagBean.getResult() == null || tagBean.getResult().size() == 0) {
                return;
            }
            // Only a page of tags replaces the list. The new adapter clears the selection.
            resultBeanList = tagBean.getResult();
            tagId = "";
            tfFlowlayout.setAdapter(new TagAdapter<TagBean.ResultBean>(resultBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, TagBean.ResultBean resultBeans) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv, tfFlowlayout, false);
                    tv.setText(resultBeans.getLabel());
                    return tv;
                }
            });
            tfFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // tagId is rebuilt from scratch on each change. Selected positions map to ids
                    // in the set's iteration order, so positions holding ids 5 and 9 give "5,9,"
                    // and the trailing comma is then removed to leave "5,9".
                    Iterator<Integer> it = selectPosSet.iterator();
                    StringBuilder tagIdBuilder = new StringBuilder();
                    while (it.hasNext()) {
                        int position = it.next();
                        int id = resultBeanList.get(position).getId();
                        tagIdBuilder.append(id).append(",");
                    }
                    if (!TextUtils.isEmpty(tagIdBuilder.toString())) {
                        tagIdBuilder.deleteCharAt(tagIdBuilder.length() - 1);
                        tagId = tagIdBuilder.toString();
                    } else {
                        tagId = "";
                    }
                }
            });
        } else if (tagBean.getErrorcode().equals("10007")) {
            // Past the last page the first one comes again; when the first page itself has no
            // tags, the refresh ends here.
            if (begin == 1) {
                stopRotate();
            } else {
                begin = 1;
                present.getTagResult(this, begin, 10);
            }
        } else {
            // Other codes follow the same rule, so a failing later page retries from page one.
            if (begin == 1) {
                stopRotate();
            } else {
                begin = 1;
                present.getTagResult(this, begin, 10);
            }
        }
    }

    /**
     * 点击刷新
     */
    private void refresh() {
        startRotate();
        // Moves to the next 10 tags. The adapter below is rebuilt from the list held now, which
        // clears the selection, and getTagResult replaces it when the new page arrives.
        begin = begin + 10;
        present.getTagResult(this, begin, 10);
        tagId = "";
        tfFlowlayout.setAdapter(new TagAdapter<TagBean.ResultBean>(resultBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean.ResultBean resultBeans) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv, tfFlowlayout, false);
                tv.setText(resultBeans.getLabel());
                return tv;
            }
        });
    }

    @Override
    public void addTagData(String json) {
        //成功之后跳转主页面
        String errorCode = null;
        // Malformed JSON or a missing errorcode leaves errorCode null, and the user stays on this
        // screen.
        try {
            errorCode = new JSONObject(json).getString("errorcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errorCode != null && errorCode.equals("00000:ok")) {
            // Success clears the stack kept by ActivityManagerUtil before MainActivity opens.
            ActivityManagerUtil.getActivityManager().popAllActivityFromStack();
            startActivity(new Intent(TagActivity.this, MainActivity.class));
        }
    }


    private void quit() {
        finish();
    }


    /**
     * Back only finishes this screen, without the stack clearing that the enter button does.
     */
    @Override
    public void onBackPressed() {
        quit();
    }

    @OnClick({R.id.tv_enter_into, R.id.ll_tag_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter_into:
                // With a selection, the ids go to the server and navigation waits for addTagData.
                // With none, the tag step is skipped.
                if (!TextUtils.isEmpty(tagId)) {
                    present.addTagData(this, tagId);
                } else {
                    ActivityManagerUtil.getActivityManager().popAllActivityFromStack();
                    startActivity(new Intent(TagActivity.this, MainActivity.class));
                }
                break;
            case R.id.ll_tag_refresh:
                refresh();
                break;
        }
    }
}
