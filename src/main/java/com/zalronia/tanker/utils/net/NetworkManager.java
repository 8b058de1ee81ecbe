/*
 * Keeps one application-wide watcher of the active network. The constructor records the current
 * type and registers a receiver for connectivity broadcasts. Each broadcast re-reads the type and
 * notifies listeners only when it differs from the last recorded one. Listeners sit in a
 * copy-on-write list, so adding one while a notification loop runs does not disturb that loop.
 * getInstance builds a new instance whenever it is called with a different application context.
 */
package com.zalronia.tanker.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监听: reads the active network from ConnectivityManager and tells the listeners
 * whenever a connectivity broadcast changes its type.
 */
public class NetworkManager {

    private static volatile NetworkManager instance;

    private final Context context;
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a read on another thread sees the latest type. It starts as the type at
     * construction, so a first broadcast that reports the same type notifies no one.
     */
    private volatile ConnectivityType lastType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityType type = getConnectivityType();
            // Listeners hear only real changes: WIFI followed by WIFI sends nothing, and WIFI
            // followed by OFFLINE sends OFFLINE once.
            if (type != lastType) {
                lastType = type;
                for (ConnectivityListener listener : listeners) {
                    listener.onConnectivityChanged(type);
                }
            }
        }
    };

    private NetworkManager(Context context) {
        // Holding the application context, not the caller's, keeps the long-lived manager and its
        // receiver from retaining an activity.
        this.context = context.getApplicationContext();
        this.lastType = getConnectivityType();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * One manager per application (its context is the one the receiver is registered with).
     */
    public static NetworkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Double-checked locking: the outer test skips the lock on the common path, and the inner
        // test stops two threads from both building a manager.
        if (instance == null || instance.context != app) {
            synchronized (NetworkManager.class) {
                if (instance == null || instance.context != app) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(ConnectivityListener listener) {
        // A listener already present, compared with equals, is skipped, so it is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The type of the active network, or OFFLINE when none is connected.
     */
    public ConnectivityType getConnectivityType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also
        // counts as OFFLINE.
        if (info == null || !info.isConnected()) {
            return ConnectivityType.OFFLINE;
        }
        // Any type other than Wi-Fi or mobile, such as ethernet, becomes OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectivityType.MOBILE;
            default:
                return ConnectivityType.OTHER;
        }
    }
}
