/*
 * Checks the repair request form. fill drives every picker, the date dialog and the text fields
 * the way a student would, optionally attaches a photo through the image picker, and returns the
 * form unsubmitted so that callers such as RepairChainTest can submit it. The tests then either
 * submit it and check the stored row, the photo bytes and the board's process view, or check that
 * incomplete forms and bad requests sent straight to the service are refused.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RepairOnline1ActivityTest extends RepairTestBase {

    /**
     * Fills the form as the student does: area, building, type and item from the pickers, the
     * booking time from the date dialog, the texts typed; with a photo from the image picker.
     */
    static RepairOnline1Activity fill(String title, boolean photo) throws Exception {
        RepairOnline1Activity form = open(RepairOnline1Activity.class);
        // The photo grid's adapter marks the form as loaded, and the pickers are used only after
        // it is set.
        waitUntil(() -> ((GridView) form.findViewById(R.id.mine_repair_gv)).getAdapter() != null);
        form.findViewById(R.id.mine_repair_first_area).performClick();
        pick("东区");
        form.findViewById(R.id.mine_repair_second_area).performClick();
        pick("1号楼");
        form.findViewById(R.id.mine_repai_type).performClick();
        pick("照明电路");
        form.findViewById(R.id.mine_repai_project).performClick();
        pick("灯管");
        form.findViewById(R.id.mine_repair_ordertime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView time = (TextView) form.findViewById(R.id.mine_repair_ordertime_tv);
        // The positive button accepts the dialog's preset date, and the time text is filled
        // afterwards, so it is awaited.
        waitUntil(() -> time.getText().length() > 0);
        ((EditText) form.findViewById(R.id.mine_repair_third_area)).setText("1-101");
        ((EditText) form.findViewById(R.id.mine_repai_biaoti)).setText(title);
        ((EditText) form.findViewById(R.id.repair_description)).setText("顶灯一闪一闪");
        ((EditText) form.findViewById(R.id.repairor_name)).setText("张三");
        ((EditText) form.findViewById(R.id.mine_repair_telnum)).setText("13800000001");
        if (photo) {
            // The image is placed where the picker lists it; the form then opens the picker, the
            // file's row is tapped and 完成 is pressed.
            picture("lamp.png");
            form.findViewById(R.id.mine_repair_pic).performClick();
            ImageGridActivity picker = follow(form, ImageGridActivity.class);
            tapRow(find(picker), "lamp.png");
            text(picker.getWindow().getDecorView(), "完成").performClick();
            // The picker's result code and Intent are handed to the form by hand, because
            // separately built activities do not exchange results.
            shadowOf(form).receiveResult(new Intent(form, ImageGridActivity.class),
                    shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        return form;
    }

    /** The picker's file list (its views are built in code). */
    private static ListView find(Activity picker) {
        ViewGroup content = picker.findViewById(android.R.id.content);
        // The picker builds its views in code, so the list is reached by position: the first child
        // of content, then that view's first child.
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void studentSubmitsWithPhotoAndBoardShowsItsProcess() throws Exception {
        login(STUDENT);
        RepairOnline1Activity form = fill("灯管闪烁", true);
        form.findViewById(R.id.common_btn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JSONObject row = mine(STUDENT, "灯管闪烁");
        // The row starts as 未审核 with the chosen item, and the image served from imgUrl must match
        // the PNG bytes.
        assertEquals("未审核", row.getString("state"));
        assertEquals("灯管", row.getString("itemName"));
        assertArrayEquals(PNG, get(row.getString("imgUrl")));

        // The board (报修广场) lists it; its process shows the submission with the photo.
        form.findViewById(R.id.repair_my_2).performClick();
        RepairJournalActivity board = follow(form, RepairJournalActivity.class);
        tapRow((ListView) board.findViewById(R.id.gridView1), "灯管闪烁");
        RepairJournalDetailActivity detail = follow(board, RepairJournalDetailActivity.class);
        ListView steps = (ListView) detail.findViewById(R.id.repair_journal_listview);
        waitUntil(() -> steps.getAdapter() != null && steps.getChildCount() > 0);
        assertEquals("报修流程", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertTrue(shows(steps, "报修内容：顶灯一闪一闪"));
        GridView photos = (GridView) steps.getChildAt(0).findViewById(R.id.hotle_stay_dormitory);
        // The first process step holds one photo, the one submitted.
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void refusesIncompleteRequests() throws Exception {
        login(STUDENT);
        RepairOnline1Activity form = open(RepairOnline1Activity.class);
        form.findViewById(R.id.common_btn).performClick();
        // An empty form is refused first, before any photo check.
        assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast());

        form = fill("没有照片", false);
        form.findViewById(R.id.common_btn).performClick();
        // A form that is fully filled but has no photo is still refused.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The stand-in refuses an item of another type and a missing title.
        String student = login(STUDENT).getString("userId");
        JSONObject reply = new JSONObject(post(SERVICE + "repairSave", "userId", student, "title", "x", "content", "y",
                "name", "张三", "telephone", "1", "room", "1-101", "booking_time", "2020-07-01 09:00",
                "Lservice_areas_id", "1", "Lservice_buildings_id", "1", "Lservice_type_id", "1", "Lservice_item_id", "3"));
        // Item 3 sent with type 1 is refused as an address or type that does not exist.
        assertEquals("报修地址或类型不存在", reply.getString("errorMessage"));
        reply = new JSONObject(post(SERVICE + "repairSave", "userId", student, "content", "y"));
        // A request with no title and most fields missing gets the incomplete-information message.
        assertEquals("请完善报修信息", reply.getString("errorMessage"));
        JSONArray none = new JSONObject(post(SERVICE + "repairList", "userId", student, "state", "", "pageNum", "1")).getJSONArray("rows");
        // Neither refused request was stored: no row in the student's list has the title x.
        for (int i = 0; i < none.length(); i++) {
            assertFalse("x".equals(none.getJSONObject(i).getString("title")));
        }
    }
}
