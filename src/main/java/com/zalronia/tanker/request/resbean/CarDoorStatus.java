/*
 * A serializable holder for a single door-lock state integer; an unset status reads as 0.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class CarDoorStatus implements Serializable {
    private int status;    //0 关锁, 1 开锁

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
