/*
 * Holds the start and end of a navigation request from the web page. Each is a NavPoint with
 * coordinates and a display name, and the getters return them as they are, which may be null.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用navigation的参数：起点和终点
 */
public class JsNav {
    private NavPoint start;
    private NavPoint end;

    public NavPoint getStart() {
        return start;
    }

    public NavPoint getEnd() {
        return end;
    }

    /**
     * Declared static so it can be created without an enclosing JsNav instance, as it must be when
     * each point is filled on its own.
     */
    public static class NavPoint {
        private double lon;
        private double lat;
        private String name;

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "NavPoint{lon=" + lon + ", lat=" + lat + ", name='" + name + "'}";
        }
    }
}
