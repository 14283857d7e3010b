/*
 * Holds a year, month and day that start as today and change only when the user confirms the
 * picker. Each showDatePickerDialog call builds a new DatePicker that opens on the last confirmed
 * date. Cancelling keeps the stored date.
 */
package com.example.hotelmanager_shangqiu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog whose buttons call back the Context it was built with, which must implement
 * TimePickerDialogInterface (TimeTableActivity passes itself). After 确定, getYear/getMonth/getDay
 * hold the chosen date; the month is 1-based (1 = January).
 */
public class TimePickerDialog {

    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }

    private final Context context;
    private final TimePickerDialogInterface listener;
    /**
     * Only the constructor and the confirm button write these three fields. The getters can be
     * read at any time and return today until a date is confirmed.
     */
    private int year;
    private int month;
    private int day;

    public TimePickerDialog(Context context) {
        this.context = context;
        // When the Context does not implement the interface, listener is null. Both buttons then
        // only close the dialog, and confirm still updates the stored date.
        this.listener = context instanceof TimePickerDialogInterface
                ? (TimePickerDialogInterface) context : null;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding one stores May as 5.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void showDatePickerDialog() {
        final DatePicker datePicker = new DatePicker(context);
        // Converts the 1-based month back to the 0-based month DatePicker expects, so stored 5
        // opens on May. With a null change listener, the picker's value is read only on confirm.
        datePicker.init(year, month - 1, day, null);
        new AlertDialog.Builder(context)
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
                        year = datePicker.getYear();
                        // Stores the month 1-based again, the inverse of the conversion made at
                        // init.
                        month = datePicker.getMonth() + 1;
                        day = datePicker.getDayOfMonth();
                        if (listener != null) {
                            listener.positiveListener();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves year, month and day untouched, so the getters still return the
                        // previous choice.
                        if (listener != null) {
                            listener.negativeListener();
                        }
                    }
                })
                .show();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
