/*
 * Pairs a success method with an error method for each of two requests: submitting the return and
 * fetching return info.
 */
package com.zalronia.tanker.business.return_car.callback;

import com.zalronia.tanker.request.resbean.ReturnCarInfo;

public interface ReturnCarCallback {
  void onSubmitSuccess();
  void onSubmitError(String code, String msg);
  void onReturnCarInfo(ReturnCarInfo returnCarInfo);
  void onInfoError(String code, String msg);
}
