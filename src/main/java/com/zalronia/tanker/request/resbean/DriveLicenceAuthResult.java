package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class DriveLicenceAuthResult implements Serializable {
    private String licName;
    private String licenseNumber;
    private String licStartDate;
    private String licEndDate;
    private String fileNumber;    //档案编号

    public String getLicName() {
        return licName;
    }

    public void setLicName(String licName) {
        this.licName = licName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getLicStartDate() {
        return licStartDate;
    }

    public void setLicStartDate(String licStartDate) {
        this.licStartDate = licStartDate;
    }

    public String getLicEndDate() {
        return licEndDate;
    }

    public void setLicEndDate(String licEndDate) {
        this.licEndDate = licEndDate;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }
}
