/*
 * Shows a themed dialog that asks for a cancellation note and passes it to a caller-supplied
 * listener. onCreate sets the layout and then binds the view fields through ButterKnife, so the
 * fields are usable only after the dialog is created. onClick, wired by that binding, closes the
 * dialog on cancel and, on OK, checks the note before handing it over.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.ToastUtils;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    public EditText etNote;
    TextView title;
    TextView tvOk;
    TextView tvCancel;
    CancelOrderListener positiveListener;
    Context context;

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_cancel_order_dialog);
        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.bind(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                this.dismiss();
                break;
            case R.id.tv_ok:
                // Only an empty string is rejected; a note of two spaces passes and reaches the
                // listener.
                if (TextUtils.isEmpty(etNote.getText().toString())) {
                    ToastUtils.show(context.getResources().getString(R.string.取消原因不能为空));
                    return;
                }
                // With no listener set, OK does nothing further once the note passes the check.
                if (positiveListener != null) {
                    positiveListener.cancelListener(etNote.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public CancelOrderDialog setPositiveButton(CancelOrderListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }


    public interface CancelOrderListener {
        void cancelListener(String note);
    }

}
