/*
 * Checks that a new canteen evaluation raises that canteen's count for the current day, both on
 * the screen and in the canteenPopularity reply. total() reads the server's figure for one period
 * and canteen, and row() renders adapter rows to find a canteen by name. The test takes a baseline
 * and posts an evaluation. It then switches the screen's period from its default through the
 * dialog and waits until the canteen's row shows the baseline plus one.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 食堂人气, the screen its tile opens: canteens ranked by their evaluations and dish reviews of a period. */
public class CanteenPopularityActivityTest extends BackendTest {

    /** The canteen's total for the period as the server counts it (0 when not listed). */
    private static int total(String period, String canteen) throws Exception {
        // The ranking sits in the reply's list field, and each entry carries stName and total.
        JSONArray list = new JSONObject(post("Hall/api/canteenPopularity", "tag", period)).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (canteen.equals(list.getJSONObject(i).getString("stName"))) {
                return list.getJSONObject(i).getInt("total");
            }
        }
        // An unlisted canteen counts as 0, so a baseline can be taken before its first evaluation.
        return 0;
    }

    @Test
    public void todaysPopularityCountsANewEvaluation() throws Exception {
        login("20170101");
        // Read before the evaluation is posted, so the check holds whatever the seed data already
        // contains; for example, a baseline of 3 must become 4.
        int before = total("本日", "清真餐厅");
        post("catering/api/save", "rrNum", "20170101", "rrName", "张三", "drName", "清真餐厅", "rrSafetyHealth", "5",
                "rrDeal", "5", "rrTaste", "4", "rrPrice", "4", "rrServiceImage", "5", "rrComprehensiveEvaluation", "5",
                "rrRemark", "拉面好吃");
        CanteenPopularityActivity activity = Robolectric.buildActivity(CanteenPopularityActivity.class).setup().get();
        assertEquals("本年", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.ll_query).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView periods = (ListView) dialog.findViewById(R.id.ban_ji_lis);
        // Position 3 of the period list is expected to be 本日, which the label check below
        // confirms.
        periods.performItemClick(null, 3, 3);
        assertEquals("本日", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        // The row is looked up again on each attempt, so a replaced adapter is followed, and the
        // label is rechecked so the count belongs to the new period.
        waitUntil(() -> row(list, "清真餐厅") != null && "本日".equals(((TextView) activity.findViewById(R.id.tv_time)).getText().toString())
                && (before + 1 + "").equals(((TextView) row(list, "清真餐厅").findViewById(R.id.tv_scale)).getText().toString()));
        assertEquals(before + 1, total("本日", "清真餐厅"));
        // The seeded 2020 records are outside this year's period; an unknown period is refused.
        assertEquals(total("本日", "第二食堂"), total("本年", "第二食堂"));
        assertEquals("0", new JSONObject(post("Hall/api/canteenPopularity", "tag", "去年")).getString("errorCode"));
    }

    /**
     * getView is called with no recycled view for each position, so every row is built and read
     * even if it is not laid out. Returns null when there is no adapter or no match.
     */
    private static View row(ListView list, String canteen) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (canteen.equals(((TextView) row.findViewById(R.id.tv_canting)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
