/*
 * Builds and shows a dialog with a DatePicker stacked above a 24-hour TimePicker, both preset from
 * the numbers in initDateTime, or from the current time when it has fewer than five. The dialog
 * title is initDateTime as given. Only the positive button writes back, formatting the pickers'
 * values into the target TextView; the negative button just closes. The returned dialog is already
 * showing.
 */
package com.example.hotelmanager_shangqiu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time picker dialog. It starts at initDateTime (e.g. "2019年05月06日 08:30"; any text
 * whose first five numbers are year, month, day, hour and minute) and writes the chosen value as
 * "yyyy-MM-dd HH:mm" into the target TextView on 确定.
 */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = initCalendar();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH and DatePicker months are both zero-based, so the month passes straight
        // through; the null listener means no callback on each change.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        // The ScrollView lets the two stacked pickers scroll when they are taller than the dialog.
        android.widget.ScrollView scrollView = new android.widget.ScrollView(activity);
        scrollView.addView(layout);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits a value still being typed into a picker's text
                        // field before it is read.
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        // The month goes back to 1-based: 6 May 2019, 08:30 is written as
                        // "2019-05-06 08:30".
                        inputDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return dialog;
    }

    /** Reads year, month, day, hour and minute from initDateTime; falls back to now. */
    private Calendar initCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime == null) {
            return calendar;
        }
        // Each run of digits is one number: "2019年05月06日 08:30" gives 2019, 5, 6, 8, 30; numbers
        // after the fifth are ignored.
        Matcher m = Pattern.compile("\\d+").matcher(initDateTime);
        int[] parts = new int[5];
        int n = 0;
        while (n < 5 && m.find()) {
            // A digit run beyond the int range makes parseInt throw NumberFormatException.
            parts[n++] = Integer.parseInt(m.group());
        }
        if (n == 5) {
            // Month is made zero-based; seconds and milliseconds keep the current time's values,
            // and a lenient Calendar rolls out-of-range numbers such as month 13 into the next
            // year.
            calendar.set(parts[0], parts[1] - 1, parts[2], parts[3], parts[4]);
        }
        return calendar;
    }
}
