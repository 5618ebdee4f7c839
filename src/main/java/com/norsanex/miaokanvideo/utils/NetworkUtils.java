/*
 * Reduces the active network to three states, using the application context to get the
 * connectivity service.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsanex.miaokanvideo.bean.NetworkType;

/**
 * Tells the download and play screens what kind of connection the device has.
 */
public class NetworkUtils {

    /** NETWORK_NO without a connection, NETWORK_WIFI on Wi-Fi, NETWORK_MOBILE on any other one. */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Every connected type other than Wi-Fi, Ethernet or Bluetooth for example, is reported as
        // mobile.
        return NetworkType.NETWORK_MOBILE;
    }
}
