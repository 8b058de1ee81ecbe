/*
 * Relays between RadarHomeMVPDialog and RadarModel for the radar reminder. Each action method
 * starts a model request and passes itself as the RadarView, so results come back through the
 * callbacks below. Those callbacks cast the attached view to RadarHomeMVPDialog and call its
 * method of the same name. Failure callbacks forward only info and drop status. onLoadError does
 * nothing, so a failed fetch leaves the dialog as it was.
 */
package com.zalronia.tanker.business.radar.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.business.radar.contract.RadarView;
import com.zalronia.tanker.business.radar.model.RadarModel;
import com.zalronia.tanker.business.radar.view.RadarHomeMVPDialog;

public class RadarPresenter extends BasePresenter implements RadarView {

    @Override
    protected Releasable createModel() {
        return newRadarModel();
    }

    protected RadarModel newRadarModel() {
        return new RadarModel();
    }

    public void loadRemindInfo() {
        ((RadarModel) model).loadRemindInfo(this);
    }

    @Override
    public void showRemindInfo(RadarRemindInfo radarRemindInfo) {
        ((RadarHomeMVPDialog) view).showRemindInfo(radarRemindInfo);
    }

    @Override
    public void onLoadError(String status, String info) {
    }

    public void setRemind(double lon, double lat, String range, int timeFlag, String address, String startTime, String endTime) {
        ((RadarModel) model).setRemind(this, lon, lat, range, timeFlag, address, startTime, endTime);
    }

    @Override
    public void showSetSuccess() {
        ((RadarHomeMVPDialog) view).showSetSuccess();
    }

    @Override
    public void showSetFailed(String status, String info) {
        ((RadarHomeMVPDialog) view).showSetFailed(info);
    }

    /**
     * Always sends remind 0; the dialog asks the user to confirm before it calls this.
     */
    public void cancelRemind() {
        ((RadarModel) model).cancelRemind(this, 0);
    }

    @Override
    public void showCancelSuccess() {
        ((RadarHomeMVPDialog) view).showCancelSuccess();
    }

    @Override
    public void showCancelFailed(String status, String info) {
        ((RadarHomeMVPDialog) view).showCancelFailed(info);
    }

    public void resetRemind() {
        ((RadarModel) model).resetRemind(this);
    }

    @Override
    public void showResetSuccess() {
        ((RadarHomeMVPDialog) view).showResetSuccess();
    }

    @Override
    public void showResetFailed(String status, String info) {
        ((RadarHomeMVPDialog) view).showResetFailed(info);
    }


}
