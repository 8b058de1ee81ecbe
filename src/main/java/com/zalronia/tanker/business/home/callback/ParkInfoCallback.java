/*
 * Delivers either the loaded ParkInfo or an error code and message.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.ParkInfo;

/**
 * Function:停车场信息
 */
public interface ParkInfoCallback {
    void onParkInfoLoaded(ParkInfo parkInfo);

    void onParkError(String code, String msg);
}
