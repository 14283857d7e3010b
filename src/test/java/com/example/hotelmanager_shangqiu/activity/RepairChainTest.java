package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** One request through the whole workflow, each step through its screens. */
public class RepairChainTest extends RepairTestBase {

    static final String TITLE = "走廊灯不亮";

    /** Opens the list screen, switches to the tab (null = the first) and taps the repair's row. */
    static <T extends Activity> T openRow(Class<? extends Activity> list, int listId, Integer tab, Class<T> detail)
            throws Exception {
        Activity screen = open(list);
        if (tab != null) {
            screen.findViewById(tab).performClick();
        }
        tapRow((ListView) screen.findViewById(listId), TITLE);
        return follow(screen, detail);
    }

    /** Whether the list screen shows the repair under the tab. */
    static void listed(Class<? extends Activity> list, int listId, int tab) throws Exception {
        Activity screen = open(list);
        screen.findViewById(tab).performClick();
        await((ListView) screen.findViewById(listId), TITLE);
    }

    /** Waits for the detail screen's timeline, then taps the action. */
    static void act(Activity detail, int action) throws Exception {
        ListView steps = (ListView) detail.findViewById(R.id.repair_journal_listview);
        waitUntil(() -> steps.getChildCount() > 0);
        detail.findViewById(action).performClick();
    }

    @Test
    public void oneRequestGoesFromStudentToRating() throws Exception {
        // The student asks for the repair; it waits for repair in his list.
        login(STUDENT);
        RepairOnline1Activity form = RepairOnline1ActivityTest.fill(TITLE, true);
        form.findViewById(R.id.common_btn).performClick();
        waitUntil(form::isFinishing);
        String id = mine(STUDENT, TITLE).getString("id");
        listed(RepairMyActivity.class, R.id.gridView1, R.id.contacts1);

        // The 管理员 approves it with an opinion; it moves to the audited tab.
        login(ADMIN);
        Activity detail = openRow(RepairShenHeActivity.class, R.id.repair_pai_list, null, RepairShenHeDetailactivity.class);
        act(detail, R.id.repair_my_1);
        RepairShenHeMessActivity opinion = follow(detail, RepairShenHeMessActivity.class);
        ((EditText) opinion.findViewById(R.id.repair_description)).setText("情况属实");
        opinion.findViewById(R.id.text_1).performClick();
        waitUntil(opinion::isFinishing);
        listed(RepairShenHeActivity.class, R.id.repair_pai_list, R.id.zhongjian);

        // The 受理人 of the unit dispatches it to a worker of a unit he picks.
        login(ACCEPTOR);
        detail = openRow(RepairPaiActivity.class, R.id.repair_pai_list, null, RepairPaiDetailactivity.class);
        act(detail, R.id.repair_my_1);
        RepairPaiWeiXiuActivity dispatch = follow(detail, RepairPaiWeiXiuActivity.class);
        dispatch.findViewById(R.id.rl_hotle_big).performClick();
        pick("水电维修中心");
        dispatch.findViewById(R.id.rl_hotle_big1).performClick();
        pick("赵维修");
        dispatch.findViewById(R.id.text_1).performClick();
        waitUntil(dispatch::isFinishing);
        listed(RepairPaiActivity.class, R.id.repair_pai_list, R.id.zhongjian);

        // The 维修工 reports it done with a material, the hours and a photo from the album.
        login(WORKER);
        detail = openRow(RepairWeiActivity.class, R.id.repair_pai_list, null, RepairWeiDetailactivity.class);
        act(detail, R.id.repair_my_1);
        ActivityController<RepairWeiWanActivity> report = Robolectric.buildActivity(RepairWeiWanActivity.class,
                started(detail, RepairWeiWanActivity.class)).setup();
        RepairWeiWanActivity done = report.get();
        waitUntil(() -> ReflectionHelpers.getField(done, "ufbeans") != null);
        choose(done, "维修用料", RepairBalanceActivity.class, "LED灯管");
        choose(done, "工时", RepairTimeActivity.class, null);
        album(report, "bulb.png");
        ((EditText) done.findViewById(R.id.repair_description)).setText("更换LED灯管");
        done.findViewById(R.id.mine_repair_upload_btn).performClick();
        waitUntil(done::isFinishing);
        listed(RepairWeiActivity.class, R.id.repair_pai_list, R.id.zhongjian);

        // The 管理员 visits it.
        login(ADMIN);
        detail = openRow(RepairRetuenActivity.class, R.id.repair_pai_list, null, RepairRetuen1Detailactivity.class);
        act(detail, R.id.repir_pingjia);
        RepairReturnMessagectivity visit = follow(detail, RepairReturnMessagectivity.class);
        ((EditText) visit.findViewById(R.id.repair_description)).setText("学生满意");
        visit.findViewById(R.id.personal_center_back).performClick();
        waitUntil(visit::isFinishing);
        listed(RepairRetuenActivity.class, R.id.repair_pai_list, R.id.zhongjian);

        // The student rates it from 报修评价; it moves to the rated tab.
        login(STUDENT);
        detail = openRow(RepairPingJiaActivity.class, R.id.gridView1, null, RepairJournalDetailActivity.class);
        act(detail, R.id.repir_pingjia);
        RatedActivity rate = follow(detail, RatedActivity.class);
        rate.findViewById(R.id.contacts1).performClick();
        rate.findViewById(R.id.rate_submit).performClick();
        waitUntil(rate::isFinishing);
        listed(RepairPingJiaActivity.class, R.id.gridView1, R.id.zhongjian);

        JSONArray steps = timeline(id);
        String[] types = {"未审核", "已审核", "已派工", "已完工", "已回访", "已评价"};
        assertEquals(types.length, steps.length());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], steps.getJSONObject(i).getString("type"));
        }
        assertEquals("情况属实", steps.getJSONObject(1).getString("reson"));
        assertEquals("赵维修", steps.getJSONObject(2).getString("workerName"));
        JSONObject completion = steps.getJSONObject(3);
        assertEquals("LED灯管×1", completion.getString("wuliao"));
        assertEquals(String.valueOf(RepairTimeActivity.pCount), completion.getString("gongshi"));
        assertArrayEquals(PNG, get(completion.getJSONArray("repairH").getJSONObject(0).getString("imgUrl")));
        assertEquals("非常满意", steps.getJSONObject(5).getString("reson"));
    }

    /**
     * Picks materials (the row with the text, its count left at 1) or hours (one more hour, all
     * items) on the screen the completion form opens from its "more" menu; hands the result back.
     */
    static void choose(RepairWeiWanActivity form, String menu, Class<? extends Activity> screen, String row) throws Exception {
        form.findViewById(R.id.more).performClick();
        pick(menu);
        Activity chooser = follow(form, screen);
        ListView rows = (ListView) chooser.findViewById(R.id.cart_shopping_listview);
        if (row != null) {
            tapRow(rows, row);
        } else {
            waitUntil(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).findViewById(R.id.pro_add).performClick();
            chooser.findViewById(R.id.cb_call_select).performClick();
        }
        chooser.findViewById(R.id.jiesuan_button).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(new Intent(form, screen), Activity.RESULT_CANCELED, null);
    }
}
