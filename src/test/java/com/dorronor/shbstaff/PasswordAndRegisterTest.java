/*
 * Drives the password reset, registration and SMS code screens in Robolectric against the shared
 * test server from Staff, with each test starting from the server's reset data. The helpers askSms
 * and fill type into the phone, code and password fields and tap the buttons. Staff.until then
 * pumps the main looper until the server log, the latest toast or a started activity shows the
 * expected outcome. SMS and image codes are never guessed. They are read back from the server log
 * through Staff.sms and Staff.imageCodes, so a test types the code the server actually issued.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.RegisterActivity;
import com.dorronor.shbstaff.activity.UpdatePasswordActivity;
import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndRegisterTest {

    @Before
    public void setUp() {
        // Puts the server back to its starting data, so passwords, new accounts and SMS log lines
        // from one test do not carry into the next.
        reset();
    }

    /** Asks for an SMS code on the screen and answers the code the server sent. */
    private static String askSms(UpdatePasswordActivity screen, String mobile) {
        // The SMS request runs asynchronously, so the log is polled until it holds a code for this
        // mobile; reading it right after the tap could answer null.
        type(screen, R.id.update_user_phone, mobile);
        click(screen, R.id.verification);
        until(() -> sms(mobile) != null);
        return sms(mobile);
    }

    /**
     * Waits for nothing itself: callers assert on the toast, or poll for it when the server
     * decides the outcome.
     */
    private static void fill(UpdatePasswordActivity screen, String code, String pwd, String again) {
        type(screen, R.id.update_user_code, code);
        type(screen, R.id.update_user_pwd, pwd);
        type(screen, R.id.update_user_again_pwd, again);
        click(screen, R.id.update_btn);
    }

    @Test
    public void resetPassword() {
        login(MOBILE);
        UpdatePasswordActivity screen = start(UpdatePasswordActivity.class);
        assertEquals("找回密码", text(screen, R.id.title_name));
        String code = askSms(screen, MOBILE);

        // The mismatched confirmation is refused by the screen without a server call, so the toast
        // is asserted at once instead of through until.
        fill(screen, code, "654321", "654320");
        assertEquals("两次密码输入不一致", toast());
        // Appending a digit makes the code differ from the one issued, so the server refuses it
        // and the toast has to be waited for.
        fill(screen, code + "9", "654321", "654321");
        until(() -> "短信验证码错误".equals(toast()));

        fill(screen, code, "654321", "654321");
        // A successful reset must open the login screen and clear both the stored token and
        // Api.TOKEN.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(Hawk.get("token"));
        assertNull(Api.TOKEN);

        // The old password must now fail and the new one succeed, which proves the server kept the
        // change.
        NewLoginActivity old = start(NewLoginActivity.class);
        type(old, R.id.cet_phone, MOBILE);
        type(old, R.id.cet_passwd, PASSWD);
        click(old, R.id.btn_login);
        until(() -> "账号或密码错误".equals(toast()));
        assertNotNull(login(MOBILE, "654321"));
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity screen = start(RegisterActivity.class);
        assertEquals("注册账号", text(screen, R.id.title_name));
        // RegisterActivity is passed to helpers typed for UpdatePasswordActivity, so it extends
        // that class and uses the same field and button ids. The number is not in the starting
        // data, so registering creates the account that the login below uses.
        String code = askSms(screen, "13900000009");
        fill(screen, code, "abcdef", "abcdef");
        until(() -> "注册成功".equals(toast()));
        assertTrue(screen.isFinishing());
        MainActivity main = login("13900000009", "abcdef");
        assertNotNull(main);
    }

    @Test
    public void imageCodeRoundTrip() {
        // The first request for MOBILE goes straight to SMS, and its code is kept so the second
        // one can be told apart.
        askSms(start(UpdatePasswordActivity.class), MOBILE);
        String first = sms(MOBILE);

        // The second request for the same mobile: the server asks for the image code first.
        UpdatePasswordActivity again = start(UpdatePasswordActivity.class);
        type(again, R.id.update_user_phone, MOBILE);
        click(again, R.id.verification);
        // The image code dialog is its own window, so its views are found through Staff.window,
        // which searches the newest windows first.
        until(() -> window(R.id.ImagecodeEd) != null);
        ImageView image = window(R.id.imagecode);
        until(() -> image.getDrawable() != null);
        // The last drawn code belongs to the image in this dialog. Submitting the empty field
        // first must be refused locally.
        List<String> drawn = imageCodes();
        click(window(R.id.trueButton));
        assertEquals("图片验证码不能为空", toast());
        ((TextView) window(R.id.ImagecodeEd)).setText(drawn.get(drawn.size() - 1));
        click(window(R.id.trueButton));
        // Passes only once a second, different SMS code for MOBILE is logged, so the right image
        // code is what released the SMS.
        until(() -> !first.equals(sms(MOBILE)) && SERVER.log.stream().filter(l -> l.startsWith("sms " + MOBILE)).count() == 2);
    }

    @Test
    public void phoneWatcherAndCountdown() {
        UpdatePasswordActivity screen = start(UpdatePasswordActivity.class);
        View button = screen.findViewById(R.id.verification);
        // Ten digits keep the button disabled, and only the 11-digit number enables it.
        type(screen, R.id.update_user_phone, "1380000000");
        assertFalse(button.isEnabled());
        type(screen, R.id.update_user_phone, MOBILE);
        assertTrue(button.isEnabled());

        click(button);
        // While the countdown runs, the button's label becomes a count of seconds such as "59s".
        until(() -> text(screen, R.id.verification).matches("\\d+s"));
        assertFalse(button.isEnabled());
        // While the countdown runs, a new 11-digit number leaves the button off.
        type(screen, R.id.update_user_phone, "13800000002");
        assertFalse(button.isEnabled());
    }
}
