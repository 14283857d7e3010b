/*
 * Drives the lost-and-found flow end to end: a user logs in, taps a tile on the LoseLingActivity
 * menu, and the started intent builds the form or list screen. Forms are checked through their
 * validation toasts, then submitted with two pictures, after which the post appears in the
 * backend's unchecked list. Approving it with the batch check call makes it show, pictures
 * included, in the list the matching tile opens. The logged-in number matters: it decides which
 * screen the second tile opens and fills the post's owner or contact fields.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoseLingActivityTest extends BackendTest {

    /** Taps a tile of the lost-and-found menu and returns the screen it starts. */
    private static Intent openTile(int tile) {
        // A fresh menu is built on each call, so getNextStartedActivity returns only this tap's
        // intent.
        LoseLingActivity menu = Robolectric.buildActivity(LoseLingActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the tile started the expected screen before building it from that intent, so
        // a wrong tile fails here rather than later on a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first unchecked item whose title matches exactly, or null; callers call
     * getString on the result, so a missing post ends the test with a NullPointerException.
     */
    private static JSONObject pending(String title) throws Exception {
        JSONArray items = new JSONArray(post("Hall/api/lostUncheckList"));
        for (int i = 0; i < items.length(); i++) {
            if (title.equals(items.getJSONObject(i).getString("title"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** Adds two pictures to the form and submits it. */
    private static void submitWithTwoPictures(Activity form) throws Exception {
        // The add-image button has to be tapped first so that pickPictures has a picker to answer.
        form.findViewById(R.id.bt_add_image).performClick();
        pickPictures(form, 2);
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after a successful submit, so this wait marks the end of the
        // upload.
        waitUntil(form::isFinishing);
    }

    /** Approves the pending post, then waits for its row in the list the tile opens to show both its pictures. */
    private static void showsTwoPicturesOnceApproved(String title, Class<? extends Activity> listScreen, int tile) throws Exception {
        // Approves by the id read from the unchecked list; only approved posts appear in the list
        // screens.
        post("Hall/api/lostCheckBatch", "state", "已审核", "lostIdBatch", pending(title).getString("id"));
        ListView list = (ListView) open(listScreen, openTile(tile)).findViewById(R.id.elsetion_list);
        // The list loads after the screen opens, so the row is polled for until it holds the
        // title.
        waitUntil(() -> rowOf(list, title) >= 0);
        View row = list.getAdapter().getView(rowOf(list, title), null, list);
        // The pictures load into a grid inside the row, and the wait ends once two of them are
        // shown.
        waitForPictures((GridView) row.findViewById(R.id.hotle_stay_dormitory), 2);
    }

    @Test
    public void studentReportsALostItemWhosePicturesShowOnceApproved() throws Exception {
        String userId = login("20170104").getString("userId");
        final LoseIssueActivity activity = open(LoseIssueActivity.class, openTile(R.id.image1));
        // The goods types reach the spinner asynchronously, and the submits below need them
        // loaded.
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.sp_goods_type)).getCount() > 0);
        // Submitting an empty form checks that the item name is validated first.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_title, "蓝色水杯");
        type(activity, R.id.et_place, "二教201");
        // With name and place typed but no contact, the form stops at the contact check and must
        // stay open.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入联系人和联系电话", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((Spinner) activity.findViewById(R.id.sp_goods_type)).setSelection(4);
        type(activity, R.id.et_person, "赵六");
        type(activity, R.id.et_phone, "13800000004");
        submitWithTwoPictures(activity);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject item = pending("蓝色水杯");
        // "报失" marks a report of a lost item, and lostUserId must equal the userId returned by the
        // student's login.
        assertEquals("报失", item.getString("type"));
        assertEquals(userId, item.getString("lostUserId"));
        assertEquals("二教201", item.getString("place"));
        showsTwoPicturesOnceApproved("蓝色水杯", LoseGoodsListActivity.class, R.id.image3);
    }

    @Test
    public void staffPostsAFoundItemKeptAtAReceivePlaceWhosePicturesShowOnceApproved() throws Exception {
        login("T1009");
        final LoseFindingActivity activity = open(LoseFindingActivity.class, openTile(R.id.image2));
        // The receive places load asynchronously; exactly two are expected, and index 1 below
        // selects the second.
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.sp_receive_place)).getCount() == 2);
        type(activity, R.id.et_title, "学生证");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入拾取地点", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_place, "东区操场");
        ((Spinner) activity.findViewById(R.id.sp_receive_place)).setSelection(1);
        submitWithTwoPictures(activity);
        JSONObject item = pending("学生证");
        assertEquals("招领", item.getString("type"));
        // Neither contact person nor address is typed on this form; they come from the logged-in
        // staff member and the chosen receive place.
        assertEquals("钱管理", item.getString("contactPerson"));
        assertEquals("后勤服务大厅", item.getString("contactAddress"));
        showsTwoPicturesOnceApproved("学生证", LoseFindingGoodsListActivity.class, R.id.image4);
    }

    @Test
    public void listsShowApprovedReportsAndNotices() throws Exception {
        login("T1009");
        final LoseGoodsListActivity lost = open(LoseGoodsListActivity.class, openTile(R.id.image3));
        final ListView lostList = (ListView) lost.findViewById(R.id.elsetion_list);
        waitUntil(() -> lostList.getAdapter() != null);
        // The lost list shows 校园卡 but neither 宿舍钥匙 nor 黑色雨伞.
        assertTrue(rowOf(lostList, "校园卡") >= 0);
        assertEquals(-1, rowOf(lostList, "宿舍钥匙"));
        assertEquals(-1, rowOf(lostList, "黑色雨伞"));

        // Students have no found-item form: their second tile opens the notices.
        login("20170101");
        // For a student the second tile opens the found-item list, which open checks against the
        // intent's class.
        final LoseFindingGoodsListActivity found = open(LoseFindingGoodsListActivity.class, openTile(R.id.image2));
        final ListView foundList = (ListView) found.findViewById(R.id.elsetion_list);
        waitUntil(() -> foundList.getAdapter() != null);
        // The found list holds 黑色雨伞 and not the lost item 校园卡.
        assertTrue(rowOf(foundList, "黑色雨伞") >= 0);
        assertEquals(-1, rowOf(foundList, "校园卡"));
    }
}
