package com.zalronia.tanker.business.pay.model;

import com.zalronia.tanker.base.BaseModel;

/**
 * 描述: 优惠券包的Model层
 */

public class CouponPkgModel extends BaseModel {
}
