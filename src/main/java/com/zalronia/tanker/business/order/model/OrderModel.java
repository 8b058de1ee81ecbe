/*
 * Empty model for the order screen that adds nothing to BaseModel.
 */
package com.zalronia.tanker.business.order.model;

import com.zalronia.tanker.base.BaseModel;

/**
 * 订单界面的model
 */

public class OrderModel extends BaseModel {
    public OrderModel() {}
}
