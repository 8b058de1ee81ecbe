/*
 * Presenter whose only behaviour is supplying a new CouponPkgModel as its model through
 * createModel.
 */
package com.zalronia.tanker.business.pay.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.pay.model.CouponPkgModel;

public class CouponPkgPresenter extends BasePresenter {

    @Override
    protected CouponPkgModel createModel() {
        return new CouponPkgModel();
    }

}
