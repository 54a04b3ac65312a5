/*
 * Tests the settings screen opened from the main screen after a login, with each test sharing the
 * main and settings activities built in setUp. A setting is checked where it lives: the toggle or
 * text on screen, the Global flags and Hawk values the app keeps, and the server's account where
 * the setting is sent there. Update checks are driven by the staffserver.version system property,
 * which makes the server offer a newer package. The property is cleared in finally so later tests
 * see no update.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    MainActivity main;
    SettingActivity screen;

    @Before
    public void setUp() {
        reset();
        main = login(MOBILE);
        click(main, R.id.tv_setting);
        // The settings screen is built from the intent the main screen started, so it gets
        // whatever extras that tap passed.
        screen = start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        // Waiting for the work status text ensures the account has loaded before any toggle is
        // tapped.
        until(() -> text(screen, R.id.work_status).equals("工作"));
    }

    private ToggleButton toggle(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void workStatus() {
        ListView orders = main.findViewById(R.id.order_list);
        // MOBILE starts with three orders. Switching to rest must set the server status to "0" and
        // empty the list, and switching back must restore both.
        until(() -> orders.getCount() == 3);
        click(screen, R.id.remind);
        assertEquals("休息", text(screen, R.id.work_status));
        until(() -> "0".equals(account().status) && orders.getCount() == 0);
        click(screen, R.id.remind);
        assertEquals("工作", text(screen, R.id.work_status));
        until(() -> "1".equals(account().status) && orders.getCount() == 3);
    }

    @Test
    public void vibrationOnlyWithReminders() {
        click(screen, R.id.vibrator);
        // Vibration is kept in three places that must agree: the toggle, Global.vibrator and Hawk.
        // A newly built screen reads it back as on.
        assertTrue(toggle(R.id.vibrator).isChecked() && Global.vibrator && Hawk.get("vibrator", false));
        assertTrue(((ToggleButton) start(SettingActivity.class).findViewById(R.id.vibrator)).isChecked());
        // Turning reminders off also turns vibration off everywhere. After that the vibrator
        // toggle refuses to turn on and shows a toast.
        click(screen, R.id.remind);
        assertFalse(toggle(R.id.vibrator).isChecked() || Global.vibrator || Hawk.get("vibrator", true));
        click(screen, R.id.vibrator);
        assertFalse(toggle(R.id.vibrator).isChecked());
        assertEquals("都不提醒了，为什么还要振动呢？", toast());
    }

    @Test
    public void speechChecksTheEngine() {
        click(screen, R.id.speech);
        // The engine, outside the app, reports that it started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Once the engine has started, the app asks it to check its voice data, a request made for
        // a result.
        until(() -> TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(shadowOf(screen).getNextStartedActivityForResult().intent.getAction()));
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Even a passing data check leaves speech off and opens the download dialog. Its xunfei
        // row then opens an address ending in the engine's package name.
        shadowOf(screen).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
        assertFalse(toggle(R.id.speech).isChecked());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xunfei));
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("com.iflytek.speechcloud"));

        // With speech forced on, a tap must turn it off both in Global and in Hawk.
        Global.speech = true;
        toggle(R.id.speech).setChecked(true);
        click(screen, R.id.speech);
        assertFalse(Global.speech || Hawk.get("speech", true));
    }

    @Test
    public void volume() {
        SeekBar bar = screen.findViewById(R.id.setting_seekbar);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // At the bar's maximum the label reads 100% and the music stream volume equals the bar's
        // value.
        bar.setProgress(bar.getMax());
        assertEquals("100%", text(screen, R.id.volume_num));
        assertEquals(bar.getMax(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(1);
        // The label steps by 100 / max in integer division; if the max were 15, progress 1 would
        // read "6%". The progress itself is saved in Hawk.
        assertEquals((100 / bar.getMax()) + "%", text(screen, R.id.volume_num));
        assertEquals(1, (int) Hawk.get("volume", 0));
        // The percent label must lie below the volume label in the window.
        int[] label = new int[2], percent = new int[2];
        screen.findViewById(R.id.volume_label).getLocationInWindow(label);
        screen.findViewById(R.id.volume_num).getLocationInWindow(percent);
        assertTrue(percent[1] > label[1]);
    }

    @Test
    public void versionAndUpdate() throws Exception {
        assertEquals("V1.0.0", text(screen, R.id.version));
        click(screen, R.id.check_update);
        until(() -> "已是最新版本".equals(toast()));
        // Raising the server's version to 1.0.10 makes the next check offer an update instead of
        // the up-to-date toast.
        System.setProperty("staffserver.version", "1.0.10");
        File saved = new File(Api.PIC_PATH, "staff.apk");
        try {
            // From 设置 and from the main screen's silent check: 下载 fetches the package while
            // 正在下载 shows, then asks the installer to open the saved file.
            for (Activity from : new Activity[]{screen, main}) {
                // Deleting the saved file first makes each pass prove a new download.
                saved.delete();
                if (from == screen) {
                    click(screen, R.id.check_update);
                } else {
                    // Runs the main screen's own check directly, with false as its second
                    // argument.
                    main.upData(main, false);
                }
                until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
                AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals("发现新版本：1.0.10", ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
                click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
                ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
                assertEquals(screen.getString(R.string.正在下载), shadowOf(progress).getTitle().toString());
                // The install request is started from the same activity that offered the update.
                until(() -> shadowOf(from).peekNextStartedActivity() != null);
                Intent install = shadowOf(from).getNextStartedActivity();
                // The installer gets a content URI, not a file path, and the package archive type.
                assertEquals("content", install.getData().getScheme());
                assertEquals("application/vnd.android.package-archive", install.getType());
                assertFalse(progress.isShowing());
                assertEquals(100, progress.getProgress());
                // The saved bytes must match what the server serves for the package.
                assertArrayEquals(fetch(SERVER.baseUrl() + "files/staff.apk"), Files.readAllBytes(saved.toPath()));
            }
        } finally {
            System.clearProperty("staffserver.version");
        }
    }

    @Test
    public void logOut() {
        click(screen, R.id.exit_login);
        // The login screen is started from the application context, so the test looks for it there
        // and not on the settings screen.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(Hawk.get("user"));
        assertNull(Hawk.get("token"));
        // Logging out clears both Hawk entries, empties Api.TOKEN and finishes the main screen.
        assertEquals("", Api.TOKEN);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pages() {
        // The protocol address arrives from the server, so the test waits for it before building
        // the expected addresses.
        until(() -> Api.protocol != null);
        int[] rows = {R.id.r_protocol, R.id.r_yinsi, R.id.what_speech};
        String[] urls = {Api.protocol, Api.privacy_policy, "http://www.vendor.example/wap/news/help-596.html"};
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(WhatSpeechActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        // Opening pages sets no result, so the settings screen still reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
