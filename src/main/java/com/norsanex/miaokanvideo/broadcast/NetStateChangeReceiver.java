/*
 * Connectivity broadcasts arrive in onReceive, which maps them to a NetworkType through
 * NetworkUtils and passes the result to a static observer list. Observers register and unregister
 * through the static methods. The list belongs to the class, not to an instance, so every receiver
 * instance notifies the same set.
 */
package com.norsanex.miaokanvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norsanex.miaokanvideo.bean.NetworkType;
import com.norsanex.miaokanvideo.observer.NetStateChangeObserver;
import com.norsanex.miaokanvideo.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears connectivity changes and tells the registered observers: onNetDisconnected when there is
 * no network, else onNetConnected with the network's type.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * A plain ArrayList with no locking, shared by all instances. It holds strong references, so
     * an observer stays in the list until unregisterObserver is called.
     */
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(NetworkUtils.getNetworkType(context));
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // A second registration does nothing, so an observer is told at most once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        // Removing an observer that was never registered does nothing.
        observers.remove(observer);
    }

    private static void notifyObservers(NetworkType networkType) {
        // A copy, so an observer may unregister while being told.
        List<NetStateChangeObserver> current = new ArrayList<>(observers);
        for (NetStateChangeObserver observer : current) {
            // The same networkType is tested for every observer, so all observers of one broadcast
            // get the same call.
            if (networkType == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(networkType);
            }
        }
    }
}
