/*
 * Three connection states. Only NETWORK_NO makes the receiver call onNetDisconnected instead of
 * onNetConnected.
 */
package com.norsanex.miaokanvideo.bean;

/**
 * Kind of the active network connection, as reported by NetworkUtils.getNetworkType and passed to
 * NetStateChangeObserver.onNetConnected. NETWORK_MOBILE covers every connection that is not Wi-Fi.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_NO
}
