/*
 * Drives the profile screen. It shows login state, nickname, avatar and a badge, shows or hides
 * the QQ-group and wallet entries by locale and by server settings, and routes taps on menu
 * entries to other activities. The MyPresent made in getPresenter is asked for user info and
 * answer-module settings, and results arrive through the IMyView callbacks
 * getUserInfo(LoginResultBean) and getAnswer(IsAnswerBean). The fragment registers as a network
 * observer in initViews and unregisters in onDestroy. User info is requested again whenever the
 * connection returns and on resume while the "updateMy" preference is true.
 */
package com.norsanex.miaokanvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.IssueActivity;
import com.norsanex.miaokanvideo.activity.LikeActivity;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.activity.MessageActivity;
import com.norsanex.miaokanvideo.activity.MyDownloadActivity;
import com.norsanex.miaokanvideo.activity.SettingActivity;
import com.norsanex.miaokanvideo.activity.WalletActivity;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.IsAnswerBean;
import com.norsanex.miaokanvideo.bean.LoginResultBean;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.broadcast.NetStateChangeReceiver;
import com.norsanex.miaokanvideo.iview.IMyView;
import com.norsanex.miaokanvideo.observer.NetStateChangeObserver;
import com.norsanex.miaokanvideo.present.MyPresent;
import com.norsanex.miaokanvideo.utils.ClassesLanguageUtils;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.List;

//我的
@XInject(contentViewId = R.layout.fragment_my)
public class MyFragment extends BaseFragment implements IMyView, NetStateChangeObserver {
    private static final String TAG = "MyFragment";
    @BindView(R.id.iv_my_head)
    CircleImageView imMyHead;
    @BindView(R.id.iv_my_login)
    TextView ivMyLogin;
    @BindView(R.id.ll_my_login_content)
    LinearLayout llMyLoginContent;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.ll_my_login_no)
    LinearLayout llMyLoginNo;
    @BindView(R.id.ll_my_like)
    LinearLayout llMyLike;
    @BindView(R.id.ll_my_download)
    LinearLayout llMyDownload;
    @BindView(R.id.ll_my_message)
    LinearLayout llMyMessage;
    @BindView(R.id.ll_my_issue)
    LinearLayout llMyIssue;
    @BindView(R.id.ll_my_qq_group)
    LinearLayout llMyQqGroup;
    @BindView(R.id.ll_my_setting)
    LinearLayout llMySetting;
    @BindView(R.id.iv_my_v)
    ImageView ivMyV;
    @BindView(R.id.ll_my_wallet)
    LinearLayout llMyWallet;
    /**
     * Assigned only in getPresenter. initViews, onResume and onNetConnected use it without a null
     * check, so getPresenter must have run before them.
     */
    private MyPresent present;
    private boolean isNetWork = false;

    @Override
    public XPresenter getPresenter() {
        present = new MyPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        // Paired with the same check in onDestroy, so registration and removal always agree.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this);
        }

        if (ToolsUtil.isChinese(getContext())) {
            llMyQqGroup.setVisibility(View.VISIBLE);
        } else {
            llMyQqGroup.setVisibility(View.GONE);
        }

        // Starts the wallet entry visible for this region and asks the presenter for settings that
        // getAnswer may use to hide it again. Outside this region the settings are never requested
        // and the entry stays hidden.
        if (ClassesLanguageUtils.getInstance().isChina(getActivity())) {
            llMyWallet.setVisibility(View.VISIBLE);
            present.getAnswer();
        } else {
            llMyWallet.setVisibility(View.GONE);
        }

        // Requested on every view setup; getUserInfo switches between the logged-in and logged-out
        // layouts by the response.
        present.getUserInfo(mContext);
    }

    @OnClick({R.id.iv_my_head, R.id.iv_my_login, R.id.ll_my_like, R.id.ll_my_download,
            R.id.ll_my_message, R.id.ll_my_qq_group, R.id.ll_my_issue, R.id.ll_my_setting, R.id.ll_my_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_head:
                //判断是否登录
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getString("userId"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_my_login:
                //判断是否登录
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getString("userId"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_like:
                String userId = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, LikeActivity.class));
                }
                break;
            case R.id.ll_my_download:
                startActivity(new Intent(mContext, MyDownloadActivity.class));
                break;
            case R.id.ll_my_message:
                String userId1 = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                if (TextUtils.isEmpty(userId1)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MessageActivity.class));
                }
                break;
            case R.id.ll_my_issue:
                String userId2 = SharedPreferencesUtil.getInstance(mContext).getString("userId");
                if (TextUtils.isEmpty(userId2)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, IssueActivity.class));
                }
                break;
            case R.id.ll_my_qq_group:
                // If opening the QQ group throws, the stack trace is printed and a toast is shown
                // about installing QQ, so the tap never crashes the screen.
                try {
                    String key = "YOUR_QQ_GROUP_KEY";
                    ToolsUtil.startQQGroup(mContext, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToolsUtil.showToast(mContext, mContext.getString(R.string.issue_text_is_install_qq));
                }
                break;
            case R.id.ll_my_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_my_wallet:
                if (!CommonUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                break;
        }
    }

    @Override
    public void getUserInfo(LoginResultBean loginResultBean) {
        // Only an errorcode equal to "00000:ok" counts as success, and only the first result entry
        // is used for name, avatar and badge.
        if (loginResultBean.getErrorcode().equals("00000:ok")) {
            LoginResultBean.ResultBean resultBean = loginResultBean.getResult().get(0);
            llMyLoginContent.setVisibility(View.VISIBLE);
            llMyLoginNo.setVisibility(View.GONE);
            // An isV of 0 hides the badge; any other value, such as 1 or 2, shows it.
            if (resultBean.getIsV() == 0) {
                ivMyV.setVisibility(View.GONE);
            } else {
                ivMyV.setVisibility(View.VISIBLE);
            }
            tvMyName.setText(resultBean.getNickname());
            // The placeholder is shown while Picasso loads the avatar URL and stays if loading
            // fails.
            Picasso.with(mContext).load(resultBean.getHeadimg()).
                    placeholder(R.drawable.modify_login_head_icon).into(imMyHead);

        } else {
            // Any other errorcode shows the logged-out layout and resets the avatar to the default
            // icon.
            llMyLoginContent.setVisibility(View.GONE);
            llMyLoginNo.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(R.drawable.modify_login_head_icon).
                    placeholder(R.drawable.modify_login_head_icon).into(imMyHead);
        }
    }

    @Override
    public void getAnswer(IsAnswerBean isAnswerBean) {
        // On a non-ok errorcode nothing changes, so the wallet keeps the visibility that initViews
        // set.
        if (isAnswerBean.getErrorcode().equals("00000:ok")) {
            List<IsAnswerBean.ResultBean> resultBeanList = isAnswerBean.getResult();
            //钱包是否显示
            if (resultBeanList.get(5).getModuleName().equals(getString(R.string.home_text_wallet)) && resultBeanList.get(5).getIsShow() == 1) {
                llMyWallet.setVisibility(View.VISIBLE);
            } else {
                llMyWallet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断用户信息是否需要更新
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("updateMy", false)) {
            present.getUserInfo(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both registration and removal consult this value, so a subclass returning false skips both.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal happens in onDestroy, not onDestroyView, so reconnect callbacks can still arrive
        // between those two calls.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.unregisterObserver(this);
        }
    }

    @Override
    public void onNetDisconnected() {
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // After reconnection, user info is fetched again and true is stored under "home_refesh".
        present.getUserInfo(mContext);
        SharedPreferencesUtil.getInstance(getActivity()).setBoolean("home_refesh",true);
    }
}
