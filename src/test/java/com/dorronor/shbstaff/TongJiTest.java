/*
 * Robolectric test of the statistics screen reached from main. It checks today's, this month's and
 * the total completed orders of the logged-in staff member, first as counts and then as income
 * after switching tabs. The month's expected figures depend on today's date.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorronor.shbstaff.activity.TongJiActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TongJiTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void countsAndIncomeOfCompletedOrders() {
        click(login(MOBILE), R.id.tv_tongji);
        TongJiActivity screen = start(TongJiActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Today's two completed orders, 5.00 and 7.50, give 2单. Waiting for this also means the
        // server's answer has arrived.
        until(() -> text(screen, R.id.tv_today).equals("2单"));
        // The server holds 张三's completed orders of today (5.00, 7.50), of 1, 3 and 40 days ago
        // (6.00, 8.00, 9.00); 李四's order today does not count.
        LocalDate today = LocalDate.now();
        // The month always holds today's two orders. The orders of one and three days ago are
        // added only when they fall in the same month. On the 2nd, for example, that gives 3单 and
        // 12.5 + 6 = 18.50, while the 40-day-old order never counts.
        int month = 2;
        double monthIncome = 12.5;
        if (today.minusDays(1).getMonth() == today.getMonth()) {
            month++;
            monthIncome += 6;
        }
        if (today.minusDays(3).getMonth() == today.getMonth()) {
            month++;
            monthIncome += 8;
        }
        assertEquals(month + "单", text(screen, R.id.tv_month));
        // The total counts all five of 张三's completed orders.
        assertEquals("5单", text(screen, R.id.tv_total));
        assertTrue(screen.findViewById(R.id.order_count).isSelected());

        click(screen, R.id.income_count);
        assertTrue(screen.findViewById(R.id.income_count).isSelected());
        assertEquals("¥12.50", text(screen, R.id.tv_today));
        assertEquals(String.format("¥%.2f", monthIncome), text(screen, R.id.tv_month));
        // The total is 5 + 7.5 + 6 + 8 + 9 = 35.50.
        assertEquals("¥35.50", text(screen, R.id.tv_total));
        click(screen, R.id.order_count);
        assertEquals("5单", text(screen, R.id.tv_total));
    }
}
