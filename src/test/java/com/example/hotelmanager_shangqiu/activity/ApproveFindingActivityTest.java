/*
 * Tests the screen where staff (T1003) review lost-item reports. Each test first posts a report as
 * user 5 through the API, opens ApproveFindingActivity and waits for that title to appear in the
 * list. It then approves or rejects the report through the UI. The outcome is checked both on
 * screen, through the toast and the activity finishing, and on the backend, through findAllLost
 * and lostUncheckList.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ApproveFindingActivityTest extends BackendTest {

    /** A student's lost report, straight to the stand-in (its title is unique to the test). */
    private static void report(String title) throws Exception {
        // Posted as user 5. The details test then expects lostUserId "5" and that user's student
        // number on the profile.
        post("Hall/api/lostSave", "userId", "5", "title", title, "goodsType", "其他", "place", "图书馆",
                "goodsDescription", title, "contactPerson", "刘敏", "contactPhone", "13800000005");
    }

    private static ListView loaded(ApproveFindingActivity activity, String title) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> rowOf(list, title) >= 0);
        return list;
    }

    private static boolean listed(String type, String title) throws Exception {
        // Works on the raw JSON text. It matches the exact "title" value, so another title that
        // merely contains this one is not counted.
        return post("Hall/api/findAllLost", "type", type).contains("\"title\":\"" + title + "\"");
    }

    @Test
    public void staffApprovesAReportFromItsDetailsAndItIsListed() throws Exception {
        report("白色耳机");
        login("T1003");
        ApproveFindingActivity activity = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
        ListView list = loaded(activity, "白色耳机");
        clickRow(list, rowOf(list, "白色耳机"));
        // The row click only records the intent, so the details activity is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", intent.getStringExtra("lostUserId"));
        final ApproveFindingDetailActivity details = Robolectric.buildActivity(ApproveFindingDetailActivity.class, intent).setup().get();
        // The poster's profile: a student, so the student number.
        waitUntil(() -> "学号：20180201".equals(((TextView) details.findViewById(R.id.text_xuehao)).getText().toString()));

        ((EditText) details.findViewById(R.id.hotle_big_beizhu)).setText("信息属实");
        details.findViewById(R.id.hotle_aggree).performClick();
        waitUntil(details::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(listed("报失", "白色耳机"));
    }

    @Test
    public void staffRejectsTheCheckedReportsInOneBatch() throws Exception {
        report("灰色围巾");
        login("T1003");
        ApproveFindingActivity activity = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
        ListView list = loaded(activity, "灰色围巾");

        activity.findViewById(R.id.tv_balance_counts).performClick();
        // With nothing ticked, the screen only shows a toast and stays open.
        waitUntil(() -> "请选择要审核的信息".equals(ShadowToast.getTextOfLatestToast()));

        int row = rowOf(list, "灰色围巾");
        ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.pro_checkbox)).setChecked(true);
        activity.findViewById(R.id.tv_balance_counts).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        // A rejected report leaves the unchecked list and is not listed under the "报失" type
        // either.
        assertEquals(false, post("Hall/api/lostUncheckList").contains("灰色围巾"));
        assertEquals(false, listed("报失", "灰色围巾"));
    }

    @Test
    public void staffRejectsEveryRowTickedOneByOne() throws Exception {
        report("灰色围巾");
        login("T1003");
        ApproveFindingActivity activity = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
        ListView list = loaded(activity, "灰色围巾");
        // Ticks every row, seed reports included. The seed report "宿舍钥匙" is therefore checked as
        // rejected too.
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.pro_checkbox)).setChecked(true);
        }
        activity.findViewById(R.id.tv_balance_counts).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, post("Hall/api/lostUncheckList").contains("灰色围巾"));
        assertEquals(false, post("Hall/api/lostUncheckList").contains("宿舍钥匙"));
    }
}
