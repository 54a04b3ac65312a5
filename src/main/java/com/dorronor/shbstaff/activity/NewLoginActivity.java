/*
 * Runs the staff login screen: it checks the phone and password, posts them with the push
 * registration id, and on success saves the session and opens the main screen. initView inflates
 * and binds the layout and observes MyProtocolViewModel, copying the agreement and privacy URLs
 * into static Api fields that the policy links read later. onViewClicked switches on the clicked
 * view's id to toggle password visibility, start login, or open the password-reset, register or
 * web page screens. requestLogin shows a loading dialog, and every response path closes it.
 */
package com.dorronor.shbstaff.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomLoadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity {
    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.p_protocol)
    //使用协议
    TextView pProtocol;
    @BindView(R.id.p_yinsi)
    //隐私政策
    TextView pYinsi;
    private Context mContext;
    /**
     * True while the password is shown in plain text; it is flipped together with the icon's
     * selected state and the input type.
     */
    private boolean isExpress = false;
    /**
     * The user data from the last successful login response.
     */
    private Data data;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        mContext = this;
        MyProtocolViewModel model = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // Observing with this activity as lifecycle owner delivers updates only while it is
        // active; a policy link clicked before the first update passes whatever Api holds at that
        // moment.
        model.getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel model) {
                try {
                    // A null model throws on this first line, so none of the three Api fields
                    // change and the exception is only printed.
                    Api.privacy_protocol = model.getPrivacy_protocol();//隐私协议
                    Api.privacy_policy = model.getPrivacy_policy();//隐私政策
                    Api.protocol = model.getProtocol();//用户协议
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_express, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_enter, R.id.p_protocol, R.id.p_yinsi})
    public void onViewClicked(View view) {
        // One Intent serves whichever branch starts an activity; the toggle and login branches
        // leave it unused.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.iv_express:
                if (isExpress) {
                    ivExpress.setSelected(false);
                    // Returns to masked input; the text class and the password variation are
                    // combined because an input type needs both a class and a variation.
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.btn_login:
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // shows the toast instead of sending a request.
                String phone = cetPhone.getText().toString().trim();
                String passwd = cetPasswd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd)) {
                    ToastUtil.show(mContext, getResources().getString(R.string.账号和密码不能为空));
                } else {
                    requestLogin(phone, passwd);
                }
                break;
            case R.id.tv_forget_pwd://忘记密码
                intent.setClass(this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter://注册
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.p_protocol://使用协议
                intent.setClass(this, WhatSpeechActivity.class);
                // The URL comes from the static field filled by the ViewModel observer in
                // initView.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi://隐私政策
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录接口请求
     *
     * @param phone
     * @param passwd
     */
    private void requestLogin(String phone, String passwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("passwd", passwd);
            jsonObject.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with the keys added
            // so far.
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        //dialog展示
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/entry/login", json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // An error value of "0" means success; any other value shows the server's
                    // message and keeps the user on this screen.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // The session is written both to Hawk storage and to the static Api
                        // fields, so the persisted and in-memory copies hold the same token and
                        // from values.
                        Hawk.put("user", data);
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.登录成功));
                        // Push delivery is resumed if it was stopped earlier.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        // finish removes the login screen after MainActivity is started, so Back
                        // does not return to it.
                        finish();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    // A null body or null data lands here; the error is shown as a toast and saved
                    // to the crash file.
                    ToastUtil.show(mContext, getResources().getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomLoadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
