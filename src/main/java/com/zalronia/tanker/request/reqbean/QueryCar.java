/*
 * Declares an empty request bean with no fields or methods.
 */
package com.zalronia.tanker.request.reqbean;

public class QueryCar {
}
