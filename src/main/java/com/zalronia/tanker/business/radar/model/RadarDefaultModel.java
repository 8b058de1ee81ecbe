/*
 * A model that adds nothing to BaseModel and has an empty constructor.
 */
package com.zalronia.tanker.business.radar.model;

import com.zalronia.tanker.base.BaseModel;

public class RadarDefaultModel extends BaseModel {
    public RadarDefaultModel() {
    }
}
