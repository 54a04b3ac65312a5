/*
 * Builds the history filter from taps: the week and month buttons fill both date fields with a
 * computed range, the date fields open a picker, reset clears everything, and search or confirm
 * return the choice. At confirm, an order number in the box always wins over the dates. The dates
 * stay as yyyy-MM-dd text in the two TextViews until confirm reads them back.
 */
package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.ToastUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * The history filter: an order number (search), or a start and end date (this week, this month,
 * or picked). It returns RESULT_OK with "order_id", or with "start" and "end" as yyyy-MM-dd.
 */
public class HistoryOrderFileterActivity extends BaseActivity {
    ImageView imageView;
    ImageView ivBack;
    TextView tvTitle;
    EditText etSearchOrderNum;
    ImageView ivSearch;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
    }

    /**
     * Monday to Sunday of the week that holds the day.
     */
    static String[] weekRange(Calendar day) {
        Calendar first = (Calendar) day.clone();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and adding 5 mod 7 gives the days
        // since Monday: Monday 2 → 0, Wednesday 4 → 2, Sunday 1 → 6. A Sunday therefore belongs to
        // the week that began the Monday before it.
        int fromMonday = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        first.add(Calendar.DAY_OF_MONTH, -fromMonday);
        Calendar last = (Calendar) first.clone();
        // Cloning keeps the caller's Calendar untouched, and last lands six days after Monday,
        // crossing a month end if needed.
        last.add(Calendar.DAY_OF_MONTH, 6);
        return new String[]{format(first), format(last)};
    }

    /**
     * The first and the last day of the month that holds the day.
     */
    static String[] monthRange(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) day.clone();
        // getActualMaximum gives the real length of that month, for example 30 for April or 29 for
        // a leap-year February.
        last.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{format(first), format(last)};
    }

    private static String format(Calendar calendar) {
        // Locale.US fixes ASCII digits, and %tF pads to yyyy-MM-dd, which confirm relies on to
        // compare dates as strings.
        return String.format(Locale.US, "%tF", calendar);
    }

    public void onViewClicked(View view) {
        // Set by the range buttons and by reset, then shown in both date fields after the switch.
        String[] range = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                String number = etSearchOrderNum.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.show(getString(R.string.请输入订单号));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("order_id", number));
                    finish();
                }
                break;
            case R.id.tv_week:
                range = weekRange(Calendar.getInstance());
                break;
            case R.id.tv_month:
                range = monthRange(Calendar.getInstance());
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                pickDate((TextView) view);
                break;
            case R.id.tv_reset:
                etSearchOrderNum.setText("");
                // Empty dates make confirm return two empty strings, which the history screen
                // takes as today.
                range = new String[]{"", ""};
                break;
            case R.id.tv_confirm:
                // A typed order number goes back as the search icon sends it.
                if (!TextUtils.isEmpty(etSearchOrderNum.getText().toString().trim())) {
                    onViewClicked(ivSearch);
                    break;
                }
                String start = tvStartTime.getText().toString();
                String end = tvEndTime.getText().toString();
                // Zero-padded yyyy-MM-dd sorts in date order, so compareTo orders the two dates.
                // With either end blank the check is skipped and an open range is returned.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && end.compareTo(start) < 0) {
                    ToastUtils.show(getString(R.string.结束日期不能早于开始日期));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("start", start).putExtra("end", end));
                    finish();
                }
                break;
        }
        if (range != null) {
            tvStartTime.setText(range[0]);
            tvEndTime.setText(range[1]);
        }
    }

    private void pickDate(final TextView target) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                // The picker's month is zero-based like Calendar's, so it is set as given.
                target.setText(format(picked));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
