/*
 * Checks the public-area hygiene scores a student sees. A score is inserted for area 4 with two
 * item ids and a note. The screen is then opened from its tile and narrowed by campus and area.
 * Its first row, and the detail record that row opens, are compared with the inserted values.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;

public class PublicHealthAchievementsActivityTest extends HygieneScreens {

    @Test
    public void studentSeesScoresOfAPublicAreaWithTheirItems() throws Exception {
        // score returns the new record's id, which the detail screen is expected to receive under
        // drId.
        String id = score("insertPublic", "areaid", "4", "12,13", "地面有水渍");
        login("20170101");
        PublicHealthAchievementsActivity activity = fromTile(TeaEnvironmentalSupervisionActivity.class, R.id.ll_public_achievement,
                PublicHealthAchievementsActivity.class);
        choose(activity, R.id.sanitation_school_ll, "主校区");
        choose(activity, R.id.sanitation_quyu_ll, "5号楼三层卫生间");

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        assertEquals("70", text(row(list, 0), R.id.text_fen));
        assertEquals("主校区-5号楼三层卫生间", text(row(list, 0), R.id.text_address));
        PublicRecorddetailsActivity record = openFirst(activity, PublicRecorddetailsActivity.class, "drId", id, "70");
        assertEquals("地面有水渍", text(record, R.id.text_address));
        // Each line gives the item, the points out of the maximum and the deduction; 40 and 30 add
        // up to the 70 shown in the list.
        assertEquals("地面墙面 40/50分，扣分：地面有污渍-10", line(record, 0));
        assertEquals("设施洁具 30/50分，扣分：洁具有异味-20", line(record, 1));
    }
}
