/*
 * Covers the one-card screens: today's records for the logged-in holder, the spending history
 * paged by day, and the top-up history reached from the older one-card menu. history waits for a
 * day's reply, recognised either by an empty list or by the expected place in row 0, so a list
 * still showing another day does not pass. A card with no records today gets a toast, and its list
 * never gets an adapter.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OneCardPayMentActivityTest extends BackendTest {

    private static OneCardPayMentActivity card() {
        return Robolectric.buildActivity(OneCardPayMentActivity.class).setup().get();
    }

    /** The history list once the reply for the shown day has come. */
    private static ListView history(ShoppingHistoryActivity activity, String firstPlace) throws Exception {
        // A null firstPlace means the day is expected to have no rows at all.
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && (firstPlace == null ? list.getAdapter().getCount() == 0
                : rowOf(list, firstPlace) == 0));
        return list;
    }

    @Test
    public void holderSeesTodaysRecordsAndEarlierDaysInTheHistory() throws Exception {
        login("20170101");
        OneCardPayMentActivity activity = card();
        final ListView today = (ListView) activity.findViewById(R.id.listview);
        waitUntil(() -> today.getAdapter() != null);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20170101", ((TextView) activity.findViewById(R.id.tv_xuehao)).getText().toString());
        // Today holds two records. The canteen one comes first, and one row shows a spending of
        // -6.50.
        assertEquals(2, today.getAdapter().getCount());
        assertEquals(0, rowOf(today, "第二食堂"));
        assertTrue(rowOf(today, "-6.50") >= 0);

        // The confirm button opens the spending history, which starts on today and shows the same
        // two records.
        activity.findViewById(R.id.btn_yes).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingHistoryActivity.class.getName(), intent.getComponent().getClassName());
        ShoppingHistoryActivity spending = Robolectric.buildActivity(ShoppingHistoryActivity.class, intent).setup().get();
        assertEquals(2, history(spending, "第二食堂").getAdapter().getCount());
        // The previous-day button moves the history back one day.
        spending.findViewById(R.id.tv_prev).performClick();
        // Yesterday: the canteen spending only, not the top-up.
        assertEquals(1, history(spending, "校园超市").getAdapter().getCount());

        // The old one-card menu opens the top-ups.
        OneCardActivity menu = Robolectric.buildActivity(OneCardActivity.class).setup().get();
        // The top-up history row opens SaleHistoryActivity. The history helper works for it too,
        // since it uses the same listview id.
        menu.findViewById(R.id.rellt_recharge_history).performClick();
        Intent topUpsIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SaleHistoryActivity.class.getName(), topUpsIntent.getComponent().getClassName());
        SaleHistoryActivity topUps = Robolectric.buildActivity(SaleHistoryActivity.class, topUpsIntent).setup().get();
        assertEquals("充值记录", ((TextView) topUps.findViewById(R.id.title_text)).getText().toString());
        // There are no top-ups today.
        history(topUps, null);
        // On the previous day one top-up of 100.00 is in row 0, read from the row's money view.
        topUps.findViewById(R.id.tv_prev).performClick();
        assertEquals("100.00", ((TextView) history(topUps, "图书馆圈存机").getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aCardWithoutRecordsTodaySaysSo() throws Exception {
        login("20170103");
        OneCardPayMentActivity activity = card();
        // No records today: the test expects the toast to say so and the list to stay without an
        // adapter.
        waitUntil(() -> "今天没有消费记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ListView) activity.findViewById(R.id.listview)).getAdapter());
    }
}
