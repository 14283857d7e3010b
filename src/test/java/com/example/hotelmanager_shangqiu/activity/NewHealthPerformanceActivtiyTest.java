/*
 * Checks the student-side view of room hygiene scores. A score is first stored through
 * HygieneScreens.score, then a student logs in and chooses area, building, floor and room in that
 * order. The test expects the list to show the room's total and address, and the first row to open
 * a detail screen with the remark and per-item lines.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewHealthPerformanceActivtiyTest extends HygieneScreens {

    @Test
    public void studentFindsRoomScoresAndOpensOne() throws Exception {
        // score returns the id of the stored record. openFirst later matches that id against the
        // drId of the detail it opens.
        String id = score("insertDormitory", "room", "5", "5", "桌面需整理");
        login("20180201");
        NewHealthPerformanceActivtiy activity = Robolectric.buildActivity(NewHealthPerformanceActivtiy.class).setup().get();
        choose(activity, R.id.sanitation_quyu_ll, "东区");
        choose(activity, R.id.sanitation_louyu_ll, "2号楼");
        choose(activity, R.id.sanitation_louceng_ll, "1");
        choose(activity, R.id.sanitation_check_ll, "101");

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        // The first row shows the total stored for this record, 95, together with the full address
        // assembled from campus down to room.
        assertEquals("95", text(row(list, 0), R.id.text_fen));
        assertEquals("房间地址:主校区-东区-2号楼-1层-101", text(row(list, 0), R.id.text_address));
        RecorddetailsActivity record = openFirst(activity, RecorddetailsActivity.class, "drId", id, "95");
        assertEquals("桌面需整理", text(record, R.id.text_address));
        assertEquals("桌面物品 15/20分，扣分：桌面杂乱-5", line(record, 2));
    }
}
