/*
 * Exercises the schedule screen end to end for one student: adding an entry through a dialog with
 * a date-and-time picker, querying a date, editing the found entry and deleting it. Each change is
 * checked through the backend's schedule list. The pick helper digs the DatePicker, and the
 * TimePicker if there is one, out of whichever picker dialog is latest, sets them and confirms. It
 * then idles the main looper so the chosen value reaches the screen before the next assertion.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ScheduleLookBean;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimeTableActivityTest extends BackendTest {

    /**
     * Depth-first search of the view tree, the root included, for the first view of the given
     * type. It returns null when none exists, which is how pick tells a date-only picker from a
     * date-and-time one.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the date (and the time, when the picker has one) in the dialog just opened, then 确定. */
    private static void pick(int year, int month, int day, int hour, int minute) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // DatePicker months are zero-based, so passing May as 5 sets month 4.
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        TimePicker time = find(root, TimePicker.class);
        if (time != null) {
            time.setHour(hour);
            time.setMinute(minute);
        }
        // The positive button's handler may post its update, so idling the main looper makes the
        // picked value visible by the time pick returns.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONArray schedules(String userId) throws Exception {
        // Always queries 2030-5-6, the only date this test uses, in the unpadded form the query
        // text shows.
        return new JSONArray(post("Hall/api/scheduleList", "studentId", userId, "time", "2030-5-6"));
    }

    @Test
    public void addsFindsEditsAndDeletesAScheduleByDate() throws Exception {
        String userId = login("20170104").getString("userId");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        View empty = activity.findViewById(R.id.iv_no_content);
        // With no schedules stored, the empty-state image becomes visible.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.bt_add_agenda).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_title)).setText("宿舍例会");
        ((EditText) add.findViewById(R.id.et_content)).setText("三楼会议室");
        add.findViewById(R.id.bt_add).performClick();
        // Adding without a time is refused with a toast, and the dialog stays open.
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.llout_choose_time).performClick();
        pick(2030, 5, 6, 8, 30);
        // The dialog shows the chosen moment zero-padded as 2030-05-06 08:30, while the stored
        // entry's time field holds only 08:30.
        assertEquals("2030-05-06 08:30", ((TextView) add.findViewById(R.id.choose_time)).getText().toString());
        add.findViewById(R.id.bt_add).performClick();
        waitUntil(() -> !add.isShowing());
        assertEquals("08:30", schedules(userId).getJSONObject(0).getString("time"));

        activity.findViewById(R.id.rellout_query).performClick();
        // If this picker has no TimePicker, the hour and minute are ignored.
        pick(2030, 5, 6, 0, 0);
        assertEquals("2030-5-6", ((TextView) activity.findViewById(R.id.hotle_big_tv)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.bt_ament).performClick();
        // Saving with nothing changed is refused with a toast.
        assertEquals("修改内容相同，无需修改", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_rement_title)).setText("宿舍例会（改期）");
        edit.findViewById(R.id.bt_ament).performClick();
        // The wait needs both the dialog closed and the list's first item carrying the new title,
        // so the list must have been refreshed after the edit.
        waitUntil(() -> !edit.isShowing() && "宿舍例会（改期）".equals(((ScheduleLookBean) list.getAdapter().getItem(0)).title));
        assertEquals("宿舍例会（改期）", schedules(userId).getJSONObject(0).getString("title"));

        // The delete control lives inside the row view, so a row is built from the adapter and its
        // delete view is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.llout_delete).performClick();
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, schedules(userId).length());
        assertFalse(list.getVisibility() == View.VISIBLE);
    }
}
