/*
 * On open, shows "unverified" and asks "staff/account/index". If the answer holds an account with
 * a holder name, the status turns to verified and the three fields are filled from it. The same
 * fields feed the submit: after a completeness check they are posted as JSON to
 * "staff/account/bank". Success sets RESULT_OK and closes, so the opening screen can react through
 * its activity result. A server error toasts its message, and a missing or malformed body is
 * logged through Utils.saveCrashInfo2File.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bank account that income is paid to: holder, number and bank. A stored account is shown as
 * verified; a new one is sent to the server and the screen returns RESULT_OK.
 */
public class SetBankActivity extends BaseActivity implements View.OnClickListener {
    TextView titleName;
    TextView bankStatus;
    EditText accountName;
    EditText accountNumber;
    EditText accountType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_bank);
        titleName = findViewById(R.id.title_name);
        bankStatus = findViewById(R.id.tv_bank_status);
        accountName = findViewById(R.id.et_account_name);
        accountNumber = findViewById(R.id.et_account_number);
        accountType = findViewById(R.id.et_account_type);
        // The back arrow and the submit button share onClick, which tells them apart by id.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.银行卡);
        // This text stays if the request fails, returns an error or carries no account.
        bankStatus.setText(R.string.未认证);
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        Data.AccountInfo info = staffResponse.data.account_info;
                        // An account whose name is empty is treated as no account, so the status
                        // stays unverified and the fields stay blank.
                        if (info != null && !TextUtils.isEmpty(info.account_name)) {
                            bankStatus.setText(R.string.已认证);
                            accountName.setText(info.account_name);
                            accountNumber.setText(info.account_number);
                            accountType.setText(info.account_type);
                        }
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the back arrow is taken as submit, since submit is the only other
        // view registered.
        if (v.getId() == R.id.title_back) {
            finish();
            return;
        }
        // Trimmed, so a field holding only spaces fails the emptiness check below.
        String name = accountName.getText().toString().trim();
        String number = accountNumber.getText().toString().trim();
        String type = accountType.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(type)) {
            ToastUtils.show(getString(R.string.请填写完整的银行卡信息));
            return;
        }
        // Gson's JsonObject escapes and serialises the three values into the data string.
        JsonObject object = new JsonObject();
        object.addProperty("account_name", name);
        object.addProperty("account_number", number);
        object.addProperty("account_type", type);
        HttpUtils.requestData("staff/account/bank", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // RESULT_OK is set only for error "0". Pressing Back or a failed request
                        // leaves Android's default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }
}
