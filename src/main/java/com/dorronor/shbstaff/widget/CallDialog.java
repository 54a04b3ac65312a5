/*
 * Builder-style setters return the dialog, so setTip and setPositiveButton chain before show().
 * The title and message are stored by setTip and only put into the views in onCreate. setTip must
 * therefore come before the first show; a later call leaves the visible text as it was.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Asks before calling: a title, a message (the number), cancel and call. The caller's listener
 * runs on the positive button, and the dialog closes either way.
 */
public class CallDialog extends Dialog implements View.OnClickListener {
    TextView tipTitle;
    LinearLayout llTipTitle;
    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    CallListener positiveListener;
    private String title;
    private String message;

    public CallDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_call_dialog);
        ButterKnife.bind(this);
        tipTitle.setText(title);
        tipMessage.setText(message);
    }

    public CallDialog setTip(String title, String message) {
        this.title = title;
        this.message = message;
        return this;
    }

    public CallDialog setPositiveButton(CallListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any other view, and a positive click with no listener set, only closes the dialog.
        if (v.getId() == R.id.tip_positive && positiveListener != null) {
            positiveListener.callListener();
        }
        dismiss();
    }

    public interface CallListener {
        void callListener();
    }
}
