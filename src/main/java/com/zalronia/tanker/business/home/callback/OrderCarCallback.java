/*
 * Reports the result of an order car request: the order result, a parks detail, a red car detail,
 * or an error code and message.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RedCarDetail;

/**
 * Function:呼叫车辆
 */
public interface OrderCarCallback {
    void onOrderCarResultLoaded(OrderCarResult orderResult);

    void onOrderParksDetailLoaded(ParksDetail parksDetail);

    void onRedCarDetailLoaded(RedCarDetail redCarDetail);

    void onOrderError(String code, String msg);
}
