// Stand-in for AMap search's BusRouteResult: the app only passes it through its listener, unread.
package com.amap.api.services.route;

public class BusRouteResult {
}
