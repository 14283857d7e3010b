package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Every tile the server gives a user opens its screen (or tells that it is not open yet), the
 * role look-ups included: tiles are tapped on the main screen's tabs as a user would.
 */
public class MainScreenTilesTest extends BackendTest {

    private static final String OFF = "toast 此功能暂未开通";

    /** "name → screen" for each tile of the grid, in the order shown. */
    private static String outcomes(Activity host, int gridId) throws Exception {
        AdapterView<?> grid = host.findViewById(gridId);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gv_text)).getText().toString();
            ShadowToast.reset();
            clickRow(grid, i);
            String[] seen = new String[1];
            waitUntil(() -> (seen[0] = seen(host)) != null);
            out.append(name).append(" → ").append(seen[0]).append('\n');
        }
        return out.toString();
    }

    private static String seen(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next != null) {
            return next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
        }
        return ShadowToast.getTextOfLatestToast() == null ? null : "toast " + ShadowToast.getTextOfLatestToast();
    }

    private static MainActivity main(String number) throws Exception {
        login(number);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void studentTiles() throws Exception {
        MainActivity main = main("20170101");
        assertEquals(String.join("\n", "新闻中心 → LookMoreActivity", "网上报修 → RepairOnline1Activity",
                "请假申请 → MyLeaveActivity", "信息上报 → HotleMessageMethodActivity", "服务监督 → NewServiceSuperviseActivity",
                "延缓退宿 → HotleDelayActivity", "网上选房 → SelectRoomActivity", "一卡通 → OneCardPayMentActivity",
                "失物招领 → LoseLingActivity", "卫生成绩查询 → NewHealthPerformanceActivtiy", "课程表 → ClassWriteActivity",
                "远程开锁 → ActivityRemoteUnlockingActivity", "毕业离校 → LeavingSchoolModularActivity",
                "空教室查询 → " + OFF, "餐厅拥挤度 → " + OFF, ""), outcomes(main, R.id.first_my_service));
        main.findViewById(R.id.rb_service).performClick();
        assertEquals(String.join("\n", "信息 → " + OFF, "我发起的 → MySporsonActivity", "日程 → TimeTableActivity",
                "与我相关 → WithMyActivity", ""), outcomes(main, R.id.gridview_first));
        assertEquals(String.join("\n", "网上报修 → RepairOnline1Activity", "报修评价 → RepairPingJiaActivity",
                "请假申请 → MyLeaveActivity", "网上选房 → SelectRoomActivity", "网上餐厅 → OnlineRestaurantFirstActivity",
                "餐饮监督 → KitchenAndBrightKitchenActivity", "退宿申请 → HotleTuiSuActivity", "失物招领 → LoseLingActivity",
                "外宿申请 → HotleOutApplyActivity", "服务监督 → NewServiceSuperviseActivity", "假期留校 → HotleStaySchoolActivity",
                "选室长 → HotleSelectHeadActivity", "归寝管理 → StuSleepManagementActivity", "二手市场 → SecondhandMarketActivity",
                "环境监督 → TeaEnvironmentalSupervisionActivity", "报修审核 → " + OFF, "报修派工 → " + OFF, "报修回访 → " + OFF,
                "生日提醒 → " + OFF, "阳光体育 → " + OFF, "晚归提醒 → " + OFF, "调宿申请 → HotleChangeActivity", ""),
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
        MainActivity main = main("T1001");
        assertEquals("", outcomes(main, R.id.first_my_service));
        main.findViewById(R.id.rb_service).performClick();
        assertEquals("", outcomes(main, R.id.gridview_first));
        assertEquals("", outcomes(main, R.id.service_my_service));
        assertEquals("", outcomes(main, R.id.service_all_service));
        ApproveCenterActivity approve = Robolectric.buildActivity(ApproveCenterActivity.class).setup().get();
        assertEquals("", outcomes(approve, R.id.first_my_service));
    }
}
