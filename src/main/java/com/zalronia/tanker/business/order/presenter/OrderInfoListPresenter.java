/*
 * Presenter for the order list screen; createModel returns the new OrderInfoListModel built by
 * newModel, and the class adds no behavior of its own.
 */
package com.zalronia.tanker.business.order.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.order.model.OrderInfoListModel;

/**
 * 订单列表界面的控制器
 */
public class OrderInfoListPresenter extends BasePresenter {

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected OrderInfoListModel newModel() {
        return new OrderInfoListModel();
    }

    public OrderInfoListPresenter() {
        super();
    }
}
