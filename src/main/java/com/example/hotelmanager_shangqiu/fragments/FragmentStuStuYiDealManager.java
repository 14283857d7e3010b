package com.example.hotelmanager_shangqiu.fragments;

/**
 * 归寝管理(学生) 已处理: the student's records that staff have handled, with their opinion.
 */
public class FragmentStuStuYiDealManager extends FragmentStuStuNoDealManager {

    @Override
    protected String state() {
        return "1";
    }
}
