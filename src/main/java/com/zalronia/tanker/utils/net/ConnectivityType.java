/*
 * Network kinds that NetworkManager reports, with OFFLINE standing for no connected network.
 */
package com.zalronia.tanker.utils.net;

/**
 * 当前网络类型
 */
public enum ConnectivityType {
    OFFLINE,
    WIFI,
    MOBILE,
    OTHER
}
