/*
 * Tests a supervision post from publication to the author's screens. Publishing, acceptance,
 * urging and reply are done with direct backend calls, and the post's state is checked after each
 * step: 已审核, then 已督促, then 已回复. After logging in, the test checks that the messages screen lists
 * the post and opens it to show the official reply. It also checks that the poster's own list
 * shows the post.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceSuperviceInformationActivityTest extends ListScreenTest {

    /** published -> accepted by the 受理人 -> urged by the 督促人 -> answered by the 回复人 -> the author sees it. */
    @Test
    public void answeredPostReachesTheAuthorsMessagesAndPosts() throws Exception {
        String title = title("一食堂饭菜有异物");
        String id = publish("4", title, "2", "1", "1");
        accept(id);
        // After acceptance, the post is 已审核 when looked up under user "4".
        assertEquals("已审核", record("supervision/api/myPostData", "id", id, "userId", "4").getString("state"));
        // User "15" urges the post, and goLederData then finds it with state 已督促.
        post("supervision/api/goPressSave", "id", id, "userId", "15");
        assertNotNull(record("supervision/api/goLederData", "id", id, "state", "已督促", "pageSize", "0"));
        // User "14" replies, which moves the post to 已回复.
        post("supervision/api/saveThread", "postId", id, "userId", "14", "theardcontent", "已责令食堂整改");
        assertEquals("已回复", record("supervision/api/myPostData", "id", id, "userId", "4").getString("state"));

        login("20170104");
        ServiceSuperviceInformationActivity messages = Robolectric.buildActivity(ServiceSuperviceInformationActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null);
        // The answered post is expected at row 0 of the messages list.
        assertEquals(title, text(row(list, 0), R.id.tv_title));
        click(list, 0);
        // Tapping the row passes the post id as the "id" extra. The reply screen is built from
        // that same intent, and the test waits for the reply text to load.
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("id"));
        AdvisoryReplyActivity post = Robolectric.buildActivity(AdvisoryReplyActivity.class, opened).setup().get();
        TextView reply = (TextView) post.findViewById(R.id.tv_official_reply);
        waitUntil(() -> "已责令食堂整改".equals(reply.getText().toString()));

        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        ListView posts = (ListView) mine.findViewById(R.id.elsetion_list);
        waitUntil(() -> posts.getAdapter() != null);
        // The poster's own list also shows this post at row 0.
        assertEquals(title, text(row(posts, 0), R.id.tv_title));
    }
}
