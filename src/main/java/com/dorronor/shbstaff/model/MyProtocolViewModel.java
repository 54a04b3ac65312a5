/*
 * Starts one request on the first getContent call and keeps the LiveData. Because a ViewModel
 * outlives configuration changes, an observer that subscribes again gets the stored value without
 * a new request.
 */
package com.dorronor.shbstaff.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the agreement texts once (Api.api_get_protocol) and hands them to every observer.
 */
public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> content;

    public LiveData<ProtocolModel> getContent() {
        // content is created before load, so the callback always has a target to set.
        if (content == null) {
            content = new MutableLiveData<>();
            load();
        }
        return content;
    }

    private void load() {
        HttpUtils.requestData(Api.api_get_protocol, "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        Data data = staffResponse.data;
                        // setValue is allowed here because Retrofit on Android delivers enqueue
                        // callbacks on the main thread.
                        content.setValue(new ProtocolModel(data.privacy_protocol, data.privacy_policy, data.protocol));
                    }
                } catch (Exception e) {
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure or an error reply no value is set, so observers never fire. The load is
            // not retried, because content is no longer null.
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
            }
        });
    }
}
