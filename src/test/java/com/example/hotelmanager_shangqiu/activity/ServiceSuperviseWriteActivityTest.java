/*
 * Tests the screen for writing a supervision post. It is reached from the popup menu of the
 * supervision home screen. pick opens a chooser row and clicks the named item in the dialog that
 * appears. Choices are made in order: category, service type, then unit, because the unit chooser
 * needs a service type first. A published post is then checked through myPostData. The second test
 * goes through the screen's checks for missing fields one at a time.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.hotelmanager_shangqiu.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class ServiceSuperviseWriteActivityTest extends ListScreenTest {

    /** Taps the picker row and the dialog entry with that name. */
    private static void pick(ServiceSuperviseWriteActivity activity, int row, String name) throws Exception {
        // Clears earlier dialogs so that the wait below ends only on the dialog this tap opens.
        ShadowAlertDialog.reset();
        activity.findViewById(row).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Items are matched by their text. If no item matches, an AssertionError naming the item
        // ends the test.
        for (int i = 0; i < items.length; i++) {
            if (name.equals(items[i].toString())) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void publishesFromThePopupWithTypeUnitTextAndPhoto() throws Exception {
        String userId = login("20170103").getString("userId");
        NewServiceSuperviseActivity home = Robolectric.buildActivity(NewServiceSuperviseActivity.class).setup().get();
        // more opens a popup window. The first child of its content view starts the writing
        // screen.
        home.findViewById(R.id.more).performClick();
        LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceSuperviseWriteActivity.class.getName(), opened.getComponent().getClassName());

        // The writing screen is built with the intent the popup started.
        ServiceSuperviseWriteActivity activity = Robolectric.buildActivity(ServiceSuperviseWriteActivity.class, opened).setup().get();
        pick(activity, R.id.tv_check_type, "投诉");
        pick(activity, R.id.tv_service_type, "餐饮服务");
        pick(activity, R.id.tv_service_unit, "饮食服务中心");
        String title = title("食堂排队太久");
        ((EditText) activity.findViewById(R.id.ed_title)).setText(title);
        ((EditText) activity.findViewById(R.id.ed_content)).setText("中午窗口太少");
        // pickPhoto returns the intent that starts ImageGridActivity, and the post is later stored
        // with one image.
        Intent picker = pickPhoto(activity);
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        activity.findViewById(R.id.bt_submit).performClick();
        // Submitting finishes the screen on success, and the toast is read only after that.
        waitUntil(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored post keeps the chosen category and unit, starts as 未审核 and carries one image.
        JSONObject post = record("supervision/api/myPostData", "title", title, "userId", userId);
        assertEquals("投诉", post.getString("checkType"));
        assertEquals("饮食服务中心", post.getString("service_name"));
        assertEquals("未审核", post.getString("state"));
        assertEquals(1, post.getJSONArray("imglist").length());
        // Waiting for the 受理人: not in the public list yet.
        assertNull(record("supervision/api/newDataList", "title", title, "pageSize", "0"));
    }

    @Test
    public void refusesAPostWithoutTypeUnitOrText() throws Exception {
        login("20170103");
        ServiceSuperviseWriteActivity activity = Robolectric.buildActivity(ServiceSuperviseWriteActivity.class).setup().get();
        // Each submit reports the first missing choice. Tapping the unit chooser before a service
        // type is picked only raises a toast.
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_service_unit).performClick();
        assertEquals("请先选择服务类型", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv_check_type, "建议");
        pick(activity, R.id.tv_service_type, "维修服务");
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择服务单位", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv_service_unit, "后勤维修中心");
        ((EditText) activity.findViewById(R.id.ed_title)).setText("宿舍灯坏了");
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The screen stays open after every refused submit.
        assertFalse(activity.isFinishing());
        // The stand-in holds the same rule: the unit must belong to the service type.
        assertEquals("请选择服务单位", new JSONObject(post("supervision/api/wantPost", "userId", "3", "title", "t",
                "content", "c", "checkTypeId", "1", "serviceTypeId", "1", "itemId", "3")).getString("errorMessage"));
    }
}
