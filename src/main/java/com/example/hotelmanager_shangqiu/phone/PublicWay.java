package com.example.hotelmanager_shangqiu.phone;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities of the photo forms, finished together when leaving them.
 */
public class PublicWay {

    public static List<Activity> activityList = new ArrayList<Activity>();
}
