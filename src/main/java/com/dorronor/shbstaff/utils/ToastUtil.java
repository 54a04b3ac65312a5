/*
 * Shows short toasts on the main thread: a call made there shows at once, and a call from any
 * other thread posts the same toast to the main looper.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: a call off the main thread is posted to it.
 */
public class ToastUtil {
    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The string is looked up on the calling thread, before any posting happens.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
