/*
 * A presenter whose model comes from newDefaultModel, a protected factory that returns a
 * RadarDefaultModel and that a subclass can override to supply another model.
 */
package com.zalronia.tanker.business.radar.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.radar.model.RadarDefaultModel;

public class RadarDefaultPresenter extends BasePresenter {

    @Override
    protected Releasable createModel() {
        return newDefaultModel();
    }

    protected RadarDefaultModel newDefaultModel() {
        return new RadarDefaultModel();
    }


}
