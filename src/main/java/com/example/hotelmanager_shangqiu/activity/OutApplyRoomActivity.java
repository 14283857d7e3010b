/*
 * Shows stay-out applications in three tabs that share one container. A radio group swaps
 * fl_content between three fragments that are built once with the activity. It reuses a generic
 * layout and relabels its three radio buttons for this screen, and it shows the first fragment
 * before the listener is attached.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.OutApplyRoomCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.OutApplyRoomCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.OutApplyRoomCheckRejectFragment;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;

/**
 * 外宿审核: pending, approved and rejected stay-out applications as three tabs over fl_content.
 */
public class OutApplyRoomActivity extends FragmentActivity {

    /**
     * Created once per activity instance and reused on every tab switch, so indexes 0, 1 and 2
     * line up with the three radio buttons in label order.
     */
    private final Fragment[] fragments = {new OutApplyRoomCheckFragment(), new OutApplyRoomCheckAgreeFragment(),
            new OutApplyRoomCheckRejectFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        DormScreenUtil.title(this, "外宿审核");
        ((RadioButton) findViewById(R.id.rbt_check)).setText("待审核");
        ((RadioButton) findViewById(R.id.rbt_deal)).setText("已批准");
        ((RadioButton) findViewById(R.id.rbt_yi_deal)).setText("已驳回");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments[0]).commit();
        ((RadioGroup) findViewById(R.id.select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to an index. Any id other than the two named ones,
                // including rbt_check, falls back to 0, the pending tab.
                int i = checkedId == R.id.rbt_deal ? 1 : checkedId == R.id.rbt_yi_deal ? 2 : 0;
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments[i]).commit();
            }
        });
    }
}
