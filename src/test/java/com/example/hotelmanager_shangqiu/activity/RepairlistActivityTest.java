/*
 * Tests RepairlistActivity, the work list whose tabs depend on the role logged in, and the detail
 * screens its rows open. tapIn waits until the role's bean lists have loaded, clicks the tab by
 * its text, finds the tab's ListView by the class that declares its adapter and taps the row;
 * detailOf follows the detail screen started and waits for its steps list. Actions go through
 * views outside the steps list, through the list's last row or through dialogs, and each result is
 * read back by last as the final timeline entry on the backend. repairIn and acceptorTabs first
 * create the repairs each role's tabs need.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.pager.HangPager;
import com.example.hotelmanager_shangqiu.pager.PressPager;
import com.example.hotelmanager_shangqiu.pager.RepairlistReturnPager;
import com.example.hotelmanager_shangqiu.pager.RepairlistReviewPager;
import com.example.hotelmanager_shangqiu.pager.SendPager;
import com.example.hotelmanager_shangqiu.pager.WorkerFinishPager;
import com.example.hotelmanager_shangqiu.pager.WorkerUnfInishPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The role-tabbed work list (RepairlistActivity) and its detail screens. Each tab of the role
 * keeps polling until its list has rows, so every test first gives each tab one.
 */
public class RepairlistActivityTest extends RepairTestBase {

    /**
     * Logs in, opens the list, shows the tab and taps the row showing the text (in the list the
     * pager class draws) once this screen's replies are in (the pagers' lists outlive a screen);
     * returns the list screen.
     */
    static RepairlistActivity tapIn(String number, String tab, Class<?> pager, String text) throws Exception {
        // Logging in comes first, because the list picks its tabs and its requests by the user
        // logged in.
        login(number);
        RepairlistActivity screen = open(RepairlistActivity.class);
        // As && binds tighter than ||, this waits for any one of three groups: review and return
        // lists, send, hang and press lists, or worker unfinished and finished lists; the role's
        // own group ends the wait.
        waitUntil(() -> screen.reviewbeans != null && screen.returnbeans != null
                || screen.sendbeans != null && screen.hangbeans != null && screen.pressBeans != null
                || screen.workerubeans != null && screen.workerfbeans != null);
        // The tab is the first TextView in the indicator whose text starts with the tab name, for
        // example 待完工.
        text(screen.findViewById(R.id.repair_list_indicator), tab).performClick();
        // A one-element array lets the lambda hand out the list it found, since a local assigned
        // in a lambda must be effectively final.
        ListView[] list = new ListView[1];
        waitUntil(() -> (list[0] = listOf(screen.findViewById(R.id.repair_list_viewpager), pager)) != null);
        tapRow(list[0], text);
        return screen;
    }

    /** The same, then the detail screen it opens, once its steps show. */
    static <T extends Activity> T detailOf(String number, String tab, Class<?> pager, String text, Class<T> detail)
            throws Exception {
        // follow takes the intent started for the detail class, then steps waits until that
        // screen's list is ready.
        return steps(follow(tapIn(number, tab, pager, text), detail));
    }

    static <T extends Activity> T steps(T detail) throws InterruptedException {
        // The steps list counts as ready once it has an adapter; its rows are not counted.
        AdapterView<?> steps = (AdapterView<?>) detail.findViewById(R.id.pager_repairlist_listview);
        waitUntil(() -> steps.getAdapter() != null);
        return detail;
    }

    /** The list under root whose rows the pager class draws. */
    static ListView listOf(View root, Class<?> pager) {
        // getEnclosingClass matches adapters declared inside the pager class, whether as member,
        // local or anonymous classes; a list without an adapter never matches.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getClass().getEnclosingClass() == pager) {
            return (ListView) root;
        }
        // Depth-first through the children; the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = listOf(((ViewGroup) root).getChildAt(i), pager);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen's own view with the id, outside its steps list (whose rows repeat the ids). */
    static View outside(Activity screen, int id) {
        // The root is the first child of the content view, the layout the detail set; its direct
        // children are searched, skipping those that are ListViews, because step rows reuse the
        // same ids.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View found = root.getChildAt(i) instanceof ListView ? null : root.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The detail's last row (its action row), as its adapter makes it now. */
    static View lastRow(Activity detail) {
        ListView steps = (ListView) detail.findViewById(R.id.pager_repairlist_listview);
        // With a null convertView the adapter makes a new row view on each call, which is why
        // callers fetch lastRow again before every tap.
        return steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps);
    }

    /** Taps the picker until its dialog lists the name (the names load after the steps), then picks it. */
    static void choose(View picker, String name) throws InterruptedException {
        // Each try taps the picker, reads the latest AlertDialog and compares every item with the
        // name; on a miss the dialog is dismissed so the next try opens a fresh one.
        waitUntil(() -> {
            picker.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
                if (name.equals(dialog.getListView().getAdapter().getItem(i))) {
                    shadowOf(dialog).clickOnItem(i);
                    return true;
                }
            }
            dialog.dismiss();
            return false;
        });
    }

    /** Types the reason into the dialog shown last and confirms it. */
    static void confirm(String reason) {
        // The latest dialog must be the reason dialog, with zhuan_reason as its text box and
        // alert_position as its confirm view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.zhuan_reason)).setText(reason);
        dialog.findViewById(R.id.alert_position).performClick();
    }

    /**
     * The last timeline entry; an empty timeline would throw.
     */
    static JSONObject last(String id) throws Exception {
        JSONArray steps = timeline(id);
        return steps.getJSONObject(steps.length() - 1);
    }

    /**
     * Gives each tab of the 受理人 a row: 插座没电 to dispatch, 吊扇不转 hung up, 水管漏水 dispatched
     * and urged by the 管理员; returns their ids.
     */
    static String[] acceptorTabs() throws Exception {
        // Index 0 is 插座没电 for the dispatch tab, 1 is 吊扇不转 hung up for the hang tab, 2 is 水管漏水
        // urged for the press tab.
        String send = repairIn("插座没电", "已审核");
        String hung = repairIn("吊扇不转", "已审核");
        // Hanging up is posted directly as user id 11, and must return errorCode 1.
        ok(post(SERVICE + "receivingGuaqi", "userId", "11", "lrepairid", hung, "completion", "等配件"));
        String urged = repairIn("水管漏水", "已派工");
        // receivingCuicu answers with the bare text 1, not JSON, so the reply is compared as a
        // string.
        assertEquals("1", post(SERVICE + "receivingCuicu", "userId", "13", "lrepairid", urged));
        return new String[]{send, hung, urged};
    }

    @Test
    public void adminAuditsANewRequest() throws Exception {
        // This finished repair gives the return tab a row so the reviewer's polling ends; the
        // audit is done on the 门锁损坏 row, whose timeline is read under id 2.
        repairIn("水管漏水", "已完工");
        RepairReviewDetailActivity detail = detailOf(ADMIN, "待审核", RepairlistReviewPager.class, "门锁损坏",
                RepairReviewDetailActivity.class);
        ((EditText) outside(detail, R.id.review_option)).setText("情况属实");
        outside(detail, R.id.review_btn_agree).performClick();
        waitUntil(detail::isFinishing);
        // The audit comment is stored in the entry's reson field.
        assertEquals("已审核", last("2").getString("type"));
        assertEquals("情况属实", last("2").getString("reson"));
    }

    @Test
    public void adminVisitsAFinishedRepair() throws Exception {
        String id = repairIn("水管漏水", "已完工");
        RepairReturnDetailActivity detail = detailOf(ADMIN, "待回访", RepairlistReturnPager.class, "水管漏水",
                RepairReturnDetailActivity.class);
        ((EditText) outside(detail, R.id.return_option)).setText("学生满意");
        outside(detail, R.id.return_btn).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已回访", last(id).getString("type"));
        assertEquals("学生满意", last(id).getString("reson"));
    }

    @Test
    public void acceptorDispatchesANewOrder() throws Exception {
        String id = acceptorTabs()[0];
        RepairSendDetailsActivity detail = detailOf(ACCEPTOR, "派工", SendPager.class, "插座没电",
                RepairSendDetailsActivity.class);
        lastRow(detail).findViewById(R.id.send_repair).performClick();
        // Dispatching before a worker is chosen is refused with 请选择.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // choose retries because the worker names load after the steps.
        choose(lastRow(detail).findViewById(R.id.select_worker), "赵维修");
        lastRow(detail).findViewById(R.id.send_repair).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已派工", last(id).getString("type"));
        assertEquals("赵维修", last(id).getString("workerName"));
    }

    @Test
    public void acceptorHangsOrTransfersOnlyWithAReason() throws Exception {
        // Index 0 is 插座没电, which this test hangs up.
        String hang = acceptorTabs()[0];
        String moved = repairIn("门框松动", "已审核");
        RepairSendDetailsActivity detail = detailOf(ACCEPTOR, "派工", SendPager.class, "插座没电",
                RepairSendDetailsActivity.class);
        detail.findViewById(R.id.guaqi).performClick();
        // An empty reason is refused with 请填写原因; the retry with 等待配件 again writes into the latest
        // dialog.
        confirm("");
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        confirm("等待配件");
        waitUntil(detail::isFinishing);
        assertEquals("挂起", last(hang).getString("type"));

        detail = detailOf(ACCEPTOR, "派工", SendPager.class, "门框松动", RepairSendDetailsActivity.class);
        detail.findViewById(R.id.zhuandan).performClick();
        confirm("不属于水电");
        // A transfer needs a department as well as a reason; refused with 请完善提交信息, the dialog is
        // kept for the next steps.
        assertEquals("请完善提交信息", ShadowToast.getTextOfLatestToast());
        Dialog transfer = ShadowDialog.getLatestDialog();
        transfer.findViewById(R.id.department_pic_select).performClick();
        // The department picker's first item is taken; the cxdwName check below expects it to be
        // 土建家具维修中心.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) transfer.findViewById(R.id.zhuan_reason)).setText("不属于水电");
        transfer.findViewById(R.id.alert_position).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已转单", last(moved).getString("type"));
        assertEquals("土建家具维修中心", last(moved).getString("cxdwName"));
    }

    @Test
    public void acceptorDispatchesAHungOrder() throws Exception {
        String id = acceptorTabs()[1];
        // The hung row is matched by 灯管坏了, the content repairIn saves with every request, rather
        // than by its title.
        RepairHangDetailsActivity detail = detailOf(ACCEPTOR, "挂起", HangPager.class, "灯管坏了",
                RepairHangDetailsActivity.class);
        // Here the hang_select_department picker lists worker names, such as 赵维修.
        choose(lastRow(detail).findViewById(R.id.hang_select_department), "赵维修");
        lastRow(detail).findViewById(R.id.hang_btn).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已派工", last(id).getString("type"));
    }

    @Test
    public void acceptorUrgesAnUrgedOrder() throws Exception {
        String id = acceptorTabs()[2];
        // The urged row is matched by its 灯管坏了 content as well.
        PressDetailActivity detail = detailOf(ACCEPTOR, "催促", PressPager.class, "灯管坏了", PressDetailActivity.class);
        lastRow(detail).findViewById(R.id.press_repair).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已催促", last(id).getString("type"));
        // The urge entry names the acceptor as person and keeps the worker; the repair's listed
        // state stays 已派工.
        assertEquals("王受理", last(id).getString("person"));
        assertEquals("赵维修", last(id).getString("workerName"));
        assertEquals("已派工", mine(STUDENT, "水管漏水").getString("state"));
    }

    @Test
    public void workerReportsAnOpenOrderDone() throws Exception {
        String id = repairIn("水管漏水", "已派工");
        RepairlistActivity list = tapIn(WORKER, "待完工", WorkerUnfInishPager.class, "水管漏水");
        // The form is kept as a controller because album pauses, stops and restarts it.
        ActivityController<WorkerUnfinishDetailsActivity> report = Robolectric.buildActivity(
                WorkerUnfinishDetailsActivity.class, started(list, WorkerUnfinishDetailsActivity.class)).setup();
        WorkerUnfinishDetailsActivity form = steps(report.get());
        lastRow(form).findViewById(R.id.ufin_btn_wan).performClick();
        // ufin_btn_wan starts the material chooser, which is opened from that exact intent.
        Intent materials = started(form, RepairBalanceActivity.class);
        Activity chooser = open(RepairBalanceActivity.class, materials);
        tapRow((ListView) chooser.findViewById(R.id.cart_shopping_listview), "LED灯管");
        chooser.findViewById(R.id.jiesuan_button).performClick();
        assertTrue(chooser.isFinishing());
        // The form gets RESULT_CANCELED with no data, yet the completion below still carries
        // LED灯管×1, so the chosen material reaches the form some other way than this result.
        shadowOf(form).receiveResult(materials, Activity.RESULT_CANCELED, null);
        album(report, "pipe.png");
        submit(form, "更换水管接头", R.id.mine_repair_upload_btn);
        waitUntil(form::isFinishing);
        JSONObject done = last(id);
        assertEquals("已完工", done.getString("type"));
        assertEquals("LED灯管×1", done.getString("wuliao"));
        // repairH holds one entry, for the photo added from the album.
        assertEquals(1, done.getJSONArray("repairH").length());
    }

    @Test
    public void workerSelectsAllMaterialsButOne() throws Exception {
        String id = repairIn("水管漏水", "已派工");
        RepairlistActivity list = tapIn(WORKER, "待完工", WorkerUnfInishPager.class, "水管漏水");
        ActivityController<WorkerUnfinishDetailsActivity> report = Robolectric.buildActivity(
                WorkerUnfinishDetailsActivity.class, started(list, WorkerUnfinishDetailsActivity.class)).setup();
        WorkerUnfinishDetailsActivity form = steps(report.get());
        lastRow(form).findViewById(R.id.ufin_btn_wan).performClick();
        Intent materials = started(form, RepairBalanceActivity.class);
        Activity chooser = open(RepairBalanceActivity.class, materials);
        ListView rows = (ListView) chooser.findViewById(R.id.cart_shopping_listview);
        await(rows, "LED灯管");
        // cb_call_select ticks every material; tapping LED灯管 then unticks it, leaving three.
        chooser.findViewById(R.id.cb_call_select).performClick();
        tapRow(rows, "LED灯管");
        // 水龙头 35 + 生料带 2.5 + 门锁 60: the half yuan is kept.
        assertEquals("合计:￥97.5", ((TextView) chooser.findViewById(R.id.tv_balance_counts)).getText().toString());
        chooser.findViewById(R.id.jiesuan_button).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(materials, Activity.RESULT_CANCELED, null);
        // This report is sent without a photo.
        submit(form, "更换水管接头", R.id.mine_repair_upload_btn);
        waitUntil(form::isFinishing);
        // The three materials come back each ×1, joined with a full-width comma.
        assertEquals("水龙头×1，生料带×1，门锁×1", last(id).getString("wuliao"));
    }

    @Test
    public void workerTransfersOnlyWithAReasonAndMayReportWithoutPhotos() throws Exception {
        String back = repairIn("水管漏水", "已派工");
        String plain = repairIn("插座松了", "已派工");
        WorkerUnfinishDetailsActivity detail = detailOf(WORKER, "待完工", WorkerUnfInishPager.class, "水管漏水",
                WorkerUnfinishDetailsActivity.class);
        detail.findViewById(R.id.zhuandan).performClick();
        // A space-only reason is refused the same way as an empty one.
        confirm(" ");
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        confirm("需要木工");
        waitUntil(detail::isFinishing);
        assertEquals("已转单", last(back).getString("type"));

        detail = detailOf(WORKER, "待完工", WorkerUnfInishPager.class, "插座松了", WorkerUnfinishDetailsActivity.class);
        // submit types into repair_description and taps the upload view directly on the detail,
        // with no photo added, so repairH stays empty.
        submit(detail, "拧紧插座", R.id.mine_repair_upload_btn);
        waitUntil(detail::isFinishing);
        assertEquals("已完工", last(plain).getString("type"));
        assertEquals(0, last(plain).getJSONArray("repairH").length());
    }

    @Test
    public void workerSeesFinishedOrders() throws Exception {
        // This 已派工 repair fills the unfinished tab so the polling ends; the finished row checked
        // is 灯管不亮.
        repairIn("水管漏水", "已派工");
        WorkerFinishDetailsActivity detail = detailOf(WORKER, "已完工", WorkerFinishPager.class, "灯管不亮",
                WorkerFinishDetailsActivity.class);
        ListView steps = (ListView) detail.findViewById(R.id.pager_repairlist_listview);
        assertTrue(rowOf(steps, "完工用料：LED灯管×1") >= 0);
        View visit = steps.getAdapter().getView(rowOf(steps, "回访人：钱管理"), null, steps);
        // The visit row shows the visit time in fin_tv_2.
        assertEquals("2020-06-11 15:00:00", ((TextView) visit.findViewById(R.id.fin_tv_2)).getText().toString());
    }

    @Test
    public void staffWithoutARepairRoleGetTheWorkerTabs() throws Exception {
        login("T1004");
        // Only create() runs, so the tabs are checked as onCreate builds them, before start or
        // resume.
        RepairlistActivity screen = Robolectric.buildActivity(RepairlistActivity.class).create().get();
        View tabs = screen.findViewById(R.id.repair_list_indicator);
        // T1004 holds no repair role and gets the worker's 已完工 and 待完工 tabs, and no tab starting
        // with 派工.
        assertEquals("已完工", text(tabs, "已").getText().toString());
        assertEquals("待完工", text(tabs, "待").getText().toString());
        assertNull(text(tabs, "派工"));
        waitUntil(() -> screen.workerubeans != null && screen.workerfbeans != null);
        // Both worker lists load but are empty for this user.
        assertEquals(0, screen.workerubeans.size() + screen.workerfbeans.size());
    }
}
