/*
 * First screen at launch. It adjusts the stored login state, may report the open to the server,
 * waits half a second on a background thread, and then opens StartingActivity on both branches.
 * The "is_start_main" flag marks the first run. On that run gotoFristMain turns Wi-Fi autoplay on,
 * posts an install statistic and sets the flag, so later launches take gotoStartingUp. The back
 * key is swallowed during the wait.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.StatusbarUtils;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@XInject(contentViewId = R.layout.activity_splash)
public class SplashActivity extends BaseActivity{
    @Override
    protected void initViews(View v) {

        // Without a stored card code the user id is blanked, which also stops updateUserInfo from
        // running below.
        String cardcode = SharedPreferencesUtil.getInstance(this).getString("card_code");
        if (TextUtils.isEmpty(cardcode)) {
            SharedPreferencesUtil.getInstance(this).setString("userId", "");
        }

        // date_begin is written only while it still reads 0, so the first stored value is kept.
        if (SharedPreferencesUtil.getInstance(this).getInt("date_begin")==0){
            SharedPreferencesUtil.getInstance(this).setInt("date_begin",(int)System.currentTimeMillis());
        }


        String userId = SharedPreferencesUtil.getInstance(SplashActivity.this).getString("userId");
        if (!TextUtils.isEmpty(userId)) {
            updateUserInfo(userId);
        }

        // The wait runs off the main thread so the layout can draw. After 500 ms the stored flag
        // picks the branch.
        new Thread() {
            @Override
            public void run() {
                super.run();
                SystemClock.sleep(500);
                boolean is_start_main = SharedPreferencesUtil.getInstance(SplashActivity.this).getBoolean("is_start_main", false);
                if (is_start_main) {
                    gotoStartingUp();
                } else {
                    gotoFristMain();
                }
            }
        }.start();
    }

    //进入启动页
    private void gotoStartingUp() {
        startActivity(new Intent(this, StartingActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    //首次打开：初始化设置后进入启动页
    private void gotoFristMain() {
        // A first run turns Wi-Fi autoplay on. SettingActivity reads and toggles the same key.
        boolean wifi_auto_play = SharedPreferencesUtil.getInstance(this).getBoolean("wifi_auto_play", false);
        if (!wifi_auto_play) {
            SharedPreferencesUtil.getInstance(this).setBoolean("wifi_auto_play", true);
        }

        // 统计安装次数
        statisticsApp();

        // The flag is set before leaving, so later launches take gotoStartingUp and skip the
        // install report.
        SharedPreferencesUtil.getInstance(this).setBoolean("is_start_main", true);
        startActivity(new Intent(this, StartingActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public XPresenter getPresenter() {
        return null;
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
        StatusbarUtils.enableTranslucentStatusbar(this);
    }

    /**
     * Sends an MD5 of ToolsUtil.getUniUUID, the phone brand, the app version and the user id. Both
     * outcomes are ignored.
     */
    private void updateUserInfo(String userId) {
        String url = App.host + "User/OpenAppAndUpdateUserInfo";
        Map<String, String> params = new HashMap<>();
        params.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        params.put("phoneBrand", Build.BRAND);
        params.put("useAppVersion", CommonUtil.getVersionName(SplashActivity.this));
        params.put("userId", userId);

        OkHttpClientManager.post(url, params, new OKHttpCallback<Object>() {
            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * 埋点统计用户安装次数
     */
    private void statisticsApp(){
        // An install report with the same hashed identifier and brand, plus the version and
        // App.CHANNEL_CODE as text. The reply is only logged.
        String url = App.host + "Statistics/StatisticsInstallApp";
        Map<String, String> params = new HashMap<>();
        params.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        params.put("phoneBrand", Build.BRAND);
        params.put("version", CommonUtil.getVersionName(SplashActivity.this));
        params.put("channel", String.valueOf(App.CHANNEL_CODE));
        Log.d(TAG, "statisticsApp: "+App.CHANNEL_CODE);
        OkHttpClientManager.post(url, params, new OKHttpCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                Log.d(TAG, "statisticsApp: "+response);
            }

            @Override
            public void onError(IOException e) {}
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave before the timed navigation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        // Called before super.onPause so leaving shows no transition animation. Glide requests
        // stay paused until onResume resumes them.
        overridePendingTransition(0, 0);
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
