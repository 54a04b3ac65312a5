/*
 * Collects a reason for moving one order and sends the transfer. initData reads the order and the
 * optional rider from the intent and asks the server how many transfers remain. Taps on the six
 * rows set selected, and the box can override them. confirm() checks the remaining count and the
 * reason before it posts order_id, the optional staff_id and the reason. On success the screen
 * closes with RESULT_OK, and the main screen answers that by reloading its orders.
 */
package com.dorronor.shbstaff.activity;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reason for transferring an order ("order_id"), to the rider "staff_id" or, without one, to
 * dispatch: one of six reasons or one written in the box, which wins when written. Confirm sends
 * the transfer and returns RESULT_OK.
 */
public class ChangeOrderReasonActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvSubtitle;
    RelativeLayout rlReason1, rlReason2, rlReason3, rlReason4, rlReason5, rlReason6;
    TextView tvReason1, tvReason2, tvReason3, tvReason4, tvReason5, tvReason6;
    RadioButton rbReason1, rbReason2, rbReason3, rbReason4, rbReason5, rbReason6;
    ConstraintLayout clReason;
    EditText etCustomReason;
    TextView tvCount;
    TextView tvTimes;
    /**
     * The chosen row, -1 for none.
     */
    int selected = -1;
    /**
     * Transfers left, -1 until the server has said.
     */
    int times = -1;
    String orderId;
    String staffId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_order_reason);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
        staffId = getIntent().getStringExtra("staff_id");
        String staffName = getIntent().getStringExtra("staff_name");
        tvTitle.setText(R.string.转派原因);
        tvSubtitle.setText(staffId == null ? getString(R.string.转派给调度) : staffName);
        JsonObject object = new JsonObject();
        object.addProperty("order_id", orderId);
        HttpUtils.requestData(Api.API_STAFF_ZHUANPAI_TIMES, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // error "0" is the server's success code; any other value carries a message to
                    // show. A null body, which Retrofit gives for an HTTP error status, throws
                    // inside the try and ends in the catch.
                    if (staffResponse.error.equals("0")) {
                        // Storing the count lets confirm() stop at zero; a non-numeric value
                        // throws into the catch and leaves times at -1.
                        times = Integer.parseInt(staffResponse.data.times);
                        tvTimes.setText(getString(R.string.剩余转派次数m) + times);
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    /**
     * Fixed row order, index 0 to 5, which selected and the text array in reason() both rely on.
     */
    private RelativeLayout[] rows() {
        return new RelativeLayout[]{rlReason1, rlReason2, rlReason3, rlReason4, rlReason5, rlReason6};
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                confirm();
                break;
            default:
                // indexOf gives the tapped row's index, or -1 when the view is none of the rows,
                // which clears the choice.
                selected = java.util.Arrays.asList(rows()).indexOf(v);
                break;
        }
    }

    /**
     * Checks the radio button of the tapped row and clears the others.
     */
    public void onRbClick(View v) {
        RelativeLayout[] rows = rows();
        RadioButton[] buttons = {rbReason1, rbReason2, rbReason3, rbReason4, rbReason5, rbReason6};
        for (int i = 0; i < rows.length; i++) {
            // Rows and buttons share indexes, so only the button at the tapped row's index ends up
            // checked; a view that is not a row unchecks all of them.
            buttons[i].setChecked(rows[i] == v);
        }
    }

    public void afterTextChanged(Editable s) {
        // Shows the typed length against 50 after each edit; for example, 12 characters read
        // 12/50.
        tvCount.setText(s.length() + "/50");
    }

    /**
     * The written reason when there is one, else the chosen row's, else "".
     */
    String reason() {
        // Trimming makes a box of only spaces count as empty, so the chosen row's text is used
        // instead.
        String custom = etCustomReason.getText().toString().trim();
        if (!TextUtils.isEmpty(custom)) {
            return custom;
        }
        TextView[] texts = {tvReason1, tvReason2, tvReason3, tvReason4, tvReason5, tvReason6};
        return selected < 0 ? "" : texts[selected].getText().toString();
    }

    private void confirm() {
        // Only an exact 0 blocks the transfer; while times is still -1, because the count request
        // has not answered or has failed, the transfer is sent.
        if (times == 0) {
            ToastUtils.show(getString(R.string.转派次数已用完));
            return;
        }
        String reason = reason();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(getString(R.string.请选择转派原因));
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("order_id", orderId);
        // Leaving staff_id out is what makes the request a transfer to dispatch.
        if (staffId != null) {
            object.addProperty("staff_id", staffId);
        }
        object.addProperty("reason", reason);
        HttpUtils.requestData(Api.API_STAFF_ZHUANPAI, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        ToastUtils.show(getString(R.string.转派成功));
                        // RESULT_OK tells the caller that the order moved; it must be set before
                        // finish() to reach the caller.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }
}
