package com.example.hotelmanager_shangqiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;
import com.example.hotelmanager_shangqiu.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

/** Steps shared by the window and return-to-dorm tests: the screens' picker dialogs and hops. */
abstract class WindowSteps extends BackendTest {

    /** The screen the activity started last, created from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the list to be filled, then taps the row showing the text. */
    static void tapRow(ListView list, String text) throws InterruptedException {
        waitUntil(() -> rowOf(list, text) >= 0);
        clickRow(list, rowOf(list, text));
    }

    /** Opens a picker dialog with the view (some load its rows first) and taps its row showing the text. */
    static void pick(Activity activity, int opener, String text) throws InterruptedException {
        activity.findViewById(opener).performClick();
        waitUntil(() -> chooseInDialog(text));
    }

    /** Opens the date picker dialog with the view, sets the day and confirms. */
    static void pickDate(Activity activity, int opener, LocalDate day) {
        activity.findViewById(opener).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.findViewById(R.id.ll_ok).performClick();
    }

    /** The stand-in's StudentMessageBean of a student number. */
    static JSONObject student(String number) throws Exception {
        JSONObject student = new JSONObject(post("buildsx/api/getStudentInfomation", "s_id", number));
        assertTrue(student.has("studentId"));
        return student;
    }
}
