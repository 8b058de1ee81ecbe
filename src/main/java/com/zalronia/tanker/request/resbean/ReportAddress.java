package com.zalronia.tanker.request.resbean;

/**
 * A park the car can be reported as returned at: a nearby park.
 */
public class ReportAddress extends NearPark {
}
