/*
 * Edits an intro text and sends it to the server. initView inflates the layout and binds the
 * views. initData then fills the field from Global.intro. onClick either closes the screen or
 * posts a non-empty trimmed text as JSON to staff/account/update_intro. A reply whose error is "0"
 * ends the activity with RESULT_OK and no data. Any other reply shows the server's message and
 * keeps the screen open.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.confirm_update)
    TextView confirmUpdate;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        // The views must be bound here before initData uses titleName and intro; otherwise those
        // fields are still null.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.个人简介);
        // An empty or null Global.intro leaves the field blank. Otherwise the cursor is placed
        // after the last character of the filled-in text.
        if (!TextUtils.isEmpty(Global.intro)){
            intro.setText(Global.intro);
            intro.setSelection(Global.intro.length());
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case  R.id.confirm_update:     // 修改
                // Because the text is trimmed, input made only of spaces counts as empty and is
                // rejected before any request is made.
                String s = intro.getText().toString().trim();
                if (TextUtils.isEmpty(s)){
                    ToastUtils.show(getString(R.string.个人简介不能为空));
                }else {
                    JsonObject object = new JsonObject();
                    object.addProperty("intro",s);
                    HttpUtils.requestData("staff/account/update_intro",object.toString()).enqueue(new Callback<StaffResponse>() {
                        @Override
                        public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                            // A null body or null error field throws inside this block, and the
                            // catch turns that into a toast and a crash file instead of an
                            // uncaught exception.
                            try{
                                StaffResponse staffResponse = response.body();
                                if (staffResponse.error.equals("0")){
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else {
                                    ToastUtils.show(staffResponse.message);
                                }
                            } catch (Exception e) {
                                ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                                Utils.saveCrashInfo2File(e);
                            }
                        }
                        @Override
                        public void onFailure(Call<StaffResponse> call, Throwable t) {
                            // A transport failure leaves the screen open with the text intact, so
                            // the user can tap confirm again.
                            ToastUtils.show(getString(R.string.网络出了点小问题));
                        }
                    });
                }
                break;
        }
    }

}
