package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicHealthAchievementsActivityTest extends HygieneScreens {

    @Test
    public void studentSeesScoresOfAPublicAreaWithTheirItems() throws Exception {
        String id = score("insertPublic", "areaid", "4", "12,13", "地面有水渍");
        login("20170101");
        TeaEnvironmentalSupervisionActivity tiles = Robolectric.buildActivity(TeaEnvironmentalSupervisionActivity.class).setup().get();
        tiles.findViewById(R.id.ll_public_achievement).performClick();
        PublicHealthAchievementsActivity activity = Robolectric.buildActivity(PublicHealthAchievementsActivity.class,
                shadowOf(tiles).getNextStartedActivity()).setup().get();
        choose(activity, R.id.sanitation_school_ll, "主校区");
        choose(activity, R.id.sanitation_quyu_ll, "5号楼三层卫生间");

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        assertEquals("70", text(row(list, 0), R.id.text_fen));
        assertEquals("主校区-5号楼三层卫生间", text(row(list, 0), R.id.text_address));
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("drId"));
        PublicRecorddetailsActivity record = Robolectric.buildActivity(PublicRecorddetailsActivity.class, detail).setup().get();
        waitUntil(() -> text(record, R.id.text_fen).equals("70"));
        assertEquals("地面有水渍", text(record, R.id.text_address));
        ListView lines = (ListView) record.findViewById(R.id.elsetion_list);
        assertEquals("地面墙面 40/50分，扣分：地面有污渍-10", text(row(lines, 0), R.id.tv_title));
        assertEquals("设施洁具 30/50分，扣分：洁具有异味-20", text(row(lines, 1), R.id.tv_title));
    }
}
