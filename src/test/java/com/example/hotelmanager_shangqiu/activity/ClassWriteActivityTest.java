/*
 * Enters Monday's first period on the timetable screen, submits it, and reads it back both from
 * queryClassSchedule and from the screen after switching days away and back. pickTime drives the
 * Android TimePickerDialog that a period's time row opens. The test also checks that a period
 * dialog confirmed with empty fields is refused.
 */
package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClassWriteActivityTest extends BackendTest {

    private static String text(ClassWriteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a time row, sets the picker it opens, confirms with the positive button, then idles
     * the main looper so the picker's callback has updated the period dialog before the next step.
     */
    private static void pickTime(Dialog period, int row, int hour, int minute) {
        period.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillsMondaysFirstPeriodSubmitsAndReadsItBack() throws Exception {
        // login returns the account JSON, and its userId keys the schedule query below.
        String userId = login("20180201").getString("userId");
        ClassWriteActivity activity = Robolectric.buildActivity(ClassWriteActivity.class).setup().get();

        // The second period's dialog is confirmed empty to get the fill-in toast, then dismissed
        // with the negative button.
        activity.findViewById(R.id.ll_click_2).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.alert_position).performClick();
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        refused.findViewById(R.id.alert_negative).performClick();

        activity.findViewById(R.id.ll_click_1).performClick();
        Dialog period = ShadowDialog.getLatestDialog();
        assertEquals("第一大节", ((TextView) period.findViewById(R.id.class_title)).getText().toString());
        ((EditText) period.findViewById(R.id.curriculum_name)).setText("综合英语");
        ((EditText) period.findViewById(R.id.curriclum_className)).setText("卫老师");
        pickTime(period, R.id.curriculum_starttime_ll, 8, 0);
        pickTime(period, R.id.curriculum_endtime_ll, 9, 40);
        period.findViewById(R.id.alert_position).performClick();
        assertEquals("综合英语", text(activity, R.id.class_name_1));
        // Hours and minutes are shown without zero padding, so 8:00 reads "8:0".
        assertEquals("8:0-9:40", text(activity, R.id.time_1));

        activity.findViewById(R.id.common_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray monday = new JSONArray(post("Hall/api/queryClassSchedule", "studentId", userId, "week", "星期一"));
        JSONObject first = monday.getJSONObject(0);
        // Only one stored period shows that the empty second period was not sent.
        assertEquals(1, monday.length());
        // Stored as 第一节 although the dialog title reads 第一大节.
        assertEquals("第一节", first.getString("classnum"));
        assertEquals("卫老师", first.getString("jiaoshi"));

        activity.findViewById(R.id.rbt_2).performClick();
        // Switching to rbt_2 empties the rows at once, and returning to rbt_1 reloads Monday, so
        // name, time and teacher must reappear.
        assertEquals("", text(activity, R.id.class_name_1));
        activity.findViewById(R.id.rbt_1).performClick();
        waitUntil(() -> "综合英语".equals(text(activity, R.id.class_name_1)));
        assertEquals("8:0-9:40", text(activity, R.id.time_1));
        assertEquals("卫老师", text(activity, R.id.jiaoshi_name_1));
    }
}
