/*
 * Turns the presenter's return-car arguments into request parameter maps, runs the submit and info
 * requests through the inherited execute, and passes each outcome to a ReturnCarCallback. Both
 * methods follow the same pattern: build the parameters, store the subscription in disposables,
 * then route success and failure to one callback method each.
 */
package com.zalronia.tanker.business.return_car.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.return_car.callback.ReturnCarCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.ReturnCarInfo;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class ReturnCarModel extends BaseModel {

  public void submitReturnCar(final ReturnCarCallback callback,
                              String orderNo, double lon, double lat, double parkLon, double parkLat,
                              String parkingId, String parkingName, String address, String[] imgs,
                              String floorNumber, String parkingSpaceNumber, String description, int ower) {

    // Some keys differ from the argument names: floorNumber is sent as floor and
    // parkingSpaceNumber as parkNo. The imgs array is added as it stands.
    Map<String, Object> paramsMap = RequestParams.create()
            .addParam("orderNo", orderNo)
            .addParam("lon", lon)
            .addParam("lat", lat)
            .addParam("parkLon", parkLon)
            .addParam("parkLat", parkLat)
            .addParam("parkingId", parkingId)
            .addParam("parkingName", parkingName)
            .addParam("address", address)
            .addParam("base64", null)
            .addParam("imgs", imgs)
            .addParam("floor", floorNumber)
            .addParam("parkNo", parkingSpaceNumber)
            .addParam("description", description)
            .addParam("ower", ower)
            .buildParams();
    execute(request.returnCar(paramsMap),
            new BaseObserver<Object>() {

              @Override
              public void onSubscribed(Disposable d) {
                // Keeping the subscription lets the in-flight submit be disposed along with the
                // model's other requests.
                disposables.add(d);
              }

              @Override
              public void onSuccess(Object o) {
                // The response body is ignored, so any successful response counts as a submitted
                // return.
                callback.onSubmitSuccess();
              }

              @Override
              public void onFailure(String code, String msg) {
                // The code and message pass through unchanged; ReturnCarPresenter decides what
                // each code shows.
                callback.onSubmitError(code, msg);
              }

              @Override
              public void onFinish() {

              }
            });
  }

  public void fetchReturnCarInfo(final ReturnCarCallback callback, String orderNo) {
    // Only the order number is sent for the info request.
    Map<String, Object> paramsMap = RequestParams.create()
            .addParam("orderNo", orderNo)
            .buildParams();
    execute(request.fetchReturnCarInfo(paramsMap),
            new BaseObserver<ReturnCarInfo>() {

              @Override
              public void onSubscribed(Disposable d) {
                disposables.add(d);
              }

              @Override
              public void onSuccess(ReturnCarInfo returnCarInfo) {
                callback.onReturnCarInfo(returnCarInfo);
              }

              @Override
              public void onFailure(String code, String msg) {
                // Info failures go to onInfoError, kept apart from onSubmitError so the presenter
                // can handle the two requests' failures differently.
                callback.onInfoError(code, msg);
              }

              @Override
              public void onFinish() {

              }
            });
  }


}
