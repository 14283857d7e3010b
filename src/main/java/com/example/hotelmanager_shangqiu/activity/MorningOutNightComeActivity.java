/*
 * Holds three fragments in fl_content and switches between them through a list dialog opened from
 * rell_fenlei. KINDS and the fragments list share indexes, so show(i) sets the label and swaps in
 * the fragment at the same position. Index 0 is shown on create.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.MorningNightFragment;
import com.example.hotelmanager_shangqiu.fragments.MorningNightListFragment;
import com.example.hotelmanager_shangqiu.fragments.MorningOutFragment;

import java.util.ArrayList;

/**
 * 早出晚归登记. The choice in the classify dialog swaps one of three fragments into fl_content:
 * the registration form, the late-return records or the early-out records.
 */
public class MorningOutNightComeActivity extends FragmentActivity {
    /** Labels in the order of fragments. */
    private static final String[] KINDS = {"早出晚归登记", "晚归记录", "早出记录"};
    private TextView tv_classify;
    private FragmentManager manager;
    /**
     * Built once in onCreate, so the same instances are replaced back into fl_content each time
     * the user switches.
     */
    private ArrayList<Fragment> fragments;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_morning_out_night_come);
        manager = getSupportFragmentManager();
        ((TextView) findViewById(R.id.title_text)).setText("早出晚归登记");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        fragments = new ArrayList<>();
        fragments.add(new MorningNightFragment());
        fragments.add(new MorningNightListFragment());
        fragments.add(new MorningOutFragment());
        // Index 0 must be shown first so tv_classify and fl_content agree from the start.
        show(0);
        findViewById(R.id.rell_fenlei).setOnClickListener(v -> showClassify());
    }

    /**
     * index must be 0 to 2. KINDS and fragments are read with the same index, so both must keep
     * the same order and length.
     */
    private void show(int index) {
        tv_classify.setText(KINDS[index]);
        manager.beginTransaction().replace(R.id.fl_content, fragments.get(index)).commit();
    }

    protected void showClassify() {
        // Each call builds a new view and dialog. The dialog field holds the latest one so the
        // item listener can dismiss it.
        View view = View.inflate(this, R.layout.ban_ji_list, null);
        ListView list = (ListView) view.findViewById(R.id.ban_ji_lis);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, KINDS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // dialog is assigned below before show(), so it is set by the time an item can be
                // tapped.
                dialog.dismiss();
                // The tapped position maps straight to KINDS and fragments. For example, position
                // 2 shows 早出记录 with the third fragment.
                show(position);
            }
        });
        // Tapping outside the dialog closes it without changing the current fragment.
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
