/*
 * Robolectric tests of the staff approval screens and of what the student sees afterwards. An
 * application is seeded with a backend post, a staff account opens the matching check screen,
 * decides the pending row and then finds it on the handled tab, and the student's state is read
 * back. decide taps agree or reject inside the adapter-bound row, then waits for the result toast
 * and for the row to leave the pending list. tab clicks a tab button and waits for the row to
 * appear there.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;

/** The staff's approval tabs and what the student then sees. */
public class DormApprovalsTest extends DormTest {

    /** In the host's pending tab, taps agree (ll_leave2) or reject (ll_leave1) on the row with the text. */
    private static void decide(Activity host, String wanted, boolean agree, String toast) throws InterruptedException {
        // The row view comes from the adapter, so its click listeners are the ones bound there.
        // The list is looked up again afterwards because switching tabs may replace it.
        ListView pending = (ListView) waitForList(host, R.id.elsetion_list, wanted);
        row(pending, waitForRow(pending, wanted)).findViewById(agree ? R.id.ll_leave2 : R.id.ll_leave1).performClick();
        waitForToast(toast);
        waitUntil(() -> !text((ListView) host.findViewById(R.id.elsetion_list)).contains(wanted));
    }

    /** Switches the host to a tab and waits for the row with the text there. */
    private static void tab(Activity host, int tab, String wanted) throws InterruptedException {
        host.findViewById(tab).performClick();
        waitForList(host, R.id.elsetion_list, wanted);
    }

    /**
     * Takes element 0 of the kind, so each test expects its application to be the first one
     * listed.
     */
    private static String state(String userId, String kind) throws Exception {
        return new JSONObject(post("datadepot/api/iLaunchedIt", "studentId", userId)).getJSONArray(kind).getJSONObject(0).getString("state");
    }

    @Test
    public void leaveIsApprovedAndTheStudentSeesIt() throws Exception {
        String userId = login("20170101").getString("userId");
        post("buildsx/api/leaveSave", "studentId", userId, "askType", "1", "leaveDate", "2020-06-15", "endDate", "2020-06-16", "reason", "参加婚礼");
        login("T1003");
        LeaveCheckComeActivity check = open(LeaveCheckComeActivity.class);
        decide(check, "请假事由：参加婚礼", true, "审批通过");
        tab(check, R.id.rbt_deal, "请假事由：参加婚礼");

        login("20170101");
        MySporsonActivity mine = open(MySporsonActivity.class);
        // The entry on the student's page does nothing until its data has loaded, so the tap
        // repeats until a screen starts.
        tapUntilStarted(mine, R.id.rell_qingjiasq);
        QingJiaSqListsActivity leaves = openNext(mine, QingJiaSqListsActivity.class);
        assertTrue(text((ListView) leaves.findViewById(R.id.elsetion_list)).contains("已通过"));
    }

    @Test
    public void stayOutIsRejectedOnlyOnceAndOnlyByTheStudentsStaff() throws Exception {
        String userId = login("20170101").getString("userId");
        post("buildsx/api/sleepOutSave", "studentId", userId, "outTime", "2020-10-01", "endTime", "2020-10-07", "reason", "国庆外出");
        // The stay-out appears in the check list for user "18" and not in the one for user "21",
        // so only the student's own staff sees it.
        String id = list("buildsx/api/wssqCheckList", "userId", "18", "state", "1").getJSONObject(0).getString("id");
        assertFalse(list("buildsx/api/wssqCheckList", "userId", "21", "state", "1").toString().contains("国庆外出"));

        login("T1008");
        OutApplyRoomActivity check = open(OutApplyRoomActivity.class);
        decide(check, "申请理由：国庆外出", false, "已驳回");
        // Handled rows use a half-width colon after the label, while pending rows use a full-width
        // one, so the two searches differ by that character.
        tab(check, R.id.rbt_yi_deal, "申请理由:国庆外出");
        assertEquals("已驳回", state(userId, "wais"));
    }

    @Test
    public void moveOutIsApproved() throws Exception {
        String userId = login("20170103").getString("userId");
        post("buildsx/api/RoomOut", "student_id", userId, "outReason", "毕业");
        login("T1003");
        TuiSuCheckActivity check = open(TuiSuCheckActivity.class);
        // Pending move-out rows are matched by the name label, and the handled row is matched by
        // its move-out reason.
        decide(check, "姓名：王五", true, "审批通过");
        tab(check, R.id.rbt_deal, "退宿原因：毕业");
        assertEquals("已通过", state(userId, "tuis"));
    }

    @Test
    public void oneRoomHeadPerRoom() throws Exception {
        String userId = login("20170103").getString("userId");
        HotleSelectHeadActivity apply = open(HotleSelectHeadActivity.class);
        ((EditText) apply.findViewById(R.id.my_leave_reason)).setText("愿意为大家服务");
        apply.findViewById(R.id.common_btn).performClick();
        waitForToast("提交成功，等待审核");
        // Opening the screen again after one submission shows the duplicate toast straight away.
        open(HotleSelectHeadActivity.class);
        assertEquals("你已提交过，不能重复提交", toast());

        login("T1003");
        HeadCheckActivity check = open(HeadCheckActivity.class);
        decide(check, "姓名:  王五", true, "审批通过");
        // Handled room-head rows are matched by their approval-time label, and the student's state
        // must then be "已通过".
        tab(check, R.id.rbt_deal, "批准时间：");
        assertEquals("已通过", state(userId, "xuansz"));
    }

    @Test
    public void delayedMoveOutIsApproved() throws Exception {
        // Seeded directly for student "2" with delay type 2, and the check screen matches the row
        // by its reason.
        post("buildsx/api/delayapplySave", "studentId", "2", "yhtsTypeId", "2", "applyTime", "2020-06-20", "yhzDate", "2020-07-05", "delayReason", "等待复试结果");
        login("T1003");
        DelayTuiSuCheckActivity check = open(DelayTuiSuCheckActivity.class);
        decide(check, "等待复试结果", true, "审批通过");
        tab(check, R.id.rbt_deal, "等待复试结果");
    }
}
