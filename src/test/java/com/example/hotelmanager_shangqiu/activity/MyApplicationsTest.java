/*
 * Follows a student's own applications to their detail screens: a move-out applied for and passed
 * through backend calls, and repairs handed to list screens as intent extras. The DormTest helpers
 * open screens, tap rows and take the screen each tap starts, and shown reads a TextView's text.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.example.hotelmanager_shangqiu.info.WithMeBean;

import org.junit.Test;

import java.util.ArrayList;

/** A student's own applications and the repairs related to him. */
public class MyApplicationsTest extends DormTest {

    /**
     * Reads a text view of the given activity by id as a plain string.
     */
    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void studentFollowsHisMoveOutToItsDetail() throws Exception {
        String userId = login("20180201").getString("userId");
        // Applies as the student, then user id 13 reads the pending move-outs with state 1 and
        // passes the first one, leaving a passed application to show.
        post("buildsx/api/RoomOut", "student_id", userId, "outReason", "留学");
        String id = list("buildsx/api/tsCheckList", "userId", "13", "state", "1").getJSONObject(0).getString("id");
        post("buildsx/api/tsPassApply", "id", id, "userId", "13");

        MySporsonActivity mine = open(MySporsonActivity.class);
        // The tap is repeated until it starts a screen, since the page may not be ready to react
        // at first.
        tapUntilStarted(mine, R.id.rell_tuisusq);
        TuiSuListsActivity list = openNext(mine, TuiSuListsActivity.class);
        // (?s) lets the final .* match across line breaks in the rest of the row's text.
        assertTrue(text((ListView) list.findViewById(R.id.elsetion_list)).matches("(?s)退宿申请 已通过 学号： 20180201 床位： 东区-2号楼-101-1号床位 .*"));
        clickRow(list, R.id.elsetion_list, "留学");
        TuiSuDetailsActivity detail = openNext(list, TuiSuDetailsActivity.class);
        // The detail loads from the backend, so its state is waited for before the other fields
        // are read.
        waitUntil(() -> "已通过".equals(shown(detail, R.id.tv_applyState)));
        assertEquals("刘敏", shown(detail, R.id.tv_name));
        assertEquals("留学", shown(detail, R.id.tv_reason));
    }

    @Test
    public void studentOpensOneOfHisRepairs() throws Exception {
        login("20170101");
        MyFaQiBean.Baox repair = new MyFaQiBean.Baox();
        repair.id = "7";
        repair.title = "水龙头漏水";
        repair.state = "待派工";
        repair.time = "2020-06-20 10:00:00";
        repair.content = "卫生间水龙头关不紧";
        ArrayList<MyFaQiBean.Baox> baox = new ArrayList<MyFaQiBean.Baox>();
        baox.add(repair);
        // The list screen takes its repairs straight from the "baox" extra rather than loading
        // them.
        OnlineBoxActivity list = open(OnlineBoxActivity.class, new Intent().putExtra("baox", baox));
        clickRow(list, R.id.elsetion_list, "水龙头漏水 待派工");
        MeFaQiBaoxDetailsActivity detail = openNext(list, MeFaQiBaoxDetailsActivity.class);
        assertEquals("待派工", shown(detail, R.id.tv_applyState));
        // The student number on the detail comes from the logged-in user, not from the repair
        // item.
        assertEquals("20170101", shown(detail, R.id.tv_xuehao));
    }

    @Test
    public void studentOpensARepairRelatedToHim() throws Exception {
        login("20170101");
        WithMeBean item = new WithMeBean();
        item.tag = "宿舍灯不亮";
        item.state = "已完工";
        item.content = "101室灯管损坏";
        item.time = "2020-06-18 09:00:00";
        ArrayList<WithMeBean> items = new ArrayList<WithMeBean>();
        items.add(item);
        WithMeItemActivity list = open(WithMeItemActivity.class, new Intent().putExtra("withmelist", items));
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        // Each retry taps the first row and takes the screen it started, stopping once that intent
        // carries the logged-in student's number as s_id.
        waitUntil(() -> {
            clickItem((ListView) list.findViewById(R.id.listview), 0);
            started[0] = next(list);
            return "20170101".equals(started[0].getStringExtra("s_id"));
        });
        MeFaQiBaoxDetailsActivity detail = open(MeFaQiBaoxDetailsActivity.class, started[0]);
        assertEquals("宿舍灯不亮", shown(detail, R.id.tv_tag));
        assertEquals("101室灯管损坏", shown(detail, R.id.tv_content));
    }
}
