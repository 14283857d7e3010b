/*
 * Follows one repair request through every role by logging in as each in turn and using that
 * role's screens. The student submits, the admin approves, the acceptor dispatches, the worker
 * reports completion with material, hours and a photo, the admin records a visit, and the student
 * rates. After each step, listed checks that the request appears under the next tab of that role's
 * list. At the end, the timeline endpoint must hold exactly six steps in order, carrying the
 * reasons, worker, material, hours and photo that were entered. Two smaller tests check the hours
 * total when an item is unchecked, and the visit list's pull-to-refresh.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WorkerUnfinishDetailsBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** One request through the whole workflow, each step through its screens. */
public class RepairChainTest extends RepairTestBase {

    /**
     * Rows are found by this title on every list, so it is shared by the chain and the refresh
     * test.
     */
    static final String TITLE = "走廊灯不亮";

    @Test
    public void oneRequestGoesFromStudentToRating() throws Exception {
        // The student asks for the repair; it waits for repair in his list.
        login(STUDENT);
        RepairOnline1Activity form = RepairOnline1ActivityTest.fill(TITLE, true);
        form.findViewById(R.id.common_btn).performClick();
        waitUntil(form::isFinishing);
        // The id is read once from the student's own list and is used at the end to fetch the
        // timeline.
        String id = mine(STUDENT, TITLE).getString("id");
        listed(RepairMyActivity.class, R.id.gridView1, R.id.contacts1, TITLE);

        // The 管理员 approves it with an opinion; it moves to the audited tab.
        login(ADMIN);
        Activity detail = detail(RepairShenHeActivity.class, R.id.repair_pai_list, null, TITLE, RepairShenHeDetailactivity.class);
        send(detail, R.id.repair_my_1, RepairShenHeMessActivity.class, "情况属实", R.id.text_1);
        listed(RepairShenHeActivity.class, R.id.repair_pai_list, R.id.zhongjian, TITLE);

        // The 受理人 of the unit dispatches it to a worker of a unit he picks.
        login(ACCEPTOR);
        detail = detail(RepairPaiActivity.class, R.id.repair_pai_list, null, TITLE, RepairPaiDetailactivity.class);
        detail.findViewById(R.id.repair_my_1).performClick();
        RepairPaiWeiXiuActivity dispatch = follow(detail, RepairPaiWeiXiuActivity.class);
        dispatch.findViewById(R.id.rl_hotle_big).performClick();
        pick("水电维修中心");
        dispatch.findViewById(R.id.rl_hotle_big1).performClick();
        pick("赵维修");
        dispatch.findViewById(R.id.text_1).performClick();
        waitUntil(dispatch::isFinishing);
        listed(RepairPaiActivity.class, R.id.repair_pai_list, R.id.zhongjian, TITLE);

        // The 维修工 reports it done with a material, the hours and a photo from the album.
        login(WORKER);
        detail = detail(RepairWeiActivity.class, R.id.repair_pai_list, null, TITLE, RepairWeiDetailactivity.class);
        detail.findViewById(R.id.repair_my_1).performClick();
        // The controller is kept, not only the activity, because album below is given the
        // controller.
        ActivityController<RepairWeiWanActivity> report = Robolectric.buildActivity(RepairWeiWanActivity.class,
                started(detail, RepairWeiWanActivity.class)).setup();
        RepairWeiWanActivity done = report.get();
        // The form's data arrives asynchronously and is read reflectively; the menu choices wait
        // until the ufbeans field is set.
        waitUntil(() -> ReflectionHelpers.getField(done, "ufbeans") != null);
        choose(done, "维修用料", RepairBalanceActivity.class, "LED灯管");
        // A null row selects the hours path of choose: one more hour on the first item, then all
        // items checked.
        choose(done, "工时", RepairTimeActivity.class, null);
        album(report, "bulb.png");
        submit(done, "更换LED灯管", R.id.mine_repair_upload_btn);
        waitUntil(done::isFinishing);
        listed(RepairWeiActivity.class, R.id.repair_pai_list, R.id.zhongjian, TITLE);

        // The 管理员 visits it.
        login(ADMIN);
        detail = detail(RepairRetuenActivity.class, R.id.repair_pai_list, null, TITLE, RepairRetuen1Detailactivity.class);
        send(detail, R.id.repir_pingjia, RepairReturnMessagectivity.class, "学生满意", R.id.personal_center_back);
        listed(RepairRetuenActivity.class, R.id.repair_pai_list, R.id.zhongjian, TITLE);

        // The student rates it from 报修评价; it moves to the rated tab.
        login(STUDENT);
        detail = detail(RepairPingJiaActivity.class, R.id.gridView1, null, TITLE, RepairJournalDetailActivity.class);
        detail.findViewById(R.id.repir_pingjia).performClick();
        RatedActivity rate = follow(detail, RatedActivity.class);
        rate.findViewById(R.id.contacts1).performClick();
        rate.findViewById(R.id.rate_submit).performClick();
        waitUntil(rate::isFinishing);
        listed(RepairPingJiaActivity.class, R.id.gridView1, R.id.zhongjian, TITLE);

        JSONArray steps = timeline(id);
        String[] types = {"未审核", "已审核", "已派工", "已完工", "已回访", "已评价"};
        // The length check fails on any extra or missing step, and the loop checks that the six
        // types come in this order, one per role step above.
        assertEquals(types.length, steps.length());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], steps.getJSONObject(i).getString("type"));
        }
        assertEquals("情况属实", steps.getJSONObject(1).getString("reson"));
        assertEquals("赵维修", steps.getJSONObject(2).getString("workerName"));
        JSONObject completion = steps.getJSONObject(3);
        assertEquals("LED灯管×1", completion.getString("wuliao"));
        // The expected hours come from the static RepairTimeActivity.pCount as the hours screen
        // left it, not from a fixed number.
        assertEquals(String.valueOf(RepairTimeActivity.pCount), completion.getString("gongshi"));
        // The photo stored with the completion is downloaded and must match the PNG bytes byte for
        // byte.
        assertArrayEquals(PNG, get(completion.getJSONArray("repairH").getJSONObject(0).getString("imgUrl")));
        assertEquals("非常满意", steps.getJSONObject(5).getString("reson"));
    }

    @Test
    public void uncheckingOneHourItemTakesOnlyItsPriceOffTheTotal() throws Exception {
        // The hours screen takes its items from static state, so they are set before the activity
        // is built: two items priced 30.5 and 50.5, with a count of 1.
        RepairTimeActivity.setJieSuanMessage(new Gson().fromJson("{\"hourList\":[{\"name\":\"普通维修\",\"price\":\"30.5\"},"
                + "{\"name\":\"高空作业\",\"price\":\"50.5\"}]}", WorkerUnfinishDetailsBean.class));
        RepairTimeActivity.pCount = 1;
        RepairTimeActivity hours = Robolectric.buildActivity(RepairTimeActivity.class).setup().get();
        ListView rows = (ListView) hours.findViewById(R.id.cart_shopping_listview);
        // Rows are laid out after setup, and waiting for both children makes getChildAt valid.
        waitUntil(() -> rows.getChildCount() == 2);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Trace: row 0 and row 1 are tapped, giving 30.5 + 50.5 = 81; tapping row 1 again takes
        // its 50.5 off, leaving 30.5 × 1.
        assertEquals("合计:￥30.5", ((TextView) hours.findViewById(R.id.tv_balance_counts)).getText().toString());
    }

    @Test
    public void visitListReloadsOnAPullDown() throws Exception {
        login(ADMIN);
        RepairRetuenActivity visits = open(RepairRetuenActivity.class);
        ListView rows = (ListView) visits.findViewById(R.id.repair_pai_list);
        waitUntil(() -> rows.getAdapter() != null);
        // The repair is created after the list has loaded, so the list must not show it until it
        // reloads.
        repairIn(TITLE, "已完工");
        login(ADMIN);
        assertFalse(shows(rows, TITLE));
        // A pull of 600 on the refresh view, then one second of main-looper time so the refresh's
        // delayed work runs.
        pull(visits.findViewById(R.id.main_pull_refresh_view), 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(rows, TITLE);
    }

    /**
     * Picks materials (the row with the text, its count left at 1) or hours (one more hour, all
     * items) on the screen the completion form opens from its "more" menu; hands the result back.
     */
    static void choose(RepairWeiWanActivity form, String menu, Class<? extends Activity> screen, String row) throws Exception {
        // The more button opens a menu, and the entry picked there starts the chooser screen.
        form.findViewById(R.id.more).performClick();
        pick(menu);
        Activity chooser = follow(form, screen);
        ListView rows = (ListView) chooser.findViewById(R.id.cart_shopping_listview);
        if (row != null) {
            tapRow(rows, row);
        } else {
            waitUntil(() -> rows.getChildCount() > 0);
            // On the hours path, the plus button on the first row adds an hour, then the
            // select-all box checks every item.
            rows.getChildAt(0).findViewById(R.id.pro_add).performClick();
            chooser.findViewById(R.id.cb_call_select).performClick();
        }
        chooser.findViewById(R.id.jiesuan_button).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between separately built activities, so the form's
        // result handling is fired by hand; the result is cancelled and carries no data.
        shadowOf(form).receiveResult(new Intent(form, screen), Activity.RESULT_CANCELED, null);
    }
}
