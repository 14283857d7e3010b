/*
 * Checks the student's own repair list. Requests are put into given states, the tab labels must
 * show the counts that myRepairCount reports, and each tab must list only the requests in its
 * state. A finished request is also taken through its journal to the rating screen, where a rating
 * needs a satisfaction choice and can be saved only once. A journal step without photos must hide
 * its photo grid.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RepairMyActivityTest extends RepairTestBase {

    @Test
    public void tabsSortMyRepairsByStateWithTheirCounts() throws Exception {
        repairIn("水管漏水了", "未审核");
        String rejected = repairIn("灯罩掉了", "未审核");
        // The second request is rejected directly through the service, so the contacts tab has a
        // rejected request to show.
        ok(post(SERVICE + "rejectReview", "userId", "13", "lrepairid", rejected, "shenhereson", "非宿舍设施"));
        repairIn("插座没电", "已完工");
        String student = login(STUDENT).getString("userId");
        // The expected labels come from the backend, so they also count any other requests this
        // student already has.
        JSONObject counts = new JSONObject(post(SERVICE + "myRepairCount", "userId", student, "tag", "0"));

        RepairMyActivity mine = open(RepairMyActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.gridView1);
        RadioButton toRate = (RadioButton) mine.findViewById(R.id.dialUp);
        // The label is awaited because the counts load asynchronously; optInt gives 0 if dpjCount
        // is absent.
        waitUntil(() -> toRate.getText().toString().equals("待评价(" + counts.optInt("dpjCount") + ")"));
        assertEquals("待维修(" + counts.getInt("dwxCount") + ")", ((TextView) mine.findViewById(R.id.contacts1)).getText().toString());
        await(list, "插座没电");
        // The list opens on the to-rate tab: the finished request shows and the unreviewed one
        // does not.
        assertFalse(shows(list, "水管漏水了"));

        mine.findViewById(R.id.contacts1).performClick();
        await(list, "水管漏水了");
        assertFalse(shows(list, "插座没电"));
        mine.findViewById(R.id.contacts).performClick();
        await(list, "灯罩掉了");
        assertFalse(shows(list, "水管漏水了"));
    }

    @Test
    public void ratesAFinishedRepairOnlyWithASatisfaction() throws Exception {
        String id = repairIn("柜门坏了", "已完工");
        RepairMyActivity mine = open(RepairMyActivity.class);
        tapRow((ListView) mine.findViewById(R.id.gridView1), "柜门坏了");
        RepairJournalDetailActivity detail = follow(mine, RepairJournalDetailActivity.class);
        assertEquals("报修评价", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        // Opened from the student's own list, the journal shows the rating title and its rating
        // button; opened from the board in RepairOnline1ActivityTest, it is titled 报修流程.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.repir_pingjia).getVisibility());
        detail.findViewById(R.id.repir_pingjia).performClick();
        RatedActivity rate = follow(detail, RatedActivity.class);

        rate.findViewById(R.id.rate_submit).performClick();
        waitUntil(() -> "请选择满意度".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting with no satisfaction chosen is refused by a toast, and the screen stays open.
        assertFalse(rate.isFinishing());

        rate.findViewById(R.id.contacts).performClick();
        ((EditText) rate.findViewById(R.id.rate_suggestion)).setText("修得很快");
        rate.findViewById(R.id.rate_submit).performClick();
        waitUntil(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONArray steps = timeline(id);
        // The saved reason joins the satisfaction label and the suggestion with a full-width
        // comma.
        assertEquals("满意，修得很快", steps.getJSONObject(steps.length() - 1).getString("reson"));

        // Rated once, it cannot be rated again; it now shows under 已评价.
        JSONObject again = new JSONObject(post(SERVICE + "saveEvaluate", "lrepairId", id, "lsatisfaction", "一般"));
        // The repeat save returns errorCode 0, the code the refused requests in these tests
        // return.
        assertEquals("0", again.getString("errorCode"));
        RepairMyActivity rated = open(RepairMyActivity.class);
        // This tab is where rated requests are expected to appear.
        rated.findViewById(R.id.zhongjian).performClick();
        await((ListView) rated.findViewById(R.id.gridView1), "柜门坏了");
    }

    @Test
    public void journalOfARequestWithoutPhotosShowsNoEmptyPhoto() throws Exception {
        repairIn("窗户关不上", "已完工");
        RepairMyActivity mine = open(RepairMyActivity.class);
        tapRow((ListView) mine.findViewById(R.id.gridView1), "窗户关不上");
        RepairJournalDetailActivity detail = follow(mine, RepairJournalDetailActivity.class);
        ListView journal = (ListView) detail.findViewById(R.id.repair_journal_listview);
        await(journal, "申报");
        // The 申报 step has no photos, so its photo grid is GONE rather than visible and empty.
        assertEquals(View.GONE, row(journal, "申报").findViewById(R.id.hotle_stay_dormitory).getVisibility());
    }
}
