/*
 * Robolectric tests of the 归寝管理 screens against the seeded nights. Each test logs in as a staff or
 * student number and then either opens a role menu or builds a screen directly with intent extras.
 * It walks on through next(), asserting counts and states read from TextViews and list rows, and
 * toasts for rejected input. Dates come from LocalDate.now(), so the seeded days keep lining up
 * with the screens' rule that only days before today may be queried. The static helpers wrap the
 * repeated steps: casting a list, reading a row's cell, logging in and opening a menu, opening an
 * entry, and submitting while expecting a toast.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** 归寝管理: the statistics of the seeded nights (today, yesterday, two and three days ago). */
public class ReturnMonitoringTest extends WindowSteps {

    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, which is the form compared against date views and
     * passed as the "time" extra; YESTERDAY is the latest day the query screens accept.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate YESTERDAY = TODAY.minusDays(1);

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** The text of a view in the list's row that shows rowText. */
    private static String cell(ListView list, String rowText, int id) throws InterruptedException {
        // Lists fill asynchronously, so the row is first waited for; getView with a null
        // convertView then builds a fresh row, which lets the text be read even when the row is
        // not laid out on screen.
        waitUntil(() -> rowOf(list, rowText) >= 0);
        View row = list.getAdapter().getView(rowOf(list, rowText), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the menu the 归寝管理 tile opens for that user. */
    private static <T extends Activity> T menu(String number, Class<T> menu) throws Exception {
        // Login comes first because the menu is built for whichever user is logged in at creation.
        login(number);
        return Robolectric.buildActivity(menu).setup().get();
    }

    /** Taps a menu entry and returns the screen it opens once it is started. */
    private static <T extends Activity> T open(Activity menu, int entry, Class<T> screen) throws InterruptedException {
        menu.findViewById(entry).performClick();
        // peekNextStartedActivity leaves the intent in place, so the wait only detects that the
        // screen was started and next() can still take that same intent.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return next(menu, screen);
    }

    private static void submitExpectingToast(Activity activity, int button, String toast) throws InterruptedException {
        activity.findViewById(button).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facultyLeaderQueriesAPastDayDownToAGrade() throws Exception {
        SleepManagementActivity menu = menu("T1007", SleepManagementActivity.class);
        NewSleepFacultyQueryActivity query = open(menu, R.id.ll_sleep_yuanxi, NewSleepFacultyQueryActivity.class);
        waitUntil(() -> "计算机学院".equals(text(query, R.id.seleep_query_faculty_tv)));
        submitExpectingToast(query, R.id.common_btn, "请选择时间");
        pickDate(query, R.id.seleep_query_time_ll, TODAY);
        submitExpectingToast(query, R.id.common_btn, "不能选择当天时间,请选择前一天时间");
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        query.findViewById(R.id.common_btn).performClick();

        FacultyQueryDetailsActivity faculty = next(query, FacultyQueryDetailsActivity.class);
        // For yesterday, 计算机学院 has 4 normal, 1 未归 and 1 晚归, so the error total is 1 + 1 = 2.
        waitUntil(() -> "4".equals(text(faculty, R.id.tv_nomal_count)));
        assertEquals("1", text(faculty, R.id.tv_wei_count));
        assertEquals("1", text(faculty, R.id.tv_late_count));
        assertEquals("2", text(faculty, R.id.tv_error_toal_count));
        tapRow(list(faculty, R.id.listview), "2017级");

        ClassCountDetailsActivity grade = next(faculty, ClassCountDetailsActivity.class);
        // The 2017级 screen shows 4 people and 2 errors, which are 王五 (未归) and 李四 (晚归).
        waitUntil(() -> "4".equals(text(grade, R.id.tv_classperson_count)));
        assertEquals("2", text(grade, R.id.tv_error_count));
        assertEquals("未归", cell(list(grade, R.id.elsetion_list), "王五(未处理)", R.id.tv_state));
        assertEquals("晚归", cell(list(grade, R.id.elsetion_list), "李四(未处理)", R.id.tv_state));

        // Another day picked on the faculty screen: its grade opens that day's list.
        pickDate(faculty, R.id.llout_brush_time, TODAY.minusDays(2));
        // Two days ago has only 1 error, and the grade opened from that day lists 张三 as already
        // handled.
        waitUntil(() -> "1".equals(text(faculty, R.id.tv_error_toal_count)));
        tapRow(list(faculty, R.id.listview), "2017级");
        ClassCountDetailsActivity earlier = next(faculty, ClassCountDetailsActivity.class);
        assertEquals("晚归", cell(list(earlier, R.id.elsetion_list), "张三(已处理)", R.id.tv_state));
    }

    @Test
    public void aFacultysWarningListOpensAStudentsWarning() throws Exception {
        login("T1007");
        Intent intent = new Intent().putExtra("yuanxi", "1").putExtra("yxName", "计算机学院").putExtra("time", YESTERDAY.toString());
        FacultyQueryDetailsActivity faculty = Robolectric.buildActivity(FacultyQueryDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "2".equals(text(faculty, R.id.tv_error_toal_count)));
        faculty.findViewById(R.id.llout_error_per).performClick();
        FacultyErrorListActivity warnings = next(faculty, FacultyErrorListActivity.class);
        assertEquals("晚归", cell(list(warnings, R.id.listview), "李四", R.id.tv_error));
        tapRow(list(warnings, R.id.listview), "王五");
        FacultyErrorDetailsActivity warning = next(warnings, FacultyErrorDetailsActivity.class);
        // The warning detail loads 王五's student number, the same number the dorm supervisor's
        // building list shows for him.
        waitUntil(() -> "20170103".equals(text(warning, R.id.tv_xuehao)));
        assertEquals("计算机学院 网络工程1701", text(warning, R.id.tv_yuanxi_class));
    }

    @Test
    public void schoolLeaderPicksAnyFaculty() throws Exception {
        SchoolLeaderManagerActivity menu = menu("T1006", SchoolLeaderManagerActivity.class);
        SleepFacultyQueryActivity query = open(menu, R.id.ll_sleep_yuanxi, SleepFacultyQueryActivity.class);
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        submitExpectingToast(query, R.id.common_btn, "请选择院系信息和时间");
        pick(query, R.id.seleep_query_faculty_ll, "外国语学院");
        pickDate(query, R.id.seleep_query_time_ll, TODAY.plusDays(1));
        submitExpectingToast(query, R.id.common_btn, "不能选择当天时间,请选择前一天时间");
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        query.findViewById(R.id.common_btn).performClick();
        FacultyQueryDetailsActivity faculty = next(query, FacultyQueryDetailsActivity.class);
        assertEquals("外国语学院", text(faculty, R.id.tv_admin));
        // 外国语学院 yesterday has 2 normal, 1 未归 and 0 晚归.
        waitUntil(() -> "2".equals(text(faculty, R.id.tv_nomal_count)));
        assertEquals("1", text(faculty, R.id.tv_wei_count));
        assertEquals("0", text(faculty, R.id.tv_late_count));
    }

    @Test
    public void rolesComeFromTheStaffRecords() throws Exception {
        SleepManagementActivity menu = menu("T1008", SleepManagementActivity.class);
        open(menu, R.id.ll_sleep_yuanxi, NewSleepFacultyQueryActivity.class);
        assertEquals("4", new JSONObject(post("buildsx/api/findUserRoleTags", "userId", "19")).getString("role_tags"));
        assertEquals("0", new JSONObject(post("buildsx/api/findUserRoleTags", "userId", "11")).getString("errorCode"));
        assertEquals("学校督查", post("buildsx/api/findUserRole", "userId", "20"));
        assertEquals("0", post("buildsx/api/findUserRole", "userId", "1"));
    }

    @Test
    public void counsellorsReminderShowsYesterdayAndAnotherDay() throws Exception {
        SleepManagementActivity menu = menu("T1008", SleepManagementActivity.class);
        GuiReeorDetailsActivity reminder = open(menu, R.id.ll_sleep_error, GuiReeorDetailsActivity.class);
        waitUntil(() -> "计算机学院".equals(text(reminder, R.id.tv_admin)));
        waitUntil(() -> "2".equals(text(reminder, R.id.tv_error_toal_count)));
        assertEquals("4", cell(list(reminder, R.id.listview), "2017级", R.id.tv_classperson_count));
        pickDate(reminder, R.id.llout_brush_time, TODAY.minusDays(2));
        waitUntil(() -> "1".equals(text(reminder, R.id.tv_error_toal_count)));
        assertEquals("1", cell(list(reminder, R.id.listview), "2017级", R.id.tv_moring_count));
        // 查看名单 opens the list of the day picked.
        reminder.findViewById(R.id.llout_error_per).performClick();
        FacultyErrorListActivity warnings = next(reminder, FacultyErrorListActivity.class);
        assertEquals("晚归", cell(list(warnings, R.id.listview), "张三", R.id.tv_error));
    }

    @Test
    public void oneStudentsNightsAreQueriedForAPastDay() throws Exception {
        SleepManagementActivity menu = menu("T1008", SleepManagementActivity.class);
        PersonalQueryActivity query = open(menu, R.id.ll_sleep_person, PersonalQueryActivity.class);
        type(query, R.id.seleep_query_xuehao, "20170101");
        submitExpectingToast(query, R.id.common_btn, "学号和时间不能为空");
        pickDate(query, R.id.seleep_query_time_ll, TODAY);
        submitExpectingToast(query, R.id.common_btn, "不能选择当天时间,请重新选择时间");
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        query.findViewById(R.id.common_btn).performClick();
        PersonalSleepingQueryActivity nights = next(query, PersonalSleepingQueryActivity.class);
        waitUntil(() -> "张三".equals(text(nights, R.id.tv_name)));
        assertEquals("1", text(nights, R.id.tv_nomal_count));
    }

    @Test
    public void schoolLeaderSeesEachFacultysNight() throws Exception {
        SchoolLeaderManagerActivity menu = menu("T1006", SchoolLeaderManagerActivity.class);
        SchoolLeaderYxTolayActivity faculties = open(menu, R.id.ll_sleep_yx, SchoolLeaderYxTolayActivity.class);
        waitUntil(() -> "吴校长".equals(text(faculties, R.id.tv_star_class)));
        assertEquals("6", text(faculties, R.id.tv_classperson_count));
        assertEquals("3", text(faculties, R.id.tv_error_count));
        assertEquals("1", cell(list(faculties, R.id.elsetion_list), "外国语学院", R.id.tv_wei_percount));
        // Picking today only raises the toast and leaves tv_class_time on yesterday.
        pickDate(faculties, R.id.ll_time, TODAY);
        assertEquals("不能选择当天时间,请选择前一天时间", ShadowToast.getTextOfLatestToast());
        assertEquals(YESTERDAY.toString(), text(faculties, R.id.tv_class_time));
    }

    @Test
    public void schoolLeaderSeesEveryBuildingTonight() throws Exception {
        SchoolLeaderManagerActivity menu = menu("T1006", SchoolLeaderManagerActivity.class);
        SchoolLeaderBuildingTolayActivity buildings = open(menu, R.id.ll_louyu_sleep, SchoolLeaderBuildingTolayActivity.class);
        waitUntil(() -> list(buildings, R.id.listview).getAdapter() != null);
        assertEquals(3, list(buildings, R.id.listview).getAdapter().getCount());
        assertEquals("1", cell(list(buildings, R.id.listview), "1号楼", R.id.tv_late_count));
        assertEquals("0", cell(list(buildings, R.id.listview), "5号楼", R.id.tv_classperson_count));
    }

    @Test
    public void dormSupervisorQueriesOneOfHisBuildings() throws Exception {
        SupervisorOfDormManagementActivity menu = menu("T1009", SupervisorOfDormManagementActivity.class);
        SuperDormQueryActivity query = open(menu, R.id.ll_room_query, SuperDormQueryActivity.class);
        submitExpectingToast(query, R.id.common_btn, "请选择楼宇信息和时间");
        pick(query, R.id.seleep_query_faculty_ll, "1号楼");
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        query.findViewById(R.id.common_btn).performClick();
        SuguanSleepManagerDetailsActivity building = next(query, SuguanSleepManagerDetailsActivity.class);
        waitUntil(() -> "4".equals(text(building, R.id.tv_classperson_allcount)));
        assertEquals("2", text(building, R.id.tv_error_count));
        assertEquals("20170103", cell(list(building, R.id.elsetion_list), "王五", R.id.tv_counts));
    }

    @Test
    public void leadersBuildingQueryPassesTheChosenDateOn() throws Exception {
        login("T1006");
        SchoolLeaderLyQueryActivity query = Robolectric.buildActivity(SchoolLeaderLyQueryActivity.class).setup().get();
        pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
        query.findViewById(R.id.common_btn).performClick();
        assertEquals(YESTERDAY.toString(), shadowOf(query).getNextStartedActivity().getStringExtra("check_time"));
    }

    @Test
    public void dormSupervisorsReminderCoversHisBuildings() throws Exception {
        SupervisorOfDormManagementActivity menu = menu("T1009", SupervisorOfDormManagementActivity.class);
        SuperDormSleepRemindActivity reminder = open(menu, R.id.ll_sleep_error, SuperDormSleepRemindActivity.class);
        waitUntil(() -> "陈宿管".equals(text(reminder, R.id.tv_yx)));
        assertEquals(TODAY.toString(), text(reminder, R.id.tv_brush_time));
        assertEquals(2, list(reminder, R.id.listview).getAdapter().getCount());
        assertEquals("2", cell(list(reminder, R.id.listview), "2号楼", R.id.tv_classperson_count));
    }

    @Test
    public void aNotReturnedStudentIsHandledAndSeesTheOpinion() throws Exception {
        SleepManagementActivity menu = menu("T1008", SleepManagementActivity.class);
        DealWithActivity cases = open(menu, R.id.ll_sleep_deal, DealWithActivity.class);
        waitUntil(() -> rowOf(list(cases, R.id.elsetion_list), "王五") >= 0);
        cases.findViewById(R.id.llout_query).performClick();
        type(cases, R.id.check_rname, "20180202");
        cases.findViewById(R.id.tv_query).performClick();
        // The wait requires exactly one row, because until the search result arrives the adapter
        // still holds the unfiltered list.
        waitUntil(() -> list(cases, R.id.elsetion_list).getAdapter() != null && list(cases, R.id.elsetion_list).getAdapter().getCount() == 1);
        tapRow(list(cases, R.id.elsetion_list), "陈静");
        SleepingDealActivity deal = next(cases, SleepingDealActivity.class);
        assertEquals("20180202", text(deal, R.id.tv_xuehao));
        assertEquals("未归", text(deal, R.id.tv_type));
        submitExpectingToast(deal, R.id.bt_submit, "处理意见不能为空");
        type(deal, R.id.et_solve, "已联系学生，周末回家未报备");
        deal.findViewById(R.id.bt_submit).performClick();
        // A successful submit closes the deal screen, and the 处理成功 toast is read only after that.
        waitUntil(deal::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());

        cases.findViewById(R.id.contacts).performClick();
        waitUntil(() -> list(cases, R.id.elsetion_list) != null && rowOf(list(cases, R.id.elsetion_list), "陈静") >= 0);
        tapRow(list(cases, R.id.elsetion_list), "陈静");
        YiDealComitActivity detail = next(cases, YiDealComitActivity.class);
        waitUntil(() -> "已联系学生，周末回家未报备".equals(text(detail, R.id.tv_solve)));
        assertEquals("冯老师", text(detail, R.id.tv_handler));

        // Logging in again switches user mid-test, so only activities built after this point load
        // the student's data.
        login("20180202");
        StuSleepManagementActivity mine = Robolectric.buildActivity(StuSleepManagementActivity.class).setup().get();
        waitUntil(() -> list(mine, R.id.elsetion_list).getAdapter() != null);
        assertEquals(0, list(mine, R.id.elsetion_list).getAdapter().getCount());
        mine.findViewById(R.id.rbt_yi_deal).performClick();
        waitUntil(() -> list(mine, R.id.elsetion_list) != null && rowOf(list(mine, R.id.elsetion_list), "未归") >= 0);
        // startsWith is used because the idea text continues after the handler's name, and that
        // rest is not asserted.
        assertTrue(cell(list(mine, R.id.elsetion_list), "未归", R.id.tv_idea).startsWith("处理意见：已联系学生，周末回家未报备（冯老师"));
    }

    @Test
    public void aHandledCaseIsNotHandledAgain() throws Exception {
        login("T1008");
        Intent intent = new Intent().putExtra("time", TODAY.minusDays(2).toString()).putExtra("gradeId", "1.1").putExtra("gradeName", "2017级");
        ClassCountDetailsActivity grade = Robolectric.buildActivity(ClassCountDetailsActivity.class, intent).setup().get();
        tapRow(list(grade, R.id.elsetion_list), "张三(已处理)");
        SleepingDealActivity deal = next(grade, SleepingDealActivity.class);
        type(deal, R.id.et_solve, "再次处理");
        submitExpectingToast(deal, R.id.bt_submit, "该记录已处理");
    }

    @Test
    public void aStudentExplainsHisNightAndSeesHandledOnes() throws Exception {
        login("20170101");
        StuSleepManagementActivity mine = Robolectric.buildActivity(StuSleepManagementActivity.class).setup().get();
        tapRow(list(mine, R.id.elsetion_list), "未归");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "情况说明不能为空".equals(ShadowToast.getTextOfLatestToast()));

        tapRow(list(mine, R.id.elsetion_list), "未归");
        // Each tap opens a new dialog, so the latest one is fetched again; its view is the
        // EditText that takes the explanation.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("当晚回家，忘记请假");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> rowOf(list(mine, R.id.elsetion_list), "情况说明：当晚回家，忘记请假") >= 0);

        mine.findViewById(R.id.rbt_yi_deal).performClick();
        waitUntil(() -> list(mine, R.id.elsetion_list) != null && rowOf(list(mine, R.id.elsetion_list), "晚归") >= 0);
        // The handled 晚归 row carries 冯老师's opinion, checked only as a prefix.
        assertTrue(cell(list(mine, R.id.elsetion_list), "晚归", R.id.tv_idea).startsWith("处理意见：已与学生谈话，保证按时归寝（冯老师"));
    }
}
