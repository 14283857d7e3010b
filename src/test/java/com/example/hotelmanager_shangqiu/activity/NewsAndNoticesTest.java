/*
 * Covers the news centre and notice list screens. Both show their rows in gridView1 inside a
 * pull-to-refresh view. The news test checks paging: a first page of 10 rows, a pull up at the
 * bottom that reaches 12, a pull down at the top that goes back to 10, then an item that opens the
 * article URL in a WebView. The notice test checks that a pull down replaces the adapter and that
 * an opened item passes its url and keyword on.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.FirstNewsBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class NewsAndNoticesTest extends BackendTest {

    /**
     * Both screens use the gridView1 id for their list, so one lookup serves both tests.
     */
    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.gridView1);
    }

    @Test
    public void newsCentrePagesOnPullsAndOpensAnArticle() throws Exception {
        login("20170101");
        LookMoreActivity activity = Robolectric.buildActivity(LookMoreActivity.class).setup().get();
        // The first page holds 10 rows, and row 0 must match row 0 of page 1 as the backend
        // returns it.
        waitUntil(() -> list(activity).getAdapter().getCount() == 10);
        JSONObject newest = new JSONObject(post("Hall/api/getHallNews", "pageNum", "1")).getJSONArray("rows").getJSONObject(0);
        assertEquals(newest.getString("title"), ((FirstNewsBean.Rows) list(activity).getAdapter().getItem(0)).title);

        View pullView = activity.findViewById(R.id.main_pull_refresh_view);
        // The list sits inside a ScrollView. ScrollView.scrollTo clamps to the content, so 100000
        // lands at the bottom, where an upward pull loads more.
        ScrollView scroll = (ScrollView) list(activity).getParent();
        scroll.scrollTo(0, 100000);
        pull(pullView, -600);
        // The next page adds the remaining rows, going from 10 to 12.
        waitUntil(() -> list(activity).getAdapter().getCount() == 12);
        // Back at the top, a downward pull reloads only the first page, so the count returns to
        // 10.
        scroll.scrollTo(0, 0);
        pull(pullView, 600);
        waitUntil(() -> list(activity).getAdapter().getCount() == 10);

        // The item click is made with a null view. Only the position and id matter for starting
        // the detail.
        list(activity).performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPMoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.getString("url"), detail.getStringExtra("url"));
        LookPMoreDetailActivity page = Robolectric.buildActivity(LookPMoreDetailActivity.class, detail).setup().get();
        // The detail screen loads the same url into its WebView.
        assertEquals(newest.getString("url"), shadowOf((WebView) page.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());

        activity.findViewById(R.id.look_notice).performClick();
        assertEquals(LookPublicNoticMoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeListReloadsOnPullAndOpensANotice() throws Exception {
        login("20170101");
        LookPublicNoticMoreActivity activity = Robolectric.buildActivity(LookPublicNoticMoreActivity.class).setup().get();
        // The adapter is set after a reply, so the test checks it for null before counting the 4
        // notices.
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 4);
        ListView before = list(activity);
        Object firstAdapter = before.getAdapter();

        pull(activity.findViewById(R.id.main_pull_refresh_view), 600);
        // Advances the main looper clock by one second, so delayed work queued by the refresh gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A reload installs a new adapter object, which is what the test waits for.
        waitUntil(() -> list(activity).getAdapter() != firstAdapter);
        assertEquals(4, list(activity).getAdapter().getCount());

        // The third notice on page 1 is compared with what item position 2 passes on.
        JSONObject notice = new JSONObject(post("Hall/api/getHallNotices", "pageNum", "1")).getJSONArray("rows").getJSONObject(2);
        list(activity).performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPMoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(notice.getString("url"), detail.getStringExtra("url"));
        // The keyword travels under the extra name keyWork.
        assertEquals(notice.getString("keyword"), detail.getStringExtra("keyWork"));
    }
}
