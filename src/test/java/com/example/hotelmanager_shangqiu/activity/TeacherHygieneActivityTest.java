/*
 * Checks the teacher hygiene screen opened from the environmental supervision tile. A staff user
 * walks the campus, area, building, floor and room pickers, deducts points, and submits a
 * classroom score that the backend stores among class records rather than dormitory records. The
 * history tab lists earlier classroom scores for a chosen floor, and its first row opens the
 * record detail.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TeacherHygieneActivityTest extends HygieneScreens {

    private TeacherHygieneActivity open() {
        return fromTile(EnvironmentalSupervisionActivity.class, R.id.ll_teacher, TeacherHygieneActivity.class);
    }

    @Test
    public void staffScoresClassroomAmongTeachingBuildings() throws Exception {
        login("T1010");
        TeacherHygieneActivity host = open();
        // The form starts at a full 100 before any deduction.
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：100"));
        choose(host, R.id.sanitation_school_ll, "主校区");
        choose(host, R.id.sanitation_quyu_ll, "东区");
        host.findViewById(R.id.sanitation_louyu_ll).performClick();
        pick("第一教学楼");
        ListView buildings = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
        // Under the chosen campus and area, exactly one teaching building is offered.
        assertEquals(1, buildings.getAdapter().getCount());
        choose(host, R.id.sanitation_louceng_ll, "2");
        choose(host, R.id.sanitation_check_ll, "201教室");

        // Deducting the first item takes 5 points: 100 − 5 = 95.
        deduct(host, 0, "黑板未擦");
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：95"));
        host.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject saved = new JSONObject(post("api/selectClass", "room", "J201")).getJSONArray("data").getJSONObject(0);
        assertEquals("95", saved.getString("drScore"));
        assertEquals("教室", saved.getString("drType"));
        // The score is filed only as a classroom record, so a dormitory lookup for room J201
        // counts zero.
        assertEquals("0", new JSONObject(post("api/selectDormitory", "room", "J201")).getString("count"));
    }

    @Test
    public void historyListsClassroomScoresOfAFloor() throws Exception {
        login("T1010");
        // Seeds a classroom score for J102 with deductions "9,10" and an empty remark. It shows as
        // 75 in the list and again in the detail's third line.
        String id = score("insertClass", "room", "J102", "9,10", "");
        TeacherHygieneActivity host = open();
        // The contacts view switches to the history tab, where the same pickers filter the list.
        host.findViewById(R.id.contacts).performClick();
        choose(host, R.id.sanitation_school_ll, "主校区");
        choose(host, R.id.sanitation_quyu_ll, "东区");
        choose(host, R.id.sanitation_louyu_ll, "第一教学楼");
        choose(host, R.id.sanitation_louceng_ll, "1");

        ListView list = (ListView) host.findViewById(R.id.elsetion_list);
        assertEquals("75", text(row(list, 0), R.id.text_fen));
        assertEquals("房间号：教师办公室", text(row(list, 0), R.id.text_address));
        RecorddetailsActivity record = openFirst(host, RecorddetailsActivity.class, "drId", id, "75");
        assertEquals("教室", record.getIntent().getStringExtra("type"));
        assertEquals("垃圾清理 15/30分，扣分：垃圾桶未清倒-15", line(record, 2));
    }
}
