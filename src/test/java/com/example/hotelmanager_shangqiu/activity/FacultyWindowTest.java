/*
 * Robolectric tests of the faculty overview screens, drilling from a faculty to a major, a class
 * and one student. Each screen loads its labels and list asynchronously. The tests wait for a
 * label or adapter, tap a row or run a search, and then build the next screen from the intent it
 * started, using WindowSteps.next. Which faculty is shown depends on the logged-in staff account,
 * and one account can pick any faculty.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FacultyWindowTest extends WindowSteps {

    /**
     * Every level of the drill-down uses the same list id, so this one helper serves all the
     * screens.
     */
    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    @Test
    public void facultyStaffDrillFromTheirFacultyToOneStudent() throws Exception {
        login("T1007");
        NewFacultiesWindowActivity window = Robolectric.buildActivity(NewFacultiesWindowActivity.class).setup().get();
        waitUntil(() -> "计算机学院".equals(text(window, R.id.tv_yuanxi)));
        // The faculty screen shows 2 majors and 4 students for this account's faculty. The major
        // screen then shows 2 of those students.
        assertEquals("2", text(window, R.id.tv_zy_count));
        assertEquals("4", text(window, R.id.tv_stu_count));
        tapRow(list(window), "软件工程");

        ZyFacultiesWindow major = next(window, ZyFacultiesWindow.class);
        waitUntil(() -> "软件工程".equals(text(major, R.id.tv_zhuanye)));
        assertEquals("2", text(major, R.id.tv_stu_count));
        tapRow(list(major), "软件工程1701");

        ClassFaultWindowDetailsActivity cls = next(major, ClassFaultWindowDetailsActivity.class);
        // Waits for another student's row, so that the class list has loaded before the tap.
        waitUntil(() -> rowOf(list(cls), "李四") >= 0);
        tapRow(list(cls), "张三");
        StudentSingleInfoActivity student = next(cls, StudentSingleInfoActivity.class);
        waitUntil(() -> "20170101".equals(text(student, R.id.student_message_xuehao)));
        assertEquals("张三", text(student, R.id.student_message_name));
        // The faculty label joins the faculty and class names with a space.
        assertEquals("计算机学院 软件工程1701", text(student, R.id.student_message_faculty));
    }

    @Test
    public void searchOpensTheMajorClassOrStudentItNames() throws Exception {
        login("T1008");
        NewFacultiesWindowActivity window = Robolectric.buildActivity(NewFacultiesWindowActivity.class).setup().get();
        // Two rows in the list mark the end of the first load, before any search runs.
        waitUntil(() -> list(window).getAdapter() != null && list(window).getAdapter().getCount() == 2);

        window.findViewById(R.id.election_ids_query).performClick();
        // An empty query is refused before any request is sent.
        assertEquals("查询内容不能为空", ShadowToast.getTextOfLatestToast());
        type(window, R.id.election_flower_room, "网络");
        window.findViewById(R.id.election_ids_query).performClick();
        // A major-name fragment filters this list in place, down to the one matching major.
        waitUntil(() -> list(window).getAdapter().getCount() == 1);
        assertEquals(0, rowOf(list(window), "网络工程"));

        type(window, R.id.election_flower_room, "1701");
        window.findViewById(R.id.election_ids_query).performClick();
        // A class-number fragment opens the major screen instead, listing only the matching class.
        // A student's name opens the class screen for that student's class.
        waitUntil(() -> shadowOf(window).peekNextStartedActivity() != null);
        ZyFacultiesWindow major = next(window, ZyFacultiesWindow.class);
        waitUntil(() -> list(major).getAdapter() != null);
        assertEquals(1, list(major).getAdapter().getCount());
        assertEquals(0, rowOf(list(major), "软件工程1701"));

        type(window, R.id.election_flower_room, "王五");
        window.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> shadowOf(window).peekNextStartedActivity() != null);
        ClassFaultWindowDetailsActivity cls = next(window, ClassFaultWindowDetailsActivity.class);
        waitUntil(() -> list(cls).getAdapter() != null);
        assertEquals(1, list(cls).getAdapter().getCount());
        assertEquals(0, rowOf(list(cls), "网络工程1701"));

        type(window, R.id.election_flower_room, "化学");
        window.findViewById(R.id.election_ids_query).performClick();
        // A query that matches nothing shows "没有数据" and starts no screen.
        waitUntil(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(window).getNextStartedActivity());
    }

    @Test
    public void supervisorPicksAnyFacultyAndOpensOneOfItsMajors() throws Exception {
        login("T1010");
        SelectFacultyWindowActivity window = Robolectric.buildActivity(SelectFacultyWindowActivity.class).setup().get();
        waitUntil(() -> "计算机学院".equals(text(window, R.id.tv_yuanxi)));
        // pick chooses another faculty through the select row, and the labels then reload for it.
        pick(window, R.id.rell_select_yx, "外国语学院");
        waitUntil(() -> "外国语学院".equals(text(window, R.id.tv_yuanxi)));
        assertEquals("2", text(window, R.id.tv_stu_count));
        tapRow(list(window), "英语");

        ZyFacultiesWindow major = next(window, ZyFacultiesWindow.class);
        waitUntil(() -> "英语".equals(text(major, R.id.tv_zhuanye)));
        assertEquals(0, rowOf(list(major), "英语1801"));
    }
}
