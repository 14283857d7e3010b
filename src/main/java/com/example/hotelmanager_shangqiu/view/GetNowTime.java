/*
 * Static helpers for time strings and a date-time picker. compareNowTime compares two times at
 * minute precision. getnoTime formats the current time. getSelectTime opens a
 * DateTimePickDialogUtil seeded with the current time.
 */
package com.example.hotelmanager_shangqiu.view;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.util.DateTimePickDialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetNowTime {

        //比较开始时间跟当前时间谁大
    public static boolean compareNowTime(String startTime, String nowTime) {
        // Both strings must match "yyyy-MM-dd HH:mm"; if either fails to parse, the stack trace is
        // printed and false is returned.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean startIsLater=false;
        try {
            Date startDate=format.parse(startTime);
            Date nowDate=format.parse(nowTime);
            long diffMillis=nowDate.getTime()-startDate.getTime();
            // A negative difference means startTime is strictly later than nowTime; equal times
            // give false.
            if(diffMillis<0){
                startIsLater= true;//前者大于后者
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startIsLater;
    }
    //获取当前时间
    public static String getnoTime(){
        // This pattern has two spaces and seconds, so it differs from the one compareNowTime
        // parses.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date now=new Date(System.currentTimeMillis());
        String time=sdf.format(now);
        return time;
    }

    //获取选择时间
    public static void getSelectTime(final Context context, final TextView text){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        Date now=new Date(System.currentTimeMillis());
        String time=sdf.format(now);
        // The cast requires the context to be an Activity; the picker receives the TextView that
        // it works on.
        DateTimePickDialogUtil dateTimePickDialog=new DateTimePickDialogUtil((Activity) context, time);
        dateTimePickDialog.dateTimePicKDialog(text);
    }
}
