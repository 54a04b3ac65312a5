/*
 * Keeps the context it was built with, both for starting the store page and for the fallback
 * toast. The click handler picks the first package only for the xunfei view and sends any other
 * view to the second. The dialog then always closes, whether or not a store app opened.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Offers the two known speech engines; a choice opens that engine's download page and closes.
 */
public class DownloadTTSDialog extends Dialog {
    TextView xunfei;
    TextView google;
    private final Context context;

    public DownloadTTSDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_download_tts_dialog);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        String engine = v.getId() == R.id.xunfei ? "com.iflytek.speechcloud" : "com.google.android.tts";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + engine));
        // NEW_TASK lets a non-activity context start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            com.dorronor.shbstaff.utils.ToastUtils.show(context.getString(R.string.没有应用市场));
        }
        dismiss();
    }
}
