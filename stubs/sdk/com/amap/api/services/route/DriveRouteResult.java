// Stand-in for AMap search's DriveRouteResult: the app only passes it through its listener, unread.
package com.amap.api.services.route;

public class DriveRouteResult {
}
