/*
 * Receives either a loaded package detail or the error code and message of a failed request.
 */
package com.zalronia.tanker.business.pay.listener;

import com.zalronia.tanker.request.resbean.SunMoonCouponPkgDetail;

public interface SunMoonPkgListener {

    void onPkgDetailLoaded(SunMoonCouponPkgDetail pkgDetail);

    void onPkgDetailError(String code, String msg);
}
