/*
 * Exercises the hygiene check screen, which has a scoring page and a history page. chooseRoom
 * picks campus, area, building, floor and room in that order. Clicking a level before the one
 * above it only gives a toast, and choosing a higher level again resets the lower ones. Staff
 * scoring is checked on screen and then read back through selectDormitory. The last test covers
 * the ordering toasts, the refusal for a student login and a deduction id that the backend
 * rejects.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewSanitationCheckAndHistoryActivityTest extends HygieneScreens {

    /**
     * setup runs the activity through create, start and resume, so its views exist when the
     * activity is returned.
     */
    private NewSanitationCheckAndHistoryActivity open() {
        return Robolectric.buildActivity(NewSanitationCheckAndHistoryActivity.class).setup().get();
    }

    /**
     * The order matters: each choice depends on the level above it, and choosing the campus again
     * would clear what follows.
     */
    private void chooseRoom(NewSanitationCheckAndHistoryActivity host, String floor, String room) throws Exception {
        choose(host, R.id.sanitation_school_ll, "主校区");
        choose(host, R.id.sanitation_quyu_ll, "东区");
        choose(host, R.id.sanitation_louyu_ll, "1号楼");
        choose(host, R.id.sanitation_louceng_ll, floor);
        choose(host, R.id.sanitation_check_ll, room);
    }

    @Test
    public void staffScoresRoomWithDeductionRemarkAndPhoto() throws Exception {
        login("T1009");
        NewSanitationCheckAndHistoryActivity host = open();
        // The total shows the full 100 once the check items are in place, before any deduction.
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：100"));
        chooseRoom(host, "1", "102");

        // Picking this deduction on the first item lowers the total by 10: 100 becomes 90.
        deduct(host, 0, "地面有垃圾");
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：90"));
        // No deduction is named for the second item, so it keeps its prompt text, as the asserts
        // below check.
        deduct(host, 1);
        ListView items = (ListView) host.findViewById(R.id.lv_check_items);
        assertEquals("扣分：地面有垃圾-10", text(row(items, 0), R.id.tv_item_picks));
        assertEquals("点击选择扣分项", text(row(items, 1), R.id.tv_item_picks));

        // The attached photo later appears on the saved record as a path containing /upload/.
        addPhoto(host);
        ((EditText) host.findViewById(R.id.et_remarks)).setText("地面待清扫");
        host.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the total goes back to 100, so the next room starts without
        // deductions.
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：100"));

        // The first saved record is read back to check the score, room, remark, photo and the one
        // picked deduction.
        JSONObject saved = new JSONObject(post("api/selectDormitory", "room", "2")).getJSONArray("data").getJSONObject(0);
        assertEquals("90", saved.getString("drScore"));
        assertEquals("102", saved.getString("drRoom"));
        assertEquals("地面待清扫", saved.getString("cdRemarks"));
        assertTrue(saved.getString("cdIage").contains("/upload/"));
        assertEquals("1", saved.getJSONArray("list").getJSONObject(0).getString("aiMid"));
    }

    @Test
    public void historyListsRoomScoresAndOpensOne() throws Exception {
        login("T1009");
        // The score is stored before the screen opens, so the history already holds it.
        String id = score("insertDormitory", "room", "3", "3,6", "床铺凌乱");
        NewSanitationCheckAndHistoryActivity host = open();
        // The contacts view switches the screen to its history page; the same level choices then
        // filter the score list.
        host.findViewById(R.id.contacts).performClick();
        chooseRoom(host, "2", "201");

        ListView list = (ListView) host.findViewById(R.id.elsetion_list);
        // The row shows this record's total, 70, from the deductions stored by score.
        assertEquals("70", text(row(list, 0), R.id.text_fen));
        RecorddetailsActivity record = openFirst(host, RecorddetailsActivity.class, "drId", id, "70");
        assertEquals("床铺凌乱", text(record, R.id.text_address));
        assertEquals("床铺整理 20/30分，扣分：被褥未叠-10", line(record, 1));
        assertEquals("安全用电 0/20分，扣分：使用违章电器-20", line(record, 3));
    }

    @Test
    public void scoringNeedsTheLevelsInOrderAStaffLoginAndKnownDeductions() throws Exception {
        // A student logs in here, so a full selection can be made but the submission is refused.
        login("20170101");
        NewSanitationCheckAndHistoryActivity host = open();
        // Clicking the area row before any campus is chosen only asks for the campus.
        host.findViewById(R.id.sanitation_quyu_ll).performClick();
        assertEquals("请选择校区", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.common_btn).performClick();
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        // Choosing the campus again after a full selection resets the area to its prompt text.
        chooseRoom(host, "1", "101");
        choose(host, R.id.sanitation_school_ll, "主校区");
        assertEquals("请选择区域", text(host, R.id.sanitation_quyu_tv));
        // The whole chain must be chosen again before submitting.
        chooseRoom(host, "1", "101");
        host.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "请以检查人员身份登录".equals(ShadowToast.getTextOfLatestToast()));

        // Posting deduction id 7 straight to the backend is refused with a does-not-exist message,
        // and no record is stored for room 1.
        JSONObject classroomDeduction = new JSONObject(post("api/insertDormitory", "room", "1", "userId", "19", "aiMid", "7"));
        assertEquals("扣分项不存在", classroomDeduction.getString("resmsg"));
        JSONArray none = new JSONObject(post("api/selectDormitory", "room", "1")).getJSONArray("data");
        assertEquals(0, none.length());
    }
}
