/*
 * Builds a parameter map from the location, keyword and order number, runs the address request
 * through the inherited execute, and passes the outcome to a ReportAddrCallback.
 */
package com.zalronia.tanker.business.return_car.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.return_car.callback.ReportAddrCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.ReportAddress;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class ReportAddrModel extends BaseModel {

  public void fetchReportAddresses(final ReportAddrCallback callback, double lon, double lat, String keyWord, String orderNo){
    // The keys lon, lat, keyWord and orderNo are the field names the request sends, so renaming
    // them changes what the server receives.
    Map<String, Object> paramsMap = RequestParams.create()
            .addParam("lon", lon)
            .addParam("lat", lat)
            .addParam("keyWord", keyWord)
            .addParam("orderNo", orderNo)
            .buildParams();

    execute(request.fetchReportAddresses(paramsMap),
            new BaseObserver<List<ReportAddress>>() {

              @Override
              public void onSubscribed(Disposable d) {
                // The subscription is kept in the inherited disposables, so the request can later
                // be disposed together with the model's other requests.
                disposables.add(d);
              }

              @Override
              public void onSuccess(List<ReportAddress> reportAddresses) {
                // Success and failure each call exactly one callback method; onFinish adds nothing
                // on top of them.
                callback.onAddressesLoaded(reportAddresses);
              }

              @Override
              public void onFailure(String code, String msg) {
                callback.onError(code, msg);
              }

              @Override
              public void onFinish() {

              }
            });
  }
}
