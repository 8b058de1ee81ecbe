/*
 * Presenter for the order detail screen; createModel returns the new OrderModel built by newModel,
 * and the class adds nothing else.
 */
package com.zalronia.tanker.business.order.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.order.model.OrderModel;

/**
 * 订单界面控制器
 */
public class OrderDetailPresenter extends BasePresenter {

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected OrderModel newModel() {
        return new OrderModel();
    }

    public OrderDetailPresenter() {
        super();
    }


}
