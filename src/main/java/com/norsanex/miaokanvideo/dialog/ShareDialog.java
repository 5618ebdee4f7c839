/*
 * Shows a share sheet for one video and runs whichever action the user picks from it: sharing to a
 * social platform through the Umeng share SDK, following or unfollowing the author, marking the
 * video as not of interest, copying a share link, or queuing an offline download. onCreate sets
 * the follow button state from the video bean and chooses which platform rows are visible from the
 * device language. onClick then sends each tapped row to a helper after login, network or
 * permission checks. Server requests go through OkHttpClientManager and report success through the
 * optional VideoShareListener. Downloads are stored as a VideoDownload row in App's DAO session,
 * and FileDownloader callbacks keep that row updated.
 */
package com.norsanex.miaokanvideo.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.LoginActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.bean.VideoBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.db.VideoDownload;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.NetworkUtils;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends Dialog {
    private static final String TAG = "ShareDialog";
    /**
     * Used for strings, toasts, system services and starting activities. The Sina, download and
     * share paths cast it to Activity, so any other Context fails there with a ClassCastException.
     */
    private Context mContext;
    /**
     * The video this sheet acts on. Its isFollow flag is read in onCreate and overwritten after a
     * successful follow or unfollow, so a caller holding the same bean sees the new state.
     */
    private VideoBean.ResultBean resultBean;

    @BindView ( R.id.img_share_follow_author )
    ImageView img_share_follow_author;
    @BindView ( R.id.title_share_follow_author )
    TextView title_share_follow_author;
    @BindView ( R.id.ll_share_follow )
    LinearLayout ll_share_follow;
    @BindView ( R.id.share_follow_author )
    LinearLayout share_follow_author;
    @BindView ( R.id.share_unlike )
    LinearLayout share_unlike;
    @BindView ( R.id.share_qq )
    LinearLayout share_qq;
    @BindView ( R.id.share_qq_space )
    LinearLayout share_qq_space;
    @BindView ( R.id.share_wechat )
    LinearLayout share_wechat;
    @BindView ( R.id.share_wechat_circle )
    LinearLayout share_wechat_circle;
    @BindView ( R.id.share_sina )
    LinearLayout share_sina;
    @BindView ( R.id.share_download )
    LinearLayout share_download;
    @BindView ( R.id.share_link )
    LinearLayout share_link;
    @BindView ( R.id.share_cancel )
    TextView share_cancel;
    @BindView( R.id.share_facebook )
    LinearLayout share_facebook;
    @BindView( R.id.share_twitter )
    LinearLayout share_twitter;

    /**
     * Optional. Each use checks it for null first, and it is called for a not-interested or follow
     * change only when the server answers with the success code.
     */
    private VideoShareListener videoShareListener;
    /**
     * Blocks a second follow request: onClick clears it when a follow or unfollow request is sent,
     * and only the response handlers set it again, so taps in between do nothing.
     */
    private boolean isFollowEnable = true;
    /**
     * Set only by the three-argument constructor; when true, onCreate hides the not-interested
     * row.
     */
    private boolean isHideUnlike;

    /**
     * Leaves isHideUnlike false, so the not-interested row stays visible.
     */
    public ShareDialog(Context context, VideoBean.ResultBean resultBean) {
        super ( context, R.style.dialog );
        this.mContext = context;
        this.resultBean = resultBean;
    }

    public ShareDialog(Context context, VideoBean.ResultBean resultBean, boolean isHideUnlike) {
        super ( context, R.style.dialog );
        this.mContext = context;
        this.resultBean = resultBean;
        this.isHideUnlike = isHideUnlike;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        // Binding must come after setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout; before it every bound field is null.
        setContentView ( R.layout.dialog_share );
        ButterKnife.bind ( this );
        // An isFollow of 0 shows the follow prompt; any other value counts as followed and shows
        // the cancel label with the icon selected.
        if (resultBean.getIsFollow () == 0) {
            img_share_follow_author.setSelected ( false );
            title_share_follow_author.setText ( mContext.getString ( R.string.text_follow_author ) );
        } else {
            img_share_follow_author.setSelected ( true );
            title_share_follow_author.setText ( mContext.getString ( R.string.text_follow_cancel ) );
        }

        if (isHideUnlike) {
            share_unlike.setVisibility ( View.GONE );
        }

        // On API level 19 and below the Sina row is hidden here, but the language block below sets
        // share_sina again in both branches, so that block decides its final visibility.
        if (Build.VERSION.SDK_INT <= 19) {
            share_sina.setVisibility ( View.GONE );
        }

        // A Chinese locale shows the QQ, Qzone, WeChat, Moments and Sina rows; any other locale
        // shows WeChat, Facebook and Twitter. WeChat is visible in both cases.
        if (ToolsUtil.isChinese(getContext())) {
            //简体中文
            share_qq.setVisibility(View.VISIBLE);
            share_qq_space.setVisibility(View.VISIBLE);
            share_wechat.setVisibility(View.VISIBLE);
            share_wechat_circle.setVisibility(View.VISIBLE);
            share_sina.setVisibility(View.VISIBLE);
            share_facebook.setVisibility(View.GONE);
            share_twitter.setVisibility(View.GONE);
        } else {
            share_qq.setVisibility(View.GONE);
            share_qq_space.setVisibility(View.GONE);
            share_wechat_circle.setVisibility(View.GONE);
            share_sina.setVisibility(View.GONE);

            share_wechat.setVisibility(View.VISIBLE);
            share_facebook.setVisibility(View.VISIBLE);
            share_twitter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves every row listed here. Each id in this list needs a matching case in the
     * switch, or tapping that row does nothing.
     */
    @OnClick ( { R.id.share_follow_author, R.id.share_facebook, R.id.share_twitter, R.id.share_unlike, R.id.share_qq, R.id.share_qq_space, R.id.share_wechat, R.id.share_wechat_circle, R.id.share_sina, R.id.share_download, R.id.share_link, R.id.share_cancel } )
    public void onClick(View view) {
        switch (view.getId ()) {
            case R.id.share_facebook:
                // A getNetworkState result of 0 is handled as no connection. Every share row
                // checks it before reporting the share and opening the platform.
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog ( SHARE_MEDIA.FACEBOOK );
                } else {
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                }
                break;
            case R.id.share_twitter:
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog ( SHARE_MEDIA.TWITTER );
                } else {
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                }
                break;
            case R.id.share_follow_author:
                // An empty stored userId is handled as not logged in, so the login screen opens
                // instead of a server call that would need that id.
                if (TextUtils.isEmpty ( SharedPreferencesUtil.getInstance ( mContext ).getString ( "userId" ) )){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (ToolsUtil.getNetworkState ( mContext ) != 0) {
                        // The current isFollow value picks the request: 1 unfollows and anything
                        // else follows. The flag is cleared right after the request is queued,
                        // because the response arrives later on its callback.
                        if (isFollowEnable) {
                            if (resultBean.getIsFollow () == 1) {
                                cancelFollow ();
                            } else {
                                followAuthor ();
                            }
                            isFollowEnable = false;
                        }
                    } else {
                        ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                    }
                }
                break;
            case R.id.share_unlike:
                // Not-interested also opens login when no userId is stored; unlike still falls
                // back to user id 0 if the preference is empty when it runs.
                if (TextUtils.isEmpty ( SharedPreferencesUtil.getInstance ( mContext ).getString ( "userId" ) )){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                        unlike ();
                    } else {
                        ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                    }
                }
                break;
            case R.id.share_qq:
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog(SHARE_MEDIA.QQ);
                } else {
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                }
                break;
            case R.id.share_qq_space:
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog( SHARE_MEDIA.QZONE);
                } else {
                    ToolsUtil.showToast( mContext, mContext.getString(R.string.no_network) );
                }
                break;
            case R.id.share_wechat:
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog( SHARE_MEDIA.WEIXIN);
                } else {
                    ToolsUtil.showToast( mContext, mContext.getString(R.string.no_network) );
                }
                break;
            case R.id.share_wechat_circle:
                if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                    shareDialog( SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToolsUtil.showToast( mContext, mContext.getString(R.string.no_network) );
                }
                break;
            case R.id.share_sina:
                if (ToolsUtil.getNetworkState ( mContext ) != 0) {
                    // Sina is the only platform checked for an installed client before sharing; if
                    // it is missing, a toast is shown and nothing is reported to the server.
                    if (!UMShareAPI.get(mContext).isInstall ((Activity) mContext, SHARE_MEDIA.SINA )) {
                        ToolsUtil.showToast(mContext, mContext.getString(R.string.share_text_is_install_sina));
                    } else {
                        shareDialog( SHARE_MEDIA.SINA );
                    }
                } else {
                    ToolsUtil.showToast(mContext, mContext.getString(R.string.no_network));
                }
                break;
            case R.id.share_download:
                // Storage permission must be granted before anything is written to the download
                // folder. RxPermissions needs the Activity to show the system prompt.
                RxPermissions rxPermissions = new RxPermissions ( (Activity) mContext );
                // Only onNext acts. The other callbacks are empty, so a failed permission request
                // shows nothing.
                rxPermissions.request ( Manifest.permission.WRITE_EXTERNAL_STORAGE ).subscribe ( new io.reactivex.Observer<Boolean> ( ) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A denied permission shows a toast and stops; a granted one goes on to
                        // the network checks.
                        if (aBoolean) {
                            if ( ToolsUtil.getNetworkState ( mContext ) != 0 ) {
                                // On any connection other than Wi-Fi, the user must confirm before
                                // downloadVideo runs. Choosing stop closes only the confirm dialog
                                // and leaves this sheet open.
                                if ( NetworkUtils.getNetworkType ( mContext ) != NetworkType.NETWORK_WIFI ) {
                                    new AlertDialog.Builder ( mContext )
                                            .setMessage ( mContext.getString ( R.string.share_text_share_network ) )
                                            .setPositiveButton ( mContext.getString ( R.string.share_text_cache ), new DialogInterface.OnClickListener ( ) {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    downloadVideo();
                                                    dialog.dismiss();
                                                }
                                            } ).setNegativeButton ( mContext.getString ( R.string.share_text_stop ), new DialogInterface.OnClickListener ( ) {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    } ).show();
                                } else {
                                    downloadVideo();
                                }
                            } else {
                                ToolsUtil.showToast ( mContext, mContext.getString ( R.string.no_network ) );
                            }
                        } else {
                            ToolsUtil.showToast ( mContext, mContext.getString ( R.string.main_text_no_add_permission ) );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                } );
                break;
            case R.id.share_link:
                // The link is the fixed share page plus the video id; for example, vid 42 ends in
                // share.html?vid=42.
                String videoUrl = "http://www.shareportal.example/" + "share.html?vid=" + resultBean.getVid ();
                if ( !TextUtils.isEmpty ( videoUrl ) ) {
                    ClipData clip = ClipData.newPlainText ( "videoUrl", videoUrl );
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService ( Context.CLIPBOARD_SERVICE );
                    cmb.setPrimaryClip ( clip );
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.share_text_succeed ) );
                }
                // The sheet closes after the link is copied.
                dismiss ();
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Queues the current video for offline download unless a row for its vid already exists. A new
     * row is built from the bean, and the download listener then keeps its status, sizes and
     * download id in step with FileDownloader. Status values written here are 0 pending, 1
     * connected or downloading, 2 paused, 3 completed and 4 error.
     */
    private void downloadVideo() {
        VideoDownload storedDownload = null;
        // Any exception while loading the row clears the whole download table. storedDownload then
        // stays null, so the video is treated as not cached.
        try {
            // The row key is the vid cast to long, so there is one row per video. A non-null
            // result means the video is already queued or done, and only a toast is shown.
            storedDownload = App.getDaoSession().getVideoDownloadDao().load ( (long) resultBean.getVid () );
        } catch (Exception e) {
            App.getDaoSession().getVideoDownloadDao().deleteAll ();
        }
        if ( storedDownload == null ) {
            // When ToolsUtil.getAvailSpace reports less than 200, nothing is queued and the user
            // is offered the storage settings screen instead.
            if ( ToolsUtil.getAvailSpace () < 200 ) {
                new AlertDialog.Builder ( mContext ).setMessage ( mContext.getString ( R.string.share_text_setting_cache ) )
                        .setPositiveButton ( mContext.getString ( R.string.share_text_setting ), new DialogInterface.OnClickListener ( ) {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent ( Settings.ACTION_MEMORY_CARD_SETTINGS );
                                mContext.startActivity ( intent );
                                dialog.dismiss ();
                            }
                        } ).setNegativeButton ( mContext.getString ( R.string.like_text_finish ), new DialogInterface.OnClickListener ( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss ();
                    }
                } ).show ();
            } else {
                // 将本地视频数据保存到数据库
                Gson gson = new Gson ( );
                // The bean is written to JSON and read back as a VideoDownload, which copies each
                // field whose JSON name matches; fields with no match keep their defaults.
                String videoJson = gson.toJson ( resultBean );
                VideoDownload videoDownload = gson.fromJson ( videoJson, VideoDownload.class );
                // The row is inserted before the download starts, so a later tap on download finds
                // it and does not queue the same video twice.
                App.getDaoSession ().getVideoDownloadDao ().insert ( videoDownload );

                ToolsUtil.showToast ( mContext, mContext.getString ( R.string.video_detail_text_add_queue ) );

                String videoUrl = null;
                try {
                    // The stored URL is Base64 text of a URL-encoded string, so it is
                    // Base64-decoded first and then URL-decoded as UTF-8. If that encoding were
                    // unsupported, videoUrl would stay null.
                    videoUrl = URLDecoder.decode ( new String ( Base64.decode ( resultBean.getVideoUrl ().getBytes (), Base64.DEFAULT ) ), "UTF-8" );
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace ( );
                }
                // 获取时间命名文件
                SimpleDateFormat timesdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss" );
                // Removing the colons turns the HH:mm:ss part into HHmmss, while the hyphens and
                // the space remain. The name therefore changes once per second.
                final String fileName = timesdf.format ( new Date ( ) ).replace ( ":", "" );
                String filePath = Contact.DOWNLOAD_FILE_PATH + fileName + ".mp4";
                // The path is set only on the in-memory entity after the insert. It reaches the
                // database with the first update from a listener callback.
                videoDownload.setFilePath ( filePath );

                // FileDownloader must be set up with a context before getImpl is used.
                FileDownloader.setup ( mContext );
                // The task gets one automatic retry, at most 300 progress callbacks and a 400 ms
                // minimum interval between speed updates. The entity is passed as the task tag, so
                // every callback updates that same row without looking it up.
                FileDownloader.getImpl ( ).create ( videoUrl )
                        .setPath ( filePath )
                        .setAutoRetryTimes ( 1 )
                        .setCallbackProgressTimes ( 300 )
                        .setMinIntervalUpdateSpeed ( 400 )
                        .setTag(videoDownload)
                        .setListener ( new FileDownloadListener ( ) {
                            // Each callback casts the tag back to VideoDownload, changes its
                            // fields and writes it with update, so whatever lists downloads can
                            // read current progress from the database.
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 等待,已经进入下载队列 数据库增加任务状态
                                ((VideoDownload)task.getTag ()).setDownloadStatus(0);
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                // The download id and total size are first recorded here.
                                // createTime is set to the same timestamp string used for the file
                                // name.
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                                // 已经连接上下载服务器  数据库增加任务状态
                                ((VideoDownload)task.getTag ()).setDownloadStatus(1);
                                ((VideoDownload)task.getTag ()).setDownloadId(task.getId());
                                Log.d("ShareDialog", "connected: FileDownloader"+task.getId());
                                ((VideoDownload)task.getTag ()).setCreateTime(fileName);
                                ((VideoDownload)task.getTag ()).setTotalSize(CommonUtil.fileSizeFormat(totalBytes));
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            // Sizes are stored as text formatted by CommonUtil.fileSizeFormat, not
                            // as raw byte counts.
                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 正在下载 更新数据库进度
                                ((VideoDownload)task.getTag ()).setDownloadStatus(1);
                                ((VideoDownload)task.getTag ()).setDownloadedSize(CommonUtil.fileSizeFormat(soFarBytes));
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            // The downloaded size is set to the stored total text, so the row
                            // shows a full download.
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // 下载完成 更新数据库任务状态
                                Log.d("ShareDialog", "completed: FileDownloader");
                                ((VideoDownload)task.getTag ()).setDownloadedSize(((VideoDownload)task.getTag ()).getTotalSize());
                                ((VideoDownload)task.getTag ()).setDownloadStatus(3);
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            // Status 2 marks a paused task; its sizes keep their last values.
                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 暂停 更新数据库任务状态
                                Log.d("ShareDialog", "paused: FileDownloader");
                                ((VideoDownload)task.getTag ()).setDownloadStatus(2);
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            // Status 4 marks a failed task; the row stays in the table, so a later
                            // download tap shows the already-cached toast.
                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // 异常 更新数据库任务状态
                                Log.d("ShareDialog", "error: FileDownloader");
                                ((VideoDownload)task.getTag ()).setDownloadStatus(4);
                                App.getDaoSession ().getVideoDownloadDao ().update ( (VideoDownload)task.getTag() );
                            }

                            // Warn only logs; the row keeps whatever status it had.
                            @Override
                            protected void warn(BaseDownloadTask task) {
                                Log.d("ShareDialog", "warn: FileDownloader");
                            }
                        } ).start ();
                // The sheet closes once the task is started, and the download keeps running
                // through its listener.
                dismiss ();
            }
        } else {
            ToolsUtil.showToast ( mContext, mContext.getString ( R.string.video_detail_text_video_cache ) );
        }
    }

    /**
     * Tells the server that the user is not interested in this video. A toast is shown for any
     * response, but the listener hears SHARE_UNLIKE only when the errorcode field equals the
     * success code.
     */
    private void unlike() {
        String uidx = SharedPreferencesUtil.getInstance ( mContext ).getString ( "userId" );
        if ( TextUtils.isEmpty ( uidx ) ) {
            uidx = "0";
        }
        String url = App.host + "Work/UpdateNotGoodNum";
        Map<String, String> map = new HashMap<> ( );
        map.put ( "userId", uidx );
        map.put ( "vid", String.valueOf ( resultBean.getVid () ) );
        // unique is the MD5 of a device id taken from ToolsUtil and is sent with the user id; opr
        // is always 0 here.
        map.put ( "unique", ToolsUtil.stringToMD5 ( ToolsUtil.getUniUUID () ) );
        map.put ( "opr", String.valueOf ( 0 ) );
        OkHttpClientManager.post ( url, map, new OKHttpCallback ( ) {
            @Override
            public void onResponse(Object response) {
                ToolsUtil.showToast ( mContext, mContext.getString ( R.string.share_text_share_clear_succeed ) );
                String errorCode = null;
                try {
                    // A body that is not JSON, or that lacks errorcode, leaves errorCode null, and
                    // that counts as failure.
                    errorCode = new JSONObject ( String.valueOf ( response ) ).getString ( "errorcode" );
                } catch (JSONException e) {
                    e.printStackTrace ( );
                }
                if ( errorCode != null && errorCode.equals ( "00000:ok" ) ) {
                    if ( videoShareListener == null ) {
                        return;
                    }
                    videoShareListener.share ( Contact.SHARE_UNLIKE );
                }
                dismiss ();
            }

            @Override
            public void onError(IOException e) {

            }
        } );
    }

    /**
     * Sends a follow request for the video's author id. userId has no fallback because onClick
     * calls this only when one is stored.
     */
    private void followAuthor() {
        String url = App.host + "User/AddFollow";
        Map<String, String> map = new HashMap<> ( );
        map.put ( "userId", SharedPreferencesUtil.getInstance ( mContext ).getString ( "userId" ) );
        map.put ( "aid", String.valueOf ( resultBean.getAid () ) );
        OkHttpClientManager.post ( url, map, new OKHttpCallback ( ) {
            @Override
            public void onResponse(Object response) {
                // Re-enabled on any response, success or not, so the button can be used again.
                isFollowEnable = true;
                String errorCode = null;
                try {
                    errorCode = new JSONObject ( String.valueOf ( response ) ).getString ( "errorcode" );
                } catch (JSONException e) {
                    e.printStackTrace ( );
                }
                if ( errorCode != null && errorCode.equals ( "00000:ok" ) ) {
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.video_detail_text_follow_succeed ) );
                    img_share_follow_author.setSelected ( true );
                    title_share_follow_author.setText ( mContext.getString ( R.string.text_follow_cancel ) );
                    // The bean changes only after success, so the next tap in onClick sends the
                    // opposite request.
                    resultBean.setIsFollow ( 1 );
                    if ( videoShareListener == null ) {
                        return;
                    }
                    videoShareListener.share ( Contact.SHARE_FOLLOW_AUTHOR );
                }
                dismiss ();
            }

            @Override
            public void onError(IOException e) {

            }
        } );
    }

    /**
     * Works like followAuthor but calls the unfollow endpoint. On success it restores the follow
     * label, clears the icon selection and sets isFollow to 0.
     */
    private void cancelFollow() {
        String url = App.host + "User/CancleFollow";
        Map<String, String> map = new HashMap<> ( );
        map.put ( "userId", SharedPreferencesUtil.getInstance ( mContext ).getString ( "userId" ) );
        map.put ( "aid", String.valueOf ( resultBean.getAid () ) );
        OkHttpClientManager.post ( url, map, new OKHttpCallback ( ) {
            @Override
            public void onResponse(Object response) {
                isFollowEnable = true;
                String errorCode = null;
                try {
                    errorCode = new JSONObject ( String.valueOf ( response ) ).getString ( "errorcode" );
                } catch (JSONException e) {
                    e.printStackTrace ( );
                }
                if ( errorCode != null && errorCode.equals ( "00000:ok" ) ) {
                    ToolsUtil.showToast ( mContext, mContext.getString ( R.string.video_detail_text_cancel_succeed ) );
                    img_share_follow_author.setSelected ( false );
                    title_share_follow_author.setText ( mContext.getString ( R.string.text_follow_author ) );
                    resultBean.setIsFollow ( 0 );
                    if ( videoShareListener == null ) {
                        return;
                    }
                    videoShareListener.share ( Contact.SHARE_FOLLOW_AUTHOR );
                }
                dismiss ();
            }

            @Override
            public void onError(IOException e) {

            }
        } );
    }

    /**
     * Must be set before the user taps an action in order to receive its result.
     */
    public void setVideoShareListener(VideoShareListener videoShareListener) {
        this.videoShareListener = videoShareListener;
    }

    /**
     * This dialog sends only Contact.SHARE_UNLIKE and Contact.SHARE_FOLLOW_AUTHOR. Follow and
     * unfollow share one code, so a receiver reads isFollow on the bean to tell them apart.
     */
    public interface VideoShareListener {
        // state  不感兴趣:5    关注/取消关注:6
        void share(int state);
    }

    /**
     * Reports the share to the server, then opens the chosen platform through Umeng's ShareAction
     * with a web card for the video. The report is sent first and does not depend on whether the
     * share succeeds.
     */
    private void shareDialog(SHARE_MEDIA share_media) {

        // stype 分享类型:QQ(10)、微信(11)、微信朋友圈(12)、微博(14)、QQ空间(15)、facebook(16)、twitter(17)
        int stype;
        if (share_media==SHARE_MEDIA.QQ) {
            stype = 10;
        } else if (share_media==SHARE_MEDIA.WEIXIN){
            stype = 11;
        }else if (share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
            stype = 12;
        }else if (share_media==SHARE_MEDIA.SINA) {
            stype = 14;
        } else if (share_media==SHARE_MEDIA.QZONE) {
            stype = 15;
        } else if (share_media==SHARE_MEDIA.FACEBOOK) {
            stype = 16;
        } else if (share_media==SHARE_MEDIA.TWITTER) {
            stype = 17;
        }else {
            // Any other platform is reported as type 0. With the media this class passes, QQ gives
            // 10 and Twitter gives 17.
            stype = 0;
        }

        String url = App.host + "Work/AddShare";
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        if (TextUtils.isEmpty(uidx)){
            uidx = "0";
        }
        Map<String, String> map = new HashMap<>();
        // This endpoint takes the keys uidx and uniques, not the userId and unique keys used by
        // the not-interested request.
        map.put("uidx", uidx);
        map.put("vid", String.valueOf( resultBean.getVid () ));
        map.put("uniques", ToolsUtil.stringToMD5( ToolsUtil.getUniUUID() ));
        map.put("stype", String.valueOf( stype));
        // The response is only logged, and a failed report is ignored.
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {
                Log.d("shareDialog: ", "onResponse: " + response);
            }

            @Override
            public void onError(IOException e) {

            }
        });

        String videoPic = new String(Base64.decode(resultBean.getVideoPicUrl().getBytes(), Base64.DEFAULT));
        if ( !videoPic.contains ( "http" ) ) {
            videoPic = "http://" + videoPic;
        }
        // The video's description text becomes the card title, while the body text is a fixed
        // string resource.
        String shareTitle = resultBean.getDescriptions();

        UMImage image = new UMImage(mContext, videoPic);
        String inland = "http://www.shareportal.example/";
        String shareUrl;
        if (ToolsUtil.isChinese(getContext())) {
            shareUrl = inland;
        } else {
            shareUrl = inland;
        }
        // The card points at the same share page as the copied link, using the same vid query.
        UMWeb web = new UMWeb(shareUrl + "share.html?vid=" + resultBean.getVid ());
        web.setTitle(shareTitle);//标题
        web.setDescription(mContext.getString(R.string.share_text_share_video_show_content));//描述
        web.setThumb(image);  //缩略图

        // Only toasts show the outcome; the server report above has already been sent and is not
        // changed.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToolsUtil.showToast(mContext, mContext.getString(R.string.share_text_share_succeed));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToolsUtil.showToast(mContext, mContext.getString(R.string.share_text_share_failure));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToolsUtil.showToast(mContext, mContext.getString(R.string.share_text_share_cancel));
            }
        };
        // ShareAction needs the Activity, and results arrive in umShareListener.
        new ShareAction((Activity) mContext).setPlatform( share_media ).withMedia(web).setCallback(umShareListener).share();
    }
}
