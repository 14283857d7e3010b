/*
 * Drives each staff action on a repair through the app's screens (list, detail, then the message
 * or form screen the detail starts) and checks the outcome on the backend, where the type of the
 * last timeline entry is the repair's current state. Each test first makes its repairs with
 * repairIn, logs in the role that acts, and follows each started intent in the order the app
 * starts screens. Where an action needs a reason, a choice or a photo, the test tries without it
 * first and expects the refusing toast. Some rules are also posted to the backend directly, to
 * show it refuses the same input on its own.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.phone.Bimp;
import com.example.hotelmanager_shangqiu.phone.GalleryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The staff side of a repair, each action from its list and detail screen. */
public class RepairWorkflowTest extends RepairTestBase {

    /** On the message screen: a blank reason is refused with the toast, the reason is sent. */
    static void refusesBlankThenSends(Activity screen, String refusal, String reason) throws Exception {
        // A single space checks that whitespace-only text counts as blank, so the screen stays
        // open with the toast.
        submit(screen, " ", R.id.text_1);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        submit(screen, reason, R.id.text_1);
        // Waiting for the screen to finish gives the send time to reach the backend before the
        // caller reads the state.
        waitUntil(screen::isFinishing);
    }

    /**
     * The type of the last timeline entry; an empty timeline would make getJSONObject(-1) throw.
     */
    static String state(String id) throws Exception {
        JSONArray steps = timeline(id);
        return steps.getJSONObject(steps.length() - 1).getString("type");
    }

    @Test
    public void adminRejectsOnlyWithAReason() throws Exception {
        String id = repairIn("窗户关不上", "未审核");
        // The backend refuses a reject from user id 11 with this message, so the right to review
        // is checked on the server as well as in the app.
        JSONObject notAdmin = new JSONObject(post(SERVICE + "rejectReview", "userId", "11", "lrepairid", id, "shenhereson", "x"));
        assertEquals("无权处理此报修单", notAdmin.getString("errorMessage"));

        login(ADMIN);
        Activity shown = detail(RepairShenHeActivity.class, R.id.repair_pai_list, null, "窗户关不上", RepairShenHeDetailactivity.class);
        // An empty reason is sent through the screen; the state staying 未审核 shows the backend
        // rejected nothing.
        send(shown, R.id.repair_my_2, RepairShenHeBoHuiMessActivity.class, "", R.id.text_1);
        assertEquals("未审核", state(id));

        // The detail is opened again from the list, since the earlier one is not reused.
        shown = detail(RepairShenHeActivity.class, R.id.repair_pai_list, null, "窗户关不上", RepairShenHeDetailactivity.class);
        send(shown, R.id.repair_my_2, RepairShenHeBoHuiMessActivity.class, "请联系宿管处理", R.id.text_1);
        assertEquals("驳回", state(id));
        // Once rejected, the repair shows under the R.id.contacts tab of the review list.
        listed(RepairShenHeActivity.class, R.id.repair_pai_list, R.id.contacts, "窗户关不上");
    }

    @Test
    public void acceptorHangsOneAndPassesAnotherToOtherUnit() throws Exception {
        // The first repair is hung up and the second passed to another unit; only the second id is
        // kept, for the state check and the repeated transfer.
        repairIn("阳台灯坏了", "已审核");
        String moved = repairIn("门框松动", "已审核");
        login(ACCEPTOR);
        Activity shown = detail(RepairPaiActivity.class, R.id.repair_pai_list, null, "阳台灯坏了", RepairPaiDetailactivity.class);
        shown.findViewById(R.id.repair_my_2).performClick();
        // R.id.repair_my_2 starts the hang-up message screen; a blank reason there gets 请填写挂起原因.
        refusesBlankThenSends(follow(shown, RepairPaiGuaQiMessActivity.class), "请填写挂起原因", "等待配件到货");
        listed(RepairPaiActivity.class, R.id.repair_pai_list, R.id.contacts1, "阳台灯坏了");

        shown = detail(RepairPaiActivity.class, R.id.repair_pai_list, null, "门框松动", RepairPaiDetailactivity.class);
        shown.findViewById(R.id.repair_my_3).performClick();
        RepairPaiZhuanDanMessActivity pass = follow(shown, RepairPaiZhuanDanMessActivity.class);
        submit(pass, "不属于水电维修", R.id.text_1);
        // With no unit chosen yet, a reason alone is refused with 请完善相关信息.
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        // The unit row opens a picker dialog, and pick waits until 土建家具维修中心 can be chosen in it.
        pass.findViewById(R.id.rl_hotle_big).performClick();
        pick("土建家具维修中心");
        submit(pass, "不属于水电维修", R.id.text_1);
        waitUntil(pass::isFinishing);
        assertEquals("已转单", state(moved));
        listed(RepairPaiActivity.class, R.id.repair_pai_list, R.id.contacts, "门框松动");
        // Passing the same repair on again, to unit dw2, is refused by the backend with 请选择其他承修单位.
        JSONObject again = new JSONObject(post(SERVICE + "receivingZhuandan", "userId", "11", "lrepairid", moved,
                "completion", "再转", "depart", "dw2"));
        assertEquals("请选择其他承修单位", again.getString("errorMessage"));
    }

    @Test
    public void workerCallsTheRequesterAndSendsTheJobBack() throws Exception {
        String id = repairIn("马桶堵了", "已派工");
        login(WORKER);
        Activity shown = detail(RepairWeiActivity.class, R.id.repair_pai_list, null, "马桶堵了", RepairWeiDetailactivity.class);
        ListView steps = (ListView) shown.findViewById(R.id.repair_journal_listview);
        // The first timeline row's rev_tv_3 starts a call to the telephone number repairIn saved
        // with the request.
        steps.getChildAt(0).findViewById(R.id.rev_tv_3).performClick();
        // getNextStartedActivity removes the call intent from the queue, so the later follow finds
        // only the transfer screen.
        Intent call = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        shown.findViewById(R.id.repair_my_2).performClick();
        refusesBlankThenSends(follow(shown, RepairWeiZhuanDanMessActivity.class), "请填写转单原因", "需要木工处理");
        assertEquals("已转单", state(id));
        RepairWeiActivity mine = open(RepairWeiActivity.class);
        ListView jobs = (ListView) mine.findViewById(R.id.repair_pai_list);
        // Waiting for the adapter, not for a row, lets the test check that the repair is absent
        // without waiting for a row that never comes.
        waitUntil(() -> jobs.getAdapter() != null);
        assertFalse(shows(jobs, "马桶堵了"));
        // The transferred repair returns to the acceptor's dispatch list.
        login(ACCEPTOR);
        Activity toDispatch = open(RepairPaiActivity.class);
        await((ListView) toDispatch.findViewById(R.id.repair_pai_list), "马桶堵了");
    }

    @Test
    public void completionNeedsTextAndAPhoto() throws Exception {
        String id = repairIn("暖气不热", "已派工");
        login(WORKER);
        Activity shown = detail(RepairWeiActivity.class, R.id.repair_pai_list, null, "暖气不热", RepairWeiDetailactivity.class);
        shown.findViewById(R.id.repair_my_1).performClick();
        // The form is kept as a controller because album pauses, stops and restarts it around the
        // album screen.
        ActivityController<RepairWeiWanActivity> report = Robolectric.buildActivity(RepairWeiWanActivity.class,
                started(shown, RepairWeiWanActivity.class)).setup();
        RepairWeiWanActivity form = report.get();
        form.findViewById(R.id.mine_repair_upload_btn).performClick();
        // The form checks the completion text first, then a photo.
        assertEquals("请输入完工内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.repair_description)).setText("已排气");
        form.findViewById(R.id.mine_repair_upload_btn).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // A photo taken from the album and deleted again in the gallery leaves none.
        album(report, "heater.png");
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        // After album the grid holds the photo cell and the add cell; tapping cell 0 opens the
        // gallery on that photo.
        shadowOf(grid).performItemClick(0);
        report.pause().stop();
        GalleryActivity gallery = follow(form, GalleryActivity.class);
        text(gallery.getWindow().getDecorView(), "删除").performClick();
        assertEquals(0, Bimp.tempSelectBitmap.size());
        report.restart().resume();
        // Only the add cell is left, so the form refuses the upload again.
        waitUntil(() -> grid.getChildCount() == 1);
        form.findViewById(R.id.mine_repair_upload_btn).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // The stand-in holds the same rules, and takes no more material than it stocks.
        JSONObject reply = new JSONObject(multipart(SERVICE + "wangong", null, "lrepairid", id, "completion", "x"));
        // With no photo part, the backend gives the same message as the form.
        assertEquals("请上传图片", reply.getString("errorMessage"));
        // Asking 11 of material id 4 is refused as 门锁库存不足, and after both refusals the repair is
        // still 已派工.
        reply = new JSONObject(multipart(SERVICE + "wangong", PNG, "lrepairid", id, "completion", "x", "ids", "4", "count", "11"));
        assertEquals("门锁库存不足", reply.getString("errorMessage"));
        assertEquals("已派工", state(id));
    }

    @Test
    public void staffRateFromAWorkflowDetail() throws Exception {
        // A finished repair is listed under the R.id.zhongjian tab of the acceptor's list.
        String id = repairIn("热水器不热", "已完工");
        login(ACCEPTOR);
        Activity shown = detail(RepairPaiActivity.class, R.id.repair_pai_list, R.id.zhongjian, "热水器不热", RepairPaiDetailactivity.class);
        // On this finished repair the detail hides repair_all.
        assertEquals(View.GONE, shown.findViewById(R.id.repair_all).getVisibility());
        shown.findViewById(R.id.repir_pingjia).performClick();
        Intent rating = started(shown, RatedActivity.class);
        // The rating screen gets the repair id under the extra lrepairId.
        assertEquals(id, rating.getStringExtra("lrepairId"));
        RatedActivity rate = open(RatedActivity.class, rating);
        // A rating is chosen by tapping R.id.zhongjian before submitting.
        rate.findViewById(R.id.zhongjian).performClick();
        rate.findViewById(R.id.rate_submit).performClick();
        waitUntil(rate::isFinishing);
        assertEquals("已评价", state(id));

        // Back from the rating screen shows the repair's journal.
        rate = open(RatedActivity.class, rating);
        // A fresh rating screen is opened from the same intent so that its back button can be
        // followed to the journal.
        rate.findViewById(R.id.title_back).performClick();
        RepairJournalDetailActivity journal = follow(rate, RepairJournalDetailActivity.class);
        ListView steps = (ListView) journal.findViewById(R.id.repair_journal_listview);
        // count is read before the lambda so it stays effectively final; the journal must show one
        // row per timeline entry.
        int count = timeline(id).length();
        waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == count);
    }
}
