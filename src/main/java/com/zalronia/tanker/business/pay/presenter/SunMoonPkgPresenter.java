/*
 * Drives SunMoonCouponPkgActivity through a package detail request. It shows a loading indicator
 * and asks SunMoonPkgModel for the detail, then hides the indicator on either outcome before
 * showing the detail or the error.
 */
package com.zalronia.tanker.business.pay.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.pay.listener.SunMoonPkgListener;
import com.zalronia.tanker.business.pay.model.SunMoonPkgModel;
import com.zalronia.tanker.business.pay.view.SunMoonCouponPkgActivity;
import com.zalronia.tanker.request.resbean.SunMoonCouponPkgDetail;

public class SunMoonPkgPresenter extends BasePresenter implements SunMoonPkgListener {


    @Override
    protected SunMoonPkgModel createModel() {
        return new SunMoonPkgModel();
    }

    /**
     * The view must be attached here because it is cast without a null check; the loading message
     * is empty.
     */
    public void requestPkgDetail(String packageId) {
         ((SunMoonCouponPkgActivity)view).showLoading("");
        ((SunMoonPkgModel) model).requestPkgDetail(this, packageId);
    }

    @Override
    public void onPkgDetailLoaded(SunMoonCouponPkgDetail pkgDetail) {
        // Callbacks check the view first because the reply can arrive after it has become null.
        if (view != null) {
            ((SunMoonCouponPkgActivity) view).hideLoading();
            ((SunMoonCouponPkgActivity) view).showDetail(pkgDetail);
        }
    }

    @Override
    public void onPkgDetailError(String code, String msg) {
        if (view != null) {
            ((SunMoonCouponPkgActivity) view).hideLoading();
            ((SunMoonCouponPkgActivity) view).showError(code, msg);
        }
    }
}
