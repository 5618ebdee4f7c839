/*
 * Keeps process-wide state in static fields. onCreate stores the instance, which later serves as
 * the context for the lazily opened database. A verification-code countdown is shared by every
 * screen: startLength and clearTimer are synchronized on the class so they swap a single timer,
 * getLength reads the remaining wait and setLength overwrites it.
 */
package com.norsanex.miaokanvideo.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.norsanex.miaokanvideo.broadcast.NetStateChangeReceiver;
import com.norsanex.miaokanvideo.greendao.DaoMaster;
import com.norsanex.miaokanvideo.greendao.DaoSession;
import com.norsanex.miaokanvideo.utils.Contact;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The application: the server address, the install channel, the play time counted across screens,
 * the greenDAO session of the cached videos and the one-minute wait between verification codes.
 * It hears connectivity changes while it runs: Android 7 and later send them to no manifest receiver.
 */
public class App extends Application {
    /** The system property miaokan.host points the app at another server (the tests, the start). */
    public static String host = System.getProperty("miaokan.host", Contact.HOST);
    /** Channel the build is distributed through, reported with the install statistics. */
    public static final int CHANNEL_CODE = 0;
    /** Seconds of video played, counted by the players up to the 600 s report. */
    public static int videoPlayTime;

    /**
     * One minute in milliseconds; the countdown resets to this value when it reaches zero.
     */
    private static final long CODE_WAIT = 60 * 1000;
    private static App instance;
    private static DaoSession daoSession;
    /**
     * Volatile so that a value written on the timer thread is seen by screens reading getLength.
     */
    private static volatile long length = CODE_WAIT;
    private static Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToolsUtil.init(this);
        registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static DaoSession getDaoSession() {
        // Opened on the first call, which needs onCreate to have run because instance is the
        // context; later calls reuse the same session.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(instance, "video_download.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** Counts the wait for the next verification code down by a second each second, back to a minute at zero. */
    public static synchronized void startLength() {
        // Cancels any running countdown first, so repeated calls replace the timer instead of
        // adding a second one.
        clearTimer();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: from 60000 ms, after 59 ticks length is 1000; the 60th tick brings it
                // to 0, which resets it to 60000 and stops the timer.
                length -= 1000;
                if (length <= 0) {
                    length = CODE_WAIT;
                    clearTimer();
                }
            }
        }, 1000, 1000);
    }

    public static long getLength() {
        return length;
    }

    public static void setLength(long length) {
        App.length = length;
    }

    public static synchronized void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
