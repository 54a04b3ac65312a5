/*
 * Lets the user change their name. initView inflates the layout and binds the views, and initData
 * shows the right-hand title action and sets the title texts. A tap on that action sends the
 * trimmed name as JSON to the update-name endpoint. When the response error is "0", the code posts
 * a user_changed event, returns the name to the caller as a RESULT_OK intent with type "name" and
 * the new value, then finishes. Any other error shows the server message, and a failed call or an
 * exception shows a toast.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.set_name_et)
    EditText setNameEt;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_name);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout, and initData uses the bound fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Turns on the right-hand title action, which submits the name.
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The toast appears before the empty check, so a blank or whitespace-only name
                // shows it but sends nothing.
                ToastUtils.show(getString(R.string.正在更改));
                String name = setNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    requestUpdateName("staff/account/update_name", name);
                }
                break;
        }
    }

    private void requestUpdateName(String url, final String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Retrofit returns a null body for an unsuccessful HTTP status, and the
                    // resulting NullPointerException is caught below and reported as an exception
                    // toast.
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "name");
                        intent.putExtra("value", name);
                        // Posted before finish, so subscribers tagged user_changed learn of the
                        // change even if the caller ignores the result intent.
                        EventBus.getDefault().post(true, "user_changed");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(UpdateNameActivity.this.getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
                Log.d("112233", t.toString());
            }
        });
    }
}
