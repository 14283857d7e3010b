/*
 * Tests the early-out and late-return register screen as dormitory staff. register fills in the
 * student number, picks the type in a list dialog, types a remark and waits for the screen to fill
 * in the time. The tests then submit and check the toast, the screen restarting itself and the
 * record stored on the backend. A third test switches the screen to its record lists through the
 * category dialog and queries them by name.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MorningOutNightComeActivityTest extends BackendTest {

    private static MorningOutNightComeActivity open() throws Exception {
        // Every test logs in as staff before the screen is built.
        login("T1009");
        return Robolectric.buildActivity(MorningOutNightComeActivity.class).setup().get();
    }

    private static void register(MorningOutNightComeActivity activity, String number) throws Exception {
        ((EditText) activity.findViewById(R.id.hotle_big_goods_xuehao)).setText(number);
        // Tapping the type row opens a list dialog; the choice is retried until the dialog is
        // showing and offers 晚归.
        activity.findViewById(R.id.rell_leixing).performClick();
        waitUntil(() -> chooseInDialog("晚归"));
        ((EditText) activity.findViewById(R.id.hotle_big_beizhu)).setText("图书馆闭馆后返回");
        TextView time = (TextView) activity.findViewById(R.id.hotle_big_time_tv);
        // The time is filled in by the screen itself, so the wait makes sure the form is complete
        // before any submit.
        waitUntil(() -> time.getText().length() > 0);
    }

    @Test
    public void registersLateReturn() throws Exception {
        MorningOutNightComeActivity activity = open();
        register(activity, "20170104");
        TextView name = (TextView) activity.findViewById(R.id.hotle_big_name);
        // The student's name is looked up from the number asynchronously; seeing 赵六 confirms the
        // look-up has finished before submitting.
        waitUntil(() -> "赵六".equals(name.getText().toString()));
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes and starts itself again, leaving an empty form for the
        // next registration.
        assertEquals(MorningOutNightComeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reads the late records back filtered by type and name; the remark typed in register must
        // be stored with the record.
        JSONArray late = new JSONArray(post("buildsx/api/inoutdormitoryList", "type", "晚归", "stuName", "赵六"));
        assertEquals("图书馆闭馆后返回", late.getJSONObject(0).getString("remarks"));
    }

    @Test
    public void refusesUnknownStudentNumber() throws Exception {
        MorningOutNightComeActivity activity = open();
        // This number belongs to no student, so submit shows an error toast and the screen stays
        // open.
        register(activity, "20179999");
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("工号输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void browsesLateAndEarlyRecordsByName() throws Exception {
        MorningOutNightComeActivity activity = open();
        // Choosing 晚归记录 replaces the form with a search box and a list, so the list exists only
        // after this.
        activity.findViewById(R.id.rell_fenlei).performClick();
        waitUntil(() -> chooseInDialog("晚归记录"));
        waitUntil(() -> activity.findViewById(R.id.elsetion_list) != null);
        ((EditText) activity.findViewById(R.id.election_flower_room)).setText("刘敏");
        activity.findViewById(R.id.query_student).performClick();
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        // Filtering by 刘敏 gives exactly one late record.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Lays the rows out so that getChildAt(0) returns a view.
        shadowOf(list).populateItems();
        assertEquals("刘敏", ((TextView) list.getChildAt(0).findViewById(R.id.mornig_name)).getText().toString());
        assertEquals("东区-2号楼-101", ((TextView) list.getChildAt(0).findViewById(R.id.morning_quyu)).getText().toString());
        ((EditText) activity.findViewById(R.id.election_flower_room)).setText("李四");
        activity.findViewById(R.id.query_student).performClick();
        // The second query runs in the same ListView and must leave it empty.
        waitUntil(() -> list.getAdapter().getCount() == 0);

        activity.findViewById(R.id.rell_fenlei).performClick();
        waitUntil(() -> chooseInDialog("早出记录"));
        // Switching to early records puts a new list on the screen, so it is found again rather
        // than reusing the earlier one.
        waitUntil(() -> activity.findViewById(R.id.elsetion_list) != null
                && ((ListView) activity.findViewById(R.id.elsetion_list)).getAdapter() != null);
        ((EditText) activity.findViewById(R.id.election_flower_room)).setText("刘敏");
        activity.findViewById(R.id.query_student).performClick();
        ListView early = (ListView) activity.findViewById(R.id.elsetion_list);
        // 刘敏 has a late record but no early one.
        waitUntil(() -> early.getAdapter() != null && early.getAdapter().getCount() == 0);
    }
}
