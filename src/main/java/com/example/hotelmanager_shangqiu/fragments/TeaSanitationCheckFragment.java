package com.example.hotelmanager_shangqiu.fragments;

import com.example.hotelmanager_shangqiu.util.Urls;

/**
 * 卫生打分 of a classroom or office: picked like a dorm room among the teaching buildings, scored
 * on the classroom check items by INSERT_CLASS (listed by TeaSanitationCheckHistoryFragment).
 */
public class TeaSanitationCheckFragment extends NewSanitationCheckFragment {

    public TeaSanitationCheckFragment() {
        super("教室", Urls.INSERT_CLASS, "请选择教室");
    }
}
