/*
 * Shows the leave applications passed in by the previous screen as a list of plain text rows.
 * initUI reads the serialized list from the intent. initData turns each entry into four strings
 * and hands them to OnlineBoxActivity.RowAdapter.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.widget.ListView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean.Qingjsq;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的 → 请假申请: the leave applications handed over in the "qingjsq" extra (from MEFAQI),
 * each with the state the staff gave it in 请假审核.
 */
public class QingJiaSqListsActivity extends BaseActivity {

    private List<Qingjsq> qingjsq;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        // The cast is unchecked; the extra is expected to hold a serialized list of Qingjsq.
        qingjsq = (List<Qingjsq>) getIntent().getSerializableExtra("qingjsq");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitle() {
        DormScreenUtil.title(this, "请假申请");
    }

    @Override
    public void initData() {
        List<String[]> rows = new ArrayList<String[]>();
        for (Qingjsq q : qingjsq) {
            // Each row has four cells: a heading of type and day count (a fordays of 3 ends in
            // "3天"), the state, the date span with the reason on a new line, and the time.
            rows.add(new String[]{q.askType + "  " + q.fordays + "天", q.getState(),
                    q.leaveDate + " 至 " + q.endDate + "\n请假事由：" + q.reason, q.getTime()});
        }
        ((ListView) findViewById(R.id.elsetion_list)).setAdapter(new OnlineBoxActivity.RowAdapter(rows));
    }

    @Override
    public void initListener() {
    }
}
