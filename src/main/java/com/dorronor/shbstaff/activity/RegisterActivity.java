/*
 * Reuses UpdatePasswordActivity's form: initData only retitles the screen and its button. onClick
 * takes over that button, and once the inherited isOk check passes it posts the inherited
 * userPhone, userPwd and code to "staff/entry/register". Every other click goes to the parent's
 * handler. A reply with error "0" toasts success and closes; any other reply toasts the server's
 * message.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new staff account from mobile, SMS code and password. The screen, its checks and its SMS code
 * request (with the image code when the server asks for one) are the password screen's.
 */
public class RegisterActivity extends UpdatePasswordActivity {

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.注册账号);
        updateBtn.setText(R.string.注册);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.update_btn) {
            if (isOk()) {
                requestRegister(userPhone, userPwd, code);
            }
        } else {
            super.onClick(view);
        }
    }

    private void requestRegister(String phone, String pwd, String code) {
        // The keys mobile, passwd and sms_code make up the JSON string sent as the request data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("passwd", pwd);
            jsonObject.put("sms_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/entry/register", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body, which Retrofit gives for a non-2xx reply, throws here. So does
                    // a null error field. Both land in the catch, which toasts a generic error and
                    // logs through Utils.saveCrashInfo2File.
                    if (response.body().error.equals("0")) {
                        ToastUtils.show(getString(R.string.注册成功));
                        // Finishing returns to the screen that opened registration; no result is
                        // passed back.
                        finish();
                    } else {
                        ToastUtils.show(response.body().message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Called only when the transport fails; server-side errors arrive in onResponse
                // instead.
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }
}
