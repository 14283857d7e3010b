/*
 * Checks the graduation leaving screen against the backend for two logged-in students. open builds
 * the screen and returns its list once the adapter is set, and row joins a row's role, state and
 * time texts with spaces so that one string comparison checks a whole row. A graduating student
 * sees four procedures, and a student who is not graduating gets no rows and sees the empty view.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeavingSchoolModularActivityTest extends BackendTest {

    /**
     * Logs in first so the screen loads that number's procedures, then waits because the adapter
     * is set only after the list has loaded.
     */
    private static ListView open(String number) throws Exception {
        login(number);
        LeavingSchoolModularActivity activity = Robolectric.buildActivity(LeavingSchoolModularActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.leave_list);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * getChildAt returns only rows that have been laid out, so callers must populate the items
     * first; a procedure not yet done has an empty time, giving "宿管 未办理 " with a trailing space.
     */
    private static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.leave_role)).getText() + " "
                + ((TextView) row.findViewById(R.id.leave_state)).getText() + " "
                + ((TextView) row.findViewById(R.id.leave_time)).getText();
    }

    @Test
    public void showsGraduatesLeavingProcedure() throws Exception {
        ListView list = open("20170104");
        // Lays the rows out so that getChildAt in row returns views rather than null.
        shadowOf(list).populateItems();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("图书馆 已办理 2020-06-18 10:20:00", row(list, 0));
        assertEquals("宿管 未办理 ", row(list, 2));
    }

    @Test
    public void showsNothingToStudentWhoIsNotGraduating() throws Exception {
        ListView list = open("20180201");
        // Only the count and the empty view are read here, so no rows need to be laid out.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
