/*
 * A serializable record of where a car was left: image references, a floor and a bay number, all
 * kept as strings.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

public class ReturnCarInfo implements Serializable {
    private List<String> imgs;
    private String floor;
    private String parkNo;

    /**
     * Returns the list itself, not a copy, and it may be null.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }
}
