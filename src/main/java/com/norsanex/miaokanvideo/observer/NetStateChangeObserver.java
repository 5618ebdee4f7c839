/*
 * Listener called with the NetworkType when a connection comes up, and with no arguments when it
 * drops.
 */
package com.norsanex.miaokanvideo.observer;

import com.norsanex.miaokanvideo.bean.NetworkType;

public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
