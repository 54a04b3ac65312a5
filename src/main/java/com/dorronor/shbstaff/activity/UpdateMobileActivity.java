/*
 * Changes the account's mobile number in two steps: first request an SMS code for the new number,
 * then submit that code together with the number. A shared countdown field, time, blocks new code
 * requests for about sixty seconds. A Timer thread uses it, through runOnUiThread, to drive the
 * verification button's label and enabled state. When a successful SMS reply asks for an image
 * check, a Handler message opens an image-code popup. The popup's answer is stored in ImageCodes
 * and sent with a repeated SMS request. A successful update returns RESULT_OK with the new number
 * to the caller.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.current_mobile)
    TextView currentMobile;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    /**
     * Seconds left on the SMS countdown. Exactly 60 means no countdown is running, and both the
     * text watcher and onClick test for that value before allowing a new request.
     */
    int time = 60;
    private String ImageCodes;
    /**
     * The Handler is created with the activity, so it belongs to the main thread's looper. A
     * what-1 message sent from the network callback therefore opens the popup on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                showImagePopupWindow();
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.手机号));
        // If the mobile extra is missing, the word null is appended to the label.
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for exactly 11 characters while no countdown runs.
                // Typing the 11th character during a countdown leaves it disabled until the
                // countdown's own reset enables it.
                if (s.toString().length() == 11 && time == 60){
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                }else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:   //返回
                finish();
                break;
            case R.id.verification:  //获取验证码
                // The checks are repeated here on the trimmed text. The countdown reset enables
                // the button whatever the field holds, so a click can arrive without passing the
                // watcher's test.
                String s = updateUserPhone.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (s.length() != 11) {
                    ToastUtil.show(this, getString(R.string.请输入正确的手机号码));
                    return;
                }
                if (time != 60) {
                    return;
                }
                // The countdown starts before the request is sent, so a failed or rejected request
                // still blocks a new one until the countdown ends.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn: // 保存
                // The checks run in this order: a silent return when the number is empty, a toast
                // for any length other than 11, then a toast when the code is empty.
                String phone = updateUserPhone.getText().toString().trim();
                String code = updateUserCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    return;
                }
                if (phone.length()!=11){
                    ToastUtil.show(this,getString(R.string.请输入正确的手机号码));
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    ToastUtil.show(this,getString(R.string.请输入验证码));
                    return;
                }
                requestUpdateMobile("staff/account/update_mobile",updateUserCode.getText().toString().trim(),updateUserPhone.getText().toString().trim());
                break;
        }
    }


    /**
     * Each one-second tick posts a label update that shows time and then decrements it, so
     * starting from 60 the label reads 60s, 59s and so on. Once the timer thread sees time at 0 or
     * below, it posts the reset and cancels the Timer.
     */
    private void startTimerTask() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verification.setText((time--) + "s");
                    }
                });
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            // Restoring 60 is what lets onClick and the text watcher accept the
                            // next code request.
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Stops this Timer and its thread. The next tap schedules a fresh Timer.
                    timer.cancel();
                }
            }
        };
        timer.schedule(task,0,1000);
    }

    /**
     * 手机验证码
     *
     */
    private void  requestSendSms(String mobile){
        JSONObject object=new JSONObject();
        try {
            object.put("mobile",mobile);
            // img_code is sent only with the request made for the user's answer to an image
            // challenge; it is cleared once sent, so a later request asks for a new image.
            if (ImageCodes!=null){
                object.put("img_code",ImageCodes);
                ImageCodes=null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("magic/sendsms",object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // In a reply whose error is "0", a sms_code of "1" opens the image-code popup
                    // through mHandler, and any other value is reported as a successfully sent
                    // code.
                    if (response.body().error.equals("0")){
                        if (response.body().data.sms_code.equals("1")){
                            Message message=Message.obtain();
                            message.what=1;
                            mHandler.sendMessage(message);
                        }else {
                            ToastUtils.show(getString(R.string.验证码获取成功));
                        }
                    }else {
                        ToastUtils.show(response.body().message);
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


    /**
     * 修改手机号
     */

    private void requestUpdateMobile(String url,String sms_code,String mobile){
        JSONObject object = new JSONObject();
        try {
            object.put("sms_code",sms_code);
            object.put("mobile",mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback captures mobile, so the number returned to the caller is the one that was
        // submitted, not whatever the field holds when the reply arrives.
        HttpUtils.requestData(url,object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")){
                        Intent intent = new Intent();
                        // The result Intent carries type "phone" and the new number under value.
                        intent.putExtra("type","phone");
                        intent.putExtra("value",mobile);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else {
                        ToastUtils.show(response.body().message);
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




    private void showImagePopupWindow(){
        // The listener runs when the user submits the popup's image code. It stores the answer,
        // which the next requestSendSms sends and then clears, and it re-sends the request for the
        // number in the field without restarting the countdown.
        ImageCodeUtils imageCodeUtils=new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String imageCode) {
                ImageCodes=imageCode;
                requestSendSms(updateUserPhone.getText().toString());
            }
        });
        // The popup is anchored to the view found by id layout in this activity's content.
        imageCodeUtils.ShowImageCodePopupWindow(findViewById(R.id.layout));
    }

}
