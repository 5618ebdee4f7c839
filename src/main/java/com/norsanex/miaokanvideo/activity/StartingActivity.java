/*
 * Plays an animated starting image with Glide, then after 1.9 seconds on a background thread opens
 * MainActivity and finishes. If "is_start_main" is still false, it is set to true before moving
 * on; this is the same flag SplashActivity uses. The back key is ignored during the wait.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

@XInject(contentViewId = R.layout.activity_starting)
public class StartingActivity extends BaseActivity {
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @Override
    public XPresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View v) {
        // SOURCE caching keeps the original GIF data on disk, so later showings decode it from the
        // cache.
        Glide.with(this).load(R.drawable.upgrade_starting_animation).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivFlash);
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The 1900 ms wait lets the animation play before MainActivity replaces this
                // screen.
                SystemClock.sleep(1900);
                boolean is_start_main = SharedPreferencesUtil.getInstance(StartingActivity.this).getBoolean("is_start_main", false);
                if (is_start_main) {
                    gotoMain();
                } else {
                    gotoFristMain();
                }
            }
        }.start();
    }


    //进入主界面
    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(0,0);
    }

    //首次打开：记录标记后进入主界面
    private void gotoFristMain() {
        SharedPreferencesUtil.getInstance(this).setBoolean("is_start_main", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(0,0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back keeps the user here until the timed navigation runs.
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
        overridePendingTransition(0, 0);
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
