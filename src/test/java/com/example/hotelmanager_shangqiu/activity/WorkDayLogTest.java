/*
 * Covers the work log: writing a log and choosing recipients on the sender picker screen, the sent
 * list with read counts and a filter form, the received list with read state, comments and
 * filtering, and switching between the sent and received fragments. Lists are read through the
 * adapter of the elsetion_list view in whichever fragment is showing. Logs are seeded straight
 * through saveWorklog before the screen opens. Both fragments keep a static flag that outlives a
 * test, so it is reset before each one.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.WorkDayMyFaFragment;
import com.example.hotelmanager_shangqiu.fragments.WorkDayMyShouFragment;
import com.example.hotelmanager_shangqiu.info.WithMeFaRiZhi;
import com.example.hotelmanager_shangqiu.util.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 工作日志: writing and sending, the sent list, the received list and comments. */
public class WorkDayLogTest extends BackendTest {

    @Before
    public void listsStartShowing() {
        // Static fields keep their value across tests in one JVM, so both are set back to 0 to
        // stop one test's state reaching the next.
        WorkDayMyFaFragment.flag = 0;
        WorkDayMyShouFragment.flag = 0;
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.elsetion_list);
    }

    /**
     * Returns false while the list or its adapter is missing, so it can be polled before the
     * fragment has loaded.
     */
    private static boolean showsRows(Activity activity, int count) {
        ListView list = list(activity);
        return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    private static WithMeFaRiZhi.Datas row(Activity activity, int position) {
        return (WithMeFaRiZhi.Datas) list(activity).getAdapter().getItem(position);
    }

    /**
     * Builds a fresh row view from the adapter for the position, so its text can be read without
     * the list being laid out.
     */
    private static String rowText(Activity activity, int position, int id) {
        ListView list = list(activity);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Today's date from the log screens' date dialog. */
    private static void pickToday() {
        // Confirms the date dialog without changing it, so the date taken is whatever the dialog
        // opened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
    }

    private static JSONArray received(String userId) throws Exception {
        // The received logs are in the response's Data array.
        return new JSONObject(post("buildsx/api/findReceiveWorklog", "userId", userId)).getJSONArray("Data");
    }

    /** Fills the filter form: title, sender T1007 郑院长, today to today, and read state row. */
    private static void fillFilterFromT1007Today(WorkDayLogActivity activity, String title, int readRow) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_gonghao)).setText("T1007");
        ((EditText) activity.findViewById(R.id.et_name)).setText("郑院长");
        // The start field gets a touch-down event at (1, 1) rather than a click to open its date
        // dialog.
        activity.findViewById(R.id.el_start_time).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pickToday();
        activity.findViewById(R.id.el_end_time).performClick();
        pickToday();
        // The read-state dialog's row readRow sets the filter. Row 0 makes tv_yidu show the read
        // label, as the received-list test checks.
        activity.findViewById(R.id.el_yes_or_no).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis)).performItemClick(null, readRow, readRow);
    }

    @Test
    public void writesALogAndSendsItToAColleagueFoundByJobNumber() throws Exception {
        login("T1001");
        WorkDayWriteActivity write = Robolectric.buildActivity(WorkDayWriteActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.et_title)).setText("维修周报");
        ((EditText) write.findViewById(R.id.et_content)).setText("本周完成报修12单。");
        write.findViewById(R.id.common_btn).performClick();
        // With no recipient chosen, submitting is refused with a toast.
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.iv_per).performClick();
        // The picker is built from the intent the write screen started, so its result can later be
        // delivered against that same intent.
        Intent pickIntent = shadowOf(write).getNextStartedActivity();
        SelectSenderActivity pick = Robolectric.buildActivity(SelectSenderActivity.class, pickIntent).setup().get();
        ListView people = (ListView) pick.findViewById(R.id.listview);
        // Eleven people are listed before any search.
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 11);
        ((EditText) pick.findViewById(R.id.election_flower_room)).setText("T1002");
        pick.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> people.getAdapter().getCount() == 1);
        people.performItemClick(null, 0, 0);
        // Choosing the found person raises the count to 1 and sets the "flag" preference to true.
        assertEquals("1", ((TextView) pick.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(SpUtils.getBoolean(context(), "flag", false));
        pick.findViewById(R.id.bt_yes).performClick();
        assertTrue(pick.isFinishing());

        // Robolectric does not deliver the result by itself. receiveResult passes the picker's
        // result code and intent to the write screen.
        shadowOf(write).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        GridView grid = (GridView) write.findViewById(R.id.service_all_person);
        assertEquals(1, grid.getAdapter().getCount());
        write.findViewById(R.id.common_btn).performClick();
        // Submitting finishes the write screen, and the success toast is read after that.
        waitUntil(write::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The log lands first in user 12's received list, carrying the sender's name.
        JSONObject log = received("12").getJSONObject(0);
        assertEquals("维修周报", log.getString("title"));
        assertEquals("王受理", log.getString("userName"));
    }

    @Test
    public void aPickedSenderFoundAgainBySearchIsNotPickedTwice() throws Exception {
        login("T1001");
        SelectSenderActivity pick = Robolectric.buildActivity(SelectSenderActivity.class).setup().get();
        ListView people = (ListView) pick.findViewById(R.id.listview);
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 11);
        // The person is first picked by name from the full list. Finding the same person by the
        // T1002 search and tapping again leaves the count at 0, not 2.
        clickRow(people, rowOf(people, "赵维修"));
        ((EditText) pick.findViewById(R.id.election_flower_room)).setText("T1002");
        pick.findViewById(R.id.election_ids_query).performClick();
        waitUntil(() -> people.getAdapter().getCount() == 1);
        people.performItemClick(null, 0, 0);
        assertEquals("0", ((TextView) pick.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void pickingNoOneAgainEmptiesTheRecipients() throws Exception {
        login("T1001");
        WorkDayWriteActivity write = Robolectric.buildActivity(WorkDayWriteActivity.class).setup().get();
        write.findViewById(R.id.iv_per).performClick();
        Intent pickIntent = shadowOf(write).getNextStartedActivity();
        SelectSenderActivity pick = Robolectric.buildActivity(SelectSenderActivity.class, pickIntent).setup().get();
        ListView people = (ListView) pick.findViewById(R.id.listview);
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 11);
        // Picks the first listed person, which gives the grid one recipient.
        people.performItemClick(null, 0, 0);
        pick.findViewById(R.id.bt_yes).performClick();
        shadowOf(write).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        GridView grid = (GridView) write.findViewById(R.id.service_all_person);
        assertEquals(1, grid.getCount());

        write.findViewById(R.id.iv_per).performClick();
        Intent again = shadowOf(write).getNextStartedActivity();
        SelectSenderActivity none = Robolectric.buildActivity(SelectSenderActivity.class, again).setup().get();
        // Leaving the second picker by its back button returns a result that empties the
        // recipients, taking the grid from 1 to 0.
        none.findViewById(R.id.title_back).performClick();
        shadowOf(write).receiveResult(again, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        assertEquals(0, grid.getCount());
    }

    @Test
    public void sentLogsShowReadCountsFilterByTitleAndOpen() throws Exception {
        String userId = login("T1006").getString("userId");
        // Two logs go to users 19 and 20 through an ids string separated by ", ".
        post("buildsx/api/saveWorklog", "userId", userId, "title", "院系周报", "sendText", "本周工作", "ids", "19, 20");
        post("buildsx/api/saveWorklog", "userId", userId, "title", "安全检查通报", "sendText", "检查结果", "ids", "19, 20");
        WorkDayLogActivity activity = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
        // Tapping zhongjian shows the sent-logs fragment, as the tab-switch test below confirms.
        activity.findViewById(R.id.zhongjian).performClick();
        waitUntil(() -> showsRows(activity, 2));
        // The first row counts two recipients, and neither has read it yet.
        assertEquals("2", rowText(activity, 0, R.id.work_countNum));
        assertEquals("0", rowText(activity, 0, R.id.work_readNum));

        activity.findViewById(R.id.tv_2).performClick();
        activity.findViewById(R.id.el_start_time).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pickToday();
        activity.findViewById(R.id.el_end_time).performClick();
        pickToday();
        ((EditText) activity.findViewById(R.id.et_content)).setText("安全");
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> showsRows(activity, 1));
        assertEquals("安全检查通报", row(activity, 0).title);

        // The id is read before the tap, so the detail intent's id extra can be matched to this
        // row.
        String id = row(activity, 0).id;
        list(activity).performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
    }

    @Test
    public void receivedLogIsReadCommentedAndLeavesTheUnreadList() throws Exception {
        String sender = login("T1007").getString("userId");
        // Two logs go to user 18. The receiving account logs in next and sees both on the default
        // received tab, marked unread.
        post("buildsx/api/saveWorklog", "userId", sender, "title", "辅导员例会", "sendText", "周五下午开会", "ids", "18");
        post("buildsx/api/saveWorklog", "userId", sender, "title", "迎新安排", "sendText", "九月一日迎新", "ids", "18");
        login("T1008");
        WorkDayLogActivity activity = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
        waitUntil(() -> showsRows(activity, 2));
        assertEquals("未读", rowText(activity, 0, R.id.work_state));

        // The first row is kept before opening, to match the detail screen and the later filter
        // result.
        WithMeFaRiZhi.Datas first = row(activity, 0);
        list(activity).performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        WorkDayDetailActivity detail = Robolectric.buildActivity(WorkDayDetailActivity.class, open).setup().get();
        waitUntil(() -> first.title.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("郑院长", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.election_fabiao).performClick();
        // An empty comment is refused with a toast.
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.ed_content)).setText("收到，按时参加");
        detail.findViewById(R.id.election_fabiao).performClick();
        // The comment count reaches 1 once the posted comment comes back.
        waitUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_pingluns)).getText().toString()));
        ListView comments = (ListView) detail.findViewById(R.id.elsetion_list);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("冯老师", ((TextView) comment.findViewById(R.id.tv_username)).getText().toString());

        // tv_1 reloads the received list. The log just opened no longer appears, so the single row
        // left is the other log.
        activity.findViewById(R.id.tv_1).performClick();
        waitUntil(() -> showsRows(activity, 1));
        assertNotEquals(first.id, row(activity, 0).id);
        list(activity).performItemClick(null, 0, 0);
        assertEquals(row(activity, 0).id, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // tv_1 then tv_2 opens the filter form from the received side.
        activity.findViewById(R.id.tv_1).performClick();
        activity.findViewById(R.id.tv_2).performClick();
        // Filters by the opened log's title, its sender and today, choosing read-state row 0.
        fillFilterFromT1007Today(activity, first.title, 0);
        assertEquals("已读", ((TextView) activity.findViewById(R.id.tv_yidu)).getText().toString());
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> showsRows(activity, 1));
        assertEquals(first.id, row(activity, 0).id);
        assertEquals("已读", rowText(activity, 0, R.id.work_state));
        // The sender's list shows readNum 1 only for the opened log; every other log stays at 0.
        JSONArray sent = new JSONObject(post("buildsx/api/findSendWorklog", "userId", sender)).getJSONArray("Data");
        for (int i = 0; i < sent.length(); i++) {
            assertEquals(sent.getJSONObject(i).getString("id").equals(first.id) ? "1" : "0", sent.getJSONObject(i).getString("readNum"));
        }
    }

    @Test
    public void receivedListStillDrawsAfterAnEmptyFilter() throws Exception {
        String sender = login("T1007").getString("userId");
        post("buildsx/api/saveWorklog", "userId", sender, "title", "辅导员例会", "sendText", "周五下午开会", "ids", "18");
        login("T1008");
        WorkDayLogActivity activity = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
        waitUntil(() -> showsRows(activity, 1));

        activity.findViewById(R.id.tv_2).performClick();
        // No log has this title, and read-state row 1 is chosen, so the search returns nothing.
        fillFilterFromT1007Today(activity, "没有这样的日志", 1);
        activity.findViewById(R.id.common_btn).performClick();
        // An empty result is reported only by a toast.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the list, its rows draw before the reload arrives.
        activity.findViewById(R.id.tv_2).performClick();
        assertEquals("辅导员例会", rowText(activity, 0, R.id.work_title));
        // The wait then confirms that the reload still brings back the one row.
        waitUntil(() -> showsRows(activity, 1));
    }

    /**
     * True only once the tab's fragment sits in the content frame and its view exists, so the
     * activity's findViewById can reach that fragment's children.
     */
    private static boolean shows(WorkDayLogActivity activity, Class<?> tab) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return tab.isInstance(shown) && shown.getView() != null;
    }

    @Test
    public void sentTabOpensTheFilterFormAgainAfterATabSwitch() throws Exception {
        login("T1006");
        WorkDayLogActivity activity = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
        activity.findViewById(R.id.zhongjian).performClick();
        waitUntil(() -> shows(activity, WorkDayMyFaFragment.class));
        activity.findViewById(R.id.tv_2).performClick();
        // The sent fragment's tv_2 opens a form that contains et_content.
        assertTrue(activity.findViewById(R.id.et_content) != null);

        // dialUp switches to the received fragment and zhongjian switches back. After this round
        // trip, tv_2 must open the filter form again.
        activity.findViewById(R.id.dialUp).performClick();
        waitUntil(() -> shows(activity, WorkDayMyShouFragment.class));
        activity.findViewById(R.id.zhongjian).performClick();
        waitUntil(() -> shows(activity, WorkDayMyFaFragment.class));
        activity.findViewById(R.id.tv_2).performClick();
        assertTrue(activity.findViewById(R.id.et_content) != null);
    }
}
