/*
 * Exercises the message list: pages of ten load when the list comes to rest at its end, and
 * pull-to-refresh starts again from the first page. Other cases mark one message or all of them
 * read and check the empty view. The test user's twenty-five messages are expected newest first,
 * titled from 25 down to 1.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.Staff.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.adapter.MessageItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    MessageActivity screen;
    ListView list;

    @Before
    public void setUp() {
        reset();
    }

    private void open(String mobile) {
        click(login(mobile), R.id.tv_message);
        // Opening goes through main's message entry, and the intent that entry started launches
        // the screen.
        screen = start(MessageActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list = screen.findViewById(R.id.message_list);
    }

    private MessageItemAdapter adapter() {
        return (MessageItemAdapter) list.getAdapter();
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    private void scrollToEnd() {
        list.setSelection(list.getCount() - 1);
        // The list is laid out at a fixed 480×800 so the selected last row gets placed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The screen's scroll listener is read from ListView's private field and told directly
        // that scrolling stopped, instead of waiting for a real fling.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    private void refresh() {
        // The refresh listener is taken from SwipeRefreshLayout's private field and called as a
        // pull gesture would call it.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(screen.findViewById(R.id.refresh_layout), "mListener");
        refresh.onRefresh();
    }

    @Test
    public void pagesLoadOnScrollAndRefreshStartsAgain() {
        open(MOBILE);
        // Page one holds titles 25 to 16, page two starts at 15, and page three holds the last
        // five, 25 rows in all.
        until(() -> list.getCount() == 10);
        assertEquals("系统消息25", adapter().getItem(0).title);
        scrollToEnd();
        until(() -> list.getCount() == 20);
        assertEquals("系统消息15", adapter().getItem(10).title);
        scrollToEnd();
        until(() -> list.getCount() == 25);
        // A scroll to the end after the last, short page loads nothing more.
        scrollToEnd();
        assertEquals(25, list.getCount());
        assertEquals("系统消息1", adapter().getItem(24).title);
        // Each dateline must compare greater than the one below it, so the order is strictly
        // newest first.
        for (int i = 1; i < 25; i++) {
            assertTrue(adapter().getItem(i - 1).dateline.compareTo(adapter().getItem(i).dateline) > 0);
        }

        // While a page loads, a scroll to the end sends nothing more.
        refresh();
        // Refresh and a scroll to the end happen together, and the list must settle at ten rows.
        // The refresh replaced all pages, and nothing pending adds a second page afterwards.
        scrollToEnd();
        until(() -> list.getCount() == 10);
        settle();
        assertEquals(10, list.getCount());
    }

    @Test
    public void tapMarksOneReadAndTitleMarksAll() {
        open(MOBILE);
        until(() -> list.getCount() == 10);
        // is_read holds the string 0 or 1.
        assertEquals("0", adapter().getItem(0).is_read);
        // Tapping a row marks only that message read, and its row then shows the read label.
        list.performItemClick(null, 0, 0);
        until(() -> list.getCount() == 10 && "1".equals(adapter().getItem(0).is_read));
        assertEquals("0", adapter().getItem(1).is_read);
        assertEquals("已读", ((android.widget.TextView) adapter().getView(0, null, list).findViewById(R.id.tv_read_state)).getText().toString());

        // The title's right button marks every loaded row read.
        click(screen, R.id.title_right);
        until(() -> list.getCount() == 10 && "1".equals(adapter().getItem(9).is_read));
        for (int i = 0; i < 10; i++) {
            assertEquals("1", adapter().getItem(i).is_read);
        }
        scrollToEnd();
        until(() -> list.getCount() == 20);
        // The next page still comes back with is_read 0.
        assertEquals("0", adapter().getItem(10).is_read);
    }

    @Test
    public void emptyView() {
        // A user with no messages gets the empty view and zero rows.
        open("13800000003");
        until(() -> screen.findViewById(R.id.no_message).getVisibility() == View.VISIBLE);
        assertTrue(list.getCount() == 0);
        // After the server gets one message for that user, a refresh must show it and hide the
        // empty view.
        SERVER.message("13800000003", "新消息", "有新订单。");
        refresh();
        until(() -> list.getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.no_message).getVisibility());
    }
}
