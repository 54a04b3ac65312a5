/*
 * Receives either the parsed CityResponse or a failure code with message.
 */
package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.CityResponse;

public interface HttpRequestCityCallback {
    void onSuccess(CityResponse result);

    void onFailure(int code, String msg);
}
