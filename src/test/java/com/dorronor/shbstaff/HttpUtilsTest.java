/*
 * Calls HttpUtils.httpRequest against the test server from the shared Staff helpers and records
 * what the callback received as one string. Four cases cover success, a session the server
 * rejects, a server error and no network. Each case starts from reset().
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /** What the callback got: "ok", or the failure's code and message. */
    String result;

    /**
     * Both callbacks write to result, so a test can tell which one ran, and a null result means
     * neither did.
     */
    final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(StaffResponse response) {
            result = "ok " + response.data.protocol;
        }

        @Override
        public void onFailure(int code, String msg) {
            result = code + " " + msg;
        }
    };

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void successGoesToOnSuccess() {
        HttpUtils.httpRequest("magic/privacy", "", callback);
        until(() -> result != null);
        assertEquals("ok " + SERVER.baseUrl() + "page/protocol.html", result);
    }

    @Test
    public void sessionGoneGoesBackToLogin() {
        WhatSpeechActivity top = start(WhatSpeechActivity.class);
        // The server doesn't accept this token. The test expects the login screen to be started
        // from the top activity, the toast, and no callback at all.
        Api.TOKEN = "gone";
        HttpUtils.httpRequest("staff/account/index", "", callback);
        until(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertNull(result);
    }

    @Test
    public void serverErrorIsMinus220WithToast() {
        // With a wrong password the test expects code -220, the server's message passed through
        // unchanged, and that same message shown as a toast.
        HttpUtils.httpRequest("staff/entry/login", "{\"mobile\":\"" + MOBILE + "\",\"passwd\":\"bad\"}", callback);
        until(() -> result != null);
        assertEquals("-220 账号或密码错误", result);
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void noNetworkIsMinus1() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a check such as Utils.isHasNet reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        HttpUtils.httpRequest("magic/privacy", "", callback);
        // There is no wait here, so the -1 failure must reach the callback before httpRequest
        // returns.
        assertEquals("-1 无网络", result);
        assertEquals("当前无网络", toast());
    }
}
