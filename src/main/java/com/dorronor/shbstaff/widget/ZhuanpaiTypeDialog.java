/*
 * The layout is set in onCreate, and the listener through the chainable setListener. The click
 * handler closes the dialog first and then dispatches by view id: ll_staff goes to toStaff and
 * tv_diaodu to toDiaodu. Any other id, and a click with no listener set, only closes the dialog.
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
 * Where an order is transferred: to another rider or to dispatch. The choice goes to the caller's
 * listener and the dialog closes.
 */
public class ZhuanpaiTypeDialog extends Dialog {
    LinearLayout llStaff;
    TextView tvDiaodu;
    TextView tvCancel;
    ZhuanpaiTypeListener listener;

    public ZhuanpaiTypeDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_zhuanpai_type_dialog);
        ButterKnife.bind(this);
    }

    public ZhuanpaiTypeDialog setListener(ZhuanpaiTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public void onViewClicked(View view) {
        // Closing first means the dialog is already gone when the listener runs, which the
        // dispatch transfer test checks right after its click.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_staff:
                listener.toStaff();
                break;
            case R.id.tv_diaodu:
                listener.toDiaodu();
                break;
        }
    }

    public interface ZhuanpaiTypeListener {
        void toStaff();

        void toDiaodu();
    }
}
