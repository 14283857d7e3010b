/*
 * Checks the screens that list a user's supervision posts. Posts are published through the backend
 * with publish, MyReleaseActivity is then filtered by category through its list dialog, and
 * ServiceSuperviceQuerry searches by text and loads further pages. title adds a nanoTime suffix so
 * this run's posts can be told apart from other posts, and find reads titles through the adapter.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyReleaseActivityTest extends ListScreenTest {

    @Test
    public void listsMyPostsByCategoryAndSearchesThem() throws Exception {
        login("20180201");
        String praise = title("表扬保洁阿姨");
        String complaint = title("投诉空调漏水");
        // The two posts differ in check type, service type and unit, which is what the category
        // filter below separates.
        publish("5", praise, "4", "3", "4");
        publish("5", complaint, "2", "2", "3");
        MyReleaseActivity activity = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(find(list, R.id.tv_title, praise) >= 0);
        assertTrue(find(list, R.id.tv_title, complaint) >= 0);

        // Resets the dialogs so that choose picks from the one this click opens.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.more).performClick();
        choose("投诉");
        // After 投诉 is chosen the list reloads; the praise post drops out while the complaint
        // stays.
        waitUntil(() -> find(list, R.id.tv_title, praise) < 0);
        assertTrue(find(list, R.id.tv_title, complaint) >= 0);

        activity.findViewById(R.id.iv_seach).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        ServiceSuperviceQuerry querry = Robolectric.buildActivity(ServiceSuperviceQuerry.class, search).setup().get();
        ListView found = (ListView) querry.findViewById(R.id.elsetion_list);
        waitUntil(() -> found.getAdapter() != null);
        querry.findViewById(R.id.election_ids_query).performClick();
        // A search with an empty box is refused with a toast.
        assertEquals("请输入你要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) querry.findViewById(R.id.election_flower_room)).setText(praise.substring(2));
        querry.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> found.getAdapter().getCount() == 1);
        assertEquals(praise, text(row(found, 0), R.id.tv_title));
    }

    @Test
    public void theNextPageOfASearchKeepsToTheSearch() throws Exception {
        login("20180201");
        String word = title("漏水");
        // Eleven matching posts, one more than the first page's ten, so the next page should add
        // exactly one row.
        for (int i = 0; i < 11; i++) {
            publish("5", "投诉" + word + "-" + i, "2", "2", "3");
        }
        // A post that does not match, which must not show on any page of the search.
        publish("5", title("表扬保洁阿姨"), "4", "3", "4");
        ServiceSuperviceQuerry querry = Robolectric.buildActivity(ServiceSuperviceQuerry.class).setup().get();
        ListView found = (ListView) querry.findViewById(R.id.elsetion_list);
        waitUntil(() -> found.getAdapter() != null);
        // Keeps the unfiltered adapter so the wait below can tell when the search result has
        // replaced it.
        Object all = found.getAdapter();
        ((EditText) querry.findViewById(R.id.election_flower_room)).setText(word);
        querry.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> found.getAdapter() != all);
        assertEquals(10, found.getAdapter().getCount());

        // The user pulls up for more.
        querry.onFooterRefresh(null);
        // Runs main-thread work queued within the next second so the page load can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> found.getAdapter().getCount() > 10);
        assertEquals(11, found.getAdapter().getCount());
        for (int i = 0; i < 11; i++) {
            // Each of the eleven rows contains the word, so the second page kept to the search
            // instead of listing all posts.
            assertTrue(text(row(found, i), R.id.tv_title).contains(word));
        }
    }
}
