package com.zalronia.tanker.utils.net;

public interface ConnectivityListener {

    /**
     * Called on the main thread each time the network type changes.
     */
    void onConnectivityChanged(ConnectivityType connectivityType);
}
