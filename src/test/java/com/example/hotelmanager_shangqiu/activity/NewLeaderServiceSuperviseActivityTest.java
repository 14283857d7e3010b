/*
 * Covers the leader's supervise screen. Two posts are published and accepted through
 * ListScreenTest helpers. One is urged from its own row, the rest are urged with the one-press
 * button, and the urged tab then lists them. Backend state is checked by querying goLederData
 * filtered by state.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewLeaderServiceSuperviseActivityTest extends ListScreenTest {

    @Test
    public void urgesOnePostThenAllAndListsTheUrged() throws Exception {
        String first = title("宿舍楼道灯不亮");
        String second = title("饮水机没水");
        String one = publish("3", first, "2", "2", "3");
        String two = publish("3", second, "2", "2", "3");
        // accept takes the post ids joined by commas, with a trailing comma.
        accept(one + "," + two + ",");
        // Only a 督促人 urges.
        assertEquals("0", new JSONObject(post("supervision/api/goPressSave", "id", one, "userId", "14")).getString("errorCode"));

        login("T1005");
        NewLeaderServiceSuperviseActivity activity = Robolectric.buildActivity(NewLeaderServiceSuperviseActivity.class).setup().get();
        // No earlier list is passed, so the first list the screen shows is taken.
        ListView notUrged = shownList(activity, null);
        // find locates the first post by its title, and that row's state button urges it alone.
        row(notUrged, find(notUrged, R.id.tv_title, first)).findViewById(R.id.tv_stateup).performClick();
        waitUntil(() -> "督促成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the single urge only the first post is urged; the second is still listed as not
        // urged.
        assertNotNull(record("supervision/api/goLederData", "id", one, "state", "已督促", "pageSize", "0"));
        assertNotNull(record("supervision/api/goLederData", "id", two, "state", "未督促", "pageSize", "0"));

        activity.findViewById(R.id.register_method).performClick();
        waitUntil(() -> "一键督促成功".equals(ShadowToast.getTextOfLatestToast()));
        // The one-press urge moves the second post as well, and the not-urged query comes back
        // empty.
        assertNull(record("supervision/api/goLederData", "id", two, "state", "未督促", "pageSize", "0"));
        assertEquals(0, new JSONArray(post("supervision/api/goLederData", "state", "未督促")).length());

        activity.findViewById(R.id.rbt_hottest).performClick();
        // The list shown before the tab switch is passed in, so the list returned belongs to the
        // urged tab.
        ListView urged = shownList(activity, notUrged);
        assertEquals("已督促", text(row(urged, find(urged, R.id.tv_title, second)), R.id.tv_stateup));
    }
}
