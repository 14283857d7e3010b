/*
 * Taps every tile on the main screen's grids for a logged-in user and compares what happens, one
 * "name → outcome" line per tile, with the expected text. outcomes does the work: it waits for a
 * grid's adapter, taps each tile in adapter order, then polls the main looper for up to three
 * seconds until seen reports a started screen or a toast. The tiles and role-dependent targets
 * come from the server after login, so each test logs in before building MainActivity. Tapping
 * rb_service has to come before the service tab's grids are read.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Every tile the server gives a user opens its screen (or tells that it is not open yet), the
 * role look-ups included: tiles are tapped on the main screen's tabs as a user would.
 */
public class MainScreenTilesTest extends BackendTest {

    /**
     * The text seen reports for tiles that are not open yet, with the same "toast " prefix it adds
     * to every toast.
     */
    private static final String OFF = "toast 此功能暂未开通";

    /** "name → screen" for each tile of the grid (or only the named ones), in the order shown. */
    private static String outcomes(Activity host, int gridId, String... only) throws Exception {
        // A grid may be inflated only after a tab switch, and its adapter is set only after the
        // server answers, so both must exist before the loop reads them.
        waitUntil(() -> host.findViewById(gridId) != null && ((AdapterView<?>) host.findViewById(gridId)).getAdapter() != null);
        AdapterView<?> grid = host.findViewById(gridId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row, so names can be read without the
            // grid being laid out.
            String name = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gv_text)).getText().toString();
            // When names are given, other tiles are skipped untapped, and the lines keep adapter
            // order rather than argument order: roleTiles passes 服务监督 first, yet 归寝管理 comes first
            // in its results.
            if (only.length > 0 && !Arrays.asList(only).contains(name)) {
                continue;
            }
            // Clears the last toast so that a tile that shows nothing is not credited with the
            // previous tile's toast.
            ShadowToast.reset();
            clickRow(grid, i);
            String seen = null;
            // Polls for up to 3000 ms; each pass runs queued main-thread work such as click
            // handlers and server callbacks, checks for an outcome, then sleeps 20 ms to let
            // background work deliver; if nothing appears the line reads "nothing", as 完工确认 does
            // for T1001.
            for (long end = System.currentTimeMillis() + 3000; seen == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                seen = seen(host);
                Thread.sleep(20);
            }
            out.append(name).append(" → ").append(seen == null ? "nothing" : seen).append('\n');
        }
        return out.toString();
    }

    /**
     * A started screen takes precedence over a toast; getNextStartedActivity consumes the intent,
     * so one tap's screen cannot be reported again for the next tile.
     */
    private static String seen(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next != null) {
            // Keeps only the text after the last dot, so a short name such as
            // ".activity.LookMoreActivity" becomes "LookMoreActivity".
            return next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
        }
        // Null means nothing has happened yet, which keeps the polling loop in outcomes going.
        return ShadowToast.getTextOfLatestToast() == null ? null : "toast " + ShadowToast.getTextOfLatestToast();
    }

    private static MainActivity main(String number) throws Exception {
        // Login has to come first because the main screen loads the tiles of the user who is
        // logged in.
        login(number);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void studentTiles() throws Exception {
        MainActivity main = main("20170101");
        // The trailing empty string supplies the newline that ends the last tile's line, matching
        // outcomes' output.
        assertEquals(String.join("\n", "新闻中心 → LookMoreActivity", "网上报修 → RepairOnline1Activity",
                "请假申请 → MyLeaveActivity", "信息上报 → HotleMessageMethodActivity", "服务监督 → NewServiceSuperviseActivity",
                "延缓退宿 → HotleDelayActivity", "网上选房 → SelectRoomActivity", "一卡通 → OneCardPayMentActivity",
                "失物招领 → LoseLingActivity", "卫生成绩查询 → NewHealthPerformanceActivtiy", "课程表 → ClassWriteActivity",
                "远程开锁 → ActivityRemoteUnlockingActivity", "毕业离校 → LeavingSchoolModularActivity",
                "空教室查询 → " + OFF, "餐厅拥挤度 → " + OFF, ""), outcomes(main, R.id.first_my_service));
        // Switches to the service tab; its grids are read only after this, and outcomes waits for
        // them to appear.
        main.findViewById(R.id.rb_service).performClick();
        assertEquals(String.join("\n", "信息 → " + OFF, "我发起的 → MySporsonActivity", "日程 → TimeTableActivity",
                "与我相关 → WithMyActivity", ""), outcomes(main, R.id.gridview_first));
        assertEquals(String.join("\n", "网上报修 → RepairOnline1Activity", "报修评价 → RepairPingJiaActivity",
                "请假申请 → MyLeaveActivity", "网上选房 → SelectRoomActivity", "网上餐厅 → OnlineRestaurantFirstActivity",
                "餐饮监督 → KitchenAndBrightKitchenActivity", "退宿申请 → HotleTuiSuActivity", "失物招领 → LoseLingActivity",
                "调宿申请 → HotleChangeActivity", "外宿申请 → HotleOutApplyActivity", "服务监督 → NewServiceSuperviseActivity", "假期留校 → HotleStaySchoolActivity",
                "选室长 → HotleSelectHeadActivity", "归寝管理 → StuSleepManagementActivity", "二手市场 → SecondhandMarketActivity",
                "环境监督 → TeaEnvironmentalSupervisionActivity", "报修审核 → " + OFF, "报修派工 → " + OFF, "报修回访 → " + OFF,
                "生日提醒 → " + OFF, "阳光体育 → " + OFF, "晚归提醒 → " + OFF, ""),
                outcomes(main, R.id.service_my_service));
        assertEquals(String.join("\n", "班车管理 → SchoolTimeActivity", "成绩查询 → FindStusentActivity",
                "课程表 → ClassWriteActivity", "一卡通信息 → OneCardPayMentActivity", "卫生成绩 → NewHealthPerformanceActivtiy",
                "电费查询 → ElectricityInquiryActivity", "人力资源 → HrWebViewActivity", "食堂人气 → CanteenPopularityActivity",
                "工作意见 → WorkingOpinionsActivity", "CET查询 → CETQuerryActivity", "新生指南 → FreshmanGuideActivity",
                "电费缴费 → DianfeiPaymentActivity", "学费缴费 → XuefeiPaymentActivity", "咨询后勤 → ConsultingLogisticsActivity",
                "空教室查询 → " + OFF, "阳光厨房 → " + OFF, "餐厅拥挤度 → " + OFF, ""), outcomes(main, R.id.service_all_service));
    }

    @Test
    public void staffTiles() throws Exception {
        // The staff grid differs from the student's in both its tiles and the screens they open,
        // including toasts for tiles the role cannot use.
        MainActivity main = main("T1001");
        assertEquals(String.join("\n", "新闻中心 → LookMoreActivity", "网上报修 → RepairOnline1Activity",
                "调宿管理 → TiaoRoomCheckActivity", "信息上报 → HotleMessageMethodActivity",
                "服务监督 → NewResponsibleServiceSuperviseActivity", "访客登记 → NewComeRegisterActivity",
                "大件物品登记 → NewApartmentBigGoodsActivity", "宿舍卫生 → NewSanitationCheckAndHistoryActivity",
                "违章检查 → BreakManageActivity", "失物招领 → LoseLingActivity", "院系视窗 → toast 角色不合法",
                "公寓视窗 → ApartmentWindowsActivity", "报修审核 → RepairShenHeActivity", "报修派工 → RepairPaiActivity",
                "报修统计 → RevisionStatisticsActivity", "审批中心 → ApproveCenterActivity", ""),
                outcomes(main, R.id.first_my_service));
        // The service tab's top grid holds different tiles for staff than for students.
        main.findViewById(R.id.rb_service).performClick();
        assertEquals(String.join("\n", "待办 → WatingDealActivity", "已办 → WatingYiDealActivity",
                "工作日志 → WorkDayLogActivity", "日程 → TimeTableActivity", ""), outcomes(main, R.id.gridview_first));
        assertEquals(String.join("\n", "违章检查 → BreakManageActivity", "宿舍卫生 → NewSanitationCheckAndHistoryActivity",
                "公共卫生 → CommunalHygieneAndHistoryActivity", "访客登记 → NewComeRegisterActivity",
                "报修评价 → RepairPingJiaActivity", "大件物品登记 → NewApartmentBigGoodsActivity",
                "调宿管理 → TiaoRoomCheckActivity", "退宿管理 → TuiSuCheckActivity", "选室长审批 → HeadCheckActivity",
                "借钥匙登记 → BorrowRepayActivity", "电子花名册 → ElectionFlowerActivity", "归寝管理 → toast 角色不合法",
                "网上选房审核 → SelectRoomCheckActivity", "早出晚归登记 → MorningOutNightComeActivity",
                "入住办理 → CheckInManagerActivity", "请假管理 → LeaveCheckComeActivity", "失物招领 → LoseLingActivity",
                "服务监督 → NewResponsibleServiceSuperviseActivity", "院系视窗 → toast 角色不合法",
                "公寓视窗 → ApartmentWindowsActivity", "违章通报 → NewBreakManageActivity",
                "卫生成绩 → NewHealthPerformanceActivtiy", "毕业退宿 → GraduatingAndLodgingActivity",
                "环境监督 → EnvironmentalSupervisionActivity", "考勤 → " + OFF, "日程 → " + OFF,
                "报修审核 → RepairShenHeActivity", "报修派工 → RepairPaiActivity", "报修回访 → RepairRetuenActivity",
                "完工提交 → RepairPaiActivity", "完工确认 → nothing", "报修统计 → RevisionStatisticsActivity", ""),
                outcomes(main, R.id.service_my_service));
        assertEquals(String.join("\n", "班车管理 → SchoolTimeActivity", "成绩查询 → FindStusentActivity",
                "课程表 → ClassWriteActivity", "一卡通信息 → OneCardPayMentActivity", "卫生成绩 → NewHealthPerformanceActivtiy",
                "电费查询 → ElectricityInquiryActivity", "人力资源 → HrWebViewActivity", "食堂人气 → CanteenPopularityActivity",
                "工作意见 → WorkingOpinionsActivity", "网上餐厅 → OnlineRestaurantFirstActivity",
                "咨询后勤 → ConsultingLogisticsTeaActivity", "卫生公告 → HealthBulletinActivity", "空教室查询 → " + OFF,
                "阳光厨房 → " + OFF, ""), outcomes(main, R.id.service_all_service));
        // Built while T1001 is still logged in; its grid uses the same id as the main screen's
        // first grid, so outcomes reads it the same way.
        ApproveCenterActivity approve = Robolectric.buildActivity(ApproveCenterActivity.class).setup().get();
        assertEquals(String.join("\n", "请假审核 → LeaveCheckComeActivity", "外宿审核 → OutApplyRoomActivity",
                "退宿审核 → TuiSuCheckActivity", "室长审核 → HeadCheckActivity", "调宿审核 → TiaoRoomCheckActivity",
                "选房审核 → SelectRoomCheckActivity", "报失审核 → ApproveFindingActivity", "延退审核 → DelayTuiSuCheckActivity",
                "报修派工 → RepairPaiActivity", "报修审核 → RepairShenHeActivity", "报修完工 → RepairWeiActivity",
                "报修回访 → RepairRetuenActivity", "二手市场 → ApprovingSecondHandMarketActivity", ""),
                outcomes(approve, R.id.first_my_service));
    }

    /** The tiles whose screen depends on the user's role, as the server tells it. */
    private static String roleTiles(String number) throws Exception {
        // Each role gets a newly built main screen after its login, so tiles from a previous user
        // are not reused.
        MainActivity main = main(number);
        main.findViewById(R.id.rb_service).performClick();
        // Only the four role-dependent tiles are tapped; 完工提交 is absent for most roles, so the
        // number of lines varies, with T1002 showing four.
        return outcomes(main, R.id.service_my_service, "服务监督", "完工提交", "归寝管理", "院系视窗");
    }

    @Test
    public void roleLookupsPickTheScreen() throws Exception {
        // The same tile names lead to different screens by role: T1004 and T1005 differ only in
        // where 服务监督 goes.
        assertEquals("归寝管理 → toast 角色不合法\n服务监督 → RespondingtoHumanInterfaceActivity\n院系视窗 → toast 角色不合法\n",
                roleTiles("T1004"));
        assertEquals("归寝管理 → toast 角色不合法\n服务监督 → NewLeaderServiceSuperviseActivity\n院系视窗 → toast 角色不合法\n",
                roleTiles("T1005"));
        assertEquals("归寝管理 → toast 角色不合法\n服务监督 → NewServiceSuperviseActivity\n院系视窗 → toast 角色不合法\n"
                + "完工提交 → RepairWeiActivity\n", roleTiles("T1002"));
        // T1006 and T1010 both open the faculty chooser from 院系视窗, but only T1006 can open 归寝管理.
        assertEquals("归寝管理 → SchoolLeaderManagerActivity\n服务监督 → NewServiceSuperviseActivity\n"
                + "院系视窗 → SelectFacultyWindowActivity\n", roleTiles("T1006"));
        assertEquals("归寝管理 → SleepManagementActivity\n服务监督 → NewServiceSuperviseActivity\n"
                + "院系视窗 → NewFacultiesWindowActivity\n", roleTiles("T1007"));
        assertEquals("归寝管理 → SupervisorOfDormManagementActivity\n服务监督 → NewServiceSuperviseActivity\n"
                + "院系视窗 → NewFacultiesWindowActivity\n", roleTiles("T1009"));
        assertEquals("归寝管理 → toast 角色不合法\n服务监督 → NewServiceSuperviseActivity\n"
                + "院系视窗 → SelectFacultyWindowActivity\n", roleTiles("T1010"));
    }
}
