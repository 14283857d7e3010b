/*
 * Robolectric tests of the dormitory application forms for leave, long-absence reports, staying
 * out, moving out, delayed move-out, holiday stays and room-head applications. Each test logs in,
 * opens the form with open, fills pickers and fields, and clicks common_btn, usually first with
 * bad input to get a validation toast and then with good input. A success is detected by the
 * screen finishing or by the success toast. It is then checked against the backend, either through
 * mine, which reads a student's launched applications grouped by kind, or through a staff check
 * list. Dates are 2020 dates with months counted from 1.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The student's dormitory application forms. */
public class DormApplyFormsTest extends DormTest {

    /**
     * Replaces the text of the view with the id; the cast fails if that view is not an EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The student's applications of one kind in MEFAQI. */
    private static JSONArray mine(String userId, String kind) throws Exception {
        // Posts the student id to iLaunchedIt and returns the array under the kind key, which
        // these tests set to "qingjsq", "wais", "tuis" or "jiaqlx". The callers read element 0 of
        // it.
        return new JSONObject(post("datadepot/api/iLaunchedIt", "studentId", userId)).getJSONArray(kind);
    }

    @Test
    public void studentAppliesForLeave() throws Exception {
        // login returns the account's JSON, and its userId is what mine needs later.
        String userId = login("20170101").getString("userId");
        MyLeaveActivity activity = open(MyLeaveActivity.class);
        // Waits until the student number is shown, which means the screen's own data has loaded
        // before any click.
        waitUntil(() -> "20170101".equals(((TextView) activity.findViewById(R.id.my_leave_xuehao)).getText().toString()));
        activity.findViewById(R.id.common_btn).performClick();
        // The first click, with nothing filled in, must be refused at once with the fill-in
        // message.
        assertEquals("请完善相关信息", toast());

        activity.findViewById(R.id.my_leave_type_ll).performClick();
        android.app.AlertDialog types = (android.app.AlertDialog) latestDialog();
        // Picks position 1 in the leave-type dialog, which the stored record later reads as "病假".
        types.getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.my_leave_start_ll).performClick();
        pickDate(2020, 6, 10);
        activity.findViewById(R.id.my_leave_end_ll).performClick();
        pickDate(2020, 6, 8);
        type(activity, R.id.my_leave_reason, "回家看病");
        activity.findViewById(R.id.common_btn).performClick();
        // An end date of 8 June before a start of 10 June fails the ordering check, and that
        // message arrives asynchronously.
        waitForToast("结束时间不能早于开始时间");

        activity.findViewById(R.id.my_leave_end_ll).performClick();
        // 10 to 12 June, counted inclusively, gives 3 days, the fordays value asserted below.
        pickDate(2020, 6, 12);
        activity.findViewById(R.id.common_btn).performClick();
        // The screen finishes itself on success, which is the signal to read the toast and then
        // the backend.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功，等待审核", toast());
        JSONObject leave = mine(userId, "qingjsq").getJSONObject(0);
        assertEquals("病假", leave.getString("askType"));
        assertEquals("3", leave.getString("fordays"));
        assertEquals("审核中", leave.getString("state"));
    }

    @Test
    public void staffReportsLongAbsence() throws Exception {
        login("T1008");
        HotleMessageMethodActivity activity = open(HotleMessageMethodActivity.class);
        type(activity, R.id.message_xuehao, "20179999");
        activity.findViewById(R.id.message_start_ll).performClick();
        pickDate(2020, 5, 20);
        type(activity, R.id.message_reason, "两周未回宿舍");
        activity.findViewById(R.id.common_btn).performClick();
        // The server rejects the unknown student number only after the click. Retyping a known
        // number and clicking again reuses the date and reason already entered.
        waitForToast("学号不存在");

        type(activity, R.id.message_xuehao, "20170104");
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("上报成功", toast());
    }

    @Test
    public void studentAppliesToStayOut() throws Exception {
        String userId = login("20170101").getString("userId");
        HotleOutApplyActivity activity = open(HotleOutApplyActivity.class);
        activity.findViewById(R.id.hotle_out_apply_start_rl).performClick();
        pickDate(2020, 9, 1);
        activity.findViewById(R.id.hotle_out_apply_rl).performClick();
        pickDate(2020, 12, 31);
        type(activity, R.id.hotle_delay_reason, "校外实习");
        activity.findViewById(R.id.common_btn).performClick();
        waitForToast("提交成功，等待审核");
        // The start and end dates come from two different picker rows, and the backend stores them
        // as yyyy-MM-dd.
        JSONObject out = mine(userId, "wais").getJSONObject(0);
        assertEquals("2020-09-01", out.getString("startTime"));
        assertEquals("2020-12-31", out.getString("endTime"));
    }

    @Test
    public void studentAppliesToMoveOutOnce() throws Exception {
        String userId = login("20180202").getString("userId");
        HotleTuiSuActivity activity = open(HotleTuiSuActivity.class);
        // With no reason picked the click is refused at once. After one successful submission a
        // second click must be refused as a duplicate, and the stored reason is the picked "休学".
        activity.findViewById(R.id.common_btn).performClick();
        assertEquals("请选择退宿原因", toast());
        activity.findViewById(R.id.rl_tui_su).performClick();
        pickInDialog("休学");
        activity.findViewById(R.id.common_btn).performClick();
        waitForToast("提交成功，等待审核");
        activity.findViewById(R.id.common_btn).performClick();
        waitForToast("你已提交过退宿申请，请等待审核");
        assertEquals("休学", mine(userId, "tuis").getJSONObject(0).getString("reason"));
    }

    @Test
    public void studentAppliesForDelayedMoveOutWithinTheLimit() throws Exception {
        login("20180201");
        HotleDelayActivity activity = open(HotleDelayActivity.class);
        TextView limit = (TextView) activity.findViewById(R.id.hotle_delay_time_tian);
        // The limit label reads "30天)" once the screen has loaded the maximum delay.
        waitUntil(() -> "30天)".equals(limit.getText().toString()));
        activity.findViewById(R.id.hotle_delay_time_ll).performClick();
        pickDate(2020, 7, 1);
        // Picking the delay date before the date in the ll1 row is refused.
        assertEquals("请先选择延缓时间", toast());
        activity.findViewById(R.id.hotle_delay_time_ll1).performClick();
        pickDate(2020, 7, 1);
        activity.findViewById(R.id.hotle_delay_time_ll).performClick();
        pickDate(2020, 6, 30);
        assertEquals("所选日期超过最大天数", toast());
        assertEquals("", ((TextView) activity.findViewById(R.id.hotle_delay_time)).getText().toString());
        activity.findViewById(R.id.hotle_delay_time_ll).performClick();
        pickDate(2020, 7, 31);
        assertEquals("所选日期超过最大天数", toast());
        activity.findViewById(R.id.hotle_delay_time_ll).performClick();
        // With 1 July set in ll1, both 30 June (before it) and 31 July (30 days after it) are
        // refused and the date field stays empty. 20 July is accepted.
        pickDate(2020, 7, 20);
        activity.findViewById(R.id.hotle_delay_type_ll).performClick();
        pickInDialog("实习");
        type(activity, R.id.hotle_delay_reason, "实习单位在本市");
        activity.findViewById(R.id.common_btn).performClick();
        waitForToast("提交成功，等待审核");
        // The delay application is read back from the staff check list for userId "13" at state
        // "审核中", not through mine.
        JSONObject delay = list("buildsx/api/yhtsCheckList", "userId", "13", "state", "审核中").getJSONObject(0);
        assertEquals("2020-07-20", delay.getString("yhzDate"));
        assertEquals("实习", delay.getString("yhtsTypeName"));
    }

    @Test
    public void studentAppliesToStayInTheHolidays() throws Exception {
        String userId = login("20170102").getString("userId");
        // Asserts up front that the holiday check returns errorCode 1, because the rest of the
        // test depends on an open holiday.
        assertEquals(1, new JSONObject(post("buildsx/api/checkHolidayApplyBoo")).getInt("errorCode"));
        HotleStaySchoolActivity activity = open(HotleStaySchoolActivity.class);
        // The holiday selector gets its click listener only after its data loads, so the test
        // waits for it before clicking.
        waitUntil(() -> activity.findViewById(R.id.hotle_holiday_stay_select1).hasOnClickListeners());
        activity.findViewById(R.id.hotle_holiday_stay_select1).performClick();
        pickInDialog("2020年暑假");
        // Reads the private startDate by reflection. Once it is non-null, the chosen holiday's
        // dates have arrived and later picks can be checked against them.
        waitUntil(() -> field(activity, "startDate") != null);
        activity.findViewById(R.id.holday_time_ll).performClick();
        pickStayDate(2020, 7, 20);
        // The end-date row responds to a touch-down instead of a click, so a synthesized
        // ACTION_DOWN opens its picker.
        activity.findViewById(R.id.holday_time_ll1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pickStayDate(2020, 9, 5);
        activity.findViewById(R.id.hotle_holiday_stay_select2).performClick();
        pickInDialog("是");
        type(activity, R.id.hotle_holiday_stay_reason, "暑期科研项目");
        activity.findViewById(R.id.common_btn).performClick();
        // An end date of 5 September lies outside the chosen summer holiday, so submitting is
        // refused. Picking 20 August next lets the submission through.
        waitForToast("请选择假期时间段内时间");

        activity.findViewById(R.id.holday_time_ll1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pickStayDate(2020, 8, 20);
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(activity::isFinishing);
        // On success the screen finishes and starts HotleStaySchoolActivity again, which is
        // checked through the next started intent.
        assertEquals(HotleStaySchoolActivity.class.getName(), next(activity).getComponent().getClassName());
        JSONObject stay = mine(userId, "jiaqlx").getJSONObject(0);
        assertEquals("2020年暑假", stay.getString("name"));
        assertEquals("2020-08-20", stay.getString("endTime"));
    }

    @Test
    public void endDatePickedBeforeAHolidayAsksForTheHoliday() throws Exception {
        login("20170102");
        HotleStaySchoolActivity activity = open(HotleStaySchoolActivity.class);
        activity.findViewById(R.id.holday_time_ll1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pickStayDate(2020, 8, 20);
        // With no holiday chosen, picking an end date is refused.
        waitForToast("请先选择假期");
    }

    /**
     * Reads a field declared on the owner's own class (inherited fields are not found) and turns
     * any reflection failure into a test failure.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stay-school screen's own picker: work_datepicker_layout with its ll_ok. */
    private static void pickStayDate(int year, int month, int day) {
        ((android.widget.DatePicker) latestDialog().findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        // The dialog is looked up again to find its confirm view. The month was shifted by one
        // above because DatePicker months start at 0.
        latestDialog().findViewById(R.id.ll_ok).performClick();
    }

    @Test
    public void studentAppliesToBeRoomHeadWithAReason() throws Exception {
        login("20170101");
        HotleSelectHeadActivity activity = open(HotleSelectHeadActivity.class);
        activity.findViewById(R.id.common_btn).performClick();
        // With no reason typed the application is refused, and the check list for user "13" at
        // state "1" must not contain this student's number.
        waitForToast("请填写申请理由");
        assertTrue(list("buildsx/api/xszCheckList", "userId", "13", "state", "1").toString().indexOf("20170101") < 0);
    }
}
