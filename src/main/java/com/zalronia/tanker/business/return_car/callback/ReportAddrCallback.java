/*
 * Lets the address model return either a loaded list or an error code with its message.
 */
package com.zalronia.tanker.business.return_car.callback;

import com.zalronia.tanker.request.resbean.ReportAddress;

import java.util.List;

public interface ReportAddrCallback {
  void onAddressesLoaded(List<ReportAddress> addresses);
  void onError(String code, String msg);
}
