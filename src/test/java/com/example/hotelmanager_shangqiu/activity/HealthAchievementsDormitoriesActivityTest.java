/*
 * Seeds two dorm scores on the server through score(): room 6 with no deduction items, then room 2
 * with items 2 and 4. It then logs in as student 20170101 and opens the dorm score screen through
 * the tile on TeaEnvironmentalSupervisionActivity. After narrowing by faculty, major and class, it
 * expects the first row to show 90 and every row's room to be 101 or 102. Tapping the first row
 * must start a detail screen carrying the second score's id and the type 宿舍.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;

public class HealthAchievementsDormitoriesActivityTest extends HygieneScreens {

    @Test
    public void studentSeesDormScoresOfAClassByFacultyMajorAndClass() throws Exception {
        score("insertDormitory", "room", "6", "", "");
        // Only this later score's id is kept. The first row's detail intent must carry it as drId.
        String id = score("insertDormitory", "room", "2", "2,4", "");
        login("20170101");
        HealthAchievementsDormitoriesActivity activity = fromTile(TeaEnvironmentalSupervisionActivity.class, R.id.ll_sushe_achievement,
                HealthAchievementsDormitoriesActivity.class);
        choose(activity, R.id.sanitation_school_ll, "计算机学院");
        choose(activity, R.id.sanitation_quyu_ll, "网络工程");
        choose(activity, R.id.sanitation_louyu_ll, "网络工程1701");

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        assertEquals("90", text(row(list, 0), R.id.text_fen));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String room = text(row(list, i), R.id.text_address);
            assertTrue(room, room.equals("房间号：101") || room.equals("房间号：102"));
        }
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("drId"));
        assertEquals("宿舍", detail.getStringExtra("type"));
    }
}
