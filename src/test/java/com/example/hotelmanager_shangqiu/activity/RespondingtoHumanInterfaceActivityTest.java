/*
 * Exercises the reply side of posted complaints under Robolectric, from the 未回复 list in
 * RespondingtoHumanInterfaceActivity to AdvisoryReplyDetailsActivity and back. Each test follows a
 * fixed order: publish a post, usually accept it, log in as T1004, then build the screens, because
 * the list and detail screens load whatever the server holds at creation. Effects are checked two
 * ways, on screen through toasts and view texts, and directly on the backend through the record
 * and post helpers with the post id.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RespondingtoHumanInterfaceActivityTest extends ListScreenTest {

    /** The detail screen as the 回复人's 未回复 list opens it. */
    private static AdvisoryReplyDetailsActivity openAssigned(String id) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("posterName", "张三").putExtra("serviceTypeId", "1");
        AdvisoryReplyDetailsActivity activity = Robolectric.buildActivity(AdvisoryReplyDetailsActivity.class, intent).setup().get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.elsetion_list)).getAdapter() != null);
        return activity;
    }

    @Test
    public void answersAnAssignedPost() throws Exception {
        String title = title("二食堂汤太淡");
        String id = publish("1", title, "2", "1", "1");
        accept(id);
        login("T1004");
        RespondingtoHumanInterfaceActivity activity = Robolectric.buildActivity(RespondingtoHumanInterfaceActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null);
        // The row is found by its title text rather than a fixed position, because other posts can
        // share the list.
        int at = find(list, R.id.tv_title, title);
        assertEquals("未回复", text(row(list, at), R.id.tv_stateup));
        click(list, at);
        // Under Robolectric the click only records the intent, so the detail screen is built from
        // that intent below and receives exactly the extras the list sent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvisoryReplyDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("serviceTypeId"));

        AdvisoryReplyDetailsActivity detail = Robolectric.buildActivity(AdvisoryReplyDetailsActivity.class, opened).setup().get();
        TextView reply = (TextView) detail.findViewById(R.id.tv_official_reply);
        // The placeholder text shows before any reply exists; waiting for it ensures the load is
        // done before typing, or the typed reply could be overwritten.
        waitUntil(() -> "请耐心等待官方回复".equals(reply.getText().toString()));
        ((EditText) detail.findViewById(R.id.election_content)).setText("已通知后厨调整");
        detail.findViewById(R.id.election_send).performClick();
        waitUntil(() -> "已通知后厨调整".equals(reply.getText().toString()));

        // The current adapter is kept so the wait below can tell when switching to rbt_hottest has
        // replaced the list with the answered one.
        ListAdapter unanswered = list.getAdapter();
        activity.findViewById(R.id.rbt_hottest).performClick();
        waitUntil(() -> list.getAdapter() != unanswered);
        assertEquals("已回复", text(row(list, find(list, R.id.tv_title, title)), R.id.tv_stateup));
    }

    @Test
    public void transfersAPostToAnotherUnitOnlyOnceAccepted() throws Exception {
        String id = publish("1", title("超市面包过期"), "2", "1", "1");
        login("T1004");
        AdvisoryReplyDetailsActivity pending = openAssigned(id);
        // Dialogs recorded earlier are cleared so that choose works on the dialog this click
        // opens.
        ShadowAlertDialog.reset();
        pending.findViewById(R.id.ll_zhuandan).performClick();
        choose("校园超市");
        waitUntil(() -> "转单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pending.isFinishing());

        accept(id);
        // A fresh screen is opened after accept so it loads the accepted state instead of the
        // stale one.
        AdvisoryReplyDetailsActivity accepted = openAssigned(id);
        ShadowAlertDialog.reset();
        accepted.findViewById(R.id.ll_zhuandan).performClick();
        choose("校园超市");
        waitUntil(accepted::isFinishing);
        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());
        // 校园超市 has no 回复人 named for it, so the post leaves T1004's list.
        assertNull(record("supervision/api/myReplyData", "id", id, "userId", "14", "state", "未回复", "pageSize", "0"));
    }

    @Test
    public void savesTheOfficialReplyToTheKnowledgeBaseAndInsertsIt() throws Exception {
        String id = publish("1", title("馒头不新鲜"), "2", "1", "1");
        accept(id);
        login("T1004");
        AdvisoryReplyDetailsActivity detail = openAssigned(id);
        detail.findViewById(R.id.ll_add).performClick();
        assertEquals("请先进行官方回复,才能存储回复内容", ShadowToast.getTextOfLatestToast());

        // System.nanoTime makes the solution unique, so no earlier run's entry can already be in
        // the knowledge base.
        String solution = "馒头每日现蒸，过期一律下架" + System.nanoTime();
        // The reply is saved straight through the endpoint, and a new screen is opened so that it
        // loads that reply.
        post("supervision/api/saveThread", "postId", id, "userId", "14", "theardcontent", solution);
        AdvisoryReplyDetailsActivity answered = openAssigned(id);
        answered.findViewById(R.id.ll_add).performClick();
        waitUntil(() -> "成功加入知识库,不能重复添加".equals(ShadowToast.getTextOfLatestToast()));
        // Saving the same solution again directly must return errorCode "0".
        JSONObject again = new JSONObject(post("supervision/api/knowledgeSave", "serviceId", "1", "solution", solution, "userId", "14"));
        assertEquals("0", again.getString("errorCode"));

        ShadowAlertDialog.reset();
        // After the pick, election_content holds the chosen solution, and useKnowledge must return
        // a record for it under serviceId "1".
        answered.findViewById(R.id.ll_use).performClick();
        choose(solution);
        assertEquals(solution, ((EditText) answered.findViewById(R.id.election_content)).getText().toString());
        assertTrue(record("supervision/api/useKnowledge", "solution", solution, "serviceId", "1") != null);
    }
}
