/*
 * Tests online room selection and its approval through the building, floor and room screens and
 * through direct backend calls. choose taps a bed, confirms the dialog and waits for the expected
 * toast. In the first test, one student holds a bed pending approval, a second student is refused
 * it, and staff approval then sets the first student's bed and check-in. In the second test, a
 * student with a pending application is sent by checkSelectbedApplyBoo back to that room's
 * double-bed screen, using the roomId and roomInfo it returns, and picks a different bed there.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;

/** Online room selection and its approval. */
public class SelectRoomTest extends DormTest {

    /** Picks the bed behind the view in the room screen and confirms it. */
    private static void choose(android.app.Activity room, int bedView, String toast) throws InterruptedException {
        // The bed view is tapped first, and the dialog that opens is confirmed through
        // alert_position. The test waits for the toast because the request's reply arrives
        // asynchronously.
        room.findViewById(bedView).performClick();
        latestDialog().findViewById(R.id.alert_position).performClick();
        waitForToast(toast);
    }

    @Test
    public void studentChoosesABedAndStaffApproves() throws Exception {
        String userId = login("20170104").getString("userId");
        SelectRoomActivity buildings = clickRow(open(SelectRoomActivity.class), R.id.service_my_service, "1号楼");
        SelectRoomCengActivity floors = clickRow(openNext(buildings, SelectRoomCengActivity.class), R.id.gridView1, "2");
        clickRow(floors, R.id.elsetion_list, "201室");
        SelectRoomTuActivity room = openNext(floors, SelectRoomTuActivity.class);
        // imageView4 becomes visible only once the room's data has loaded, so it is not tapped
        // before then.
        waitUntil(() -> room.findViewById(R.id.imageView4).getVisibility() == android.view.View.VISIBLE);
        assertEquals("1号楼-2-201", ((TextView) room.findViewById(R.id.select_address)).getText().toString());
        choose(room, R.id.imageView4, "选房成功，等待审核");
        // After confirming, the room list marks bed 1 as 审核中.
        waitUntil(() -> text((ListView) room.findViewById(R.id.elsetion_list)).contains("1号床位-审核中"));

        // a second student is refused the bed, on the screen and by the server
        login("20170103");
        // The second student opens room "3" directly with its roomInfo extra, and the list must
        // show the current occupant 赵六 before the bed is tapped.
        SelectRoomTuActivity other = open(SelectRoomTuActivity.class, new Intent().putExtra("id", "3").putExtra("roomInfo", "东区-1号楼-201"));
        waitUntil(() -> text((ListView) other.findViewById(R.id.elsetion_list)).contains("赵六"));
        other.findViewById(R.id.imageView4).performClick();
        // The refusal is read at once from the toast, without waiting for a reply.
        assertEquals("该床位现在已有人选", toast());

        login("T1003");
        SelectRoomCheckActivity check = open(SelectRoomCheckActivity.class);
        ListView pending = (ListView) check.findViewById(R.id.elsetion_list);
        // The approve control is on the pending row carrying the student number.
        row(pending, waitForRow(pending, "学号：20170104")).findViewById(R.id.ll_leave2).performClick();
        waitForToast("审批通过");
        JSONObject student = new JSONObject(post("buildsx/api/getStudentInfomation", "s_id", "20170104"));
        // After approval, bedinfo joins area, building, room and bed, and the student appears in
        // the check-in list.
        assertEquals("东区-1号楼-201-1号床位", student.getString("bedinfo"));
        JSONObject mine = new JSONObject(post("datadepot/api/iLaunchedIt", "studentId", userId)).getJSONArray("xuanf").getJSONObject(0);
        assertEquals("已通过", mine.getString("state"));
        assertTrue(post("buildsx/api/getCheckInStudentListNew").contains("20170104"));
    }

    @Test
    public void studentReopensHisHeldRoomAndPicksAnotherBed() throws Exception {
        String userId = login("20170102").getString("userId");
        // An application for bed "19" is stored directly, so the student already holds a room
        // before opening any screen.
        post("buildsx/api/saveSelectbedApply", "loginid", userId, "bedid", "19");
        // With that application pending, the check returns errorCode 2 and roomType 双人间. It also
        // returns the roomId and roomInfo used to reopen that room.
        JSONObject gate = new JSONObject(post("buildsx/api/checkSelectbedApplyBoo", "userid", userId));
        assertEquals(2, gate.getInt("errorCode"));
        assertEquals("双人间", gate.getString("roomType"));

        SelectRoomDoubleBedActivity room = open(SelectRoomDoubleBedActivity.class,
                new Intent().putExtra("id", gate.getString("roomId")).putExtra("roomInfo", gate.getString("roomInfo")));
        // The address comes from the roomInfo extra as given, without being reformatted.
        assertEquals("东区-1号楼-202", ((TextView) room.findViewById(R.id.select_address)).getText().toString());
        waitUntil(() -> text((ListView) room.findViewById(R.id.elsetion_list)).contains("1号床位-审核中"));
        // imageView2 picks the other bed of the double room.
        choose(room, R.id.imageView2, "选房成功，等待审核");
        // The pending list for user "13" with state "1" now contains bedId "20".
        assertTrue(list("buildsx/api/wsxfCheckList", "userId", "13", "state", "1").toString().contains("\"bedId\":\"20\""));
    }
}
