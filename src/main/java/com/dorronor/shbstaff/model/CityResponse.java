package com.dorronor.shbstaff.model;

/**
 * The answer that HttpUtils.httpCityRequest parses.
 */
public class CityResponse {
    public String error;
    public String message;
    public Data data;
}
