/*
 * Receives either the parsed StaffResponse or a failure code with message.
 */
package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

public interface HttpRequestCallback {
    void onSuccess(StaffResponse result);

    void onFailure(int code, String msg);
}
