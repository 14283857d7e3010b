package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeachersHealthAchievementsActivityTest extends HygieneScreens {

    @Test
    public void staffFindsClassroomScoresByRoomName() throws Exception {
        String id = score("insertClass", "room", "J301", "8", "实验台已清理");
        login("T1010");
        EnvironmentalSupervisionActivity tiles = Robolectric.buildActivity(EnvironmentalSupervisionActivity.class).setup().get();
        tiles.findViewById(R.id.ll_teacher_achievement).performClick();
        TeachersHealthAchievementsActivity activity = Robolectric.buildActivity(TeachersHealthAchievementsActivity.class,
                shadowOf(tiles).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_querry)).setText("实验室");
        activity.findViewById(R.id.iv_img).performClick();

        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        assertEquals("95", text(row(list, 0), R.id.text_fen));
        RecorddetailsActivity record = openFirst(activity, RecorddetailsActivity.class, "drId", id, "95");
        assertEquals("实验台已清理", text(record, R.id.text_address));
    }
}
