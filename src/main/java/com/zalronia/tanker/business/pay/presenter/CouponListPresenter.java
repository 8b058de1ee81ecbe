/*
 * Presenter whose only behaviour is supplying a new CouponListModel as its model through
 * createModel.
 */
package com.zalronia.tanker.business.pay.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.pay.model.CouponListModel;

public class CouponListPresenter extends BasePresenter {

    @Override
    protected CouponListModel createModel() {
        return new CouponListModel();
    }
}
