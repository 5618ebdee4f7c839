/*
 * Settings screen that shows the cache size and app version, toggles the "wifi_auto_play"
 * preference, clears the cache and logs the user out, with the toolbar and clicks bound by
 * ButterKnife. initViews runs first and calls initTitle, which fills the labels and creates the
 * single dialog builder that both confirm dialogs in onViewClicked reuse. State is shared with
 * other screens through SharedPreferencesUtil keys such as "userId", "wifi_auto_play" and the two
 * refresh flags. Logging out calls closeApp to tell the server, blanks the stored user id, and may
 * revoke SINA authorization before the screen finishes.
 */
package com.norsanex.miaokanvideo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.DataCleanManager;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@XInject(contentViewId = R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llToolbarBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.iv_wifi_auto_play)
    ImageView ivWifiAutoPlay;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.setting_version)
    TextView setting_version;
    /**
     * Created once in initTitle and shared by both dialogs. Each dialog call overwrites the
     * message and buttons set by the previous one, so only the latest texts and listeners appear.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void initViews(View v) {
        // The quit button is hidden when CommonUtil.isLogin reports no login, so the logout dialog
        // is offered only to a logged-in user.
        if (!CommonUtil.isLogin(SettingActivity.this)) {
            tvQuit.setVisibility(View.GONE);
        }
        initTitle(getString(R.string.setting_text_system_setting), "");

        // The icon's selected state mirrors the stored flag, which reads false when it was never
        // written. SplashActivity sets it to true on a first launch.
        boolean isPlay = SharedPreferencesUtil.getInstance(this).getBoolean("wifi_auto_play", false);
        if (isPlay) {
            ivWifiAutoPlay.setSelected(true);
        } else {
            ivWifiAutoPlay.setSelected(false);
        }
    }


    @Override
    public XPresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @SuppressLint("SetTextI18n")
    private void initTitle(String title, String next) {
        tvToolbarTitle.setText(title);
        tvToolbarNext.setText(next);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the size lookup throws, the label keeps its layout text and the screen still opens.
        try {
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins the app name, " Version " and the version name, so an app name A with version 1.0
        // gives "A Version 1.0".
        setting_version.setText(getString(R.string.app_name) + " Version " + CommonUtil.getVersionName(SettingActivity.this));

        builder = new AlertDialog.Builder(this);
    }

    @OnClick({R.id.iv_wifi_auto_play, R.id.ll_clear_cache, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the stored flag and the icon together. A stored true becomes false and
            // deselects the icon; otherwise the flag becomes true and the icon is selected.
            case R.id.iv_wifi_auto_play:
                boolean isPlay = SharedPreferencesUtil.getInstance(this).getBoolean("wifi_auto_play", false);
                if (isPlay) {
                    SharedPreferencesUtil.getInstance(this).setBoolean("wifi_auto_play", false);
                    ivWifiAutoPlay.setSelected(false);
                } else {
                    SharedPreferencesUtil.getInstance(this).setBoolean("wifi_auto_play", true);
                    ivWifiAutoPlay.setSelected(true);
                }
                break;
            case R.id.ll_clear_cache:
                builder.setMessage(getString(R.string.setting_text_confirm_clear_cache)).setPositiveButton(getString(R.string.setting_text_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the cache, confirms with a toast, then re-reads the size so the
                        // label shows what remains. If that read throws, the old size stays on
                        // screen.
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        ToolsUtil.showToast(SettingActivity.this,getString(R.string.setting_text_clear_succeed));
                        try {
                            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_quit:

                builder.setMessage(getString(R.string.setting_text_quit))
                        .setPositiveButton(getString(R.string.setting_text_exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The server is told only when a user id is stored. closeApp
                                // ignores both outcomes, so logout continues even if the request
                                // fails.
                                String userId = SharedPreferencesUtil.getInstance(SettingActivity.this).getString("userId");
                                if (!TextUtils.isEmpty(userId)) {
                                    closeApp(userId);
                                }
                                // The local logout happens whether or not the server call was
                                // made: the id is blanked and both refresh flags are set to true
                                // for other screens to read.
                                SharedPreferencesUtil.getInstance(SettingActivity.this).setString("userId", "");
                                SharedPreferencesUtil.getInstance(SettingActivity.this).setBoolean("home_refesh", true);
                                SharedPreferencesUtil.getInstance(SettingActivity.this).setBoolean("follow_refesh", true);

                                UMShareAPI umShareAPI = UMShareAPI.get(SettingActivity.this);
                                // The SINA authorization is checked only when current_login holds
                                // 3. If it is authorized, the screen closes inside onComplete, so
                                // an error or cancel leaves it open. If it is not authorized, or
                                // for any other value, the screen closes at once.
                                if (SharedPreferencesUtil.getInstance(SettingActivity.this).getInt("current_login") == 3) {
                                    boolean authorize = umShareAPI.isAuthorize(SettingActivity.this, SHARE_MEDIA.SINA);
                                    if (authorize) {
                                        umShareAPI.deleteOauth(SettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                                finish();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media, int i) {

                                            }
                                        });
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }

                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * Posts only the user id to App.host plus "User/CloseAppAndUpdateUserInfo". The reply is just
     * logged and errors are dropped.
     */
    private void closeApp(String userId) {
        String url = App.host + "User/CloseAppAndUpdateUserInfo";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpClientManager.post(url, params, new OKHttpCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                Log.d("closeApp", "onResponse: " + response);
            }

            @Override
            public void onError(IOException e) {

            }
        });

    }

}
