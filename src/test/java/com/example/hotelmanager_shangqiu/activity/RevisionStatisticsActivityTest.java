/*
 * Tests the repair statistics hub and the three screens it opens, using repairs seeded into the
 * backend before each login. Each test seeds data first, then logs in, then opens a screen, so the
 * screen's first load already sees the seeded repairs. shown waits until the screen's counts have
 * loaded before reading a value. urge opens the overdue list for a tag, taps the urge control on
 * one row and returns the toast that tap raises. The urge test checks the result twice: on the
 * screen through the toast, and in the backend through the repair's timeline.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 报修统计 and the statistics screens it opens, counted from the repairs the stand-in holds. */
public class RevisionStatisticsActivityTest extends RepairTestBase {

    /** The text of the view once the screen's counts have arrived (they start at "0"). */
    static String shown(Activity screen, int id, int totalId) throws InterruptedException {
        // The wait watches the total, not the view being read, because some expected values are
        // "0" themselves. Waiting on a centre count of "0" to change would never end, while a
        // non-zero total shows every count has arrived.
        TextView total = (TextView) screen.findViewById(totalId);
        waitUntil(() -> !"0".equals(total.getText().toString()));
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row's 催促 on the overdue list of the tag; returns the toast. */
    static String urge(String tag, String title) throws Exception {
        TimeoutReminding list = open(TimeoutReminding.class,
                new Intent(context(), TimeoutReminding.class).putExtra("tag", tag));
        ListView rows = (ListView) list.findViewById(R.id.elsetion_list);
        await(rows, title);
        // Clears earlier toasts so that the wait below ends only on the toast raised by this tap,
        // not on one left over from an earlier screen.
        ShadowToast.reset();
        row(rows, title).findViewById(R.id.ll_cuicu).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theHubOpensTheThreeStatistics() throws Exception {
        // Each tap is checked with started before the next tap, so every tile is matched to the
        // one screen it launches.
        login(ADMIN);
        RevisionStatisticsActivity hub = open(RevisionStatisticsActivity.class);
        assertEquals("报修统计", ((TextView) hub.findViewById(R.id.title_text)).getText().toString());
        hub.findViewById(R.id.rell_unfinished).performClick();
        started(hub, UnfinishedRepairStatisticsActivity.class);
        hub.findViewById(R.id.rell_finished).performClick();
        started(hub, FinishedRepairStatisticsActivity.class);
        hub.findViewById(R.id.rell_evaluation).performClick();
        started(hub, MaintenanceEvaluation.class);
    }

    @Test
    public void overdueRepairsAreCountedByAgeAndUrged() throws Exception {
        // One approved repair is added here. The total of 2 below means one other unfinished
        // repair is already in the data, and the urge step further down uses "门锁损坏".
        repairIn("插座没电", "已审核");
        login(ADMIN);
        UnfinishedRepairStatisticsActivity counts = open(UnfinishedRepairStatisticsActivity.class);
        assertEquals("1", shown(counts, R.id.tv_big_count, R.id.tv_allcount));
        assertEquals("0", shown(counts, R.id.tv_center_count, R.id.tv_allcount));
        assertEquals("2", shown(counts, R.id.tv_allcount, R.id.tv_allcount));
        counts.findViewById(R.id.rell_time_five).performClick();
        // The tile rell_time_five opens the overdue list with the extra "tag" of "0", the same tag
        // urge passes when it opens the list itself.
        assertEquals("0", started(counts, TimeoutReminding.class).getStringExtra("tag"));

        assertEquals("催促成功", urge("0", "门锁损坏"));
        // A successful urge adds a step to repair "2"'s timeline. Its last entry has type 已催促 and
        // names the admin as the person who urged.
        JSONArray steps = timeline("2");
        assertEquals("已催促", steps.getJSONObject(steps.length() - 1).getString("type"));
        assertEquals("钱管理", steps.getJSONObject(steps.length() - 1).getString("person"));

        // When a worker tries the same urge, it is refused. The timeline keeps the length recorded
        // after the admin's urge, so a refused urge adds no step.
        login(WORKER);
        assertEquals("催促失败", urge("0", "门锁损坏"));
        assertEquals(steps.length(), timeline("2").length());
    }

    @Test
    public void finishedRepairsAreChartedPerType() throws Exception {
        // Two repairs are added in different states. The chart below totals 2 and shows a single
        // type row.
        repairIn("插座没电", "已完工");
        repairIn("吊扇不转", "已派工");
        login(ADMIN);
        FinishedRepairStatisticsActivity chart = open(FinishedRepairStatisticsActivity.class);
        assertEquals("2", shown(chart, R.id.tv_allcount, R.id.tv_allcount));
        ListView types = (ListView) chart.findViewById(R.id.elsetion_list);
        assertEquals(1, types.getAdapter().getCount());
        // Both lookups must land on row 0: the type name 照明电路 and its count "2" are in the same,
        // single row of the type list.
        assertTrue(rowOf(types, "照明电路") == 0 && rowOf(types, "2") == 0);
        // The bar chart is added to its container as exactly one child view.
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.barChart_container)).getChildCount());
    }

    @Test
    public void ratingsSplitIntoGoodAndBad() throws Exception {
        // The rating is posted straight to saveEvaluate as 不满意 with a reason. The counts below
        // expect one good and one bad rating out of 2, so a good rating is already in the data.
        String id = repairIn("床板断了", "已完工");
        ok(post(SERVICE + "saveEvaluate", "lrepairId", id, "lsatisfaction", "不满意", "completion", "修得太慢"));
        login(ADMIN);
        MaintenanceEvaluation counts = open(MaintenanceEvaluation.class);
        assertEquals("2", shown(counts, R.id.tv_allcount, R.id.tv_allcount));
        assertEquals("1", shown(counts, R.id.tv_shu_good, R.id.tv_allcount));
        assertEquals("1", shown(counts, R.id.tv_shu_cha, R.id.tv_allcount));
        counts.findViewById(R.id.rell_cha).performClick();
        RevisionEvaluation bad = follow(counts, RevisionEvaluation.class);
        ListView rows = (ListView) bad.findViewById(R.id.elsetion_list);
        // After the row is tapped, the list must show the rating and reason joined as
        // "评价：不满意，修得太慢". The tap also starts the details screen that follow picks up.
        tapRow(rows, "床板断了");
        assertTrue(shows(rows, "评价：不满意，修得太慢"));
        GoodAndBadDetailsActivity detail = follow(bad, GoodAndBadDetailsActivity.class);
        ListView steps = (ListView) detail.findViewById(R.id.repair_journal_listview);
        // The details journal records the rating as a step that names the student and quotes the
        // rating with its reason.
        await(steps, "用户【张三】给出了【不满意，修得太慢】的评价");

        // The good list shows the repair that was already rated and not the one rated bad just
        // now, so each rating appears on one side only.
        counts.findViewById(R.id.rell_good).performClick();
        RevisionEvaluation good = follow(counts, RevisionEvaluation.class);
        ListView goodRows = (ListView) good.findViewById(R.id.elsetion_list);
        await(goodRows, "灯管不亮");
        assertFalse(shows(goodRows, "床板断了"));
    }
}
