package com.example.hotelmanager_shangqiu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.BackendTest;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the dormitory tests: lists, pickers and the next screen. */
public abstract class DormTest extends BackendTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(context(), type));
    }

    /** The list's row at the position, bound by its adapter (its click listeners included). */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** All the text shown in the list's rows. */
    static String text(AdapterView<?> list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            all.append(text(row(list, i))).append('\n');
        }
        return all.toString();
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Waits until the list shows the text and returns the position of the first row with it. */
    static int waitForRow(AdapterView<?> list, String wanted) throws InterruptedException {
        waitUntil(() -> text(list).contains(wanted));
        for (int i = 0; ; i++) {
            if (text(row(list, i)).contains(wanted)) {
                return i;
            }
        }
    }

    /** Waits until the list with the id (found again each time: tabs replace it) shows the text. */
    static AdapterView<?> waitForList(Activity activity, int listId, String wanted) throws InterruptedException {
        waitUntil(() -> activity.findViewById(listId) != null && text((AdapterView<?>) activity.findViewById(listId)).contains(wanted));
        return (AdapterView<?>) activity.findViewById(listId);
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Taps the row showing the text in a showing dialog's list (the screens' ban_ji_list pickers). */
    static void pickInDialog(String wanted) throws InterruptedException {
        waitUntil(() -> chooseInDialog(wanted));
    }

    /** Sets the date in the latest DatePickerDialog and confirms it (month from 1). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String wanted) throws InterruptedException {
        waitUntil(() -> wanted.equals(toast()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view until it starts a screen (it does nothing useful before the screen's data loads). */
    static void tapUntilStarted(Activity activity, int viewId) throws InterruptedException {
        waitUntil(() -> {
            activity.findViewById(viewId).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
    }

    /** Opens the screen the activity started last, with its intent. */
    static <T extends Activity> T openNext(Activity activity, Class<T> type) {
        Intent intent = next(activity);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Clicks the row holding the text in the list with the id (waiting for it) and returns the screen. */
    static <T extends Activity> T clickRow(T activity, int listId, String wanted) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        clickItem(list, waitForRow(list, wanted));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The stand-in's list reply (an array of objects). */
    static JSONArray list(String path, String... keyValues) throws Exception {
        return new JSONArray(post(path, keyValues));
    }
}
