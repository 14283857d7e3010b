/*
 * Tests the room change flow across three logins, with the backend's stored beds checked at the
 * end. In the first test, a student outside the change plan is told so as soon as the screen
 * opens. In the second, a student in room 101 goes from building to floor to room and asks for a
 * bed. While that request is pending, another student is refused the same bed. Staff then approve
 * the request, and both students' beds are read back through bedOf. The steps must run in this
 * order: the second student's refusal and the staff list both depend on the request being pending.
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

/** Room change and its approval: two students of room 101 swap beds. */
public class RoomChangeTest extends DormTest {

    /**
     * Posts the student number and returns the bedinfo field of the reply. The JSON parse throws
     * if the reply is not an object.
     */
    private static String bedOf(String number) throws Exception {
        return new JSONObject(post("buildsx/api/getStudentInfomation", "s_id", number)).getString("bedinfo");
    }

    @Test
    public void studentOutsideThePlanIsTold() throws Exception {
        login("20180201");
        // The screen is only opened here. The refusal comes from its own check at start-up, and
        // the test waits for that toast.
        HotleChangeActivity activity = open(HotleChangeActivity.class);
        waitForToast("不在调宿范围内");
    }

    @Test
    public void studentAsksToSwapBedsAndStaffAgrees() throws Exception {
        String userId = login("20170102").getString("userId");
        // clickRow taps the row with the given text, and openNext builds the screen that tap
        // started. Each screen therefore exists only after the one before it has loaded its rows.
        HotleChangeActivity buildings = clickRow(open(HotleChangeActivity.class), R.id.service_my_service, "1号楼");
        HotleChangeCengActivity floors = clickRow(openNext(buildings, HotleChangeCengActivity.class), R.id.gridView1, "1");
        clickRow(floors, R.id.elsetion_list, "101室");
        HotleChangeFourBedActivity room = openNext(floors, HotleChangeFourBedActivity.class);
        // The bed views are tapped only after the room's occupant list shows 王五, meaning the
        // room's data has arrived.
        waitUntil(() -> text((ListView) room.findViewById(R.id.elsetion_list)).contains("王五"));
        assertEquals("1号楼-1-101", ((TextView) room.findViewById(R.id.select_address)).getText().toString());
        // ImageView01 is the bed being asked for. The confirm button in the dialog that follows
        // sends the request.
        room.findViewById(R.id.ImageView01).performClick();
        latestDialog().findViewById(R.id.alert_position).performClick();
        waitForToast("提交成功，等待审核");

        // while it is pending, the bed is refused to another student
        login("20170101");
        // The second student opens room "1" directly through its extra rather than by navigating.
        HotleChangeFourBedActivity other = open(HotleChangeFourBedActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> text((ListView) other.findViewById(R.id.elsetion_list)).contains("张三"));
        other.findViewById(R.id.ImageView01).performClick();
        // The toast is read straight after the tap, without waiting. The refusal comes from the
        // room data already shown once 张三 appeared, not from a later reply.
        assertEquals("该床位现在已有人选", toast());

        login("T1003");
        TiaoRoomCheckActivity check = open(TiaoRoomCheckActivity.class);
        ListView pending = (ListView) check.findViewById(R.id.elsetion_list);
        // ll_leave2 on the pending row whose text carries the student number approves that
        // request.
        row(pending, waitForRow(pending, "学号：20170102")).findViewById(R.id.ll_leave2).performClick();
        waitForToast("审批通过");
        // After approval the two students have swapped beds: 20170102 is in bed 3 and 20170103 is
        // in bed 2 of room 101.
        assertTrue(bedOf("20170102").endsWith("101-3号床位"));
        assertTrue(bedOf("20170103").endsWith("101-2号床位"));
        // rbt_deal switches to the handled requests, where the approved request must still be
        // listed.
        check.findViewById(R.id.rbt_deal).performClick();
        waitForList(check, R.id.elsetion_list, "学号：20170102");
        // The first entry of tiaos in the student's own requests is this change, now marked 已通过.
        JSONObject mine = new JSONObject(post("datadepot/api/iLaunchedIt", "studentId", userId)).getJSONArray("tiaos").getJSONObject(0);
        assertEquals("已通过", mine.getString("state"));
    }
}
