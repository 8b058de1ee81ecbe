/*
 * Runs the car-order flow on OrderCarFragmentMVP. Red-car detail, park detail and the order itself
 * each show loading and call CarRequest with this presenter as the OrderCarCallback. On success
 * they hide loading and pass the result to the view method of the same name. onOrderError hides
 * loading and maps known result codes to specific screens or dialogs.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.callback.OrderCarCallback;
import com.zalronia.tanker.business.home.model.CarRequest;
import com.zalronia.tanker.business.home.view.OrderCarFragmentMVP;
import com.zalronia.tanker.request.reqbean.QueryInfo;
import com.zalronia.tanker.request.reqbean.QueryInfoByPark;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RedCarDetail;

public class OrderCarPresenter extends BasePresenter implements
        OrderCarCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    /**
     * The model here is a CarRequest, and every request method casts the inherited model to it.
     */
    protected CarRequest newModel() {
        return new CarRequest();
    }

    public void loadRedCarDetail(QueryInfo queryInfo) {
        ((OrderCarFragmentMVP) view).showLoading("");
        ((CarRequest) model).queryRedCarDetail(this, queryInfo);
    }

    @Override public void onRedCarDetailLoaded(RedCarDetail redCarDetail) {
        if(view != null) {
            ((OrderCarFragmentMVP) view).hideLoading();
            ((OrderCarFragmentMVP) view).onRedCarDetailLoaded(redCarDetail);
        }
    }

    public void loadParkDetail(QueryInfoByPark queryInfoByPark) {
        ((OrderCarFragmentMVP) view).showLoading("");
        ((CarRequest) model).queryParkDetail(this, queryInfoByPark);
    }

    @Override public void onOrderParksDetailLoaded(ParksDetail parksDetail) {
        if(view != null) {
            ((OrderCarFragmentMVP) view).hideLoading();
            ((OrderCarFragmentMVP) view).onOrderParksDetailLoaded(parksDetail);
        }
    }

    /**
     * Coordinates travel as strings here rather than doubles. access and kltype pass unchanged to
     * CarRequest.orderCar.
     */
    public void orderCar(String access, int kltype, String lstartlon, String lstartlat) {
        ((OrderCarFragmentMVP) view).showLoading("");
        ((CarRequest) model).orderCar(this, access, kltype, lstartlon, lstartlat);
    }

    @Override public void onOrderCarResultLoaded(OrderCarResult orderCarResult) {
        if(view != null) {
            ((OrderCarFragmentMVP) view).hideLoading();
            ((OrderCarFragmentMVP) view).onOrderCarResultLoaded(orderCarResult);
        }
    }

    /**
     * Codes are compared with the literal first, so a null resCode falls through to the generic
     * branch, which shows desc with the tag ERROR_ORDER. Codes 100002 and 100009 share the
     * taken-by-other dialog, and each other listed code has its own view method.
     */
    @Override public void onOrderError(String resCode, String desc) {
        if(view != null) {
            ((OrderCarFragmentMVP) view).hideLoading();
            if("100001".equals(resCode)) {
                ((OrderCarFragmentMVP) view).openLoginPage();
            } else if("100002".equals(resCode)
                    || "100009".equals(resCode)) {
                ((OrderCarFragmentMVP) view).showCarOrderedByOther();
            } else if("100003".equals(resCode)) {
                ((OrderCarFragmentMVP) view).goToAuthPage();
            } else if("100004".equals(resCode)) {
                ((OrderCarFragmentMVP) view).showCancelLimitDialog();
            } else if("100006".equals(resCode)) {
                ((OrderCarFragmentMVP) view).openDeposit();
            } else if("120006".equals(resCode)) {
                ((OrderCarFragmentMVP) view).reopenDeposit();
            } else if("110001".equals(resCode)) {
                ((OrderCarFragmentMVP) view).showDepositDeducted();
            } else {
                ((OrderCarFragmentMVP) view).onOrderError(desc, "ERROR_ORDER");
            }
        }
    }
}
