/*
 * Covers the public supervise screen and the post reply screen. The first test publishes and
 * accepts a post, then checks the newest tab, opening the post, the view-count order of the
 * hottest tab and the type filter on the more tab. The second test adds a comment as a student and
 * checks that the list and reply count update. Each tab switch passes the previous list to
 * shownList, so the list returned is the new one.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewServiceSuperviseActivityTest extends ListScreenTest {

    @Test
    public void browsesNewestHottestAndByTypeThenReadsAPost() throws Exception {
        String title = title("宿管阿姨很负责");
        String id = publish("2", title, "4", "3", "4");
        accept(id);
        login("20170101");
        NewServiceSuperviseActivity activity = Robolectric.buildActivity(NewServiceSuperviseActivity.class).setup().get();
        ListView newest = shownList(activity, null);
        // The post just accepted is the newest, so it sits in row 0, with its type shown as a
        // label.
        assertEquals(title, text(row(newest, 0), R.id.tv_title));
        assertEquals("表扬", text(row(newest, 0), R.id.tv_type));

        // Clicking row 0 starts AdvisoryReplyActivity with the post id as an extra. That intent is
        // then used to build the reply screen.
        click(newest, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvisoryReplyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("id"));
        AdvisoryReplyActivity post = Robolectric.buildActivity(AdvisoryReplyActivity.class, opened).setup().get();
        waitUntil(() -> title.equals(((TextView) post.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("李四", ((TextView) post.findViewById(R.id.tv_name)).getText().toString());
        // The view count reads 1 after this single opening.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_look)).getText().toString());
        // With no official reply yet, the screen shows its waiting text.
        assertEquals("请耐心等待官方回复", ((TextView) post.findViewById(R.id.tv_official_reply)).getText().toString());

        activity.findViewById(R.id.rbt_hottest).performClick();
        ListView hottest = shownList(activity, newest);
        // Starting at 1 and comparing each row with the one before checks that the list never
        // rises. An empty or one-row list passes with no comparison.
        for (int i = 1; i < hottest.getAdapter().getCount(); i++) {
            assertTrue(Integer.parseInt(text(row(hottest, i - 1), R.id.tv_look)) >= Integer.parseInt(text(row(hottest, i), R.id.tv_look)));
        }

        activity.findViewById(R.id.rbt_more).performClick();
        ListView more = shownList(activity, hottest);
        ListAdapter all = more.getAdapter();
        // Clears the recorded dialogs, so choose acts on the dialog opened by the area row next.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.elect_flower_area_ll).performClick();
        choose("表扬");
        // The filter replaces the adapter, so the test waits for a different adapter object than
        // the unfiltered one.
        waitUntil(() -> more.getAdapter() != all);
        assertTrue(find(more, R.id.tv_title, title) >= 0);
        // Every row left after filtering carries the chosen type, and the accepted post is among
        // them.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            assertEquals("表扬", text(row(more, i), R.id.tv_type));
        }
    }

    @Test
    public void addsAFollowUpComment() throws Exception {
        String title = title("晚自习后澡堂关门早");
        String id = publish("2", title, "1", "3", "4");
        accept(id);
        login("20170104");
        // The screen is built directly from an intent carrying the post id and the poster's name.
        Intent intent = new Intent().putExtra("id", id).putExtra("posterName", "李四");
        AdvisoryReplyActivity activity = Robolectric.buildActivity(AdvisoryReplyActivity.class, intent).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.elsetion_list);
        // Comments load after setup, so the test waits for the adapter before using the list.
        waitUntil(() -> comments.getAdapter() != null);
        // Sending with an empty box gives the please-enter toast at once.
        activity.findViewById(R.id.election_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.election_content)).setText("同意，希望延长到十一点");
        activity.findViewById(R.id.election_send).performClick();
        // The new comment becomes the only row, with the commenter's name, the text and a reply
        // count of 1.
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵六", text(row(comments, 0), R.id.tv_name));
        assertEquals("同意，希望延长到十一点", text(row(comments, 0), R.id.tv_content));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_reply)).getText().toString());
    }
}
