/*
 * Makes three fragments once, together with the activity, and shows one at a time in fl_content.
 * The radio group's checked id is mapped to an index, and show swaps the fragment that is there
 * for that one. The report tab is shown when the screen opens, before the listener is attached.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.BreakCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.BreakDealFragment;
import com.example.hotelmanager_shangqiu.fragments.BreakNoDealFragment;

/**
 * 违章检查. Three radio tabs swap fragments in fl_content: report a violation, the unprocessed
 * violations and the processed ones.
 */
public class BreakManageActivity extends FragmentActivity {
    /**
     * These same instances are reused on every switch, so their fields survive when tabs change,
     * while replace rebuilds their views.
     */
    private final Fragment[] fragments = {new BreakCheckFragment(), new BreakDealFragment(), new BreakNoDealFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        ((TextView) findViewById(R.id.title_text)).setText("违章检查");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((RadioButton) findViewById(R.id.rbt_check)).setText("违章检查");
        ((RadioButton) findViewById(R.id.rbt_deal)).setText("未处理");
        ((RadioButton) findViewById(R.id.rbt_yi_deal)).setText("已处理");
        show(0);
        ((RadioGroup) findViewById(R.id.select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two named maps to 0. For example, rbt_check gives index 0
                // and rbt_yi_deal gives index 2.
                show(checkedId == R.id.rbt_deal ? 1 : checkedId == R.id.rbt_yi_deal ? 2 : 0);
            }
        });
    }

    private void show(int index) {
        // replace takes out whatever fragment is in fl_content before adding the chosen one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments[index]).commit();
    }
}
