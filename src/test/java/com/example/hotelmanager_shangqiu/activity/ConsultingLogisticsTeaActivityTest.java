/*
 * Robolectric test of the staff side of logistics consulting. A question is seeded for user "3", a
 * staff account opens ConsultingLogisticsTeaActivity, taps the question and replies through
 * AdvisoryReplyDetails. The reply helper clears toasts first and then waits for whichever result
 * toast the send produces, so the test can assert both a refused and an accepted reply. After the
 * accepted reply, the conback and list endpoints must both show the replying staff member's name.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ConsultingLogisticsTeaActivityTest extends ListScreenTest {

    /**
     * Waits for the reply list's first load before typing. It resets ShadowToast so that an
     * earlier toast cannot end the wait, clicks send and waits for any toast; the caller checks
     * which one it was.
     */
    private static void reply(AdvisoryReplyDetails detail, String text) throws Exception {
        ListView replies = (ListView) detail.findViewById(R.id.elsetion_list);
        waitUntil(() -> replies.getAdapter() != null);
        ShadowToast.reset();
        ((EditText) detail.findViewById(R.id.ed_content)).setText(text);
        detail.findViewById(R.id.check_method).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void staffAnswerTheAskingStudent() throws Exception {
        String question = title("快递点在哪里");
        post("buildsx/api/consultingLogisticsSave2", "userId", "3", "title", question, "contype", "咨询", "zcontent", question + "？");
        login("T1003");
        ConsultingLogisticsTeaActivity activity = Robolectric.buildActivity(ConsultingLogisticsTeaActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null);
        // The row is found by the seeded content, which is the title plus a full-width question
        // mark.
        click(list, find(list, R.id.tv_content, question + "？"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The list must pass the asker "3" as dxUserId, the target of the reply.
        assertEquals("3", opened.getStringExtra("dxUserId"));

        // Without the asker as the target (the extra the list used to leave out) the reply is refused.
        AdvisoryReplyDetails untargeted = Robolectric.buildActivity(AdvisoryReplyDetails.class,
                new Intent(opened).putExtra("dxUserId", (String) null)).setup().get();
        // The copied intent keeps every extra the list sent except dxUserId, so the failure toast
        // ties the refusal to the missing target alone.
        reply(untargeted, "在东门");
        assertEquals("发表失败", ShadowToast.getTextOfLatestToast());

        AdvisoryReplyDetails detail = Robolectric.buildActivity(AdvisoryReplyDetails.class, opened).setup().get();
        reply(detail, "在东门菜鸟驿站");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The conback record is found by reply text, title and type, and must carry the logged-in
        // staff member's name. The list record for the question must carry the same name
        // afterwards.
        assertEquals("钱管理", record("buildsx/api/consultingLogisticsConback", "replyContent", "在东门菜鸟驿站",
                "title", question, "type", "咨询").getString("name"));
        assertEquals("钱管理", record("buildsx/api/consultingLogisticsList", "title", question, "userId", "3", "tag", "1").getString("name"));
    }
}
