/*
 * Passes the search coordinates, keyword and order number to ReportAddrModel. Acting as that
 * model's callback, it forwards loaded addresses to ReportAddrActivity and turns errors into tips.
 */
package com.zalronia.tanker.business.return_car.contract;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.return_car.callback.ReportAddrCallback;
import com.zalronia.tanker.business.return_car.model.ReportAddrModel;
import com.zalronia.tanker.business.return_car.view.ReportAddrActivity;
import com.zalronia.tanker.request.resbean.ReportAddress;

import java.util.List;

public class ReportAddrPresenter extends BasePresenter<ReportAddrActivity, ReportAddrModel> implements ReportAddrCallback {

  @Override
  protected ReportAddrModel createModel() {
    return new ReportAddrModel();
  }

  public void fetchReportAddresses(double lon, double lat, String keyWord, String orderNo){
    // Passes itself as the callback, so results come back through onAddressesLoaded or onError
    // below.
    model.fetchReportAddresses(this, lon, lat, keyWord, orderNo);
  }

  @Override
  public void onAddressesLoaded(List<ReportAddress> addresses) {
    view.showAddressList(addresses);
  }

  @Override
  public void onError(String code, String msg) {
    // Code 13001 gets a fixed tip in place of the server's message. Any other code, null included,
    // shows msg as received.
    if ("13001".equals(code)) {
      view.showTips("请在指定范围内还车");
    } else {
      view.showTips(msg);
    }
  }
}
