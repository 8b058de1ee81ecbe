/*
 * A read-only serializable result of a driving-licence check, holding name, number, validity dates
 * and file number as strings that have only getters.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class DriveLicenceAuthResult implements Serializable {
    private String licName;
    private String licenseNumber;
    /**
     * Start and end dates are raw strings; this class imposes and checks no format.
     */
    private String licStartDate;
    private String licEndDate;
    private String fileNumber;    //档案编号

    public String getLicName() {
        return licName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicStartDate() {
        return licStartDate;
    }

    public String getLicEndDate() {
        return licEndDate;
    }

    public String getFileNumber() {
        return fileNumber;
    }
}
