package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.junit.Test;

/** The staff inbox: 待办 / 已办 rows count the user's repairs and lead to their lists. */
public class WatingDealActivityTest extends RepairTestBase {

    /**
     * As the staff user: the inbox row shows the count the stand-in gives (at least the one
     * repair made for it), leads to the list screen, whose row of the repair opens its detail.
     */
    private static void leads(Class<? extends Activity> inbox, String number, String rowName,
                              Class<? extends Activity> list, String title, Class<? extends Activity> detail) throws Exception {
        String userId = login(number).getString("userId");
        // Any inbox other than WatingDealActivity is read through the done-list API.
        String path = inbox == WatingDealActivity.class ? "datadepot/api/todoList" : "datadepot/api/doOverList";
        JSONArray rows = new JSONArray(post(path, "userId", userId));
        String count = null;
        // Keeps the data of the last row whose name matches. If none matches, count stays null,
        // parseInt throws and the test fails.
        for (int i = 0; i < rows.length(); i++) {
            if (rowName.equals(rows.getJSONObject(i).getString("name"))) {
                count = rows.getJSONObject(i).getString("data");
            }
        }
        // The row name is the assertion message, so a failure shows which row had no repairs.
        assertTrue(rowName, Integer.parseInt(count) > 0);
        Activity screen = open(inbox);
        ListView items = (ListView) screen.findViewById(R.id.listview);
        await(items, rowName);
        // The screen must show the same count string the API returned.
        assertEquals(count, ((TextView) row(items, rowName).findViewById(R.id.tv_number)).getText().toString());
        tapRow(items, rowName);
        Activity shown = follow(screen, list);
        tapRow((ListView) shown.findViewById(R.id.repair_pai_list), title);
        started(shown, detail);
    }

    @Test
    public void pendingRowsCountTheRepairsAwaitingEachRole() throws Exception {
        // Creates one repair per state, each titled after the step it awaits, so each of the four
        // rows has at least one repair to count and tap.
        repairIn("待办-审核", "未审核");
        repairIn("待办-派工", "已审核");
        repairIn("待办-完工", "已派工");
        repairIn("待办-回访", "已完工");
        leads(WatingDealActivity.class, ADMIN, "需要报修审核", WaitShenHeActivity.class, "待办-审核", RepairShenHeDetailactivity.class);
        leads(WatingDealActivity.class, ACCEPTOR, "需要派工的", NeedsPaiActivity.class, "待办-派工", RepairPaiDetailactivity.class);
        leads(WatingDealActivity.class, WORKER, "需要完工的报修", NeedsWanGActivity.class, "待办-完工", RepairWeiDetailactivity.class);
        leads(WatingDealActivity.class, ADMIN, "需要回访的", NeedsReturnActvity.class, "待办-回访", RepairRetuen1Detailactivity.class);
        // User 1 gets an empty pending list.
        assertEquals(0, new JSONArray(post("datadepot/api/todoList", "userId", "1")).length());
    }

    @Test
    public void doneRowsCountTheStepsEachRoleTook() throws Exception {
        String id = repairIn("已办-回访", "已完工");
        // User 13 records the return visit for the completed repair, so it appears in every role's
        // done list under the same title.
        ok(post(SERVICE + "passRepay", "userId", "13", "lrepairid", id, "huifangreson", "已修好"));
        leads(WatingYiDealActivity.class, ADMIN, "已审核的报修", AlreadyShenHeActivity.class, "已办-回访", RepairShenHeDetailactivity.class);
        leads(WatingYiDealActivity.class, ACCEPTOR, "已派工的报修", AlreadyPaiActivity.class, "已办-回访", RepairPaiDetailactivity.class);
        leads(WatingYiDealActivity.class, WORKER, "已经完工的报修", AlreadyWanGActivity.class, "已办-回访", RepairWeiDetailactivity.class);
        leads(WatingYiDealActivity.class, ADMIN, "报修已回访", AlreadyReturnActivity.class, "已办-回访", RepairRetuen1Detailactivity.class);
    }
}
