/*
 * Shows a short toast centred on screen, using the application context so callers need no Context.
 */
package com.dorronor.shbstaff.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.dorronor.shbstaff.widget.BaseApplication;

public class ToastUtils {
    public static void show(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

}
