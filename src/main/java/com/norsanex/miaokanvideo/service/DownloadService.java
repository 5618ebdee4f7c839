/*
 * An empty started service: onBind returns null, so clients cannot bind to it, and it defines no
 * other behaviour.
 */
package com.norsanex.miaokanvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadService extends Service {
    public DownloadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
