/*
 * Shows past orders in two tabs, one per server status code in STATES, for the current filter.
 * Each tab owns a prebuilt page and an OrderAdapter at the same index as its status. The filter
 * fields day, start, end and orderId are set by showDay(), by a picked date or by the filter
 * screen's result. Every change calls load(), which updates the header and sends one history
 * request per tab, each filling its own adapter.
 */
package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finished orders, one tab per state (completed, cancelled), for one day (today at first), for
 * the range or the order number that the filter screen returns.
 */
public class HistoryOrderActivity extends BaseActivity {
    /**
     * Status codes per tab, in the same order as the tab titles in initData; adapters and pages
     * are sized from this array.
     */
    static final String[] STATES = {"8", "-1"};
    TextView titleName;
    TextView tvDate;
    TabLayout tabLayout;
    ViewPager tabViewpager;
    ImageView ivSelect;
    final OrderAdapter[] adapters = new OrderAdapter[STATES.length];
    final View[] pages = new View[STATES.length];
    /**
     * The filter: a day, else a range (either end may be open), else an order number.
     */
    String day, start, end, orderId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.历史订单);
        final int[] titles = {R.string.已完成, R.string.已取消};
        for (int i = 0; i < STATES.length; i++) {
            pages[i] = LayoutInflater.from(this).inflate(R.layout.layout_order_page, tabViewpager, false);
            adapters[i] = new OrderAdapter(this, null);
            ListView list = pages[i].findViewById(R.id.order_list);
            list.setAdapter(adapters[i]);
            // The page's no_order view shows while its adapter is empty.
            list.setEmptyView(pages[i].findViewById(R.id.no_order));
        }
        tabViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so a view matches its object by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt page is reused; destroyItem removes it from the container so that
                // it can be added again later.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Tab labels come from getPageTitle, so titles and STATES must stay in the same order.
        tabLayout.setupWithViewPager(tabViewpager);
        showDay(Calendar.getInstance());
    }

    private void showDay(Calendar calendar) {
        // %tF gives a zero-padded yyyy-MM-dd, and Locale.US keeps the digits ASCII. Picking a day
        // clears the range and the order number, because day takes priority in load().
        day = String.format(Locale.US, "%tF", calendar);
        start = end = orderId = null;
        load();
    }

    private void load() {
        // The header follows the same priority as the filter: a day, then an order number, then a
        // range whose missing ends print as blank, so a start alone gives "start ~ ".
        if (day != null) {
            tvDate.setText(day);
        } else if (!TextUtils.isEmpty(orderId)) {
            tvDate.setText(getString(R.string.订单号m) + orderId);
        } else {
            tvDate.setText((start == null ? "" : start) + " ~ " + (end == null ? "" : end));
        }
        for (int i = 0; i < STATES.length; i++) {
            // A final copy for the callback, so each response fills the tab it was sent for, in
            // whatever order the responses return.
            final OrderAdapter adapter = adapters[i];
            JsonObject object = new JsonObject();
            object.addProperty("status", STATES[i]);
            // Unused filter fields are added as JSON nulls.
            object.addProperty("day", day);
            object.addProperty("start", start);
            object.addProperty("end", end);
            object.addProperty("order_id", orderId);
            HttpUtils.requestData("staff/waimai/order/history", object.toString()).enqueue(new Callback<StaffResponse>() {
                @Override
                public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                    try {
                        StaffResponse staffResponse = response.body();
                        if (staffResponse.error.equals("0")) {
                            adapter.setData(staffResponse.data.orders);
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

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_select:
                // Request code 1 is what onActivityResult checks for the filter's answer.
                startActivityForResult(new Intent(this, HistoryOrderFileterActivity.class), 1);
                break;
            case R.id.ll_select_date:
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // DatePickerDialog's month is zero-based like Calendar's, so it passes
                        // straight through; the time of day stays the current one, and %tF ignores
                        // it.
                        picked.set(year, month, dayOfMonth);
                        showDay(picked);
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Missing extras come back null: the order-number result carries no start or end, and
            // the range result carries no order_id.
            orderId = data.getStringExtra("order_id");
            start = data.getStringExtra("start");
            end = data.getStringExtra("end");
            // The filter's reset followed by confirm sends two empty dates, which falls back to
            // today; otherwise day is cleared so that load() uses the order number or the range.
            if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                showDay(Calendar.getInstance());
            } else {
                day = null;
                load();
            }
        }
    }
}
