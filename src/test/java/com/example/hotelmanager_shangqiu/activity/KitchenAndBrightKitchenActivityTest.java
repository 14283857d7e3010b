/*
 * Exercises the catering supervision screens against the backend. Each test logs in as a student
 * and copies the name into SpUtils. It reaches its screen by tapping a tile on
 * KitchenAndBrightKitchenActivity by label. Every following screen comes from next(), which checks
 * the started intent's class and builds it. Rows are found and tapped by their visible text, list
 * dialogs through pick, and rating bars through touch events at a computed x. Stars are read back
 * by reflection. The tests cover kitchen floors and windows, hall evaluations with their ranking,
 * the dish filter chain and reviews, the validation toasts, and date-range statistics. Server
 * state is checked through catering/api replies.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.view.RatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The jobs of 餐饮监督, from the screen its tile opens. */
public class KitchenAndBrightKitchenActivityTest extends BackendTest {

    /** Logs in; the login screen also keeps the user's name, which the evaluation screens send. */
    private static void loginAs(String number) throws Exception {
        // login belongs to BackendTest and returns the server's reply. Since these tests never run
        // the login screen, the name key would stay unset without this copy.
        JSONObject reply = login(number);
        SpUtils.setSp(context(), "name", reply.getString("name"));
    }

    /** Taps the tile of 餐饮监督 with this label and starts the screen it asks for. */
    private static Activity tile(String label, Class<? extends Activity> screen) {
        KitchenAndBrightKitchenActivity home = Robolectric.buildActivity(KitchenAndBrightKitchenActivity.class).setup().get();
        // The tile is found by its visible label, so a change in the tiles' order does not break
        // the tests.
        click((AdapterView<?>) home.findViewById(R.id.first_my_service), label);
        return next(home, screen);
    }

    /** Starts the screen the activity asked for last (which must be of this class). */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing the component's class name fails with a clear message when a tap started some
        // other screen, before buildActivity builds it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to show a row with this text and taps it. */
    private static void click(AdapterView<?> list, String text) {
        // InterruptedException is wrapped so that tile and the other helpers that call click need
        // no throws clause.
        try {
            waitUntil(() -> row(list, text) >= 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The position is looked up again, since the wait keeps only the boolean.
        int position = row(list, text);
        // A freshly built row view is passed as the clicked view, and the position serves as the
        // id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The position of the first row showing the text, or -1. */
    private static int row(AdapterView<?> list, String text) {
        // A missing adapter makes the loop end at once with -1, so waitUntil keeps polling until
        // the list is filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // contains matches substrings of the joined texts, and the first hit wins. For
            // example, "第一食堂" also matches a row showing "第一食堂  2层". A row with the texts 第二食堂 and
            // 4.5 joins to "第二食堂|4.5|".
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** All the texts shown inside a view, joined by "|". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // Any TextView subclass, such as a Button or EditText, counts as a leaf, and its own
            // children are not visited.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither TextView nor ViewGroup, such as images, add an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Picks the row with this text in the list dialog showing. */
    private static void pick(String text) {
        try {
            waitUntil(() -> chooseInDialog(text));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the n-th star of a rating bar, as a finger would. */
    private static void rate(Activity activity, int barId, int stars) {
        RatingBar bar = (RatingBar) activity.findViewById(barId);
        // Each star is treated as 26 dp wide, and the touch lands at the middle of the n-th one.
        // For example, at density 2 with zero left padding, 3 stars gives cell 52 and x = 2.5 × 52
        // = 130.
        float cell = 26 * bar.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent. The tests rely on it alone setting the rating, as the
        // detail screen's stars later confirm.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                bar.getPaddingLeft() + (stars - 0.5f) * cell, bar.getHeight() / 2f, 0));
    }

    /** The stars a rating bar shows. */
    private static float stars(Activity activity, int barId) throws Exception {
        // The bar's shown value is read from its private mStar field by reflection.
        Field star = RatingBar.class.getDeclaredField("mStar");
        star.setAccessible(true);
        return star.getFloat(activity.findViewById(barId));
    }

    /**
     * Scans catering/api/ranklist for the hall's row and returns its countValue. A hall missing
     * from the ranking counts as zero, so before + 1 also holds for a hall's first evaluation.
     */
    private static int evaluationsOf(String hall) throws Exception {
        JSONArray ranking = new JSONArray(post("catering/api/ranklist"));
        for (int i = 0; i < ranking.length(); i++) {
            if (hall.equals(ranking.getJSONObject(i).getString("drName"))) {
                return ranking.getJSONObject(i).getInt("countValue");
            }
        }
        return 0;
    }

    @Test
    public void openKitchenShowsWindowPhotosOfAFloor() throws Exception {
        loginAs("20170101");
        Activity halls = tile("明厨亮灶", KitchenListActivity.class);
        click((AdapterView<?>) halls.findViewById(R.id.first_my_service), "第一食堂");
        Activity floors = next(halls, KitchenHierarchyListActivity.class);
        // The floor row's label has two spaces between the hall and the floor, and the text must
        // match that exactly.
        click((AdapterView<?>) floors.findViewById(R.id.first_my_service), "第一食堂  2层");
        Activity windows = next(floors, RestaurantWindowListActivity.class);
        AdapterView<?> grid = (AdapterView<?>) windows.findViewById(R.id.first_my_service);
        waitUntil(() -> row(grid, "特色小吃") >= 0);
        // Once 特色小吃 shows, the floor must hold exactly one window, and the title shows only the
        // floor.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("2层", ((TextView) windows.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void evaluationIsListedDetailedAndRanked() throws Exception {
        loginAs("20170104");
        // The count is read before submitting, so the later check depends only on this test's
        // evaluation and not on earlier data.
        int before = evaluationsOf("第二食堂");
        Activity host = tile("餐厅评价", RestaurantEvaluationActivity.class);
        click((AdapterView<?>) host.findViewById(R.id.elsetion_list), "第二食堂");
        SubmitTheEvaluationActivity submit = next(host, SubmitTheEvaluationActivity.class);
        int[] bars = {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5, R.id.ratingBar6};
        for (int i = 0; i < bars.length; i++) {
            // i % 5 + 1 gives the six bars 1, 2, 3, 4, 5 and 1 stars. A swapped bar would then
            // show on the detail screen.
            rate(submit, bars[i], i % 5 + 1);
        }
        ((EditText) submit.findViewById(R.id.hotle_message_reason)).setText("窗口很干净");
        submit.findViewById(R.id.common_btn).performClick();
        waitUntil(submit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.ll_yipingjia).performClick();
        // Idling the main looper runs the work posted by the tab tap before the list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        click((AdapterView<?>) host.findViewById(R.id.elsetion_list), "第二食堂");
        DetailsHaveBeenEvaluatedActivity details = next(host, DetailsHaveBeenEvaluatedActivity.class);
        TextView content = (TextView) details.findViewById(R.id.tv_content);
        waitUntil(() -> "窗口很干净".equals(content.getText().toString()));
        for (int i = 0; i < bars.length; i++) {
            // A delta of 0 requires each star count to come back exactly.
            assertEquals(i % 5 + 1, stars(details, bars[i]), 0);
        }
        assertEquals(before + 1, evaluationsOf("第二食堂"));
    }

    @Test
    public void evaluationNeedsEveryRatingAndARemark() throws Exception {
        loginAs("20170103");
        Intent intent = new Intent().putExtra("drName", "第一食堂");
        SubmitTheEvaluationActivity submit = Robolectric.buildActivity(SubmitTheEvaluationActivity.class, intent).setup().get();
        // Only five of the six bars are rated; ratingBar6 stays empty. So even with a remark, the
        // screen must refuse with 请完善评价信息 and stay open.
        for (int bar : new int[]{R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5}) {
            rate(submit, bar, 4);
        }
        ((EditText) submit.findViewById(R.id.hotle_message_reason)).setText("还可以");
        submit.findViewById(R.id.common_btn).performClick();
        assertEquals("请完善评价信息", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
    }

    /**
     * Hall, floor, window and type are picked in that order. The floor and window clicks first
     * wait until the latest dialog is showing.
     */
    private static void pickNoodlesThroughHallFloorWindowAndType(Activity host) throws Exception {
        host.findViewById(R.id.sanitation_food_ll).performClick();
        pick("第一食堂");
        host.findViewById(R.id.sanitation_ceng_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        pick("一层");
        host.findViewById(R.id.sanitation_window_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        pick("面食窗口");
        host.findViewById(R.id.sanitation_classification_ll).performClick();
        pick("面食");
    }

    @Test
    public void dishIsPickedThroughHallFloorWindowAndTypeAndReviewed() throws Exception {
        loginAs("20180202");
        Activity host = tile("菜品点评", CommentsOnDishesActivity.class);
        ListView dishes = (ListView) host.findViewById(R.id.elsetion_list);
        // The unfiltered list includes 红烧排骨饭. After filtering to the noodle window and type, it
        // must be gone, with exactly two dishes left.
        waitUntil(() -> row(dishes, "红烧排骨饭") >= 0);
        pickNoodlesThroughHallFloorWindowAndType(host);
        waitUntil(() -> row(dishes, "红烧排骨饭") < 0 && dishes.getAdapter().getCount() == 2);
        click(dishes, "西红柿鸡蛋面");
        EvaluationOfDishesActivity review = next(host, EvaluationOfDishesActivity.class);
        rate(review, R.id.ratingBar1, 5);
        rate(review, R.id.ratingBar2, 3);
        review.findViewById(R.id.common_btn).performClick();
        // Two of three ratings and no remark must give the 请完善点评信息 toast.
        assertEquals("请完善点评信息", ShadowToast.getTextOfLatestToast());
        rate(review, R.id.ratingBar3, 4);
        ((EditText) review.findViewById(R.id.hotle_message_reason)).setText("面条劲道");
        review.findViewById(R.id.common_btn).performClick();
        waitUntil(review::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The review just saved is expected at index 0 of the user's list for tag 1.
        JSONObject mine = new JSONArray(post("catering/api/evaluatefoodlist", "userInfo", "20180202", "tag", "1")).getJSONObject(0);
        assertEquals("西红柿鸡蛋面", mine.getString("fmName"));
        JSONObject stored = new JSONObject(post("catering/api/evaluatefooddetails", "frId", mine.getString("frId")));
        assertEquals("面食窗口", stored.getString("wName"));
        // frDeal comes back as 3, the star count given to ratingBar2; the other bars got 5 and 4.
        assertEquals(3, stored.getInt("frDeal"));
    }

    @Test
    public void anotherHallPickedAfterTheChainListsItsOwnDishes() throws Exception {
        loginAs("20180202");
        Activity host = tile("菜品点评", CommentsOnDishesActivity.class);
        ListView dishes = (ListView) host.findViewById(R.id.elsetion_list);
        waitUntil(() -> row(dishes, "红烧排骨饭") >= 0);
        pickNoodlesThroughHallFloorWindowAndType(host);
        // The noodle window of 第一食堂 must list 牛肉面 among exactly two dishes.
        waitUntil(() -> row(dishes, "牛肉面") >= 0 && dishes.getAdapter().getCount() == 2);
        host.findViewById(R.id.sanitation_food_ll).performClick();
        pick("清真餐厅");
        host.findViewById(R.id.sanitation_classification_ll).performClick();
        pick("面食");
        // Only the hall and the type are picked again. The list must then hold exactly one dish,
        // 兰州拉面, from 清真餐厅, not the earlier hall's dishes.
        waitUntil(() -> row(dishes, "兰州拉面") >= 0 && dishes.getAdapter().getCount() == 1);
    }

    @Test
    public void myDishReviewsOpenTheirDetail() throws Exception {
        loginAs("20170102");
        Activity host = tile("菜品点评", CommentsOnDishesActivity.class);
        host.findViewById(R.id.ll_yipingjia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click((AdapterView<?>) host.findViewById(R.id.elsetion_list), "牛肉面");
        DetailsOfCommentsActivity details = next(host, DetailsOfCommentsActivity.class);
        TextView content = (TextView) details.findViewById(R.id.tv_pingjia_content);
        // The detail fills in after a reply, so the test waits for the review text first. The
        // window, hall and stars are then read without waiting.
        waitUntil(() -> "汤很鲜，牛肉给得足。".equals(content.getText().toString()));
        assertEquals("1号窗口", ((TextView) details.findViewById(R.id.tv_window_number)).getText().toString());
        assertEquals("第一食堂", ((TextView) details.findViewById(R.id.tv_canting_name)).getText().toString());
        assertEquals(5, stars(details, R.id.ratingBar1), 0);
    }

    /** Picks a date range on EvaluationStatisticalTimeActivity and hands it back to the statistics screen. */
    private static void chooseRange(Activity stats, String title, int[] start, int[] end) {
        stats.findViewById(R.id.ll_shaixuan_more).performClick();
        EvaluationStatisticalTimeActivity time = next(stats, EvaluationStatisticalTimeActivity.class);
        assertEquals(title, ((TextView) time.findViewById(R.id.title_text)).getText().toString());
        // Months in these arrays are counted from 1, while DatePicker counts from 0, hence the
        // minus one. For example, {2020, 6, 1} becomes updateDate(2020, 5, 1).
        int[][] dates = {start, end};
        int[] rows = {R.id.rell_start_time, R.id.rell_end_time};
        for (int i = 0; i < 2; i++) {
            time.findViewById(rows[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(dates[i][0], dates[i][1] - 1, dates[i][2]);
            dialog.findViewById(R.id.ll_ok).performClick();
        }
        time.findViewById(R.id.common_btn).performClick();
        // The time screen finishes only when it accepts the range, so this confirms both dates
        // were taken.
        assertTrue(time.isFinishing());
        // The result is delivered against the intent the statistics screen started for a result,
        // because Robolectric does not pass results back on its own.
        shadowOf(stats).receiveResult(shadowOf(stats).peekNextStartedActivityForResult().intent,
                shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
    }

    @Test
    public void rankingOfADateRange() throws Exception {
        loginAs("20170101");
        Activity screen = tile("评价统计", RestaurantEvaluationStatisticsActivity.class);
        chooseRange(screen, "评价统计", new int[]{2020, 6, 1}, new int[]{2020, 6, 11});
        ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
        // From 2020-06-01 to 06-11, the ranking must hold only 第一食堂, with a score of 4.2 from one
        // evaluation.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第一食堂", ((TextView) first.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("4.2", ((TextView) first.findViewById(R.id.tv_comprehensive_score)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_evaluation_times)).getText().toString());
    }

    @Test
    public void rangeMustBeChosenAndEndNotBeforeStart() throws Exception {
        loginAs("20170101");
        Intent intent = new Intent().putExtra("title", "评价统计");
        EvaluationStatisticalTimeActivity time = Robolectric.buildActivity(EvaluationStatisticalTimeActivity.class, intent).setup().get();
        // With no dates chosen, confirming must toast 请选择时间 and leave the screen open.
        time.findViewById(R.id.common_btn).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(time.isFinishing());

        Activity screen = Robolectric.buildActivity(RestaurantEvaluationStatisticsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null);
        // The first adapter is kept so that its replacement can be spotted by identity, since a
        // new adapter might keep the same count.
        Object first = list.getAdapter();
        chooseRange(screen, "评价统计", new int[]{2020, 6, 1}, new int[]{2020, 6, 30});
        waitUntil(() -> list.getAdapter() != first && list.getAdapter().getCount() == 2);
        Object shown = list.getAdapter();
        // End comes before start here. After a fixed wait and an idle looper, the adapter must be
        // the very same object, so the reversed range loaded nothing new.
        chooseRange(screen, "评价统计", new int[]{2020, 6, 30}, new int[]{2020, 6, 1});
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown == list.getAdapter());
    }

    @Test
    public void popularityOfADateRange() throws Exception {
        loginAs("20170101");
        Activity screen = tile("人气统计", RestaurantPopularityStatisticsActivity.class);
        chooseRange(screen, "人气统计", new int[]{2020, 6, 1}, new int[]{2020, 6, 30});
        ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Expected rows in order: 第一食堂 with 3 and 第二食堂 with 2 for the month of June 2020.
        String[][] expected = {{"第一食堂", "3"}, {"第二食堂", "2"}};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_counts)).getText().toString());
        }
    }
}
