/*
 * A serializable set of ranges, each a list of longitude-latitude points. The outer and middle
 * lists have only getters, while each point has setters.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

public class RangeRail implements Serializable {
    private List<RangeListBean> rangeList;

    public List<RangeListBean> getRangeList() {
        return rangeList;
    }

    public static class RangeListBean implements Serializable {
        private List<RangeRailListBean> rangeRailList;

        public List<RangeRailListBean> getRangeRailList() {
            return rangeRailList;
        }

        /**
         * Each point holds plain doubles, so an absent coordinate reads as 0.0; points stay in the
         * order they were delivered.
         */
        public static class RangeRailListBean implements Serializable {
            private double lon;
            private double lat;

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
}
