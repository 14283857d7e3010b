/*
 * Covers the screen where a responsible user audits new posts. One test accepts several ticked
 * posts together; the other rejects one post with an opinion from its detail screen. state reads a
 * post's state from myPostData for a given author, so these checks read the backend rather than
 * the screen. After a batch accept the screen starts a new copy of itself, and that copy lists
 * what is left.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewResponsibleServiceSuperviseActivityTest extends ListScreenTest {

    /**
     * Looks the post up by id among the posts of the given author. The state is read straight off
     * the record that comes back.
     */
    private static String state(String userId, String id) throws Exception {
        return record("supervision/api/myPostData", "id", id, "userId", userId, "pageSize", "0").getString("state");
    }

    @Test
    public void acceptsTheCheckedPostsTogether() throws Exception {
        String first = title("篮球场灯坏");
        String second = title("澡堂热水不足");
        String one = publish("2", first, "2", "2", "3");
        String two = publish("2", second, "2", "3", "4");
        login("T1001");
        NewResponsibleServiceSuperviseActivity activity = Robolectric.buildActivity(NewResponsibleServiceSuperviseActivity.class).setup().get();
        ListView list = shownList(activity, null);
        // Pressing accept with no row ticked gives the please-choose toast.
        activity.findViewById(R.id.common_adopt).performClick();
        waitUntil(() -> "请选择要审核的帖子".equals(ShadowToast.getTextOfLatestToast()));

        ((CheckBox) row(list, find(list, R.id.tv_title, first)).findViewById(R.id.pro_checkbox)).setChecked(true);
        ((CheckBox) row(list, find(list, R.id.tv_title, second)).findViewById(R.id.pro_checkbox)).setChecked(true);
        activity.findViewById(R.id.common_adopt).performClick();
        waitUntil(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
        // After the accept the screen starts a new instance of its own class.
        assertEquals(NewResponsibleServiceSuperviseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both ticked posts are stored as audited under author 2.
        assertEquals("已审核", state("2", one));
        assertEquals("已审核", state("2", two));

        // On the screen opened again, ticking the one post left ticks every row by hand.
        NewResponsibleServiceSuperviseActivity again = Robolectric.buildActivity(NewResponsibleServiceSuperviseActivity.class).setup().get();
        // A fresh screen, built as the started one would be, lists the remaining post.
        ListView rest = shownList(again, null);
        ((CheckBox) row(rest, find(rest, R.id.tv_title, "2号楼热水时有时无")).findViewById(R.id.pro_checkbox)).setChecked(true);
        again.findViewById(R.id.common_adopt).performClick();
        // Accepting the last post finishes the screen, so the test waits on isFinishing rather
        // than on a toast.
        waitUntil(again::isFinishing);
        assertEquals("已审核", state("3", "4"));
    }

    @Test
    public void returnsOnePostWithAnOpinion() throws Exception {
        String title = title("希望宿舍允许养猫");
        String id = publish("6", title, "1", "3", "4");
        login("T1001");
        NewResponsibleServiceSuperviseActivity activity = Robolectric.buildActivity(NewResponsibleServiceSuperviseActivity.class).setup().get();
        ListView list = shownList(activity, null);
        // Clicking a row starts the detail screen with the post id as the id extra. That same
        // intent is then used to build the detail.
        click(list, find(list, R.id.tv_title, title));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("id"));

        UnauditedDetailsActivity detail = Robolectric.buildActivity(UnauditedDetailsActivity.class, opened).setup().get();
        ((EditText) detail.findViewById(R.id.repair_description)).setText("违反宿舍管理规定");
        // Rejecting with the opinion filled in finishes the detail screen and shows the returned
        // toast.
        detail.findViewById(R.id.bt_bohui).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已退回", ShadowToast.getTextOfLatestToast());
        // The post's stored state becomes rejected for its author.
        assertEquals("已驳回", state("6", id));
        // The author hears of it in the messages.
        assertEquals("王受理", record("supervision/api/myMesageData", "id", id, "userId", "6").getString("replyName"));

        // The audited tab lists the post with its rejected state.
        activity.findViewById(R.id.rbt_hottest).performClick();
        ListView audited = shownList(activity, list);
        assertEquals("已驳回", text(row(audited, find(audited, R.id.tv_title, title)), R.id.tv_stateup));
    }
}
