/*
 * Drives the key-lending screen and its two detail screens in Robolectric: lending, recording a
 * return, browsing returned keys, an empty search, and refusing a second loan or a second return.
 * Every test signs in as staff account T1009 before building BorrowRepayActivity. lend fills the
 * first tab's form and submits it. openFirst switches tab, filters by name and captures the Intent
 * the single row starts, which a test hands to buildActivity to open the detail screen. Some tests
 * first seed a loan through keyRegister with post, so the screens meet a record that already
 * exists.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BorrowRepayActivityTest extends BackendTest {

    /**
     * Signs in first so the activity's own requests run under that account. setup() takes the
     * activity through create, start and resume before it is returned.
     */
    private static BorrowRepayActivity open() throws Exception {
        login("T1009");
        return Robolectric.buildActivity(BorrowRepayActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lends a key on the first tab to the student of the number. */
    private static BorrowRepayActivity lend(String number) throws Exception {
        BorrowRepayActivity activity = open();
        ((EditText) activity.findViewById(R.id.hotle_big_goods_xuehao)).setText(number);
        ((EditText) activity.findViewById(R.id.hotle_big_beizhu)).setText("钥匙锁在屋里");
        // The screen fills the time field by itself after it starts, so the click waits for that
        // text and the form is complete when it is sent.
        waitUntil(() -> text(activity, R.id.hotle_big_time_tv).length() > 0);
        activity.findViewById(R.id.common_btn).performClick();
        return activity;
    }

    /** Opens a tab's list filtered by the name and taps its first row; returns the screen it starts. */
    private static Intent openFirst(int tab, String name) throws Exception {
        BorrowRepayActivity activity = open();
        activity.findViewById(tab).performClick();
        // findViewById returns null until the tab's page is shown, so the lookup is waited for
        // after the tab click.
        waitUntil(() -> activity.findViewById(R.id.go_listview) != null);
        ((EditText) activity.findViewById(R.id.election_flower_room)).setText(name);
        activity.findViewById(R.id.query_student).performClick();
        ListView list = (ListView) activity.findViewById(R.id.go_listview);
        // A count of exactly one shows the name filter has narrowed the list, so position 0 is the
        // intended record.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null view is enough: performItemClick fires the list's item listener for position 0
        // without a rendered row.
        list.performItemClick(null, 0, 0);
        // Robolectric records started activities instead of launching them, so the Intent is read
        // back from the shadow for the caller to build the next screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lendsKey() throws Exception {
        BorrowRepayActivity activity = lend("20170102");
        // A successful submit finishes the screen, so the toast is read only after that.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // On success the screen starts a new BorrowRepayActivity, which the shadow has recorded.
        assertEquals(BorrowRepayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsReturnOfLentKey() throws Exception {
        login("T1009");
        // Seeds an outstanding loan for this student so the unreturned tab has exactly one row to
        // open.
        post("buildsx/api/keyRegister?userId=19", "s_id", "20170103", "keyDate", "2020-06-21  08:00:00", "remarks", "");
        Intent detail = openFirst(R.id.rbt_deal, "王五");
        // The captured Intent carries the keiId extra that is also used below to read the record
        // from the server.
        BorrowKeyActivity back = Robolectric.buildActivity(BorrowKeyActivity.class, detail).setup().get();
        // Waits for both the loaded borrower name and the return time before submitting.
        waitUntil(() -> "王五".equals(text(back, R.id.borrwo_name)) && text(back, R.id.gui_huan_time_tv).length() > 0);
        back.findViewById(R.id.common_btn).performClick();
        waitUntil(back::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reading keyDetail with the same keiId confirms the server marked the key returned, not
        // only that the screen showed success.
        JSONObject key = new JSONObject(post("buildsx/api/keyDetail", "id", detail.getStringExtra("keiId")));
        assertEquals("已归还", key.getString("state"));
    }

    @Test
    public void browsesReturnedKey() throws Exception {
        // Rows on the returned tab start BorrowKeyGuiHaiActivity instead of BorrowKeyActivity, as
        // the next assertion checks.
        Intent detail = openFirst(R.id.rbt_yi_deal, "赵六");
        assertEquals(BorrowKeyGuiHaiActivity.class.getName(), detail.getComponent().getClassName());
        BorrowKeyGuiHaiActivity returned = Robolectric.buildActivity(BorrowKeyGuiHaiActivity.class, detail).setup().get();
        waitUntil(() -> "2020-06-18 13:05".equals(text(returned, R.id.gui_huan_time_tv)));
        assertEquals("东区-1号楼-102-1号床位", text(returned, R.id.borrow_adress_ad));
    }

    @Test
    public void searchFindingNoReturnedKeyEmptiesTheList() throws Exception {
        BorrowRepayActivity activity = open();
        activity.findViewById(R.id.rbt_yi_deal).performClick();
        waitUntil(() -> activity.findViewById(R.id.go_listview) != null);
        ListView list = (ListView) activity.findViewById(R.id.go_listview);
        // The unfiltered list must fill first; otherwise a count of zero later could just mean
        // nothing had loaded yet.
        waitUntil(() -> list.getCount() > 0);
        ((EditText) activity.findViewById(R.id.election_flower_room)).setText("无此人");
        activity.findViewById(R.id.query_student).performClick();
        waitUntil(() -> list.getCount() == 0);
    }

    @Test
    public void refusesSecondKeyAndSecondReturn() throws Exception {
        login("T1009");
        // This seeded loan makes the lend through the screen a second one for the same student.
        post("buildsx/api/keyRegister?userId=19", "s_id", "20180202", "keyDate", "2020-06-21  09:00:00", "remarks", "");
        BorrowRepayActivity activity = lend("20180202");
        waitUntil(() -> "该学生还有未归还的钥匙".equals(ShadowToast.getTextOfLatestToast()));
        // A refused loan shows its toast and leaves the screen open.
        assertFalse(activity.isFinishing());

        // Opens the return screen directly with keiId 1. The test expects that key to be already
        // returned, so submitting it again must fail.
        BorrowKeyActivity back = Robolectric.buildActivity(BorrowKeyActivity.class,
                new Intent().putExtra("keiId", "1")).setup().get();
        waitUntil(() -> text(back, R.id.gui_huan_time_tv).length() > 0);
        back.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(back.isFinishing());
    }
}
