/*
 * Hosts the app's three-tab main screen and runs an update check at startup. initViews puts the
 * home, follow and my fragments into a pager, and their index order (0, 1, 2) is what the tab
 * clicks and the delayed handler rely on; it then asks the server for the latest version. If the
 * server's version number is above the installed one and storage permission is granted, a dialog
 * offers the update. Confirming downloads the package with a progress bar counted in megabytes,
 * then hands the file to the system installer. Playing videos are released on tab changes, on
 * pause and on back, and back must be pressed twice within three seconds to close.
 */
package com.norsanex.miaokanvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ansen.http.net.HTTPCaller;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.TabAdapter;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.UpdateAppBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.fragment.FollowFragment;
import com.norsanex.miaokanvideo.fragment.HomeFragment;
import com.norsanex.miaokanvideo.fragment.MyFragment;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.NoScrollViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.github.lizhangqu.coreprogress.ProgressUIListener;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@XInject(contentViewId = R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.iv_main_home)
    ImageView ivMainHome;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.iv_main_follow)
    ImageView ivMainFollow;
    @BindView(R.id.ll_main_follow)
    LinearLayout llMainFollow;
    @BindView(R.id.iv_main_my)
    ImageView ivMainMy;
    @BindView(R.id.ll_main_my)
    LinearLayout llMainMy;
    @BindView(R.id.ll_main_bottom)
    LinearLayout llMainBottom;
    /**
     * List order fixes the pager positions: home is 0, follow is 1, my is 2.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabAdapter tabAdapter;
    private ProgressDialog progressDialog;
    /**
     * Holds the server's version entries, of which only element 0 is ever read, both to decide
     * whether to prompt and later for getIsConstraint in the dialog, so it must be filled before
     * showUpdaloadDialog runs.
     */
    private List<UpdateAppBean.ResultBean> resultBeanList;
    /**
     * Kept so a home tab tap can compare it with the adapter's current fragment and call its
     * double-click refresh.
     */
    private HomeFragment homeFragment;
    /**
     * Uptime of the last single tap on the home tab; it starts at 0, so the first tap always
     * counts as a single tap.
     */
    private long uptimeMillis;
    /**
     * Message code for the delayed switch to the home tab.
     */
    private static final int DOUBLE_CLICK = 0;


    @Override
    protected void initViews(View view) {
        homeFragment = new HomeFragment();
        FollowFragment followFragment = new FollowFragment();
        MyFragment myFragment = new MyFragment();

        fragments.add(homeFragment);
        fragments.add(followFragment);
        fragments.add(myFragment);

        tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);

        vpMain.setAdapter(tabAdapter);
        // Only the home icon starts selected, matching the pager's first position 0.
        ivMainHome.setSelected(true);
        ivMainFollow.setSelected(false);
        ivMainMy.setSelected(false);

        //检查更新
        updateAppVersion();
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public XPresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    /**
     * Continues only when the list is non-empty and its first entry has a non-blank version that
     * parses above the installed version code. For example, server "12" against installed 11 leads
     * to the permission request, while "11" does nothing. A network error is ignored.
     */
    private void updateAppVersion() {
        String url = App.host + "Work/GetAppVersion";
        OkHttpClientManager.get(url, new OKHttpCallback<UpdateAppBean>() {
            @Override
            public void onResponse(UpdateAppBean response) {
                resultBeanList = response.getResult();
                if (resultBeanList.size() != 0) {
                    String versionCode = resultBeanList.get(0).getAppVersion();
                    int currentCode = ToolsUtil.getVersionCode(MainActivity.this);
                    if (!TextUtils.isEmpty(versionCode)) {
                        int downloadCode = Integer.parseInt(versionCode);
                        if (downloadCode > currentCode) {
                            //Android6.0版本以上需要动态权限
                            RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                            // The request emits a Boolean. True opens the update dialog with the
                            // first entry's download link; false only shows a toast, so no
                            // download starts without write access.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                //允许使用外部存储，去做操作
                                                //开始升级
                                                showUpdaloadDialog(resultBeanList.get(0).getDownLink());
                                            } else {
                                                //不允许权限
                                                ToolsUtil.showToast(MainActivity.this, getString(R.string.main_text_no_add_permission));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });

                        }
                    }

                }
            }

            @Override
            public void onError(IOException e) {
            }
        });
    }

    /**
     * When the first entry's getIsConstraint is 1, back cannot dismiss the dialog and Cancel
     * closes this activity, so the user either updates or leaves. Any other value lets Cancel just
     * close the dialog.
     */
    private void showUpdaloadDialog(final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_text_version_upgrade))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.main_text_find_version))
                .setPositiveButton(getString(R.string.setting_text_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(downloadUrl);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resultBeanList.get(0).getIsConstraint() == 1) {
                            finish();
                        }

                    }
                });
        AlertDialog alertDialog = builder.create();
        // Outside taps never dismiss the dialog, whatever the constraint flag.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(resultBeanList.get(0).getIsConstraint() != 1);
        alertDialog.show();
    }

    /**
     * Downloads to a path that ToolsUtil derives from the URL. The progress dialog cannot be
     * cancelled and is not shown until the download reports its total size.
     */
    private void startDownload(String downloadUrl) {
        progressDialog = new ProgressDialog(this);
        //设置进度条风格，风格为长形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.main_text_download_version));
        progressDialog.setCancelable(false);

        final String fileSavePath = ToolsUtil.getSaveFilePath(downloadUrl);
        Log.e("MainActivity", "fileSavePath1 = " + fileSavePath);
        //开始下载
        HTTPCaller.getInstance().downloadFile(downloadUrl, fileSavePath, null, new ProgressUIListener() {
            // Divisor for counting progress in whole megabytes: a 25 MB total (26214400 bytes)
            // gives a max of 25, and the bar moves one step per megabyte received.
            int m = 1024 * 1024;

            @Override
            public void onUIProgressStart(long totalBytes) {
                progressDialog.setMax((int) totalBytes / m);
                progressDialog.show();
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                progressDialog.setProgress((int) numBytes / m);
            }

            // The dialog is dismissed before the installer is launched with the same path.
            @Override
            public void onUIProgressFinish() {
                ToolsUtil.showToast(MainActivity.this, getString(R.string.main_text_download_succeed));
                progressDialog.dismiss();

                //安装文件
                openAPK(fileSavePath);
                Log.e("MainActivity", "fileSavePath2 = " + fileSavePath);
            }
        });
    }

    /**
     * Opens the downloaded file with the system package installer. On 7.0 and above, the content
     * Uri's authority must match a FileProvider declared for the app, and the read grant lets the
     * installer open it.
     */
    private void openAPK(String fileSavePath) {
        Log.e("MainActivity", "fileSavePath3 = " + fileSavePath);
        File file = new File(fileSavePath);
        Uri data;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0以上要使用FileProvider
            data = FileProvider.getUriForFile(this, "com.norsanex.miaokanvideo.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //Android7.0以下
            data = Uri.fromFile(file);
        }
        // The package-archive MIME type is what sends this view intent to the installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * On the first back press, a flag is set for three seconds, videos are released and a hint
     * toast is shown; a second press inside that window finishes the activity. Returning false
     * leaves the event unconsumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isClikced) {
                    finish();
                }
                isClikced = true;
                JCVideoPlayer.releaseAllVideos();
                ToolsUtil.showToast(this, "再按一次退出程序");
                // Clears the flag after 3000 ms, so a later press starts a new window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClikced = false;
                    }
                }, 3000);
                break;
        }
        return false;
    }

    /**
     * True between a first back press and the three-second reset.
     */
    private boolean isClikced = false;

    /**
     * Stops any playing list video when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created on the main thread while the activity is built, so delayed messages run on the UI
     * thread, where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Runs 200 ms after a single home tap unless a second tap cancelled it. It
                // switches to page 0 without animation, marks only the home icon and stops list
                // videos.
                case DOUBLE_CLICK:
                    vpMain.setCurrentItem(0, false);
                    ivMainHome.setSelected(true);
                    ivMainFollow.setSelected(false);
                    ivMainMy.setSelected(false);
                    //暂停列表视频播放
                    JCVideoPlayer.releaseAllVideos();
                    break;
            }
        }
    };

    /**
     * Follow and my switch at once; home waits 200 ms to tell a single tap from a double tap.
     */
    @OnClick({R.id.ll_main_home, R.id.ll_main_follow, R.id.ll_main_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A second tap less than 200 ms after the first, while the home fragment is already
            // current, cancels the pending switch and refreshes the home fragment. For example,
            // taps at uptime 1000 and 1150 give 150 < 200, so a refresh; a tap at 1300 after one
            // at 1000 only schedules another switch.
            case R.id.ll_main_home:
                // doubleclick处理下滑刷新
                if (SystemClock.uptimeMillis() - uptimeMillis < 200
                        && tabAdapter.getCurrentFragment() == homeFragment) {
                    handler.removeMessages(DOUBLE_CLICK);
                    homeFragment.doubleClickRefresh();
                } else {
                    // Otherwise the switch is deferred, and this tap's time is stored for the next
                    // comparison.
                    handler.sendEmptyMessageDelayed(DOUBLE_CLICK, 200);
                    uptimeMillis = SystemClock.uptimeMillis();
                }
                break;
            case R.id.ll_main_follow:
                vpMain.setCurrentItem(1, false);
                ivMainHome.setSelected(false);
                ivMainFollow.setSelected(true);
                ivMainMy.setSelected(false);

                //暂停列表视频播放
                JCVideoPlayer.releaseAllVideos();


                break;
            case R.id.ll_main_my:
                vpMain.setCurrentItem(2, false);
                ivMainHome.setSelected(false);
                ivMainFollow.setSelected(false);
                ivMainMy.setSelected(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
