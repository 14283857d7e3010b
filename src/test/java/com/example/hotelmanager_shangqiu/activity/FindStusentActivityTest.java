/*
 * Drives the student score query screen against the test backend after logging in as staff T1008.
 * query types a number, taps the query row and waits for the field to empty, which marks the reply
 * as handled, then returns the result list. One test checks that a freshman's number gives three
 * score rows and reads the four texts of the first row. The other checks the toast for an empty
 * number, and that an unknown number and a staff number both give zero rows.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindStusentActivityTest extends BackendTest {

    private FindStusentActivity activity;

    /** Queries a number and returns the list once the reply has replaced the typed number. */
    private ListView query(String number) throws Exception {
        final EditText field = (EditText) activity.findViewById(R.id.election_flower_room);
        field.setText(number);
        activity.findViewById(R.id.ll_query).performClick();
        // The wait is on the emptied field, not on the adapter, because a second query on the same
        // screen already finds an adapter left by the first one.
        waitUntil(() -> field.getText().length() == 0);
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    @Test
    public void scoresOfAFreshmanByStudentNumber() throws Exception {
        login("T1008");
        activity = Robolectric.buildActivity(FindStusentActivity.class).setup().get();
        ListView list = query("20180201");
        // Student 20180201 is expected to have exactly three score rows. The first row must be
        // 高等数学 with its score and term dates.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高等数学", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("分数：86", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("学期开始时间：2018-09-01", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertEquals("学期结束时间：2019-01-15", ((TextView) row.findViewById(R.id.text4)).getText().toString());
    }

    @Test
    public void emptyOrUnknownNumbersFindNoScores() throws Exception {
        login("T1008");
        activity = Robolectric.buildActivity(FindStusentActivity.class).setup().get();
        // With the field still empty, the tap only shows a toast. The assertion reads that toast
        // right after the click, without waiting.
        activity.findViewById(R.id.ll_query).performClick();
        assertEquals("学号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, query("20990101").getAdapter().getCount());
        // A staff number is not a student's.
        assertEquals(0, query("T1001").getAdapter().getCount());
    }
}
