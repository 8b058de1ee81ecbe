/*
 * Declares only the success result, with no error method to implement.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.ParksDetail;

/**
 * 停车场详情
 */
public interface ParksDetailCallback {
    void onParksDetailLoaded(ParksDetail parksDetail);
}
