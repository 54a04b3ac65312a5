/*
 * Resets or changes the account password by SMS code. The user enters a phone number and requests
 * a code, then types the code and the new password twice and submits. When a "phone" extra is
 * passed in, the number is locked and the title changes. The code button is enabled only while the
 * phone has 11 characters and no countdown runs. A successful SMS request starts a 60-second
 * countdown on a Timer that updates the button through runOnUiThread. If the server answers with
 * sms_code "1", an image-code popup is shown through mHandler and the SMS request is sent again
 * with the image code. A successful reset clears the stored login, stops push, and restarts at
 * NewLoginActivity in a fresh task.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_pwd)
    EditText updateUserPwd;
    @BindView(R.id.update_user_again_pwd)
    EditText updateUserAgainPwd;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.snackbar_content)
    CoordinatorLayout snackbarContent;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * isOk fills these from the trimmed inputs, and the submit click reads them right after isOk
     * returns true.
     */
    String userPhone, code, userPwd, userAgainPwd;

    /**
     * Countdown seconds, shared by the timer and the UI thread. 60 means no countdown is running,
     * and the phone watcher checks for that before enabling the code button.
     */
    int time = 60;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();

        titleName.setText(R.string.找回密码);

        verification.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        updateBtn.setOnClickListener(this);


        final String phone = getIntent().getStringExtra("phone");

        // 监听验证码是否可用
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the character count is checked. Example: 11 characters with time at 60
                // enables the button; 10 characters, or 11 while the countdown is at 45, disables
                // it.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 传入了电话号码时，电话号码不可改变
        if (!TextUtils.isEmpty(phone)) {
            // The title set above is replaced here. setText also fires the watcher, so a passed-in
            // 11-character number enables the code button while the phone field itself stays
            // locked.
            titleName.setText(R.string.修改密码);
            updateUserPhone.setText(phone);
            updateUserPhone.setEnabled(false);
        }
    }

    private void startTimerTask() {
        // Disabled first, so the button cannot start a second request while this countdown begins.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        // Each call creates its own Timer, which is cancelled only when the count reaches zero.
        final Timer timer = new Timer();

        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-decrement shows the current value and then lowers it, so the
                        // label reads 60s, 59s, and so on, one step per tick.
                        verification.setText(time-- + "s");
                    }
                });

                // When the count reaches zero, the label is reset and time goes back to 60, so the
                // phone watcher and the next request can enable the button again. The Timer is
                // then cancelled so no more ticks run.
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });

                    timer.cancel();
                }
            }
        };
        // A delay of 0 gives the first tick at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Checks run in order and stop at the first failure, with a toast. Example: a 10-character
     * phone fails the length check, and the password "abc12" fails the six-character minimum. Both
     * passwords are trimmed before they are compared.
     */
    public boolean isOk() {
        userPhone = updateUserPhone.getText().toString().trim();
        code = updateUserCode.getText().toString().trim();
        userPwd = updateUserPwd.getText().toString().trim();
        userAgainPwd = updateUserAgainPwd.getText().toString().trim();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(getString(R.string.手机号不能为空哦));
            return false;
        } else if (userPhone.length() != 11) {
            ToastUtils.show(getString(R.string.请输入正确的手机号码));
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.验证码不能为空哦));
            return false;
        } else if (TextUtils.isEmpty(userPwd)) {
            ToastUtils.show(getString(R.string.密码不能为空哦));
            return false;
        } else if (userPwd.length() < 6) {
            ToastUtils.show(getString(R.string.密码不能小于6位哦));
            return false;
        } else if (!userPwd.equals(userAgainPwd)) {
            ToastUtils.show(getString(R.string.两次密码输入不一致));
            return false;
        }

        return true;

    }

    /**
     * The activity creates this field on the main thread, so handleMessage, and with it the popup,
     * runs on the main looper. Message what 1 is the only case handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePopupWindow();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification:
                ToastUtils.show(getString(R.string.正在获取验证码));
                // The number is sent without isOk's checks; only the watcher's 11-character rule
                // gates this button.
                String phoneNumber = updateUserPhone.getText().toString().trim();
                requestSendSms(phoneNumber, null);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.update_btn:
                if (isOk()) {
                    // Passes the fields that isOk has just refreshed.
                    requestUpdatePassword(userPhone, userPwd, code);
                }
                break;
        }
    }


    private void requestUpdatePassword(String phone, String pwd, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("passwd", pwd);
            jsonObject.put("sms_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/entry/forgot", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body from an unsuccessful HTTP status throws here and is handled by
                    // the catch below.
                    if (response.body().error.equals("0")) {
                        // Removes the stored user, token and from values and the Api copies, so
                        // the next screen starts logged out.
                        Hawk.delete("user");
                        Hawk.delete("token");
                        Hawk.delete("from");
                        Api.TOKEN = null;
                        Api.FROM = null;
                        // Push is stopped only if it is still running.
                        if (!JPushInterface.isPushStopped(UpdatePasswordActivity.this)) {
                            JPushInterface.stopPush(UpdatePasswordActivity.this);
                        }
                        Intent intent = new Intent(UpdatePasswordActivity.this, NewLoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity of the old
                        // session, so Back cannot return to them from the login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(response.body().message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(UpdatePasswordActivity.this.getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });

    }


    /**
     * 请求发送验证码
     */
    private void requestSendSms(String phone, String imgCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            // The image code is added only on the resend from the popup; the button click passes
            // null, so the first request carries the mobile number alone.
            if (!TextUtils.isEmpty(imgCode)) {
                jsonObject.put("img_code", imgCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("magic/sendsms", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // When data.sms_code is "1", no countdown starts. The image-code popup is
                        // shown instead, and its callback repeats this request with the entered
                        // image code.
                        if (response.body().data.sms_code.equals("1")) {
                            // The popup is opened through mHandler's message queue, not directly
                            // inside this callback.
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        } else {
                            startTimerTask();
                            // The countdown starts only on this branch, so a failed or image-gated
                            // request leaves the button enabled.
                            Snackbar.make(snackbarContent, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(snackbarContent, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(UpdatePasswordActivity.this.getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });

    }

    private void showImagePopupWindow() {

        // The listener reads the phone field again at send time, rather than reusing the number
        // from the first request.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String imgCode) {
                requestSendSms(updateUserPhone.getText().toString(), imgCode);
            }
        });

        // The popup is anchored to the view with id layout in this activity's content.
        imageCodeUtils.ShowImageCodePopupWindow(findViewById(R.id.layout));
    }
}
