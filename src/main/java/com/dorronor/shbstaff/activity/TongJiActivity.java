/*
 * Loads statistics once from "staff/tongji/index" and keeps the returned Data. show(boolean) is
 * the single place that updates the header selection and, once data exists, writes the today,
 * month and total figures. showOrders remembers the chosen header, so a tap made before the answer
 * arrives is still the one rendered.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The staff member's completed orders counted and their income added up, today, this month and
 * in all; the two headers switch between the counts and the income.
 */
public class TongJiActivity extends BaseActivity {
    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;
    Data data;
    boolean showOrders = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_tong_ji);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.统计);
        // Runs before any data exists, so only the header selection changes here.
        show(true);
        HttpUtils.requestData("staff/tongji/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // Uses showOrders rather than true, so the answer does not undo a header
                        // switched while loading.
                        show(showOrders);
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:
                show(true);
                break;
            case R.id.income_count:
                show(false);
                break;
        }
    }

    /**
     * For example, with order_today "3" and income_today "120", the order header shows "3"
     * followed by the R.string.单 text, and the income header shows "¥120".
     */
    private void show(boolean orders) {
        showOrders = orders;
        orderCount.setSelected(orders);
        incomeCount.setSelected(!orders);
        // Without data only the selection changes, so calling this before the request returns
        // draws no figures.
        if (data == null) {
            return;
        }
        ((TextView) content.findViewById(R.id.tv_today)).setText(orders ? data.order_today + getString(R.string.单) : "¥" + data.income_today);
        ((TextView) content.findViewById(R.id.tv_month)).setText(orders ? data.order_month + getString(R.string.单) : "¥" + data.income_month);
        ((TextView) content.findViewById(R.id.tv_total)).setText(orders ? data.order_total + getString(R.string.单) : "¥" + data.income_total);
    }
}
