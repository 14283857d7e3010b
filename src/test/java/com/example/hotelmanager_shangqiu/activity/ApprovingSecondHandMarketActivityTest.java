/*
 * Tests the second-hand post audit screen for staff T1003. The rbt_check tab lists pending posts,
 * rbt_deal lists audited posts and rbt_yi_deal lists rejected ones. Each test publishes fresh
 * posts as user 6 through the API. Rows are found by their description, the title followed by
 * "的描述". The outcome is read back from the post's state in findAllSecondhand.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ApprovingSecondHandMarketActivityTest extends BackendTest {

    /** A student's new post, straight to the stand-in (its title is unique to the test). */
    private static void publish(String title) throws Exception {
        post("Hall/api/secondhandSave", "userId", "6", "type", "出售", "title", title,
                "goodsType", "其他", "price", "5", "phone", "13800000006", "goods", title + "的描述");
    }

    /** The list of the tab, once loaded and showing the text (or once loaded when text is null). */
    private static ListView tab(ApprovingSecondHandMarketActivity activity, int tab, final String text) throws Exception {
        // Clicking the tab triggers a reload. On every poll the list is looked up again and
        // checked for null, since it may be missing until the tab's data arrives.
        activity.findViewById(tab).performClick();
        waitUntil(() -> {
            ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
            return list != null && list.getAdapter() != null && (text == null || rowOf(list, text) >= 0);
        });
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    private static String state(String title) throws Exception {
        // Returns the state of the first post of user 6 with that title, or null if there is none.
        JSONArray posts = new JSONArray(post("Hall/api/findAllSecondhand", "userId", "6"));
        for (int i = 0; i < posts.length(); i++) {
            if (title.equals(posts.getJSONObject(i).getString("title"))) {
                return posts.getJSONObject(i).getString("state");
            }
        }
        return null;
    }

    @Test
    public void staffApprovesOnePostWithAnOpinionAndItIsListedAsAudited() throws Exception {
        publish("闲置吉他");
        login("T1003");
        ApprovingSecondHandMarketActivity activity = Robolectric.buildActivity(ApprovingSecondHandMarketActivity.class).setup().get();
        ListView pending = tab(activity, R.id.rbt_check, "闲置吉他的描述");
        clickRow(pending, rowOf(pending, "闲置吉他的描述"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final DetailsTobeAuditedActivity details = Robolectric.buildActivity(DetailsTobeAuditedActivity.class, intent).setup().get();
        waitUntil(() -> "5".equals(((TextView) details.findViewById(R.id.tv_price)).getText().toString()));

        details.findViewById(R.id.tv_button_adopt).performClick();
        // A missing opinion is caught locally, so the toast is checked at once without waiting.
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.hotle_message_reason)).setText("同意发布");
        details.findViewById(R.id.tv_button_adopt).performClick();
        waitUntil(details::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已审核", state("闲置吉他"));

        // A post already audited cannot be audited again.
        final DetailsTobeAuditedActivity again = Robolectric.buildActivity(DetailsTobeAuditedActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.hotle_message_reason)).setText("驳回");
        again.findViewById(R.id.tv_button_reject).performClick();
        waitUntil(() -> "联网失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("已审核", state("闲置吉他"));

        ListView audited = tab(activity, R.id.rbt_deal, "闲置吉他的描述");
        clickRow(audited, rowOf(audited, "闲置吉他的描述"));
        Intent auditedIntent = shadowOf(activity).getNextStartedActivity();
        // Audited rows open the record screen, not the audit screen, and it shows the state and
        // the opinion entered above.
        assertEquals(RejectedExaminedDetailsActivity.class.getName(), auditedIntent.getComponent().getClassName());
        final RejectedExaminedDetailsActivity record = Robolectric.buildActivity(RejectedExaminedDetailsActivity.class, auditedIntent).setup().get();
        waitUntil(() -> "已审核".equals(((TextView) record.findViewById(R.id.tv_condition)).getText().toString()));
        assertEquals("同意发布", ((TextView) record.findViewById(R.id.tv_contents)).getText().toString());
    }

    @Test
    public void staffRejectsTheCheckedPostsInOneBatch() throws Exception {
        publish("旧鼠标");
        publish("旧键盘");
        login("T1003");
        ApprovingSecondHandMarketActivity activity = Robolectric.buildActivity(ApprovingSecondHandMarketActivity.class).setup().get();
        ListView pending = tab(activity, R.id.rbt_check, "旧键盘的描述");
        for (String title : new String[] {"旧鼠标", "旧键盘"}) {
            int row = rowOf(pending, title + "的描述");
            ((CheckBox) pending.getAdapter().getView(row, null, pending).findViewById(R.id.iv_check)).setChecked(true);
        }
        activity.findViewById(R.id.llout_reject).performClick();
        // The batch rejection finishes the activity and starts another instance of it. That
        // instance is rebuilt next from the recorded intent.
        waitUntil(() -> "驳回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals("驳回", state("旧鼠标"));
        assertEquals("驳回", state("旧键盘"));

        ApprovingSecondHandMarketActivity reopened = Robolectric.buildActivity(ApprovingSecondHandMarketActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView rejected = tab(reopened, R.id.rbt_yi_deal, "旧鼠标的描述");
        assertTrue(rowOf(rejected, "旧键盘的描述") >= 0);
        // A null text waits only for the tab to load, so rowOf can report the post's absence as
        // -1.
        assertEquals(-1, rowOf(tab(reopened, R.id.rbt_check, null), "旧鼠标的描述"));
    }
}
