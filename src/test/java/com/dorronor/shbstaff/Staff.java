package com.dorronor.shbstaff;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import staffserver.StaffServer;

/**
 * Shared by the tests: one stand-in server for the run on the port Maven reserved (staff.port;
 * Api.BASE_URL points at it through staff.base_url), put back to its starting data by reset(),
 * and a staff member logged in through the login screen.
 */
public final class Staff {
    public static final String MOBILE = "13800000001", PASSWD = "123456";
    public static final StaffServer SERVER;

    static {
        try {
            SERVER = StaffServer.start(Integer.parseInt(System.getProperty("staff.port")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        SERVER.reset();
    }

    /** Runs the main looper until the condition holds, the app's HTTP calls answering meanwhile. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Runs the main looper until the app has had time to finish its calls. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Logs in through the login screen and answers the main screen it opens. */
    public static MainActivity login(String mobile) {
        return login(mobile, PASSWD);
    }

    public static MainActivity login(String mobile, String passwd) {
        NewLoginActivity login = start(NewLoginActivity.class);
        type(login, R.id.cet_phone, mobile);
        type(login, R.id.cet_passwd, passwd);
        click(login, R.id.btn_login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        return start(MainActivity.class, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A tap on a view that is on screen: the main looper runs before (a new window is laid out
     * and attached) and after (ButterKnife's listeners drop a second tap until it has run).
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the newest window that has one (popups included). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T window(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** The signed-in account as the server holds it now. */
    public static Data account() {
        try {
            return HttpUtils.requestData("staff/account/index", "").execute().body().data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes the server serves at this address. */
    public static byte[] fetch(String url) throws IOException {
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every image code the server drew so far, oldest first, read from its log. */
    public static List<String> imageCodes() {
        List<String> codes = new ArrayList<>();
        for (String line : SERVER.log.toArray(new String[0])) {
            if (line.startsWith("image code ")) {
                codes.add(line.substring(11));
            }
        }
        return codes;
    }

    /** The last SMS code the server sent to the mobile, read from its log. */
    public static String sms(String mobile) {
        String code = null;
        for (String line : SERVER.log.toArray(new String[0])) {
            if (line.startsWith("sms " + mobile + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
