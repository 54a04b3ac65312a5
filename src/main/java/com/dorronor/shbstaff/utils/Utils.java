/*
 * Static helpers with no state of their own: a connectivity check, the logout path, a crash-log
 * writer, circular bitmap cropping, the app's version name and dp-to-pixel rounding. The helpers
 * that take no context read BaseApplication.context, and so does goLogin when it is given no
 * activity. These calls need the application's onCreate to have run first.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The session is gone: the stored token is dropped and the login screen replaces the task.
     */
    public static void goLogin(Activity activity) {
        Hawk.delete("token");
        Hawk.delete("user");
        Api.TOKEN = "";
        // With no activity, the application context starts the login screen, and NEW_TASK is
        // required for that. CLEAR_TASK removes every screen of the old session, so Back can't
        // return to them.
        Context context = activity != null ? activity : BaseApplication.context;
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the exception's stack trace to a new file under the app's files/crash folder.
     */
    public static void saveCrashInfo2File(Exception e) {
        e.printStackTrace();
        try {
            File dir = new File(BaseApplication.context.getFilesDir(), "crash");
            dir.mkdirs();
            // Millisecond precision in the name keeps two crashes within the same second in
            // separate files.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".log";
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
            e.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
            // Nothing more can be done when the crash file itself can't be written.
        }
    }

    /**
     * The largest centred circle of the bitmap, on a transparent square.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Example: a 200×100 bitmap gives a 100×100 output. The source is drawn at (-50, 0), so
        // its middle 100 columns fall on the circle.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was drawn and leaves the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    public static String getVersion() {
        try {
            Context context = BaseApplication.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version is empty when the package lookup fails.
            return "";
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 is 4.5, and the 0.5 makes it 5 instead of 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
