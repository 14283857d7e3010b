/*
 * Covers check-in and the resident roster. A staff user narrows a class through faculty, grade and
 * class dialogs and sets one student's state from a row dialog. A student account is turned away.
 * A student queued through stuCheckIn is processed from the to-do screen. The roster is then
 * filtered by area, building and number. Screen results are checked against
 * getCheckInStudentListNew through checkinState. Screens are opened and rows found with helpers
 * inherited from DormTest.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;

/** Check-in and the electronic roster. */
public class CheckInTest extends DormTest {

    private static String checkinState(String number) throws Exception {
        // sId filters by student number, and the first entry's checkinState is read as a string.
        return list("buildsx/api/getCheckInStudentListNew", "sId", number).getJSONObject(0).getString("checkinState");
    }

    @Test
    public void staffPicksFacultyGradeAndClassAndMarksAStudent() throws Exception {
        login("T1008");
        CheckInManagerActivity manager = open(CheckInManagerActivity.class);
        // The three dialogs are filled in order (faculty, then grade, then class) before the
        // button opens the student list.
        manager.findViewById(R.id.seleep_query_faculty_ll).performClick();
        pickInDialog("计算机学院");
        manager.findViewById(R.id.seleep_query_classify_ll).performClick();
        pickInDialog("2017级");
        manager.findViewById(R.id.seleep_query_ll).performClick();
        pickInDialog("网络工程1701");
        manager.findViewById(R.id.common_btn).performClick();
        CheckInStudentListActivity students = openNext(manager, CheckInStudentListActivity.class);
        ListView list = (ListView) students.findViewById(R.id.elsetion_list);
        waitForRow(list, "20170103");
        // Only the chosen class is listed, so a student from another class must be absent.
        assertFalse(text(list).contains("20170101"));

        clickRow(students, R.id.elsetion_list, "20170103");
        // The row's dialog carries the class chosen above.
        assertEquals("网络工程1701", ((TextView) latestDialog().findViewById(R.id.check_dialog_banji)).getText().toString());
        // hotle_big_method sets the state that shows as 0 in the row and on the server;
        // hotle_big_method_1 below switches it to 1.
        latestDialog().findViewById(R.id.hotle_big_method).performClick();
        waitForToast("提交成功");
        // Each row's text ends with the state, so waiting for the whole line shows the list was
        // reloaded after the submit.
        waitUntil(() -> text(list).contains("20170103 王五 东区-1号楼-101-3号床位 0"));
        assertEquals("0", checkinState("20170103"));
        clickRow(students, R.id.elsetion_list, "20170103");
        latestDialog().findViewById(R.id.hotle_big_method_1).performClick();
        waitUntil(() -> text(list).contains("20170103 王五 东区-1号楼-101-3号床位 1"));
    }

    @Test
    public void aStudentMayNotOpenCheckIn() throws Exception {
        login("20170101");
        open(CheckInManagerActivity.class);
        waitForToast("用户不合法");
    }

    @Test
    public void staffChecksInAStudentFromTheToDoList() throws Exception {
        // Queues student id 1 with state 0, which gives the to-do list and its count an entry.
        post("buildsx/api/stuCheckIn", "studentId", "1", "state", "0", "inputUser", "19");
        login("T1009");
        // The pattern only needs the pending check-in count to start with a nonzero digit, so
        // other pending students do not break it.
        assertTrue(post("datadepot/api/todoList", "userId", "19").matches(".*\"name\":\"需要办理入住的\",\"data\":\"[1-9].*"));
        DealStayinStudentInfoActivity activity = open(DealStayinStudentInfoActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // ll_2 in the student's row performs the check-in.
        row(list, waitForRow(list, "张三")).findViewById(R.id.ll_2).performClick();
        waitForToast("提交成功");
        waitUntil(() -> !text(list).contains("张三"));
        // A handled student leaves the to-do list and is stored with state 1.
        assertEquals("1", checkinState("20170101"));
    }

    @Test
    public void staffLooksUpAResident() throws Exception {
        login("T1003");
        ElectionFlowerActivity roster = open(ElectionFlowerActivity.class);
        roster.findViewById(R.id.elect_flower_area_ll).performClick();
        pickInDialog("东区");
        ListView list = (ListView) roster.findViewById(R.id.elsetion_list);
        // The area alone lists residents of more than one building.
        waitUntil(() -> text(list).contains("刘敏") && text(list).contains("张三"));
        ((EditText) roster.findViewById(R.id.election_flower_room)).setText("20170101");
        roster.findViewById(R.id.election_ids_query).performClick();
        // Searching by number drops residents with other numbers.
        waitUntil(() -> !text(list).contains("刘敏"));
        clickRow(roster, R.id.elsetion_list, "张三");
        StudentMessageActivity student = openNext(roster, StudentMessageActivity.class);
        waitUntil(() -> "张三".equals(((TextView) student.findViewById(R.id.student_message_name)).getText().toString()));
        // The address begins with area, building and room, with the bed following.
        assertTrue(((TextView) student.findViewById(R.id.student_message_adress)).getText().toString().startsWith("东区1号楼101室"));
    }

    @Test
    public void areaPickedAgainDropsTheBuildingFilter() throws Exception {
        login("T1003");
        ElectionFlowerActivity roster = open(ElectionFlowerActivity.class);
        ListView list = (ListView) roster.findViewById(R.id.elsetion_list);
        roster.findViewById(R.id.elect_flower_area_ll).performClick();
        pickInDialog("东区");
        // The area alone shows a resident that the building filter below removes.
        waitUntil(() -> text(list).contains("刘敏"));
        roster.findViewById(R.id.elect_flower_lou_ll).performClick();
        pickInDialog("1号楼");
        waitUntil(() -> !text(list).contains("刘敏"));
        roster.findViewById(R.id.elect_flower_area_ll).performClick();
        pickInDialog("东区");
        waitUntil(() -> text(list).contains("刘敏"));
        // Keeps the current adapter so the wait can tell when the query has installed a new one;
        // that new list must still hold residents of both buildings, so the building filter is
        // gone.
        Object shown = list.getAdapter();
        roster.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> list.getAdapter() != shown);
        assertTrue(text(list).contains("刘敏") && text(list).contains("张三"));
    }
}
