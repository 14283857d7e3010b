/*
 * Scores a public area on the entry tab of CommunalHygieneAndHistoryActivity and finds scores on
 * its history tab. The first test starts at a total of 100, makes one deduction down to 80 and
 * submits. It then checks the same record through selectPublic and publiclareahealthList, which
 * are linked by paId and pubLId. The second test seeds a score with the score helper, narrows the
 * history list by area, building and floor, and opens the record.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommunalHygieneAndHistoryActivityTest extends HygieneScreens {

    @Test
    public void staffScoresPublicAreaAndBothListsShowIt() throws Exception {
        login("T1009");
        CommunalHygieneAndHistoryActivity host = Robolectric.buildActivity(CommunalHygieneAndHistoryActivity.class).setup().get();
        // The entry tab starts at 100 before any deduction.
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：100"));
        choose(host, R.id.sanitation_school_ll, "主校区");
        choose(host, R.id.sanitation_quyu_ll, "1号楼二层盥洗室");

        // This single deduction lowers the total to 80, which the next wait checks.
        deduct(host, 1, "洁具有异味");
        waitUntil(() -> text(host, R.id.tv_total).equals("总分：80"));
        host.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Ids 1 and 2 are the ones the test expects for the campus and area chosen above.
        JSONObject query = new JSONObject(post("api/selectPublic", "schoolid", "1", "areaid", "2")).getJSONArray("data").getJSONObject(0);
        assertEquals("80", query.getString("paScore"));
        assertEquals("陈宿管", query.getString("paAreaMan"));
        JSONObject history = new JSONArray(post("buildsx/api/publiclareahealthList", "address", "盥洗室")).getJSONObject(0);
        // The history row points back to the public-area record through its id.
        assertEquals(query.getString("paId"), history.getString("pubLId"));
        assertEquals("主校区-东区-1号楼-2层-1号楼二层盥洗室", history.getString("allinfo"));
    }

    @Test
    public void historyFindsScoresByFloorAndOpensOne() throws Exception {
        login("T1009");
        // The helper returns the new record's id, which is used to open that record below; the
        // seeded score is 90.
        String id = score("insertPublic", "areaid", "3", "11", "墙面有广告");
        CommunalHygieneAndHistoryActivity host = Robolectric.buildActivity(CommunalHygieneAndHistoryActivity.class).setup().get();
        host.findViewById(R.id.contacts).performClick();
        waitUntil(() -> host.findViewById(R.id.iv_img) != null);
        host.findViewById(R.id.iv_img).performClick();
        // Tapping search with no filter is refused at once, with no request.
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());

        choose(host, R.id.sanitation_quyu_ll, "东区");
        choose(host, R.id.sanitation_louyu_ll, "2号楼");
        choose(host, R.id.sanitation_louceng_ll, "1");
        ListView list = (ListView) host.findViewById(R.id.elsetion_list);
        // The first row after filtering shows the seeded score.
        assertEquals("90", text(row(list, 0), R.id.text_fen));
        PubRecorddetailsActivity record = openFirst(host, PubRecorddetailsActivity.class, "pubLId", id, "90");
        assertEquals("具体地址:2号楼一层楼道", text(record, R.id.text_roomcount));
        assertEquals("墙面有广告", text(record, R.id.tv_beizhu_content));
    }
}
