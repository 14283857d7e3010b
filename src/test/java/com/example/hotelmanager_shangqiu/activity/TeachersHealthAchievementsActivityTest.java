/*
 * Checks that the teacher hygiene achievements screen, opened from its tile, finds a seeded
 * classroom score by room name. The first row must show the score and room, and tapping it must
 * open the record detail carrying the seeded id and remark.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;

public class TeachersHealthAchievementsActivityTest extends HygieneScreens {

    @Test
    public void staffFindsClassroomScoresByRoomName() throws Exception {
        String id = score("insertClass", "room", "J301", "8", "实验台已清理");
        login("T1010");
        TeachersHealthAchievementsActivity activity = fromTile(EnvironmentalSupervisionActivity.class, R.id.ll_teacher_achievement,
                TeachersHealthAchievementsActivity.class);
        ((EditText) activity.findViewById(R.id.et_querry)).setText("实验室");
        // The query in et_querry is submitted by tapping the search image.
        activity.findViewById(R.id.iv_img).performClick();

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        assertEquals("95", text(row(list, 0), R.id.text_fen));
        assertEquals("房间号：化学实验室", text(row(list, 0), R.id.text_address));
        RecorddetailsActivity record = openFirst(activity, RecorddetailsActivity.class, "drId", id, "95");
        assertEquals("实验台已清理", text(record, R.id.text_address));
    }
}
