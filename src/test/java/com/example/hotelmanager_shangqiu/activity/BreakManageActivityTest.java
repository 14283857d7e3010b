/*
 * Exercises the violation report tab, the screen that handles an unprocessed violation, and the
 * bulletin of processed ones. A report made through the screen fills the student number, picks
 * type and purpose in dialogs, adds one picture and submits. report() instead posts a photo-less
 * violation through savePeccancy2. openUnprocessed can then find that violation on the unprocessed
 * tab, build BreakDelayActivity from the captured Intent and wait for its detail rows. Results are
 * checked against electricalUnCheckList, electricalCheckList and electricalCheckDetail, so each
 * test confirms server state and not just a toast.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BreakManageActivityTest extends BackendTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of every row shown in a detail block. */
    private static String rows(Activity activity, int id) {
        // Every child is cast to TextView, so the block must hold only text rows. Joining them
        // with newlines lets contains() match one row's label and value together.
        LinearLayout block = (LinearLayout) activity.findViewById(id);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < block.getChildCount(); i++) {
            text.append(((TextView) block.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    /** Searches the list by name and taps its only row; returns the screen the row starts. */
    private static Intent openOnly(Activity activity, String name) throws Exception {
        // Both BreakManageActivity's unprocessed tab and NewBreakManageActivity use the
        // elsetion_list id, so this one helper serves both screens.
        type(activity, R.id.election_flower_room, name);
        activity.findViewById(R.id.query_student).performClick();
        ListView list = (ListView) activity.findViewById(R.id.elsetion_list);
        // Exactly one row shows the name search has been applied, so position 0 is the wanted
        // record.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Reports a violation of the student without photos, as the check tab does. */
    private static void report(String number) throws Exception {
        // peccancyId and eletricTypeId are fixed at 1, and brand, model and power are left empty;
        // the remark is the only free text.
        post("buildsx/api/savePeccancy2", "userId", "19", "s_id", number, "peccancyId", "1",
                "eletricTypeId", "1", "brand", "", "model", "", "power", "", "remarks", "热得快");
    }

    /**
     * Signs in, switches to the unprocessed tab and opens the student's only row. It then waits
     * until the detail block shows the student label with the name, so the record has loaded
     * before any input is typed.
     */
    private static BreakDelayActivity openUnprocessed(String name) throws Exception {
        login("T1009");
        BreakManageActivity activity = Robolectric.buildActivity(BreakManageActivity.class).setup().get();
        activity.findViewById(R.id.rbt_deal).performClick();
        waitUntil(() -> activity.findViewById(R.id.elsetion_list) != null);
        Intent detail = openOnly(activity, name);
        BreakDelayActivity handle = Robolectric.buildActivity(BreakDelayActivity.class, detail).setup().get();
        waitUntil(() -> rows(handle, R.id.delay_details).contains("学生：" + name));
        return handle;
    }

    @Test
    public void reportsViolationWithPhoto() throws Exception {
        login("T1009");
        BreakManageActivity activity = Robolectric.buildActivity(BreakManageActivity.class).setup().get();
        type(activity, R.id.check_xuehao, "20170101");
        // Typing the number makes the screen fill in the name; waiting for it shows the number was
        // recognised before the dialogs are used.
        waitUntil(() -> "张三".equals(((TextView) activity.findViewById(R.id.check_name)).getText().toString()));
        activity.findViewById(R.id.check_type_ll).performClick();
        // chooseInDialog is the wait condition, so the pick is retried until it succeeds.
        waitUntil(() -> chooseInDialog("违规用电"));
        activity.findViewById(R.id.check_electric_ll).performClick();
        waitUntil(() -> chooseInDialog("取暖"));
        type(activity, R.id.check_power, "800W");
        type(activity, R.id.check_remarks, "床上使用电热毯");
        activity.findViewById(R.id.check_add_photo).performClick();
        pickPictures(activity, 1);
        // One picked picture adds one child to the photo strip.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.check_photos)).getChildCount());
        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "上报成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful report the form is cleared, shown here by the empty type field.
        assertEquals("", ((TextView) activity.findViewById(R.id.check_type_tv)).getText().toString());

        // Takes the first unprocessed row for the student, then fetches its detail by id to check
        // what was stored.
        JSONObject row = new JSONArray(post("buildsx/api/electricalUnCheckList", "stuName", "张三")).getJSONObject(0);
        JSONObject detail = new JSONObject(post("buildsx/api/electricalCheckDetail", "id", row.getString("id")));
        assertEquals("取暖", detail.getString("purpose"));
        // An upload path in forensicsSrc shows the picture went to the server with the report.
        assertTrue(detail.getString("forensicsSrc").contains("/upload/"));
    }

    @Test
    public void refusesReportWithoutTypeOrKnownStudent() throws Exception {
        login("T1009");
        BreakManageActivity activity = Robolectric.buildActivity(BreakManageActivity.class).setup().get();
        type(activity, R.id.check_xuehao, "20179999");
        activity.findViewById(R.id.common_btn).performClick();
        // No type has been chosen, and the toast is read without waiting, so this refusal comes
        // before any request.
        assertEquals("请填写学号并选择违章类型", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.check_type_ll).performClick();
        waitUntil(() -> chooseInDialog("私拉电线"));
        activity.findViewById(R.id.common_btn).performClick();
        // Also asserted with no wait, so the unknown-number refusal does not come from a reply to
        // the submit.
        assertEquals("学号输入有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlesUnprocessedViolation() throws Exception {
        report("20170103");
        BreakDelayActivity handle = openUnprocessed("王五");
        type(handle, R.id.delay_handler_et, "没收电器");
        type(handle, R.id.delay_option_et, "已没收，通报批评");
        handle.findViewById(R.id.common_btn).performClick();
        waitUntil(handle::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // The handling option appears on the processed list, and the exact "[]" reply shows the
        // unprocessed list for the student is now empty.
        JSONArray processed = new JSONArray(post("buildsx/api/electricalCheckList", "stuName", "王五"));
        assertEquals("已没收，通报批评", processed.getJSONObject(0).getString("handleroption"));
        assertEquals("[]", post("buildsx/api/electricalUnCheckList", "stuName", "王五"));
    }

    @Test
    public void refusesIncompleteOrRepeatedHandling() throws Exception {
        report("20180201");
        BreakDelayActivity handle = openUnprocessed("刘敏");
        type(handle, R.id.delay_handler_et, "批评教育");
        handle.findViewById(R.id.common_btn).performClick();
        // Only the measure has been filled, so the missing option is refused at once, without
        // waiting.
        assertEquals("请填写处理措施和处理意见", ShadowToast.getTextOfLatestToast());
        type(handle, R.id.delay_option_et, "口头警告");
        // Handles the same violation directly on the server, using the delayId extra the screen
        // was opened with, so the screen's own submit meets an already-handled record.
        post("buildsx/api/electricalHander2", "id", handle.getIntent().getStringExtra("delayId"), "userId", "19",
                "handler", "批评教育", "handleroption", "已处理");
        handle.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "该违章已处理".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the screen open.
        assertFalse(handle.isFinishing());
    }

    @Test
    public void showsProcessedViolationInBulletin() throws Exception {
        login("T1009");
        // The bulletin lists processed violations, and its rows start BreakDelaYiActivity rather
        // than the handling screen.
        NewBreakManageActivity bulletin = Robolectric.buildActivity(NewBreakManageActivity.class).setup().get();
        Intent detail = openOnly(bulletin, "赵六");
        assertEquals(BreakDelaYiActivity.class.getName(), detail.getComponent().getClassName());
        BreakDelaYiActivity shown = Robolectric.buildActivity(BreakDelaYiActivity.class, detail).setup().get();
        waitUntil(() -> rows(shown, R.id.delay_result).contains("处理意见：已没收，批评教育"));
        assertTrue(rows(shown, R.id.delay_details).contains("违章类型：违规用电"));
        // ll_handle holds the handling inputs and is not shown on a processed record.
        assertTrue(shown.findViewById(R.id.ll_handle).getVisibility() != android.view.View.VISIBLE);
    }
}
