/*
 * Callbacks through which RadarModel reports the outcome of each request. Load, set, cancel and
 * reset each have a success method and a failure method, and the failure method carries the server
 * status and info.
 */
package com.zalronia.tanker.business.radar.contract;

import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;

public interface RadarView {
    void showRemindInfo(RadarRemindInfo radarRemindInfo);

    void onLoadError(String status, String info);

    void showSetSuccess();

    void showSetFailed(String status, String info);

    void showCancelSuccess();

    void showCancelFailed(String status, String info);

    void showResetSuccess();
    void showResetFailed(String status, String info);
}
