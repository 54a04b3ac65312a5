/*
 * Robolectric tests of the history screen, which lists completed and cancelled orders in two tabs.
 * They cover picking a single day, and the filter screen that returns a date range, this week,
 * this month or one order number as an activity result. Robolectric does not run the filter screen
 * or deliver its answer by itself. So filter() starts it from the queued intent, the test fills
 * it, and answer() hands its result back to the history screen. pick() answers whichever date
 * dialog the last click opened.
 */
package com.dorronor.shbstaff.activity;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.ListView;

import com.dorronor.shbstaff.R;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set in setUp after login, so every test starts on the history screen opened from main.
     */
    HistoryOrderActivity history;

    @Before
    public void setUp() {
        reset();
        MainActivity main = login(MOBILE);
        click(main, R.id.tv_history);
        history = start(HistoryOrderActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Waits for the completed and cancelled tabs to list these many orders. */
    private void expect(int completed, int cancelled) {
        // Page 0 is the completed tab and page 1 is the cancelled tab. Both lists fill from the
        // server, so the counts are polled.
        ListView done = history.pages[0].findViewById(R.id.order_list);
        ListView gone = history.pages[1].findViewById(R.id.order_list);
        until(() -> done.getCount() == completed && gone.getCount() == cancelled);
    }

    /** Opens the filter screen, lets the test fill it, and hands its answer back. */
    private HistoryOrderFileterActivity filter() {
        click(history, R.id.iv_select);
        // peek leaves the for-result request queued, so answer() can later take it with
        // getNextStartedActivityForResult and reply to it.
        return start(HistoryOrderFileterActivity.class, shadowOf(history).peekNextStartedActivityForResult().intent);
    }

    private void answer(HistoryOrderFileterActivity filter) {
        // The filter must have set RESULT_OK before answering. receiveResult then calls the
        // history screen's onActivityResult with the filter's intent.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    private static void pick(LocalDate day) {
        // pick must follow a click that opened a date dialog, since it answers the latest dialog
        // shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so May 31 is passed as month
        // 4.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    @Test
    public void tabsForTodayAndAnotherDay() {
        assertEquals("历史订单", text(history, R.id.title_name));
        assertEquals(LocalDate.now().toString(), text(history, R.id.tv_date));
        assertEquals(2, history.tabLayout.getTabCount());
        assertEquals("已完成", history.tabLayout.getTabAt(0).getText().toString());
        // Today has two completed orders and one cancelled order.
        expect(2, 1);
        click(history, R.id.ll_select_date);
        pick(LocalDate.now().minusDays(1));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(history, R.id.tv_date));
        // Choosing yesterday changes the shown date and the lists: one completed order and no
        // cancelled one.
        expect(1, 0);
    }

    @Test
    public void rangeMonthAndNumber() {
        expect(2, 1);
        HistoryOrderFileterActivity filter = filter();
        click(filter, R.id.tv_start_time);
        // The range runs from five days ago to yesterday, so today's orders drop out. The
        // completed orders of one and three days ago fall inside it.
        pick(LocalDate.now().minusDays(5));
        click(filter, R.id.tv_end_time);
        pick(LocalDate.now().minusDays(1));
        click(filter, R.id.tv_confirm);
        answer(filter);
        expect(2, 1);

        filter = filter();
        click(filter, R.id.tv_month);
        click(filter, R.id.tv_confirm);
        answer(filter);
        LocalDate today = LocalDate.now();
        // This month always holds today's 2 completed and 1 cancelled orders. The orders of 1 and
        // 3 days ago, and the cancelled one of 5 days ago, count only within the same month. On
        // the 4th, for example, that gives 4 completed and 1 cancelled.
        int completed = 2 + (today.minusDays(1).getMonth() == today.getMonth() ? 1 : 0) + (today.minusDays(3).getMonth() == today.getMonth() ? 1 : 0);
        expect(completed, 1 + (today.minusDays(5).getMonth() == today.getMonth() ? 1 : 0));

        filter = filter();
        click(filter, R.id.tv_week);
        // Choosing the week fills the start date at once.
        assertFalse(text(filter, R.id.tv_start_time).isEmpty());
        // An order number takes over from the dates: the screen shows the number instead of a
        // date, and only that order is listed.
        type(filter, R.id.et_search_order_num, "10008");
        click(filter, R.id.tv_confirm);
        answer(filter);
        assertEquals("订单号：10008", text(history, R.id.tv_date));
        expect(1, 0);
    }

    @Test
    public void resetAndRefusedRange() {
        HistoryOrderFileterActivity filter = filter();
        click(filter, R.id.tv_week);
        click(filter, R.id.tv_reset);
        // Reset empties both date fields.
        assertEquals("", text(filter, R.id.tv_start_time));
        assertEquals("", text(filter, R.id.tv_end_time));
        click(filter, R.id.tv_start_time);
        pick(LocalDate.now());
        click(filter, R.id.tv_end_time);
        pick(LocalDate.now().minusDays(1));
        click(filter, R.id.tv_confirm);
        // An end date before the start date is refused with a message, and the filter stays open
        // without answering.
        assertEquals("结束日期不能早于开始日期", toast());
        assertFalse(filter.isFinishing());
        click(filter, R.id.tv_reset);
        click(filter, R.id.tv_confirm);
        // With both dates empty, confirming still answers OK, and the history screen goes back to
        // today.
        answer(filter);
        assertEquals(LocalDate.now().toString(), text(history, R.id.tv_date));
        expect(2, 1);
    }

    @Test
    public void weekAndMonthRanges() {
        // A Sunday at the end of a month: its week starts on the Monday before.
        Calendar sunday = new GregorianCalendar(2026, Calendar.MAY, 31);
        // Weeks run Monday to Sunday, so May 31, a Sunday, closes the week that began on May 25.
        assertArrayEquals(new String[]{"2026-05-25", "2026-05-31"}, HistoryOrderFileterActivity.weekRange(sunday));
        Calendar monday = new GregorianCalendar(2026, Calendar.JUNE, 29);
        // A week that crosses the end of a month ends in the next month.
        assertArrayEquals(new String[]{"2026-06-29", "2026-07-05"}, HistoryOrderFileterActivity.weekRange(monday));
        // 2028 is a leap year, so February's range ends on the 29th.
        assertArrayEquals(new String[]{"2028-02-01", "2028-02-29"}, HistoryOrderFileterActivity.monthRange(new GregorianCalendar(2028, Calendar.FEBRUARY, 14)));
    }
}
