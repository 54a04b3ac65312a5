/*
 * Robolectric tests of start-up and sign-in: the agreement screen on first and later starts, how a
 * stored session is kept or sent back to login, the login form's refusals, the password eye, and
 * the links under the form. Each test first calls the shared reset, then drives screens with the
 * Staff helpers. Loading from the server happens after a screen opens, so checks that depend on it
 * wait with until.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ProtocolActivity;
import com.dorronor.shbstaff.activity.RegisterActivity;
import com.dorronor.shbstaff.activity.UpdatePasswordActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void agreementShowsFirstThenIsRemembered() {
        ProtocolActivity first = start(ProtocolActivity.class);
        // The agreement text is loaded after the screen opens, so the test waits for it to be
        // non-empty before looking for 隐私 in it.
        until(() -> !text(first, R.id.p_content).isEmpty());
        assertTrue(text(first, R.id.p_content).contains("隐私"));
        click(first, R.id.b_confirm);
        // Confirming must both open the login screen and finish the agreement screen, so Back
        // cannot return to it.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Agreed once: the start goes straight on, to the main screen when a session is stored;
        // one the server no longer knows ends on the login screen, a good one stays on main.
        Hawk.put("token", "stored");
        // The token is set in Hawk and in Api.TOKEN alike, the same pair the login test later
        // finds equal after a real login.
        Api.TOKEN = "stored";
        ProtocolActivity again = start(ProtocolActivity.class);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the intent the agreement screen produced, so it starts as the
        // real flow would.
        start(MainActivity.class, next);
        // The redirect to login is looked for on the application's queue, not the activity's. peek
        // leaves it queued so the next line can take and check it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());

        login(MOBILE);
        // After a real login, the same start path through a fresh agreement screen lands on main.
        MainActivity main = start(MainActivity.class, shadowOf(start(ProtocolActivity.class)).getNextStartedActivity());
        until(() -> text(main, R.id.title_name).equals("张三"));
        // The earlier redirect was taken off the queue above, so null here means nothing was
        // started after the name loaded, and the good session was kept.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cancelLeaves() {
        ProtocolActivity first = start(ProtocolActivity.class);
        click(first, R.id.b_cancel);
        assertTrue(first.isFinishing());
        // Cancel closes the app's first screen without opening any other.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        MainActivity main = login(MOBILE);
        Data user = Hawk.get("user");
        assertEquals("张三", user.name);
        assertEquals(Hawk.get("token"), Api.TOKEN);
        // Without this check, two empty tokens would pass the equality above.
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals("waimai", Hawk.get("from"));
        until(() -> text(main, R.id.title_name).equals("张三"));
    }

    @Test
    public void loginRefusals() {
        NewLoginActivity login = start(NewLoginActivity.class);
        type(login, R.id.cet_phone, MOBILE);
        click(login, R.id.btn_login);
        // The empty-password message is checked at once, without until, and no login for this
        // mobile appears in the server log.
        assertEquals("账号和密码不能为空", toast());
        assertFalse(SERVER.log.contains("login " + MOBILE));

        type(login, R.id.cet_passwd, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password has to go to the server, so the message is waited for. No screen
        // follows it.
        until(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eyeAndLinks() {
        NewLoginActivity login = start(NewLoginActivity.class);
        EditText passwd = login.findViewById(R.id.cet_passwd);
        click(login, R.id.iv_express);
        // Each tap on the eye swaps the input type, so two taps bring back the hidden password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, passwd.getInputType());
        click(login, R.id.iv_express);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, passwd.getInputType());

        until(() -> Api.protocol != null);
        int[] links = {R.id.tv_forget_pwd, R.id.tv_enter, R.id.p_protocol, R.id.p_yinsi};
        // Links and screens are matched by index. Both agreement links open WhatSpeechActivity,
        // and only the url extra checked after the loop tells them apart.
        Class<?>[] screens = {UpdatePasswordActivity.class, RegisterActivity.class, WhatSpeechActivity.class, WhatSpeechActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            // getNextStartedActivity takes the intent off the queue, so each turn of the loop sees
            // only the screen its own click opened.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        click(login, R.id.p_yinsi);
        assertEquals(Api.privacy_policy, shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }
}
