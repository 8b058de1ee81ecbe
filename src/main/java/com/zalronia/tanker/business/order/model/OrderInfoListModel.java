/*
 * Empty model for the order list screen that adds nothing to BaseModel.
 */
package com.zalronia.tanker.business.order.model;

import com.zalronia.tanker.base.BaseModel;

/**
 * 订单列表界面的model
 */
public class OrderInfoListModel extends BaseModel {
    public OrderInfoListModel() {}
}
