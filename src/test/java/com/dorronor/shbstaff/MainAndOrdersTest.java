/*
 * Before each case the test logs in as the test rider and waits for the three orders. The cases
 * then exercise the main screen: its entry buttons, the events it listens to, and each action on
 * the first order row. Those actions are calling, cancelling with a reason, and transferring to a
 * rider or to dispatch through the reason screen. Server-side effects are checked in SERVER.log,
 * and list changes by polling the adapter's count.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Order;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.CancelOrderDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainAndOrdersTest {
    MainActivity main;
    ListView orders;
    /**
     * This is the intent that opened the reason screen. confirmAndReturn keeps it so the result
     * goes back to main for that same request.
     */
    Intent asked;

    @Before
    public void setUp() {
        reset();
        main = login(MOBILE);
        orders = main.findViewById(R.id.order_list);
        until(() -> orders.getCount() == 3);
    }

    /** Taps an action of the first order row and answers the dialog it opens. */
    private Dialog tapFirstRow(int action) {
        // The row is built from the adapter instead of being taken from the laid-out list, so the
        // tap doesn't depend on layout having run.
        View row = orders.getAdapter().getView(0, null, orders);
        click(row.findViewById(action));
        settle();
        // The dialog the tap opened is the latest one shown, and the caller casts it to the type
        // it expects.
        return ShadowDialog.getLatestDialog();
    }

    private Order first() {
        return (Order) orders.getAdapter().getItem(0);
    }

    /** The transfer reason screen that the main screen opened for its result. */
    private ChangeOrderReasonActivity reasonScreen() {
        asked = shadowOf(main).getNextStartedActivity();
        // Earlier started activities, such as entry screens, are skipped until the reason screen's
        // intent turns up. One must have been started, or the queue runs out.
        while (!ChangeOrderReasonActivity.class.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(main).getNextStartedActivity();
        }
        ChangeOrderReasonActivity screen = start(ChangeOrderReasonActivity.class, asked);
        // The screen counts as ready once its remaining-transfers text has loaded.
        until(() -> !text(screen, R.id.tv_times).isEmpty());
        return screen;
    }

    private void confirmAndReturn(ChangeOrderReasonActivity screen) {
        click(screen, R.id.bt_confirm);
        until(screen::isFinishing);
        // The reason screen must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed to main by hand so that main reacts as it would on return. The
        // callers then wait for the list to drop to two.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
    }

    @Test
    public void mainScreenEntriesAndEvents() throws Exception {
        assertEquals("张三", text(main, R.id.title_name));
        assertEquals("工作", text(main, R.id.work_status));
        // The silent update check at start found nothing newer: no offer, no toast of its own.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("登录成功", toast());
        int[] entries = {R.id.tv_user, R.id.tv_message, R.id.tv_history, R.id.tv_tongji, R.id.tv_setting};
        Class<?>[] screens = {UserManagerActivity.class, MessageActivity.class, HistoryOrderActivity.class, TongJiActivity.class, SettingActivity.class};
        // The two arrays pair by index, so each entry button in turn must start its matching
        // screen.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Posting this event key with false empties the list and shows the no-order view, and
        // posting it with true fetches the three orders again.
        EventBus.getDefault().post(false, "request_new_order");
        assertEquals(0, orders.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_order).getVisibility());
        EventBus.getDefault().post(true, "request_new_order");
        until(() -> orders.getCount() == 3);

        // The name is changed on the server directly. The user_changed event must then make main
        // reload and show the new name.
        HttpUtils.requestData("staff/account/update_name", "{\"name\":\"张大三\"}").execute();
        EventBus.getDefault().post(true, "user_changed");
        until(() -> text(main, R.id.title_name).equals("张大三"));
    }

    @Test
    public void callTheCustomer() {
        String phone = first().mobile;
        CallDialog dialog = (CallDialog) tapFirstRow(R.id.tv_call);
        // The confirm dialog's message must contain the customer's number. Its positive button
        // must start ACTION_DIAL with a tel: URI and close the dialog.
        assertTrue(((TextView) dialog.findViewById(R.id.tip_message)).getText().toString().contains(phone));
        click(dialog.findViewById(R.id.tip_positive));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelWithReason() {
        String id = first().order_id;
        CancelOrderDialog dialog = (CancelOrderDialog) tapFirstRow(R.id.tv_cancel_order);
        // An empty note is refused with a toast and the dialog stays open. The second try sends
        // the cancel and removes the order from the list.
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals("取消原因不能为空", toast());
        dialog.etNote.setText("顾客不要了");
        click(dialog.findViewById(R.id.tv_ok));
        until(() -> orders.getCount() == 2 && !dialog.isShowing());
        assertTrue(SERVER.log.contains("cancel " + id + " 顾客不要了"));
    }

    @Test
    public void transferToRider() {
        String id = first().order_id;
        ZhuanpaiTypeDialog type = (ZhuanpaiTypeDialog) tapFirstRow(R.id.tv_transfer);
        click(type.findViewById(R.id.ll_staff));
        // Choosing a rider fetches the rider list and shows it in an AlertDialog, where each item
        // reads name, two spaces, then mobile.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog riders = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("李四  13800000002", riders.getListView().getAdapter().getItem(0));
        // Picking the first rider opens the reason screen titled with that rider, with three
        // transfers left.
        riders.getListView().performItemClick(null, 0, 0);
        ChangeOrderReasonActivity screen = reasonScreen();
        assertEquals("李四", text(screen, R.id.title_right));
        assertEquals("剩余转派次数：3", text(screen, R.id.tv_times));
        // Reason 2 is picked, and the server log must show the order going to staff 2 with that
        // reason.
        click(screen, R.id.rl_reason_2);
        confirmAndReturn(screen);
        until(() -> orders.getCount() == 2);
        assertTrue(SERVER.log.contains("transfer " + id + " to 2 车辆故障"));
    }

    @Test
    public void transferToDispatch() {
        String id = first().order_id;
        ZhuanpaiTypeDialog type = (ZhuanpaiTypeDialog) tapFirstRow(R.id.tv_transfer);
        click(type.findViewById(R.id.tv_diaodu));
        // The type dialog has already closed by the time dispatch is chosen.
        assertFalse(type.isShowing());
        ChangeOrderReasonActivity screen = reasonScreen();
        assertEquals("转派给调度", text(screen, R.id.title_right));
        // A typed reason with no listed reason picked is enough to confirm.
        type(screen, R.id.et_custom_reason, "电动车没电了");
        confirmAndReturn(screen);
        until(() -> orders.getCount() == 2);
        assertTrue(SERVER.log.contains("transfer " + id + " to dispatch 电动车没电了"));
    }

    @Test
    public void reasonRules() throws Exception {
        click(tapFirstRow(R.id.tv_transfer).findViewById(R.id.tv_diaodu));
        ChangeOrderReasonActivity screen = reasonScreen();
        // Confirming with no reason picked or typed is refused with a toast.
        click(screen, R.id.bt_confirm);
        assertEquals("请选择转派原因", toast());

        click(screen, R.id.rl_reason_1);
        // The reasons act as a single choice: picking 4 after 1 leaves only the fourth button,
        // index 3, checked.
        click(screen, R.id.rl_reason_4);
        RadioButton[] buttons = new RadioButton[6];
        int[] ids = {R.id.rb_reason_1, R.id.rb_reason_2, R.id.rb_reason_3, R.id.rb_reason_4, R.id.rb_reason_5, R.id.rb_reason_6};
        for (int i = 0; i < 6; i++) {
            buttons[i] = screen.findViewById(ids[i]);
            assertEquals(i == 3, buttons[i].isChecked());
        }
        type(screen, R.id.et_custom_reason, "下雨");
        // The counter shows the characters typed out of 50, so two characters give 2/50.
        assertEquals("2/50", text(screen, R.id.tv_count));

        // Transfers used up: confirm is refused.
        for (int i = 0; i < 3; i++) {
            Order order = (Order) orders.getAdapter().getItem(i);
            // Three transfers sent straight to the API match the three the reason screen offered
            // at first, and leave none.
            HttpUtils.requestData(Api.API_STAFF_ZHUANPAI, "{\"order_id\":\"" + order.order_id + "\",\"reason\":\"x\"}").execute();
        }
        // A new reason screen for the first order reads the count from the server again. Confirm
        // must then keep the screen open.
        ChangeOrderReasonActivity used = start(ChangeOrderReasonActivity.class, new Intent().putExtra("order_id", first().order_id));
        until(() -> text(used, R.id.tv_times).equals("剩余转派次数：0"));
        click(used, R.id.rl_reason_1);
        click(used, R.id.bt_confirm);
        assertEquals("转派次数已用完", toast());
        assertFalse(used.isFinishing());
    }
}
