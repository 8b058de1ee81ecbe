/*
 * A serializable identity-card check result holding a name, card number and validity dates as
 * strings.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class IDCardAuthResult implements Serializable {
    private String name;
    private String idCardNumber;
    private String startDate;
    private String endDate;

    public String getName() {
        return name;
    }

    /**
     * Name is the only field with a setter; the card number and dates have getters only.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
