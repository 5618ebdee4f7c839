/*
 * Downloads a file by URL into the app download folder, naming it "miaokan" plus the URL's
 * extension, and reports progress and outcome to one listener. download() makes a Handler on the
 * calling thread; the work runs on a single-thread executor, and each step posts a message that
 * the Handler turns into the next step or a listener call. Because the executor has one thread,
 * downloads queue up and never overlap. The singleton holds one listener, so a later setListener
 * replaces the listener used by any download still running.
 */
package com.norsanex.miaokanvideo.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    private static DownloadUtils sInstance;//自身实例

    private ExecutorService mThreadPool;  //创建一个线程池
    private OnDownloadListener mListener; //文件下载成功的回调接口

    /**
     * Message codes used as Message.what; only the Handler in download() reads them.
     */
    private static final int SUCCESS_APP = 3; //文件下载成功状态
    private static final int FAILED_APP = 4; //文件下载失败状态
    private static final int GET_APP_URL = 5;   //获取文件下载地址
    private static final int GET_FAILED_APP_URL = 6;
    private static final int APP_EXISTS=7;

    //创建下载文件成功的回调接口
    public interface OnDownloadListener {
        void onDownloading(int progress);

        void onDowload(String string);

        void onFailed(String string);
    }

    /*
     将 OnDownloadListener 暴露给外界
    */
    public DownloadUtils setListener(OnDownloadListener mListener) {
        // Returning this lets a caller chain getsInstance().setListener(l).download(url).
        this.mListener = mListener;
        return this;
    }

    /**
     * 通过单例模式获取实例
     */
    public static synchronized DownloadUtils getsInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance. If
        // the constructor threw, null would be returned and the next call would try again.
        if (sInstance == null) {
            try {
                sInstance = new DownloadUtils();
            } catch (
                    ParserConfigurationException e
            ) {
                e.printStackTrace();
            }
        }
        return sInstance;
    }

    //私有构造方法
    private DownloadUtils() throws ParserConfigurationException {
        // 所有耗时操作都放在这个单线程池里，避免重复创建线程；结果通过handler回到主线程
        this.mThreadPool = Executors.newSingleThreadExecutor();  //创建一个线程池
    }

    //下载文件的检测
    public void download(final String appUrl) {
        // The Handler is created on the calling thread, so that thread needs a Looper, and the
        // finish and failure callbacks run there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_APP_URL:
                        String url = (String) msg.obj;
                        // The url in the message is appUrl itself, passed through by
                        // getDownloadURL, so both arguments are the same string.
                        downloadApp(appUrl, url, this);
                        break;
                    // A file already present under the target name counts as success, without any
                    // network request.
                    case APP_EXISTS:
                    case SUCCESS_APP:
                        if (mListener != null) {
                            mListener.onDowload("");
                        }
                        break;
                    case FAILED_APP:
                        if (mListener != null) {
                            mListener.onFailed("");
                        }
                        break;
                    case GET_FAILED_APP_URL:
                        if (mListener != null) {
                            mListener.onFailed("");
                        }
                        break;
                }
            }
        };
        getDownloadURL(appUrl, handler);
    }

    //在线程池中取得下载地址，再通过handler交给downloadApp
    private void getDownloadURL(final String appUrl, final Handler handler){
        mThreadPool.execute(new Runnable() {  //继承runnable接口，且实现其中的run（）方法
            @Override
            public void run() {
                System.out.println("AppUrl" + appUrl);
                //将线程携带的信息带回到主线程
                Message msg = handler.obtainMessage(GET_APP_URL, appUrl);
                msg.sendToTarget();
            }
        });
    }
    private void downloadApp(final String appUrl,final String url,final Handler handler) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File appDirFile = new File(Contact.APP_FILE_PATH);   //apk文件存放路径
                if (!appDirFile.exists()) {
                    appDirFile.mkdirs();
                }
                String fileName = "miaokan";  //下载文件保存时使用的文件名
                // The split happens only at the last dot, because the lookahead demands no further
                // dots after it. For example, "files/app.v2.apk" gives ["files/app.v2", "apk"], so
                // the target becomes "miaokan.apk" in the download folder.
                String [] urlParts = url.split("\\.(?=[^\\.]+$)");
                System.out.println(urlParts[0]);
                System.out.println(urlParts[1]);
                // File.toString drops the trailing slash of APP_FILE_PATH, so one "/" is added
                // back here.
                String target = appDirFile + "/" + fileName + "." + urlParts[1];
                File fileTarget = new File(target);
                if (fileTarget.exists()){
                    handler.obtainMessage(APP_EXISTS).sendToTarget();
                }else {
                    //这里就是下载文件的过程，遇到任何问题，我们统一在FAILED_APP中处理。
                    OkHttpClient client = new OkHttpClient();  //创建okhttp实例
                    Request request = new Request.Builder().url(url).build();
                    System.out.println(request);
                    try {
                        // This is a blocking call, which runs here on the executor thread rather
                        // than on the Handler's thread.
                        Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            byte[] buf = new byte[2*1024];
                            InputStream is = response.body().byteStream();
                            long total = response.body().contentLength();
                            //先写入临时文件，完整下载后再改名，中断留下的半个文件不会被当成已存在
                            File fileTemp = new File(target + ".tmp");
                            FileOutputStream fos = new FileOutputStream(fileTemp);
                            long sum = 0;
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Percent of contentLength read so far: 1024 of 4096 bytes gives
                                // 25. onDownloading is called on the executor thread, not through
                                // the Handler, once per buffer read.
                                int progress = (int) ((sum * 1.0f / total) * 100);
                                if (mListener != null) {
                                    mListener.onDownloading(progress);
                                }
                            }
                            fos.flush();
                            fos.close();
                            fileTemp.renameTo(fileTarget);
                            handler.obtainMessage(SUCCESS_APP).sendToTarget();
                        } else {
                            handler.obtainMessage(FAILED_APP).sendToTarget();
                        }
                    } catch (
                            IOException e
                            ) {
                        e.printStackTrace();
                        // Any IOException from the request, the stream or the file ends in
                        // FAILED_APP, reported through the Handler just like a non-2xx response.
                        handler.obtainMessage(FAILED_APP).sendToTarget();
                    }
                }
            }
        });
    }
}
