/*
 * Holds the process-wide static state that the rest of the app reads: the application context, a
 * user-agent string and a single cookie jar. In onCreate the order matters. The context is set
 * first, then Hawk is built, and only after that are the stored token, origin and the speech and
 * vibration flags read, with defaults of empty strings and false. Anything that reads Api.TOKEN or
 * Global before onCreate has run sees their initial values.
 */
package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Starts storage, logging and push, and puts back what earlier runs stored: the session into Api
 * and the speech and vibration settings into Global.
 */
public class BaseApplication extends Application {
    public static Context context;
    /**
     * The last raw Set-Cookie value HttpUtils saw.
     */
    public static String cookieStore;
    public static String userAgent;
    private static CookieJar cookieJar;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because Utils.getVersion, called below, reads this static context.
        context = getApplicationContext();
        // Hawk must be built before any Hawk.get below.
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.init(this);
        // Built once at start. If the version lookup fails, the version between the slash and the
        // space is empty.
        userAgent = "shbstaff/" + Utils.getVersion() + " (Android " + Build.VERSION.RELEASE + ")";
        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Api.registrationID = JPushInterface.getRegistrationID(this);
        Global.speech = Hawk.get("speech", false);
        Global.vibrator = Hawk.get("vibrator", false);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * One jar for every HTTP client of the app, so a cookie the server sets (the image-code
     * session) goes with the later requests.
     */
    public static synchronized CookieJar getCookieJar() {
        // The jar is created lazily, and the method is synchronized so two threads can't build two
        // jars.
        if (cookieJar == null) {
            cookieJar = new CookieJar() {
                // Cookies are keyed by host only, so port and scheme play no part in the key.
                private final Map<String, List<Cookie>> cookies = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    List<Cookie> kept = cookies.get(url.host());
                    if (kept == null) {
                        kept = new ArrayList<>();
                        cookies.put(url.host(), kept);
                    }
                    for (Cookie cookie : list) {
                        // A new cookie replaces every kept cookie of the same name for that host,
                        // whatever its path or domain, so each name appears at most once per host.
                        for (int i = kept.size() - 1; i >= 0; i--) {
                            if (kept.get(i).name().equals(cookie.name())) {
                                kept.remove(i);
                            }
                        }
                        kept.add(cookie);
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> result = new ArrayList<>();
                    List<Cookie> kept = cookies.get(url.host());
                    if (kept != null) {
                        for (Cookie cookie : kept) {
                            // Expired cookies are filtered at load time, not removed: they stay in
                            // the map but are never sent. Cookie.matches applies the cookie's own
                            // domain, path and secure rules.
                            if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                                result.add(cookie);
                            }
                        }
                    }
                    return result;
                }
            };
        }
        return cookieJar;
    }
}
