/*
 * Runs a settings screen for a staff account. initView binds the layout and stores the protocol
 * URLs from a view model; initData then uses those bound views. initData loads the work status
 * from the server, restores the vibration and speech switches from Global, and connects a seek bar
 * to the music stream volume. Each switch change is written to Global and to Hawk storage, and the
 * work status is also sent to the server. Turning speech on creates a text-to-speech engine,
 * starts a voice data check and finishes the setup in onActivityResult. Logging out clears stored
 * credentials and returns to the login screen.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomLoadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so every clickable setting goes through one onClick, which switches
 * on the view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.work_status)
    TextView workStatus;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    @BindView(R.id.r_protocol)
    RelativeLayout rProtocol;
    @BindView(R.id.r_yinsi)
    RelativeLayout rYinsi;
    RelativeLayout.LayoutParams paramsStrength;
    DisplayMetrics displayMetrics;
    int width;
    /**
     * Pixels of label margin for each volume step; set in initData.
     */
    int fDensity;
    int streamMaxVolume;
    /**
     * Percent shown for each volume step, found by integer division.
     */
    int volumeStep;
    /**
     * Null until speech is first switched on. It is replaced on each switch-on and shut down in
     * onDestroy.
     */
    TextToSpeech tts;
    /**
     * Request code that links the voice data check started by checkTts to its result in
     * onActivityResult.
     */
    private static final int CHECK_CODE = 1;
    /**
     * Account data from the latest successful account response; null until one arrives.
     */
    Data data;
    ProgressDialog downloadDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The observer fills the static Api protocol URLs. The two protocol rows read them when
        // clicked, so they open whatever value was last stored there.
        ViewModelProviders
                .of(this)
                .get(MyProtocolViewModel.class)
                .getContent()
                .observe(this, model -> {
                    // Any exception while copying is printed and dropped, so an incomplete model
                    // does not stop the observer.
                    try {
                        Log.d(TAG, "initData: 数据发生变化了... " + model.getPrivacy_protocol());
                        Api.privacy_protocol = model.getPrivacy_protocol();
                        Api.privacy_policy = model.getPrivacy_policy();
                        Api.protocol = model.getProtocol();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.设置);
        // The request is asynchronous; remind and the work status label are filled in only when
        // its response arrives.
        requestAccount();
        version.setText("V" + Utils.getVersion());
        downloadDialog = downloadDialog(this);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Restores the vibration switch from the in-memory Global flag.
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        // Vibration stays off whenever remind is off, which matches the rule in the vibrator click
        // case.
        if (!remind.isChecked()) {
            vibrator.setChecked(false);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }
        paramsStrength = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 动态改变滑块图标的左边距
        //获取屏幕宽度
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Gives the horizontal pixels per volume step for the label. Example: width 1080 minus
        // 51dp at 3x (153px) leaves 927, and 927 / 15 steps = 61 by integer division.
        fDensity = (width - Utils.dipToPx(this, 51.0F)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // The saved volume, or half the maximum when none is saved, sets both the bar and the
        // music stream, so the two start out equal.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);
        // The label moves right along with the thumb: progress 7 at 61px per step gives a margin
        // of 427px.
        paramsStrength.leftMargin = settingSeekbar.getProgress() * fDensity;
        volumeNum.setLayoutParams(paramsStrength);
        // This is integer division. With a maximum of 15, each step counts as 6%, so the top step
        // would read 90%. That is why the maximum is shown as 100% on its own.
        volumeStep = 100 / streamMaxVolume;
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText((settingSeekbar.getProgress() * volumeStep) + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, from touch or from code, is saved and applied to the music stream
                // at once. Flag 0 means the system shows no volume UI.
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * fDensity;
                volumeStep = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText((progress * volumeStep) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    //账户管理
    private void requestAccount() {
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        // The body is empty. In the response, an error of "0" marks success and a data.status of
        // "1" means working.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or null fields throw here and reach the catch, which shows a
                    // toast and writes the crash file. The finally block hides the loading dialog
                    // on every path.
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomLoadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A network failure only hides the dialog, leaving remind and the label as they
                // were.
                CustomLoadingIndicatorDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts exists only once speech has been switched on, so it may be null here.
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the voice data check started by checkTts.
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // With voice data present, Chinese is selected. If that language still lacks data
                // or support, the switch is turned back off. The user is then sent to
                // accessibility settings when one of two known speech packages is installed, or is
                // shown the download dialog otherwise.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (isTTSApp()) {
                        startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                        Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                        dialog.show();
                    }
                    speech.setChecked(false);
                } else {
                    // This is the only path that turns speech on, and it saves the choice to both
                    // Global and Hawk.
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // If the check fails, speech stays off and the platform's voice data installer is
                // opened.
                speech.setChecked(false);
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The protocol rows reuse this intent through setClass; the help row replaces it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.remind:
                // The toggle has already flipped when onClick runs, so isChecked gives the new
                // state. The label and the request_new_order event change before the server
                // answers.
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Turning reminders off also forces vibration off and saves that.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    // With reminders off, the switch is flipped back and the Global flag is
                    // cleared. Hawk is left unchanged here.
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    ToastUtils.show(getString(R.string.都不提醒了为什么还要振动呢));
                }
                break;
            case R.id.check_update:
                // MainActivity.instance is dereferenced directly, so it must already be set.
                MainActivity.instance.upData(this, true);
                break;
            case R.id.exit_login:
                requestLoginOut();
                break;
            case R.id.speech:
                if (speech.isChecked()) {
                    // A new engine is created on each switch-on, the previous one shut down. The
                    // voice data check starts only after it reports SUCCESS; an engine that fails
                    // turns the switch back off and offers one to download.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                checkTts();
                            } else {
                                speech.setChecked(false);
                                new DownloadTTSDialog(SettingActivity.this).show();
                            }
                        }
                    });
                } else {
                    // Switching off only records the choice; the engine stays alive until the next
                    // switch-on or onDestroy.
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.what_speech:
                intent = new Intent(this, WhatSpeechActivity.class);
                intent.putExtra("url", "http://www.vendor.example/wap/news/help-596.html");
                startActivity(intent);
                break;
            case R.id.r_protocol:
                // 用户服务协议
                intent.setClass(this, WhatSpeechActivity.class);
                // Api.protocol comes from the view model observer set up in initView.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.r_yinsi:
                // 隐私政策
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs out locally whether or not the server call succeeds; a failure also shows a network
     * toast.
     */
    private void requestLoginOut() {
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse result) {
                try {
                    loginOut();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomLoadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CustomLoadingIndicatorDialog.dismiss();
                loginOut();
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // The login screen starts last, after tracked activities are finished, stored credentials
        // and the push id are cleared, push is stopped, order fetching is told to stop and the
        // token is emptied.
        Intent intent = new Intent(this, NewLoginActivity.class);
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        JPushInterface.stopPush(getApplicationContext());
        EventBus.getDefault().post(false, "request_new_order");
        Api.TOKEN = "";
        startActivity(intent);
    }

    //设置工作状态
    private void requestWorkStatus(String url, final int status) {
        // A JSONException is only printed, and the empty object is then sent as the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // Only a server error of "0" gives a toast confirming the new state. A failed
                    // request shows the network toast.
                    if (staffResponse.error.equals("0")) {
                        if (status == 1) {
                            ToastUtils.show(getString(R.string.开始工作));
                        } else {
                            ToastUtils.show(getString(R.string.休息中));
                        }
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
     * The update's progress dialog. Non-cancelable, so a started download can't be dismissed by
     * back or an outside tap.
     */
    static ProgressDialog downloadDialog(Context context) {
        ProgressDialog downloadDialog = new ProgressDialog(context);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
        return downloadDialog;
    }

    //检查TTS
    public void checkTts() {
        // The result comes back in onActivityResult under CHECK_CODE.
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(intent, CHECK_CODE);
    }

    /**
     * Scans the installed packages for either of two known speech engine names, ignoring case. It
     * returns true on the first match and false when there is none.
     */
    public boolean isTTSApp() {
        List<PackageInfo> packageInfoList = getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pack = packageInfoList.get(i);
            if (pack.packageName.equalsIgnoreCase("com.iflytek.speechcloud") ||
                    pack.packageName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }
}
