/*
 * Drives the car-return screen. submitReturnCar and fetchReturnCarInfo each show a loading
 * indicator, then hand the request to ReturnCarModel with this presenter as the callback. Each
 * callback hides the indicator before updating CarParkingDetailActivity. Submit errors are sorted
 * by code into network error, timeout, success, or a result dialog, and codes that match nothing
 * fall through to a generic dialog.
 */
package com.zalronia.tanker.business.return_car.contract;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.return_car.callback.ReturnCarCallback;
import com.zalronia.tanker.business.return_car.model.ReturnCarModel;
import com.zalronia.tanker.business.return_car.view.CarParkingDetailActivity;
import com.zalronia.tanker.request.resbean.ReturnCarInfo;

public class ReturnCarPresenter extends BasePresenter<CarParkingDetailActivity, ReturnCarModel> implements ReturnCarCallback {

  @Override
  protected ReturnCarModel createModel() {
    return new ReturnCarModel();
  }

  public void submitReturnCar(String orderNo, double lon, double lat, double parkLon, double parkLat,
                              String parkingId, String parkingName, String address, String[] imgs,
                              String floorNumber, String parkingSpaceNumber, String description, int ower) {
    // The indicator is shown before the request starts; each submit outcome below calls
    // hideLoading first, so it never stays on screen.
    view.showLoading("提交中...");
    model.submitReturnCar(this, orderNo, lon, lat, parkLon, parkLat, parkingId, parkingName, address, imgs,
            floorNumber, parkingSpaceNumber, description, ower);
  }

  @Override
  public void onSubmitSuccess() {
    view.hideLoading();
    view.onSubmitSuccess();
  }

  @Override
  public void onSubmitError(String code, String msg) {
    view.hideLoading();
    // Each comparison puts the constant first, so a null code falls through to the final generic
    // dialog instead of throwing.
    if ("9000".equals(code)) {
      view.showNetworkError();
    } else if ("9001".equals(code)) {
      view.showTimeout();
    } else if ("120009".equals(code)) {
      // this code is handled the same as a successful submit
      view.onSubmitSuccess();
    } else if ("130001".equals(code)) {
      view.showResultDialog("还车超出距离", "请将车辆归还至还车区域内（缩放地图可见）任意合法24小时停车场或速租免费停车场", false, false);
    } else if ("130006".equals(code)) {
        view.showResultDialog("", "关闭发动机，拔出车钥匙", true, false);
    }  else if ("130007".equals(code)) {
      view.showResultDialog("车门未关闭", "请关闭所有车门（含后备箱）及车窗后重试", false, false);
    } else if ("130008".equals(code)) {
      view.showResultDialog("车辆未熄火或未拔钥匙", "请关闭发动机，拔出车钥匙后重试", false, false);
    } else if ("130009".equals(code)) {
      view.showResultDialog("远程控制信号弱", "请将车辆挪至地面合法停车位或信号良好的楼层后重试", false, true);
    } else {
      view.showResultDialog("还车失败，检查以下内容", "关闭发动机", true, false);
    }
  }

  public void fetchReturnCarInfo(String orderNo) {
    view.showLoading("提交中...");
    model.fetchReturnCarInfo(this, orderNo);
  }


  @Override
  public void onReturnCarInfo(ReturnCarInfo returnCarInfo) {
    // A response that arrives after the view is gone is dropped rather than touching a null view.
    if (view != null) {
      view.hideLoading();
      view.showReturnCarInfo(returnCarInfo);
    }
  }

  @Override
  public void onInfoError(String code, String msg) {
    // A failure only clears the loading indicator; the code and message are not shown to the user.
    if (view != null) {
      view.hideLoading();
    }
  }
}
