/*
 * Adds nothing to BaseModel; CouponListPresenter creates it as its model.
 */
package com.zalronia.tanker.business.pay.model;

import com.zalronia.tanker.base.BaseModel;

public class CouponListModel extends BaseModel {
}
